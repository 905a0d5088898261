/*
 * Binds watch-history entries to rows that show a cover, a title, watch progress, a view count
 * and, in edit mode, a selection mark. Entries whose assetFrom is "9999" hide the view count and
 * open their own layoutUrl. Other entries query the count asynchronously and build an action URL
 * from EPGDS_ROOT_URL and the history id. In edit mode a tap toggles the entry's selection and
 * tells the activity to refresh; otherwise it opens a page chosen by asset type and layout.
 * setEditor only stores the flag, so rows must be rebound before the change shows.
 */
package com.soltalix.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.activity.WatchRecordsActivity;
import com.soltalix.bean.HistoryBean;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.http.RequestManager;
import com.soltalix.util.CommonUtils;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HistoryAdapter extends BaseQuickAdapter<HistoryBean, ssb.utv.livePlayer.support.brvh.BaseViewHolder> {

    // static part of the click join point reported to ClickStatistics
    private static final JoinPoint.StaticPart ON_CLICK_PART;

    static {
        Factory factory = new Factory("HistoryAdapter.java", HistoryAdapter.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.soltalix.adapter.HistoryAdapter$2",
                        "android.view.View", "view", "", "void"), 109);
    }

    private WatchRecordsActivity activity;
    private boolean mEditor;//是否在编辑模式
    private int yesterday;

    public HistoryAdapter(WatchRecordsActivity activity, int layoutResId, List<HistoryBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    public void setYesterday(int yesterday) {
        this.yesterday = yesterday;
    }
    public void setEditor(boolean mEditor) {
        this.mEditor = mEditor;
    }

    @Override
    protected void convert(ssb.utv.livePlayer.support.brvh.BaseViewHolder holder, final HistoryBean info) {
        View titleView = holder.getView(R.id.titleView);
        TextView tvYesterday = holder.getView(R.id.tvYesterday);
        ImageView ivSelect = holder.getView(R.id.ivSelect);
        ImageLoaderView ivImg = holder.getView(R.id.iv_img);
        ProgressBar mProgressBar = holder.getView(R.id.mProgressBar);
        final TextView assetNameView = holder.getView(R.id.assetName);
        final TextView assetPlayNum = holder.getView(R.id.assetPlayNum);
        TextView descriptionView = holder.getView(R.id.assetDescription);
        LinearLayout assetPlayNumContainer = holder.getView(R.id.assetPlayNumContainer);
        ImageLoader.load(activity, info.getCoverImg(), R.mipmap.default_bg, R.mipmap.default_bg, ivImg,activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
        // Progress is scaled by 10000. When the length is known, it is watch time over length, so
        // 1500 of 6000 gives 2500. Otherwise it is episode over episode count, so episode 3 of 12
        // gives 2500. With neither, it is 0. The 10000L makes the first product long-valued before
        // the division.
        if(info.getItemLength() > 0){
            mProgressBar.setProgress((int) (info.getWatchTime()*10000L/ info.getItemLength()));
        }else if(info.getItemNum() > 0){
            mProgressBar.setProgress(info.getEpisode() * 10000 / info.getItemNum());
        }else {
            mProgressBar.setProgress(0);
        }
        assetNameView.setText(info.getHistoryName());
        String assetFrom = info.getAssetFrom();
        if (TextUtils.equals(assetFrom, "9999")) {
            assetPlayNumContainer.setVisibility(View.GONE);
        } else {
            assetPlayNumContainer.setVisibility(View.VISIBLE);
            // The row's entry is stored as a tag so the asynchronous reply can check that the view
            // still shows the same entry. If the view was recycled for another entry, the tag
            // differs and the late count is dropped.
            assetPlayNum.setTag(R.id.assetPlayNum, info);
            WatchShareNumHelper.QueryWatchShareNum(0, info.getHistoryId(), new WatchShareNumHelper.OnQueryWatchShareNumListener() {
                @Override
                public void onQueryWatchNum(String watchNum) {
                    if (assetPlayNum.getTag(R.id.assetPlayNum) == info) {
                        assetPlayNum.setText(watchNum);
                    }
                }

                // Share counts are not shown in this row.
                @Override
                public void onQueryShareNum(String shareNum) {
                }
            });
        }
        // Outside edit mode the mark is hidden with GONE; inside edit mode its image follows
        // getbSel.
        if(mEditor){
            ivSelect.setVisibility(View.VISIBLE);
            if(info.getbSel()){
                ivSelect.setImageResource(R.mipmap.ic_select_all);
            }else{
                ivSelect.setImageResource(R.mipmap.ic_unselect_all);
            }
        }else {
            ivSelect.setVisibility(View.GONE);
        }

        holder.getView(R.id.pView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JoinPoint joinPoint = Factory.makeJP(ON_CLICK_PART, this, this, view);
                try{
                    // In edit mode a tap only flips the entry's selection and calls
                    // activity.upDate; no page is opened.
                    if(mEditor){
                        info.setbSel(!info.getbSel());
                        activity.upDate();
                    }else {
                        String actionUrl;
                        String type = info.getAssetType();
                        // assetFrom was read at bind time and captured, so this branch agrees with
                        // the one that set the count's visibility.
                        if (TextUtils.equals(assetFrom, "9999")) {
                            actionUrl = info.getLayoutUrl();
                        } else {
                            actionUrl = RequestManager.EPGDS_ROOT_URL + "mAsset&assetId=" + info.getHistoryId();
                        }
                        Log.e("TAG","layoutUrl---->>>"+actionUrl);
                        // layout2 takes priority, and layout is used only when layout2 is null or
                        // empty.
                        String layout = info.getLayout2();
                        Log.e("TAG","layout2---->>>"+layout);
                        if(TextUtils.isEmpty(layout)){
                            layout = info.getLayout();
                        }
                        // A null asset type is switched as an empty string, so it does nothing
                        // on tap.
                        switch (type == null ? "" : type){
                            // Movie and Column open a dedicated page only for the Page_Detail_HM
                            // layout. For any other layout they fall back to the detail page with
                            // actionUrl.
                            case "Movie":
                                if(TextUtils.equals(layout,"Page_Detail_HM")){//电影页面
                                    CommonUtils.clickToMoviePage(activity,layout,info);
                                }else{
                                    CommonUtils.clickToDetailPage(activity,actionUrl, layout,info.getHistoryId(),"");
                                }
                                break;
                            // TVB entries ignore actionUrl and layout and start
                            // VarietyVideoActivity with the history id and fixed type extras.
                            case "TVB":
                                Intent intent = new Intent(activity,VarietyVideoActivity.class);
                                intent.putExtra("assetType","Page_Detail_TVB");
                                intent.putExtra("post_id",info.getHistoryId());
                                intent.putExtra("vedioType","TVB");
                                activity.startActivity(intent);
                                break;
                            case "Series":
                            case "News":
                                CommonUtils.clickToDetailPage(activity,actionUrl, layout,info.getHistoryId(),"");
                                break;
                            case "Column":
                                if(TextUtils.equals(layout,"Page_Detail_HM")){//列表页面
                                    CommonUtils.clickToTvPage(activity,layout,info);
                                }else{
                                    CommonUtils.clickToDetailPage(activity,actionUrl, layout,info.getHistoryId(),"");
                                }
                                break;
                            // Category and any unknown or null type open nothing, though the click
                            // is still reported.
                            case "Category":
                                break;
                            default:
                                break;
                        }
                    }
                }finally {
                    ClickStatistics.aspectOf().click(joinPoint);
                }

            }
        });
    }
}
