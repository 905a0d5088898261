/*
 * Binds a series' episode items into list rows with a poster, title, description and an optional
 * corner label from the item's VOD type. Only the row's preview area is clickable. A click there
 * hands the bound item to the hosting series activity's prePlay and reports the click to the
 * click-statistics aspect.
 */
package com.soltalix.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.activity.HmvodTvActivity;
import com.soltalix.bean.HmvodTvProgramItemBean;
import com.soltalix.comp.CornerMarkView;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @describe:电视剧列表adapter
 */
public class HmvodTvListAdapter extends BaseQuickAdapter<HmvodTvProgramItemBean, BaseViewHolder> {
    /**
     * Receives prePlay calls and supplies resources and the image-loading context.
     */
    private HmvodTvActivity activity;

    public HmvodTvListAdapter(HmvodTvActivity activity,int layoutViewId, List<HmvodTvProgramItemBean> dataBeans) {

        super(layoutViewId, dataBeans);
        this.activity = activity;

    }

    @Override
    protected void convert(BaseViewHolder helper, HmvodTvProgramItemBean item) {
       /**
        * 图片
        */
        ImageLoaderView imageLoaderView = helper.getView(R.id.iv_img);
        String imgUrl;
        imgUrl = item.getImageURL();
        int imgDefaultBgResId = R.drawable.imageview_bg_1;
        // Poster corner radius: 5dp converted to pixels at the current density.
        int smallRadius = activity.getResources().getDimensionPixelSize(R.dimen.dp_5);
        // The same background drawable fills both fallback arguments.
        ImageLoader.load(activity, imgUrl, imgDefaultBgResId, imgDefaultBgResId, imageLoaderView, smallRadius);
       /**
        * 预览
        */
       LinearLayout prePlayVideo = helper.getView(R.id.prePlayVideo);
       // The listener sits on the preview block rather than the whole row, so taps elsewhere in
       // the row do not start a preview.
       prePlayVideo.setOnClickListener(new View.OnClickListener() {
           //点击统计的连接点
           private JoinPoint.StaticPart clickStaticPart;

           {
               // Built once per listener when it is attached; each click then only creates the
               // per-call join point.
               Factory factory = new Factory("HmvodTvListAdapter.java", getClass());
               clickStaticPart = factory.makeSJP("method-execution",
                       factory.makeMethodSig("1", "onClick", "com.soltalix.adapter.HmvodTvListAdapter$1",
                               "android.view.View", "view", "", "void"), 42);
           }

           @Override
           public void onClick(View view) {
               JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
               try {
                   activity.prePlay(item);
               } finally {
                   // Recorded in finally, so a prePlay that throws is still counted.
                   ClickStatistics.aspectOf().click(point);
               }
           }
       });
       /**分类描述*/
        CornerMarkView typeView = helper.getView(R.id.typeView);
        // Reset to visible because rows are recycled and may have been hidden for a previous item.
        typeView.setVisibility(View.VISIBLE);
        // Credit types are matched exactly and checked before any VIP substring; a null type hides
        // the label.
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
        /**标题*/
        TextView titleView = helper.getView(R.id.titleView);
        // Title and description are set on every bind, so a recycled row does not keep another
        // item's text.
        titleView.setText(item.getTitle());

        /**描述*/
        TextView desView = helper.getView(R.id.desView);
        desView.setText(item.getDescription());

    }
}
