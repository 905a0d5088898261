/*
 * Binds one row per TvbBean, titled by the user's nickname, with the first post shown as a large
 * image plus its text. Any further posts go into a two-column grid driven by a nested
 * TvbItemAdapter. Tapping the large image opens VarietyVideoActivity for the first post, and the
 * more view opens TvbMoreActivity for the same user.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.activity.TvbMoreActivity;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.bean.TvbBean;
import com.soltalix.bean.TvbItemBean;

import java.util.ArrayList;
import java.util.List;

public class TvbAdapter extends BaseQuickAdapter<TvbBean, BaseViewHolder> {
    private Activity activity;

    public TvbAdapter(Activity activity, int layoutResId, List<TvbBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, TvbBean item) {
        TextView tvTitle = (TextView) helper.getView(R.id.title);
        LinearLayout moreView = (LinearLayout) helper.getView(R.id.moreView);
        ImageView iv_img = (ImageView) helper.getView(R.id.ivImg1);
        TextView contentView1 = (TextView) helper.getView(R.id.contentView1);
        tvTitle.setText(item.getUser_nickname());
        RecyclerView recycler_view = (RecyclerView) helper.getView(R.id.recycler_view);
        // A null or empty list clears the image and text and hides the grid.
        if (item.getItemBeans()!=null&&item.getItemBeans().size()!=0){
            TvbItemBean tvbItemBean = item.getItemBeans().get(0);
            if (!TextUtils.isEmpty(tvbItemBean.getPost_thumbnail_image())) {
                Glide.with(activity).load(tvbItemBean.getPost_thumbnail_image()).into(iv_img);
            }
            contentView1.setText(tvbItemBean.getPost_content());

            // A single post is already shown by the large image, so the grid is hidden rather than
            // left empty.
            if (item.getItemBeans().size()==1){
                recycler_view.setVisibility(View.GONE);
            }else {
                recycler_view.setVisibility(View.VISIBLE);
                List<TvbItemBean> list = new ArrayList<>();//数据集合
                // Index 0 feeds the large image and the rest feed the grid list. For example, five
                // posts give a grid of four items in two rows of two.
                for (int i = 0; i < item.getItemBeans().size(); i++) {
                    if (i!=0){
                        list.add(item.getItemBeans().get(i));
                    }else {
                        if (!TextUtils.isEmpty(item.getItemBeans().get(i).getPost_thumbnail_image())) {//第一个显示在左侧
                            Glide.with(activity).load(item.getItemBeans().get(i).getPost_thumbnail_image()).into(iv_img);
                        }
                    }
                }
                // A new layout manager and child adapter are attached on every bind, so a recycled
                // row never shows the previous bean's grid.
                recycler_view.setLayoutManager(new GridLayoutManager(activity,2));
                TvbItemAdapter itemAdapter = new TvbItemAdapter(activity, R.layout.item_tvb_child,list);
                // Load-more is turned off on the nested grid, which always receives the full list
                // of remaining posts at once.
                itemAdapter.setEnableLoadMore(false);
                recycler_view.setAdapter(itemAdapter);
            }
        }else {
            // Loading null clears the image, so a recycled row does not keep an earlier thumbnail.
            Glide.with(activity).load((String) null).into(iv_img);
            contentView1.setText("");
            recycler_view.setVisibility(View.GONE);
        }

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is checked again at tap time, so a row with no posts ignores the tap.
                if (item.getItemBeans()!=null&&!item.getItemBeans().isEmpty()){
                    Intent intent = new Intent(activity, VarietyVideoActivity.class);
                    intent.putExtra("assetType", "Page_Detail_TVB");
                    intent.putExtra("post_id", item.getItemBeans().get(0).getPost_id());
                    intent.putExtra("vedioType", "TVB");
                    activity.startActivity(intent);
                }
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the more screen for the same user whose nickname titles this row, passing
                // that user's id and nickname.
                Intent intent = new Intent(activity, TvbMoreActivity.class);
                intent.putExtra("user_id",item.getUser_id());
                intent.putExtra("user_name",item.getUser_nickname());
                activity.startActivity(intent);
            }
        });

    }
}
