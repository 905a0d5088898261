/*
 * Binds home-page news elements into cards with a rounded image, corner mark, title and summary. A
 * click opens the element's detail page through the shared helper and is reported to the
 * click-statistics aspect. Everything shown comes from the bound element; no lookups are made
 * while binding.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.view.View;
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
 * @describe:首页的consulted adapter
 */
public class HomeNewsAdapter extends BaseQuickAdapter<ElementBean, BaseViewHolder> {
    /**
     * Used for image loading, resources and opening the detail page.
     */
    private Activity activity;

    public HomeNewsAdapter(Activity activity, int layoutViewId, List<ElementBean> dataBeans) {
        super(layoutViewId, dataBeans);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ElementBean item) {
        View root = helper.getView(R.id.root);
        /**图片*/
        ImageLoaderView ivImg = helper.getView(R.id.ivImg);
        /**角标*/
        CornerMarkView cornerMarkView = helper.getView(R.id.cornerMarkView);
        /**title*/
        TextView titleView = helper.getView(R.id.titleView);
        /**简述*/
        TextView summaryView = helper.getView(R.id.summaryView);
        /**加载图片*/
        ImageLoader.load(activity, item.getContentImage(),
                R.mipmap.default_bg,
                R.mipmap.default_bg,
                ivImg, activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
        /**角标*/
        ViewUtils.setCornerMark(item.getCornerMark(), cornerMarkView);
        /**title*/
        if ((item.getTitle() != null && !item.getTitle().isEmpty())) {
            // The title is set only when non-empty; otherwise the view keeps its current text.
            titleView.setText(item.getTitle());
        }
        // A non-empty summary is shown. Otherwise the text is cleared and the view made INVISIBLE,
        // which, unlike GONE, keeps its space, so the card layout does not shift.
        if ((item.getSummary() != null && !item.getSummary().isEmpty())) {
            // Made visible again here because a recycled card may have been hidden for a previous
            // element.
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(item.getSummary());
        } else {
            summaryView.setText("");
            summaryView.setVisibility(View.INVISIBLE);
        }

        root.setOnClickListener(new View.OnClickListener() {
            //点击统计的连接点
            private JoinPoint.StaticPart clickStaticPart;

            {
                // Built once per listener when convert attaches it; each click then only creates
                // the per-call join point.
                Factory factory = new Factory("HomeNewsAdapter.java", getClass());
                clickStaticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.soltalix.adapter.HomeNewsAdapter$1",
                                "android.view.View", "v", "", "void"), 54);
            }

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
                try {
                    // The whole element is passed, and the helper chooses the destination from it.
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
