/*
 * Binds watch-history rows with a cover image and a name, and routes a tap to the page for the
 * item's asset type. The click handler first settles the request URL and the layout, then switches
 * on the type string. Movies and columns with the Page_Detail_HM layout get their own pages, while
 * other movies, columns, series and news go to the generic detail page. TVB opens the variety
 * screen, and categories or unknown types do nothing.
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
import com.soltalix.bean.HistoryBean;
import com.soltalix.http.RequestManager;
import com.soltalix.util.CommonUtils;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

//观看记录列表适配器
public class MineRecordAdapter extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {

    private Activity activity;

    public MineRecordAdapter(Activity activity, int layoutResId, @Nullable List<HistoryBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryBean item) {
        View root = helper.getView(R.id.root);
        ImageLoaderView ivImg = helper.getView(R.id.ivImg);
        TextView tvName = helper.getView(R.id.tvName);

        //加载图片
        ImageLoader.load(activity, item.getCoverImg(), R.mipmap.default_bg, R.mipmap.default_bg, ivImg, activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
        //item 数据
        tvName.setText(item.getHistoryName());

        //item点击事件
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String assetType = item.getAssetType();
                String layoutUrl;
                // The item's stored layout URL is used only when its origin equals the literal
                // 9999; otherwise a URL is built from the EPG root and the history id, so id 42
                // gives root + mAsset&assetId=42.
                if (TextUtils.equals(item.getAssetFrom(), "9999")) {
                    layoutUrl=item.getLayoutUrl();
                }else {
                    //拼接请求路径
                     layoutUrl = RequestManager.EPGDS_ROOT_URL + "mAsset&assetId=" + item.getHistoryId();
                }

                Log.e("url", "layoutUrl---->>>" + layoutUrl);
                String layout = item.getLayout2();
                if (TextUtils.isEmpty(layout)) {//如果layout2为空，传递过来的layout1
                    layout = item.getLayout();
                }
                // A null assetType is switched as an empty string, so it does nothing on tap.
                switch (assetType == null ? "" : assetType) {
                    // Case labels compare with String.equals, so matching is exact and
                    // case-sensitive; a type of movie in lower case matches nothing.
                    case "Movie"://电影
                        if (TextUtils.equals(layout,"Page_Detail_HM")){
                            CommonUtils.clickToMoviePage(activity,layout,item);
                        }else {
                            CommonUtils.clickToDetailPage(activity, layoutUrl, layout, item.getHistoryId(), "");
                        }
                        break;
                    case "Series"://连续剧
                    case "News"://新闻
                        CommonUtils.clickToDetailPage(activity, layoutUrl, layout, item.getHistoryId(), "");
                        break;
                    // For example, type Column with layout2 empty and layout Page_Detail_HM opens
                    // the TV page; any other layout goes to the generic detail page with the
                    // resolved URL.
                    case "Column"://栏目
                        if (TextUtils.equals(layout,"Page_Detail_HM")){
                            CommonUtils.clickToTvPage(activity,layout,item);
                        }else {
                            CommonUtils.clickToDetailPage(activity, layoutUrl, layout, item.getHistoryId(), "");
                        }
                        break;
                    case "Category"://分类
                        break;
                    case "TVB"://综艺
                        //跳转到综艺界面
                        Intent intent = new Intent(activity, VarietyVideoActivity.class);
                        intent.putExtra("assetType", "Page_Detail_TVB");
                        intent.putExtra("post_id", item.getHistoryId());
                        intent.putExtra("vedioType", "TVB");
                        activity.startActivity(intent);
                        break;
                }
                Log.e("LYYY", "assetType====>" + item.getAssetType());
                Log.e("LYYY", "mine--layoutUrl===>" + item.getLayoutUrl());
                Log.e("LYYY", "mine--layout===>" + layout);
                Log.e("LYYY", "mine--historyId===>" + item.getHistoryId());
            }
        });
    }

}
