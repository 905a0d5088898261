/*
 * Binds one grid cell per TvbItemBean with a thumbnail and the post text. Tapping the thumbnail
 * opens VarietyVideoActivity for that post with the same extras TvbAdapter uses for its large
 * image, so grid cells and the lead post reach the same screen in the same way.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.bean.TvbItemBean;

import java.util.List;

public class TvbItemAdapter extends BaseQuickAdapter<TvbItemBean, BaseViewHolder> {
    private Activity activity;

    public TvbItemAdapter(Activity activity, int layoutResId, List<TvbItemBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, TvbItemBean item) {
        ImageView iv_img = (ImageView) helper.getView(R.id.ivImg);
        TextView contentView = (TextView) helper.getView(R.id.contentView);
        // With no thumbnail the view is cleared, so a recycled cell does not keep its previous image.
        if (!TextUtils.isEmpty(item.getPost_thumbnail_image())) {
            Glide.with(activity).load(item.getPost_thumbnail_image()).into(iv_img);
        } else {
            Glide.with(activity).load((String) null).into(iv_img);
        }
        contentView.setText(item.getPost_content());

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The assetType and vedioType extras are fixed values here, and only post_id
                // changes from cell to cell.
                Intent intent = new Intent(activity, VarietyVideoActivity.class);
                intent.putExtra("assetType", "Page_Detail_TVB");
                intent.putExtra("post_id", item.getPost_id());
                intent.putExtra("vedioType", "TVB");
                activity.startActivity(intent);
            }
        });
    }
}
