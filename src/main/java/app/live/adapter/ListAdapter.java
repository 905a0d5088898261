/*
 * Base class for BaseAdapter lists that inflate one layout for every row. getView gets a reused or
 * new ItemViewHolder and hands it, with the item and position, to the subclass's convert. addList,
 * update and updateList change the data and then notify the list so it redraws.
 */
package app.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {
  public Context mContext;
  public List<T> mDataList;
  public final int mLayoutId;

  public ListAdapter(Context context, List<T> dataList, int layoutId) {
    this.mContext = context;
    this.mDataList = dataList;
    this.mLayoutId = layoutId;
  }

  /**
   * Appends in place, so the current list must be non-null and mutable.
   */
  public void addList(List<T> list) {
    this.mDataList.addAll(list);
    notifyDataSetChanged();
  }

  public abstract void convert(ItemViewHolder holder, T item, int position);

  public int getCount() {
    List<T> list = this.mDataList;
    // A null list reports zero rows instead of failing.
    return (list == null) ? 0 : list.size();
  }

  public T getItem(int position) {
    return this.mDataList.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    ItemViewHolder vh = ItemViewHolder.get(this.mContext, convertView, parent, this.mLayoutId, position);
    convert(vh, getItem(position), position);
    return vh.getRootView();
  }

  public void update() {
    notifyDataSetChanged();
  }

  public void updateList(List<T> dataList) {
    this.mDataList = dataList;
    notifyDataSetChanged();
  }
}
