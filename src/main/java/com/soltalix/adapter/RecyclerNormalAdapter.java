/*
 * Binds a list of ElementBean items to a RecyclerView using a single row layout,
 * list_video_item_normal. Each new holder gets the shared data list, the ScrollCalculatorHelper
 * and the owning fragment, and then this adapter and the RecyclerView before it is returned.
 * Binding passes only the position and its element to the holder's onBind. The list is held by
 * reference, so the size read in getItemCount must stay in step with what onBindViewHolder
 * indexes.
 */
package com.soltalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.bean.ElementBean;
import com.soltalix.fragment.BaseFragment;
import com.soltalix.holder.RecyclerItemNormalHolder;
import com.soltalix.util.ScrollCalculatorHelper;

import java.util.List;

/**
 * A list of videos played in place: each element gets a RecyclerItemNormalHolder row, which knows
 * its list and this adapter for playing on to the next row.
 */
public class RecyclerNormalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ElementBean> itemDataList;
    private final ScrollCalculatorHelper scrollCalculatorHelper;
    private final RecyclerView recyclerView;
    private final BaseFragment baseFragment;

    public RecyclerNormalAdapter(Context context, List<ElementBean> itemDataList, ScrollCalculatorHelper scrollCalculatorHelper,
                                 RecyclerView recyclerView, BaseFragment baseFragment) {
        this.context = context;
        this.itemDataList = itemDataList;
        this.scrollCalculatorHelper = scrollCalculatorHelper;
        this.recyclerView = recyclerView;
        this.baseFragment = baseFragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_video_item_normal, parent, false);
        RecyclerItemNormalHolder holder = new RecyclerItemNormalHolder(context, view, itemDataList, scrollCalculatorHelper, baseFragment);
        // Both references are set before the holder is returned, so they are in place before the
        // holder's first onBind.
        holder.setRecyclerBaseAdapter(this);
        holder.setListItemRecycler(recyclerView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RecyclerItemNormalHolder) holder).onBind(position, itemDataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing, so the RecyclerView shows no rows.
        return itemDataList == null ? 0 : itemDataList.size();
    }
}
