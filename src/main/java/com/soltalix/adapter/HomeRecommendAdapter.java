/*
 * Binds home-page recommendation elements into cards with a rounded image, corner mark, name and
 * summary. Each card's root gets a zero-length fade-in animation. A click opens the element's
 * detail page through the shared helper and is reported to the click-statistics aspect through a
 * join point built once for each listener.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.bean.ElementBean;
import com.soltalix.comp.CornerMarkView;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.ViewUtils;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @describe:首页的recommend adapter
 */
public class HomeRecommendAdapter  extends BaseQuickAdapter<ElementBean, BaseViewHolder> {
    /**
     * Used for image loading, resources and opening the detail page.
     */
    private Activity activity;

    public HomeRecommendAdapter(Activity activity, int layoutViewId, List<ElementBean> dataBeans) {
        super(layoutViewId,dataBeans);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ElementBean item) {
        View root= helper.getView(R.id.root);
        /**图片*/
        ImageLoaderView ivImg = helper.getView(R.id.ivImg);
        /**角标*/
        CornerMarkView cornerMarkView = helper.getView(R.id.cornerMarkView);
        /**名称*/
        TextView tvName = helper.getView(R.id.tvName);
        /**简述*/
        TextView tvSummary = helper.getView(R.id.tvSummary);

        /**加载图片*/
        ImageLoader.load(activity, item.getContentImage(),
                R.drawable.imageview_bg_1,
                R.drawable.imageview_bg_1,
                ivImg, activity.getResources().getDimensionPixelSize(R.dimen.dp_5));

        /**角标*/
        ViewUtils.setCornerMark(item.getCornerMark(), cornerMarkView);

        /**title*/
        if ((item.getTitle() != null && !item.getTitle().isEmpty())) {
            // A null or empty title leaves that view's current text in place; a null or empty
            // summary clears it.
            tvName.setText(item.getTitle());
        }
        if ((item.getSummary() != null && !item.getSummary().isEmpty())) {
            tvSummary.setText(item.getSummary());
        } else {
            tvSummary.setText("");
        }

        // 透明度
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // With a duration of 0, the 0-to-1 alpha animation finishes at once, so the card appears
        // fully opaque with no visible fade.
        alphaAnimation.setDuration(0);
        // setAnimation replaces any animation left on a recycled root; because no start time is
        // set, the animation begins when the card is next drawn.
        root.setAnimation(alphaAnimation);

        root.setOnClickListener(new View.OnClickListener() {
            //点击统计的连接点
            private JoinPoint.StaticPart clickStaticPart;

            {
                // Built once per listener when it is attached; each click then only creates the
                // per-call join point.
                Factory factory = new Factory("HomeRecommendAdapter.java", getClass());
                clickStaticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.soltalix.adapter.HomeRecommendAdapter$1",
                                "android.view.View", "v", "", "void"), 55);
            }

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
                try {
                    // The whole element is passed, and the helper chooses the destination from its
                    // fields.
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
