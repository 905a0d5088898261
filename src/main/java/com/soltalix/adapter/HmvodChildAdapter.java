/*
 * Binds program items into grid or list rows. Each row shows a title, a rounded poster and an
 * optional corner label chosen from the item's VOD type. A click opens either a TV-series page or
 * a movie page, chosen from the item's detail URL. The hosting activity supplies resources and
 * starts the chosen page, and the adapter's is5gZone flag travels with the item to that page. Each
 * click is also reported to the click-statistics aspect through a join point that the row's
 * listener builds when it is created.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.activity.HmvodMovieActivity;
import com.soltalix.activity.HmvodTvActivity;
import com.soltalix.bean.HmvodProgramBean;
import com.soltalix.comp.CornerMarkView;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * BaseQuickAdapter的子类
 */
public class HmvodChildAdapter extends BaseQuickAdapter<HmvodProgramBean, BaseViewHolder> {
    /**
     * Used for resources, image loading and starting the detail activities, so it must be non-null
     * whenever rows are bound or clicked.
     */
    private Activity activity;
    /**
     * Read when a row is clicked, not when it is bound, so a change through setIs5gZone reaches
     * already bound rows on their next click.
     */
    private boolean is5gZone = false;

    public HmvodChildAdapter(Activity activity, int layoutViewId, List<HmvodProgramBean> resultList) {
        super(layoutViewId, resultList);
        this.activity = activity;
    }

    public void setIs5gZone(boolean is5gZone) {
        this.is5gZone = is5gZone;
    }

    @Override
    protected void convert(BaseViewHolder helper, HmvodProgramBean item) {
        //获取标题
        TextView titleView = helper.getView(R.id.title);
        titleView.setText(item.getTitle());

        //获取图片
        ImageLoaderView imgTrailer = helper.getView(R.id.iv_img);
        //加载海报图
        int R_imgDefaultBgResId = R.drawable.imageview_bg_2;
        // 5dp converted to pixels for the current screen density; used as the poster's corner
        // radius.
        int smallRadius = activity.getResources().getDimensionPixelSize(R.dimen.dp_5);
        ImageLoader.load(activity, item.getImageURL(), R_imgDefaultBgResId, R_imgDefaultBgResId, imgTrailer, smallRadius, true, true, false, true);
        //分类标签
        CornerMarkView vedioTypeImg = helper.getView(R.id.vedioTypeImg);
        // Made visible on every bind first because row views are recycled; otherwise a row hidden
        // for an unlabeled item would stay hidden when reused for a labeled one.
        vedioTypeImg.setVisibility(View.VISIBLE);
        // The exact-match check runs first, so it wins over the VIP check. TextUtils.equals is
        // null-safe, and a null type also fails the null check below, so the label ends hidden.
        // Example: "CREDIT" gets the credit label, "SVIP" contains VIP and gets the VIP label, and
        // "FREE" gets none.
        if (TextUtils.equals("MOVIE VOUCHER", item.getVodType()) || TextUtils.equals("CREDIT", item.getVodType())) {
            //学分卡视频
            vedioTypeImg.setCornerMarkTxt(activity.getResources().getString(R.string.corner_tips), "#FFFFFF");
            vedioTypeImg.setCornerMarkBgColor("#4682F4", "#00B8D6");
        } else if (item.getVodType() != null && item.getVodType().contains("VIP")) {
            //VIP视频
            vedioTypeImg.setCornerMarkTxt(activity.getResources().getString(R.string.vip_corner_tips), "#FFFFFF");
            vedioTypeImg.setCornerMarkBgColor("#E0A73B", "#FCCC61");
        } else {
            vedioTypeImg.setVisibility(View.GONE);
        }
        //剧集点击事件事件
        helper.getView(R.id.pView).setOnClickListener(new View.OnClickListener() {
            //点击统计的连接点
            private JoinPoint.StaticPart clickStaticPart;

            {
                // The static join point describes this listener's onClick and is built once, when
                // convert attaches the listener; each click then only creates the per-call join
                // point.
                Factory factory = new Factory("HmvodChildAdapter.java", getClass());
                clickStaticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.soltalix.adapter.HmvodChildAdapter$1",
                                "android.view.View", "v", "", "void"), 64);
            }

            @Override
            public void onClick(View view) {
                // Joins this call's target and the clicked view for the statistics aspect.
                JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
                try {
                    String detailURL = item.getDetailURL();
                    Log.e("hmvod", "detailURL--->>>" + detailURL);
                    // A null or empty detail URL opens nothing, but the finally block still
                    // records the click.
                    if (!TextUtils.isEmpty(detailURL)) {
                        Intent intent;
                        //判断进入的是电视剧,还是电影
                        if (detailURL.contains("seasonDetail.action")) {
                            intent = new Intent(activity, HmvodTvActivity.class);
                        } else {
                            intent = new Intent(activity, HmvodMovieActivity.class);
                        }
                        // The extra key names must match what the destination activities read
                        // back.
                        intent.putExtra("hmvodProgramBean", item);
                        intent.putExtra("is5gZone", is5gZone);
                        activity.startActivity(intent);
                    }
                } finally {
                    // Runs in finally, so the click is counted even when building the intent or
                    // starting the activity throws.
                    ClickStatistics.aspectOf().click(point);
                }
            }
        });
    }
}
