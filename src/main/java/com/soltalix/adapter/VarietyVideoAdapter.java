/*
 * Binds ItemListBean entries into episode cells and highlights the cell whose layout position
 * equals the index given to setIndex. With item_head_layout_4 each cell shows an image, title and
 * mask instead of the sort number. A click passes the cell's current layout position to upDataSet
 * on the host, if the host is a VarietyVideoActivity or PlayerActivity. setIndex only stores the
 * value, so the highlight changes on the next bind and the caller must refresh the list.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.activity.vr.PlayerActivity;
import com.soltalix.bean.ItemListBean;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

public class VarietyVideoAdapter extends BaseQuickAdapter<ItemListBean, BaseViewHolder> {

    private Activity activity;
    private int sort = 0;
    /**
     * Starts at -1, which matches no layout position, so no cell is highlighted until setIndex is
     * called.
     */
    private int mIndex = -1;
    /**
     * Kept so convert can tell which of the layouts it is binding.
     */
    private int layoutResId;

    public VarietyVideoAdapter(Activity activity, int layoutResId, List<ItemListBean> data) {
        super(layoutResId, data);
        this.activity = activity;
        this.layoutResId = layoutResId;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    @Override
    protected void convert(final BaseViewHolder holder, ItemListBean item) {

        RelativeLayout container = holder.getView(R.id.container);
        ImageView iv_img = holder.getView(R.id.iv_img);
        TextView numView = holder.getView(R.id.numView);
        RelativeLayout living = holder.getView(R.id.living);
        numView.setText(String.valueOf(item.getSort()));

        // Compared with mIndex to decide the highlighted look, for example mIndex 3 highlights
        // only the fourth cell.
        int pos = holder.getLayoutPosition();
        if (pos == mIndex) {
            iv_img.setBackgroundResource(R.drawable.live_bg_8);
            numView.setSelected(true);
            numView.setTextColor(activity.getResources().getColor(R.color.color_ffffffff));
            living.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.getState(), "watch")) {
            iv_img.setBackgroundResource(R.drawable.live_bg_9);
            numView.setSelected(false);
            numView.setTextColor(activity.getResources().getColor(R.color.color_ff656d78));
            living.setVisibility(View.GONE);
        } else {
            iv_img.setBackgroundResource(R.drawable.live_bg_9);
            numView.setSelected(false);
            numView.setTextColor(activity.getResources().getColor(R.color.color_ff656d78));
            living.setVisibility(View.GONE);
        }

        // Only this layout has iv_img2, title and mask, so other layouts skip these lookups.
        if (layoutResId == R.layout.item_head_layout_4) {
            ImageLoaderView iv_img2 = holder.getView(R.id.iv_img2);
            if (!TextUtils.isEmpty(item.getItemImg())) {
                // With an image URL the plain background is hidden and the picture loads into
                // iv_img2, with default_bg passed as the fallback resources.
                iv_img.setVisibility(View.GONE);
                ImageLoader.load((activity), item.getItemImg(), R.mipmap.default_bg, R.mipmap.default_bg, iv_img2, activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
            } else {
                iv_img.setVisibility(View.VISIBLE);
                iv_img2.setImageResource(R.mipmap.default_bg);
            }
            TextView title = holder.getView(R.id.title);
            title.setText(item.getItemName());
            // The number is hidden in this layout, so the colours set above have no visible effect
            // here.
            numView.setVisibility(View.GONE);
            ImageView mask = holder.getView(R.id.mask);
            // The mask follows the same highlight rule as the background above.
            if (pos == mIndex) {
                mask.setVisibility(View.VISIBLE);
            } else {
                mask.setVisibility(View.GONE);
            }
        }
        // Every bind sets a new listener, which replaces the one a recycled cell had before.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at click time, not taken from pos, so it reflects any
                // moves since the cell was bound; other host types ignore the click.
                if (activity instanceof VarietyVideoActivity) {
                    ((VarietyVideoActivity) activity).upDataSet(holder.getLayoutPosition());
                } else if (activity instanceof PlayerActivity) {
                    ((PlayerActivity) activity).upDataSet(holder.getLayoutPosition());
                }

            }
        });


    }
}
