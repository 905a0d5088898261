/*
 * Feeds a ListView with AssetsBean rows showing image, name, summary and play count. Row views are
 * reused through a ViewHolder kept in the view's tag. Assets whose source is "9999" show their
 * stored watch time. All others clear the count and fetch it from WatchShareNumHelper, and the
 * holder remembers its current bean so that a late answer for a reused row is dropped.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.bean.AssetsBean;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

/**
 * 视频列表
 */

public class VideoAdapter extends BaseAdapter {

    private Activity activity;
    private List<AssetsBean> list;

    /**
     * The list is kept by reference, so getCount and getView always read its current contents.
     */
    public VideoAdapter(Activity activity, List<AssetsBean> list){
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View view = null;
        // A new row is inflated and its holder attached only when the ListView offers no view to
        // reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_list_video, null);
            viewHolder.imageView = view.findViewById(R.id.iv_img);
            viewHolder.assetName = view.findViewById(R.id.assetName);
            viewHolder.assetDescription = view.findViewById(R.id.assetDescription);
            viewHolder.assetPlayNum = view.findViewById(R.id.assetPlayNum);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // An empty image URL sets the default background directly, so a reused row does not keep
        // its old picture.
        if (!TextUtils.isEmpty(list.get(position).getBgImg())) {
            ImageLoader.load((activity), list.get(position).getBgImg(), R.mipmap.default_bg, R.mipmap.default_bg, viewHolder.imageView, activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
        } else {
            viewHolder.imageView.setImageResource(R.mipmap.default_bg);
        }
        viewHolder.assetName.setText(list.get(position).getAssetName());
        viewHolder.assetDescription.setText(list.get(position).getAssetSummary());
        final AssetsBean bean = list.get(position);
        // Records which bean the row now shows; the async callback below checks this before
        // writing.
        viewHolder.bean = bean;
        // Assets from source "9999" already carry their watch time, so no query is made.
        if (TextUtils.equals(list.get(position).getAssetFrom(), "9999")) {
            viewHolder.assetPlayNum.setText(list.get(position).getAssetWatchTime());
        } else {
            // Cleared first so a reused row does not show the previous asset's count while the
            // query runs.
            viewHolder.assetPlayNum.setText("");
            WatchShareNumHelper.QueryWatchShareNum(0, list.get(position).getAssetId(), new WatchShareNumHelper.OnQueryWatchShareNumListener() {
                @Override
                public void onQueryWatchNum(String num) {
                    // Identity check: if the row was rebound to another bean before the answer
                    // came, the result is discarded.
                    if (viewHolder.bean == bean) {
                        viewHolder.assetPlayNum.setText(num);
                    }
                }

                @Override
                public void onQueryShareNum(String num) {
                }
            });
        }
        return view;
    }

    private static class ViewHolder {
        ImageLoaderView imageView;
        TextView assetName;
        TextView assetDescription;
        TextView assetPlayNum;
        AssetsBean bean;
    }
}
