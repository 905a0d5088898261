/*
 * Generic single-layout RecyclerView adapter. Every row is inflated from one layout into a
 * BaseViewHolder, and a subclass fills the row in bindData, which gets the whole list and the
 * position. The adapter owns its list. setData copies items into it, and each notify helper
 * changes the list and then sends the matching RecyclerView notification, so row animations match
 * the data.
 */
package com.soltalix.adapter.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {


    private final Context mContext;
    private final int layoutResId;
    /**
     * Set once and never reassigned, so the list is non-null for the adapter's whole life.
     */
    private List<T> mData= new ArrayList<>();
    public CommonRecyclerAdapter(Context context, @LayoutRes int layoutResId){
        mContext=context;
        this.layoutResId=layoutResId;
    }

    /**
     * Copies the items instead of keeping the caller's list, and a null list leaves the current
     * data as it is. It sends no notification, so notifyAllItem is the call that also refreshes
     * the view.
     */
    public void setData(List<T> list){
        if(list != null) {
            mData.clear();
            mData.addAll(list);
        }
    }


    public List<T> getData(){
        return mData;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's root params are resolved against it.
        return new BaseViewHolder(mContext,LayoutInflater.from(mContext).inflate(layoutResId,parent,false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Passes position rather than getAdapterPosition, which can be NO_POSITION (-1) while an
        // update is pending.
        bindData(holder,mData,position);
    }

    /**
     *数据绑定的抽象方法
     *@param holder
     *@param data
     *@param position
     */
    public abstract void bindData(BaseViewHolder holder, List<T>data, int position);


    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }


    /**
     *appending item list
     *@param appendList
     */
    public void notifyAdapterItemInsert(List<T> appendList) {

        if (mData != null) {
            // start is the old size. For example, 5 existing items plus 3 appended notifies 3
            // insertions starting at index 5. appendList must be non-null, because addAll reads
            // it.
            int start = mData.size();
            mData.addAll(appendList);
            notifyItemRangeInserted(start, appendList.size());
        }
    }

    /**
     * 在列表头部插入一条数据
     */
    public void notifyAdapterItemInsert0(T entity) {

        if (mData != null) {
            mData.add(0, entity);
            notifyItemInserted(0);
        }
    }


    /**
     *refreshing item list
     *@param data
     */
    public void notifyAllItem(List<T> data) {

        setData(data);
        notifyDataSetChanged();
    }

    /**
     * 删除某个条目
     *
     * @param position 对应数据索引值
     */
    public void notifyRemoveItem(int position) {

        // position must lie in 0..size-1, otherwise List.remove throws IndexOutOfBoundsException.
        if(mData != null && mData.size() > 0) {
            mData.remove(position);
            notifyItemRangeRemoved(position, 1);
        }
    }


}
