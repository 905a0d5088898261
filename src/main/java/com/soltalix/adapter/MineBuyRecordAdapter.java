/*
 * Adapter for purchase-record rows built on BaseQuickAdapter: convert runs for each row, looking
 * up the root, image, name and time views by id from the layout passed to the constructor and
 * setting a click listener on the root. The Activity passed in is stored alongside the inherited
 * data list.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.bean.ItemListBean;

import java.util.List;

//购买记录列表适配器
public class MineBuyRecordAdapter extends BaseQuickAdapter<ItemListBean, BaseViewHolder> {

    private Activity activity;

    public MineBuyRecordAdapter(Activity activity, int layoutResId, @Nullable List<ItemListBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemListBean item) {
        View root = helper.getView(R.id.root);
        ImageView ivImg = helper.getView(R.id.ivImg);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvTime = helper.getView(R.id.tvTime);

        //item点击事件
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

}
