/*
 * Binds asset results to cards that show a background image, a name and a summary, and opens the
 * asset's detail page on tap. The whole card root is the tap target. A tap passes the asset's
 * jsonUrl and layout, plus two empty strings, to CommonUtils.clickToDetailPage and then reports
 * the click to ClickStatistics.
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
import com.soltalix.bean.AssetsBean;
import com.soltalix.util.CommonUtils;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FilterAdapter extends BaseQuickAdapter<AssetsBean, ssb.utv.livePlayer.support.brvh.BaseViewHolder> {

    // static part of the click join point reported to ClickStatistics
    private static final JoinPoint.StaticPart ON_CLICK_PART;

    static {
        Factory factory = new Factory("FilterAdapter.java", FilterAdapter.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.soltalix.adapter.FilterAdapter$1",
                        "android.view.View", "v", "", "void"), 47);
    }

    private Activity activity;

    public FilterAdapter(Activity activity, int layoutResId, List<AssetsBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(ssb.utv.livePlayer.support.brvh.BaseViewHolder holder, AssetsBean item) {
        final ImageLoaderView ivImg = holder.getView(R.id.ivImg);
        TextView titleView = holder.getView(R.id.titleView);
        TextView summaryView = holder.getView(R.id.summaryView);
        View root = holder.getView(R.id.root);
        ImageLoader.load(activity,item.getBgImg(),R.mipmap.default_bg,R.mipmap.default_bg,ivImg,activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
        // When the name or summary is empty, the text is cleared, so a reused holder does not keep
        // what it showed before.
        if(!TextUtils.isEmpty(item.getAssetName())) titleView.setText(item.getAssetName()); else titleView.setText("");
        if(!TextUtils.isEmpty(item.getAssetSummary())) summaryView.setText(item.getAssetSummary()); else summaryView.setText("");
        // A new listener capturing the current item is set on each bind, so a reused root always
        // opens the asset it currently shows.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The join point is created first so that the finally block can report the click
                // even if opening the page throws.
                JoinPoint joinPoint = Factory.makeJP(ON_CLICK_PART, this, this, v);
                try{
                    CommonUtils.clickToDetailPage(activity,item.getJsonUrl(),item.getLayout(),"","");
                }finally {
                    ClickStatistics.aspectOf().click(joinPoint);
                }
            }
        });
    }
}
