/*
 * Turns raw touch events on a RecyclerView into item tap and long-press callbacks. The constructor
 * builds a gesture detector. Its listener finds the child under the touch point, gets that child's
 * ViewHolder and passes it, with the current data list, to the abstract onItemClick or
 * onItemLongClick. onInterceptTouchEvent feeds every event to the detector but never intercepts,
 * so scrolling and the children's own touch handling carry on.
 */
package com.soltalix.adapter.comment;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView设置子部件的点击事件
 *
 */
public abstract class OnRecyclerItemClickListener<T> extends RecyclerView.SimpleOnItemTouchListener {
    private GestureDetectorCompat mGestureDetector;
    private List<T> mDatas;
    private final RecyclerView recyclerView;

    public OnRecyclerItemClickListener(List<T> mDatas, final RecyclerView recyclerView) {
        this.mDatas = mDatas;
        this.recyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A tap on padding or on a gap between items finds no child and is ignored.
                if (childView != null) {
                    RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                    // Reads the outer field rather than the constructor argument, so subclasses
                    // receive any list set later through setDatas.
                    onItemClick(vh, OnRecyclerItemClickListener.this.mDatas);       //回调抽象方法
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                    onItemLongClick(vh, OnRecyclerItemClickListener.this.mDatas);    //回调抽象方法
                }
            }
        });
    }

    public void setDatas(List<T> datas) {
        mDatas = datas;
    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    //让子类去实现
    public abstract void onItemClick(RecyclerView.ViewHolder vh, List<T> datas);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh, List<T> datas);
}
