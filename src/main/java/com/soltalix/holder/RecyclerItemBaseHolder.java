/*
 * The list and adapter stay null until setListItemRecycler and setRecyclerBaseAdapter are called.
 * The list field is protected so subclasses reach it directly, while the adapter is read through
 * its getter.
 */
package com.soltalix.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表播放条目的基类：记下所在的列表和它的adapter，供自动续播时滚动列表、刷新列表
 */
public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {

    protected RecyclerView listItemRecycler;

    private RecyclerView.Adapter recyclerBaseAdapter;

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }

    public RecyclerView.Adapter getRecyclerBaseAdapter() {
        return recyclerBaseAdapter;
    }

    public void setRecyclerBaseAdapter(RecyclerView.Adapter recyclerBaseAdapter) {
        this.recyclerBaseAdapter = recyclerBaseAdapter;
    }

    public void setListItemRecycler(RecyclerView listItemRecycler) {
        this.listItemRecycler = listItemRecycler;
    }
}
