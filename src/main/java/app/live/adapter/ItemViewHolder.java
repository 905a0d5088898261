/*
 * Holder for ListView-style rows. get inflates a fresh item view when there is no recycled one and
 * stores the holder in the view's tag; on reuse it pulls the holder back from the tag. findView
 * caches child lookups so each id is searched only once per row.
 */
package app.live.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemViewHolder {
  public View itemView;
  public int position;
  public final SparseArray<View> views = new SparseArray();

  public ItemViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
    this.itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
    this.itemView.setTag(this);
  }

  public static ItemViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
    if (convertView == null) return new ItemViewHolder(context, parent, layoutId, position);

    // convertView must have been created here, since its tag is cast straight to ItemViewHolder.
    ItemViewHolder vh = (ItemViewHolder) convertView.getTag();
    vh.position = position;
    return vh;
  }

  public <T extends View> T findView(int id) {
    View view = views.get(id);
    if (view == null) {
      view = itemView.findViewById(id);
      views.put(id, view);
    }
    return (T) view;
  }

  public View getRootView() {
    return itemView;
  }

}
