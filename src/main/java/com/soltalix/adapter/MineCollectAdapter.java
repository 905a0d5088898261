/*
 * Binds collected items, each showing a cover image and a name, and opens the matching page when a
 * row is tapped. The click handler picks a route from the item's layout fields. A non-empty
 * layout2 goes to the generic detail page with a URL built from the collect id. Otherwise the
 * item's own layout URL decides between the collect detail page, the TV detail page and the
 * variety video screen.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.bean.CollectionBean;
import com.soltalix.http.RequestManager;
import com.soltalix.util.CommonUtils;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

//收藏列表适配器
public class MineCollectAdapter extends BaseQuickAdapter<CollectionBean, BaseViewHolder> {

    private Activity activity;

    public MineCollectAdapter(Activity activity, int layoutResId, @Nullable List<CollectionBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionBean item) {
        View root = helper.getView(R.id.root);
        ImageLoaderView ivImg =  helper.getView(R.id.ivImg);
        TextView tvName = helper.getView(R.id.tvName);

        //加载图片
        ImageLoader.load(activity, item.getCoverImg(), R.mipmap.default_bg, R.mipmap.default_bg, ivImg, activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
        //item 数据
        tvName.setText(item.getCollectName());

        //item点击事件
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String assetType = item.getAssetType();

                Log.e("assetType", String.valueOf(assetType));
                //拼接请求路径
                String layoutUrl = RequestManager.EPGDS_ROOT_URL + "mAsset&assetId=" + item.getCollectId();
                //传递过来的layout
                String layout = item.getLayout2();
                if (TextUtils.isEmpty(layout)) {//如果layout2为空，传递过来的layout1
                    layoutUrl = item.getLayoutUrl();
                    layout = item.getLayout();
                    //详情页
                    if (item.getLayoutUrl().contains("detail.action")) {
                        CommonUtils.clickToCollectDetailPage(activity, item);
                    } else {
                        if (item.getLayoutUrl().contains("seasonDetail.action")) {
                            CommonUtils.clickToCollectTvDetailPage(activity, item);
                        } else {
                            //跳转到详情页
                            Intent intent = new Intent(activity, VarietyVideoActivity.class);
                            intent.putExtra("assetType", "Page_Detail_TVB");
                            intent.putExtra("post_id", item.getCollectId());
                            intent.putExtra("vedioType", "TVB");
                            activity.startActivity(intent);
                        }
                    }
                } else {
                    // Here the asset type is passed on in addition to the URL, layout2 and the
                    // collect id.
                    CommonUtils.clickToDetailPage(activity, layoutUrl, layout, item.getCollectId(), "", item.getAssetType());
                }
                Log.e("sc", "layoutUrl==>" + item.getLayoutUrl());
                Log.e("sc", "layout==>" + item.getLayout());
                Log.e("sc", "CollectId==>" + item.getCollectId());
            }
        });
    }

}
