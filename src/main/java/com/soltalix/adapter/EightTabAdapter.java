/*
 * Shows live channel cards with a logo, the channel name, the playing program and its start and
 * end time, plus a favorite toggle stored through LitePal. A mask covers the one row chosen
 * through setPosition. Each bind queries the database by the channel's jsonUrl to pick the
 * favorite icon. Tapping the icon runs save, which deletes the first stored LiveChannelBean with
 * that jsonUrl if one exists, or inserts a new one otherwise, and then swaps the icon to match.
 * Favorites are keyed by jsonUrl alone, so two channels sharing a jsonUrl share one favorite
 * state.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.bean.ChannelsBean;
import com.soltalix.bean.LiveChannelBean;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.litepal.LitePal;
import org.litepal.exceptions.LitePalSupportException;

public class EightTabAdapter extends BaseQuickAdapter<ChannelsBean, BaseViewHolder> {

    // static part of the click join point reported to ClickStatistics
    private static final JoinPoint.StaticPart ON_CLICK_PART;

    static {
        Factory factory = new Factory("EightTabAdapter.java", EightTabAdapter.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.soltalix.adapter.EightTabAdapter$1",
                        "android.view.View", "v", "", "void"), 94);
    }

    private Activity activity;
    /**
     * This is the adapter position of the masked row. The value -1 matches no position, so no mask
     * shows until setPosition is called.
     */
    private int position = -1;

    public EightTabAdapter(Activity activity, int layoutResId, List<ChannelsBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelsBean item) {
        ImageLoaderView bottomImg = (ImageLoaderView) helper.getView(R.id.bottomImg);
        ImageLoaderView channelLogoImg = (ImageLoaderView) helper.getView(R.id.channelLogoImg);
        // With a logo, the logo view is loaded and shown. Without one, the bottom view is loaded
        // with the fixed string "www" in place of a logo and shown instead, so only one of the two
        // views is visible at a time.
        if(!TextUtils.isEmpty(item.getChannelLogo())){
            ImageLoader.load(activity,item.getChannelLogo(),R.mipmap.default_bg,R.mipmap.default_bg,
                    channelLogoImg,activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
            bottomImg.setVisibility(View.INVISIBLE);
            channelLogoImg.setVisibility(View.VISIBLE);
        }else{
            ImageLoader.load(activity,"www",R.mipmap.default_bg,R.mipmap.default_bg,
                    bottomImg,activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
            bottomImg.setVisibility(View.VISIBLE);
            channelLogoImg.setVisibility(View.INVISIBLE);
        }
        TextView channelNameView = (TextView) helper.getView(R.id.channelNameView);
        TextView programNameView = (TextView) helper.getView(R.id.programNameView);
        TextView timeView = (TextView) helper.getView(R.id.timeView);
        // Each text view is set on every path, to an empty string when data is missing, so a
        // reused holder never shows another channel's text.
        if(!TextUtils.isEmpty(item.getChannelName())){
            channelNameView.setText(item.getChannelName());
        }else{
            channelNameView.setText("");
        }
        if(item.getPlaying() != null){
            if(!TextUtils.isEmpty(item.getPlaying().getProgramName())){
                programNameView.setText(item.getPlaying().getProgramName());
            }else{
                programNameView.setText("");
            }

            if(!TextUtils.isEmpty(item.getPlaying().getPlayStartTime())){
                // The time reads start, then "-", then end, for example "20:00-21:00". Only the
                // start time is checked for emptiness.
                timeView.setText(item.getPlaying().getPlayStartTime()+"-"+item.getPlaying().getPlayEndTime());
            }else{
                timeView.setText("");
            }
        }else{
            programNameView.setText("");
            timeView.setText("");
        }
        // collect is final so that the click listener can pass it to save.
        final ImageView collect = (ImageView) helper.getView(R.id.collect);
        if(isSave(item)){
            collect.setImageResource(R.mipmap.ic_collect_gray_edge);
        }else{
            collect.setImageResource(R.mipmap.ic_uncollect_gray_edge);
        }
        ImageView mask = (ImageView) helper.getView(R.id.mask);
        // The mask shows only on the row whose adapter position equals the stored position.
        if(helper.getAdapterPosition() == position){
            mask.setVisibility(View.VISIBLE);
        }else{
            mask.setVisibility(View.INVISIBLE);
        }
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinPoint joinPoint = Factory.makeJP(ON_CLICK_PART, this, this, v);
                try{
                    save(item,collect);
                }finally {
                    ClickStatistics.aspectOf().click(joinPoint);
                }
            }
        });
    }

    /**
     * Builds a record from the channel with an empty layout. Only its jsonUrl is used for the
     * lookup; the other fields matter only when the record is inserted.
     */
    private void save(ChannelsBean item,ImageView collect){
        LiveChannelBean liveChannelBean = new LiveChannelBean();
        liveChannelBean.setLiveChannelId(item.getChannelId());
        liveChannelBean.setJsonUrl(item.getJsonUrl());
        liveChannelBean.setChannelName(item.getChannelName());
        liveChannelBean.setContentImage(item.getChannelLogo());
        liveChannelBean.setLayout("");
        // Unlike in isSave, this query is not inside a try block. If it throws, the click is still
        // reported through the caller's finally block.
        List<LiveChannelBean> r_station = LitePal.where("jsonUrl=?",liveChannelBean.getJsonUrl()).find(LiveChannelBean.class);
        if(r_station != null && r_station.size() >0){
            r_station.get(0).delete();
            collect.setImageResource(R.mipmap.ic_uncollect_gray_edge);
        }else{
            liveChannelBean.save();
            collect.setImageResource(R.mipmap.ic_collect_gray_edge);
        }
    }

    /**
     * Returns true when at least one stored LiveChannelBean has the channel's jsonUrl. A
     * LitePalSupportException is swallowed and treated as not saved.
     */
    private boolean isSave(ChannelsBean item){
        boolean isSave = false;
        try{
            List<LiveChannelBean> r_station = LitePal.where("jsonUrl=?",item.getJsonUrl()).find(LiveChannelBean.class);
            if(r_station != null && r_station.size() >0){
                isSave = true;
            }
        }catch (LitePalSupportException e){
        }
        return isSave;
    }

    /**
     * Only the value is stored here, so the adapter must be notified afterwards for the mask to
     * move.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
