/*
 * Shows watch-history rows with image, name and a progress bar, plus a "yesterday" heading at one
 * row index. Two parallel lists are kept: itemBeans gives the rows and list holds, at the same
 * index, each row's selection flag for edit mode. upData, setYesterday and setEditor only store
 * values and notify nothing, so the caller must refresh the view afterwards. Every getView
 * inflates a new row and never reuses convertView.
 */
package com.soltalix.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltalix.R;
import com.soltalix.activity.WatchRecordsActivity;
import com.soltalix.bean.ItemBean;

import java.util.List;

public class WatchRecordsAdapter extends BaseAdapter {

    private WatchRecordsActivity activity;
    /**
     * Read only in edit mode, at the same index as itemBeans, so it must be at least as long as
     * itemBeans then.
     */
    private List<Boolean> list;
    private List<ItemBean> itemBeans;
    private LayoutInflater mLayoutInflater;
    private boolean mEditor;
    /**
     * Defaults to 0, so the first row shows the heading until setYesterday sets another index.
     */
    private int yesterday;

    public WatchRecordsAdapter(WatchRecordsActivity activity, List<Boolean> list, List<ItemBean> itemBeans) {
        this.activity = activity;
        this.list = list;
        this.itemBeans = itemBeans;
        mLayoutInflater = activity.getLayoutInflater();
    }

    /**
     * Replaces both lists together so their indices stay aligned; getCount follows itemBeans.
     */
    public void upData(List<Boolean> list, List<ItemBean> itemBeans) {
        this.list = list;
        this.itemBeans = itemBeans;
    }

    public void setYesterday(int yesterday) {
        this.yesterday = yesterday;
    }


    public void setEditor(boolean editor) {
        this.mEditor = editor;
    }

    @Override
    public int getCount() {
        return itemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return itemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_list_watch_records, null);
        View titleView = view.findViewById(R.id.titleView);
        TextView tvYesterday = view.findViewById(R.id.tvYesterday);
        ImageView ivSelect = view.findViewById(R.id.ivSelect);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        ProgressBar progressBar = view.findViewById(R.id.mProgressBar);
        TextView assetName = view.findViewById(R.id.assetName);
        TextView assetDescription = view.findViewById(R.id.assetDescription);

        // With no image URL the freshly inflated ImageView keeps its layout default.
        if (!TextUtils.isEmpty(itemBeans.get(position).getBgImg())) {
            Glide.with(activity).load(itemBeans.get(position).getBgImg()).into(ivImg);
        }
        if (itemBeans.get(position).getmDuration() > 0) {
            // Progress is scaled to parts of 10000, for example 30000 watched of 120000 gives
            // 2500, a quarter.
            progressBar.setProgress((int) (itemBeans.get(position).getmProgress() * 10000L / itemBeans.get(position).getmDuration()));
        } else if (itemBeans.get(position).getmPosition() > 0) {
            // With no duration, the stored position is multiplied by the same 10000 scale.
            progressBar.setProgress((int) (itemBeans.get(position).getmPosition() * 10000));
        } else {
            progressBar.setProgress(0);
        }
        assetName.setText(itemBeans.get(position).getAssetName());
        // The row at the yesterday index shows the heading that separates earlier entries.
        if (yesterday == position) {//设置昨天为分界线
            titleView.setVisibility(View.VISIBLE);
            tvYesterday.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            tvYesterday.setVisibility(View.GONE);
        }
        if (mEditor) {
            ivSelect.setVisibility(View.VISIBLE);
            // In edit mode the icon reflects the row's flag in list; outside edit mode it is
            // hidden and the flags are not read.
            if (list.get(position)) {
                ivSelect.setImageResource(R.mipmap.ic_select_all);
            } else {
                ivSelect.setImageResource(R.mipmap.ic_unselect_all);
            }
        } else {
            ivSelect.setVisibility(View.GONE);
        }

        return view;
    }
}
