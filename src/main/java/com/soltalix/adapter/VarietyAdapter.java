/*
 * Binds an episode list in which one row, chosen through setPosition, is marked as current with a
 * live badge and a mask overlay. Tapping a row's image hands its position back to the host, either
 * a VarietyVideoActivity or a PlayerActivity, through its upDataSet and stopAnim methods.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.soltalix.R;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.activity.vr.PlayerActivity;
import com.soltalix.bean.ItemListBean;

import java.util.List;

public class VarietyAdapter extends BaseQuickAdapter<ItemListBean, BaseViewHolder> {
    /**
     * Index of the current row. It starts at 0, so the first row is marked until setPosition is
     * called.
     */
    private int mPosition;
    private Activity activity;

    public VarietyAdapter(Activity activity, int layoutResId, List<ItemListBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * Only stores the index, so rows show the new mark once the caller refreshes the adapter.
     */
    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemListBean item) {
        int position = helper.getLayoutPosition();
        RoundedImageView iv_img = (RoundedImageView) helper.getView(R.id.iv_img);
        ImageView vip_img = (ImageView) helper.getView(R.id.vip_img);
        RelativeLayout living = (RelativeLayout) helper.getView(R.id.living);
        TextView titleView = (TextView) helper.getView(R.id.titleView);
        TextView summaryView = (TextView) helper.getView(R.id.summaryView);
        titleView.setText(item.getItemName());
        summaryView.setText(item.getSummary());

        // The "watch" and other branches both hide the badge, so only the current row shows it.
        // The badge check uses the adapter position, while the mask below uses the layout
        // position.
        if (helper.getAdapterPosition() == this.mPosition) {
            living.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.equals("watch", item.getState())) {
                living.setVisibility(View.GONE);
            } else {
                living.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(item.getItemImg())) {
            Glide.with(activity).load(item.getItemImg()).into(iv_img);
        } else {
            // With no image URL the bundled default_bg drawable is loaded, so recycled rows never
            // keep an old picture.
            Glide.with(activity).load(R.mipmap.default_bg).into(iv_img);
        }
        ImageView mask = (ImageView) helper.getView(R.id.mask);
        if (position==mPosition){
            mask.setVisibility(View.VISIBLE);
        }else {
            mask.setVisibility(View.GONE);
        }
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative adapter position means the holder is no longer bound to an item, so
                // the tap is ignored.
                if (helper.getAdapterPosition() < 0) {
                    return;
                }
                // Hosts other than these two activities get no callback.
                if (activity instanceof VarietyVideoActivity) {
                    ((VarietyVideoActivity) activity).upDataSet(helper.getAdapterPosition());
                    ((VarietyVideoActivity) activity).stopAnim();
                }else if(activity instanceof PlayerActivity) {
                    ((PlayerActivity) activity).upDataSet(helper.getAdapterPosition());
                    ((PlayerActivity) activity).stopAnim();
                }
            }
        });
    }
}
