/*
 * Binds home-page elements into horizontal recommendation cards with a rounded image, corner mark,
 * title, optional summary and optional watch count. A click opens the element's detail page
 * through the shared helper. The summary and count views are null-checked, so a layout without
 * them can still use this adapter. The watch count arrives through a query callback and is applied
 * only while the count view is still tagged with the same element object. Each click is reported
 * to the click-statistics aspect.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.bean.ElementBean;
import com.soltalix.comp.CornerMarkView;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.ViewUtils;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomeHorizontalRecommendAdapter extends BaseQuickAdapter<ElementBean, BaseViewHolder> {
    /**
     * Used for image loading, resources and opening the detail page.
     */
    private Activity activity;

    public HomeHorizontalRecommendAdapter(Activity activity, int layoutViewId, List<ElementBean> dataBeans) {
        super(layoutViewId, dataBeans);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ElementBean item) {
        View root = helper.getView(R.id.root);
        //图片
        ImageLoaderView ivImg = helper.getView(R.id.ivImg);
        //角标
        CornerMarkView cornerMarkView = helper.getView(R.id.cornerMarkView);
        //标题
        TextView titleView = helper.getView(R.id.titleView);
        //简介
        TextView summaryView = helper.getView(R.id.summaryView);
        //播放量
        TextView playNum = helper.getView(R.id.assetPlayNum);
        //加载图片
        ImageLoader.load(activity, item.getContentImage(),
                R.mipmap.default_bg,
                R.mipmap.default_bg,
                ivImg, activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
        // The corner mark's content and visibility are decided by ViewUtils from the element's
        // corner-mark value.
        ViewUtils.setCornerMark(item.getCornerMark(), cornerMarkView);
        /**title*/
        if ((!TextUtils.isEmpty(item.getTitle()))) {
            titleView.setText(item.getTitle());
        }
        //副标题
        if (summaryView != null) {
            // Set unconditionally when the view exists, so a null summary shows as empty text.
            summaryView.setText(item.getSummary());
        }
        /**播放次数*/
            if (playNum != null) {
                // Tags the view with the element object itself, which the callback later compares
                // by identity rather than by equality.
                playNum.setTag(R.id.assetPlayNum, item);
                WatchShareNumHelper.QueryWatchShareNum(0, item.getLinkObjId(), new WatchShareNumHelper.OnQueryWatchShareNumListener() {
                    @Override
                    public void onQueryShareNum(String shareNum) {
                    }

                    @Override
                    public void onQueryWatchNum(String watchNum) {
                        // The identity check drops a reply if the card has since been bound to
                        // another element object, even one with equal fields.
                        if (playNum.getTag(R.id.assetPlayNum) == item) {
                            playNum.setText(watchNum);
                        }
                    }
                });
            }
        root.setOnClickListener(new View.OnClickListener() {
            //点击统计的连接点
            private JoinPoint.StaticPart clickStaticPart;

            {
                Factory factory = new Factory("HomeHorizontalRecommendAdapter.java", getClass());
                clickStaticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.soltalix.adapter.HomeHorizontalRecommendAdapter$2",
                                "android.view.View", "v", "", "void"), 69);
            }

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
                try {
                    // The whole element is handed over, leaving it to the helper to decide which
                    // fields drive navigation.
                    CommonUtils.clickToDetailPage(activity,
                            item);
                } finally {
                    // Recorded in finally, so the click is counted even if navigation throws.
                    ClickStatistics.aspectOf().click(point);
                }
            }
        });

    }

}
