/*
 * Binds a series' episode items into grid cells. Each cell shows the episode text and an optional
 * corner label from the item's VOD type. A click hands the bound item to the hosting series
 * activity's prePlay and reports the click to the click-statistics aspect.
 */
package com.soltalix.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.activity.HmvodTvActivity;
import com.soltalix.bean.HmvodTvProgramItemBean;
import com.soltalix.comp.CornerMarkView;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @describe:电视剧表格adapter
 */
public class HmvodTvGridAdapter extends BaseQuickAdapter<HmvodTvProgramItemBean, BaseViewHolder> {
    /**
     * Typed as the series activity because prePlay is called on it directly; it also supplies the
     * label strings.
     */
    private HmvodTvActivity activity;

    public HmvodTvGridAdapter(HmvodTvActivity activity, int layoutViewId, List<HmvodTvProgramItemBean> dataBeans) {
        super(layoutViewId, dataBeans);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HmvodTvProgramItemBean item) {
        //剧集点击事件事件
        helper.getView(R.id.pView).setOnClickListener(new View.OnClickListener() {
            //点击统计的连接点
            private JoinPoint.StaticPart clickStaticPart;

            {
                // Built once per listener, when convert attaches it, so each click only creates
                // the per-call join point.
                Factory factory = new Factory("HmvodTvGridAdapter.java", getClass());
                clickStaticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.soltalix.adapter.HmvodTvGridAdapter$1",
                                "android.view.View", "view", "", "void"), 35);
            }

            @Override
            public void onClick(View view) {
                JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
                try {
                    // Uses the item bound when this listener was set; each rebind attaches a new
                    // listener, so clicks follow the cell's current item.
                    activity.prePlay(item);
                } finally {
                    // Recorded in finally, so the click is still counted if prePlay throws.
                    ClickStatistics.aspectOf().click(point);
                }
            }
        });
        //分类标签
        CornerMarkView typeView = helper.getView(R.id.typeView);
        // Reset on every bind because cells are recycled and may have been hidden for a previous
        // item.
        typeView.setVisibility(View.VISIBLE);
        // The exact match on MOVIE VOUCHER or CREDIT wins over any type containing VIP. A null
        // type matches neither, so the label is hidden.
        if (TextUtils.equals("MOVIE VOUCHER", item.getVodType()) || TextUtils.equals("CREDIT", item.getVodType())) {
            //学分卡视频
            typeView.setCornerMarkTxt(activity.getResources().getString(R.string.corner_tips), "#FFFFFF");
            typeView.setCornerMarkBgColor("#4682F4", "#00B8D6");
        } else if (item.getVodType() != null && item.getVodType().contains("VIP")) {
            //VIP视频
            typeView.setCornerMarkTxt(activity.getResources().getString(R.string.vip_corner_tips), "#FFFFFF");
            typeView.setCornerMarkBgColor("#E0A73B", "#FCCC61");
        } else {
            typeView.setVisibility(View.GONE);
        }
    //显示集数
        TextView episodeView = helper.getView(R.id.episodeView);
        // Set on every bind so a recycled cell never keeps another episode's text.
        episodeView.setText(item.getEpisode());

    }
}
