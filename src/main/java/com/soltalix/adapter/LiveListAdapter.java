/*
 * Binds live channel rows: each row shows the channel logo, the channel name, the program now
 * playing with its start and end time, and a collect icon. The collected state lives in the
 * LitePal LiveChannelBean table, keyed by jsonUrl. isSave reads that table on every bind to pick
 * the icon. save toggles the state on tap, adding or deleting a row and switching the icon at
 * once, so the view matches without a rebind.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.LiveChannelBean;
import com.soltalix.bean.PlayingBean;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.exceptions.LitePalSupportException;

//直播频道列表适配器
public class LiveListAdapter extends BaseQuickAdapter<ElementBean, BaseViewHolder> {

    private Activity activity;

    public LiveListAdapter(Activity activity, int layoutResId, @Nullable List<ElementBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ElementBean item) {
        ImageLoaderView channelLogoImg = helper.getView(R.id.channelLogoImg);

        // The logo loads only when the element carries a channel.
        if (item.getChannel() != null) {
            //赋值logo图片
            ImageLoader.load(activity, item.getChannel().getChannelLogo(), R.mipmap.default_bg, R.mipmap.default_bg, channelLogoImg, activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
        }

        //频道名称
        TextView channelNameView = helper.getView(R.id.channelNameView);
        //节目名称
        TextView programNameView = helper.getView(R.id.programNameView);
        //节目播放时间
        TextView timeView = helper.getView(R.id.timeView);
        //收藏
        ImageView collect = helper.getView(R.id.collect);
        if (isSave(item)) {
            collect.setImageResource(R.mipmap.ic_collect_gray_edge);
        } else {
            collect.setImageResource(R.mipmap.ic_uncollect_gray_edge);
        }
        //频道名称
        if (item.getChannel() != null) {
            channelNameView.setText(item.getChannel().getChannelName());
        }
        // The program and time fields are cleared whenever there is no playing entry, so a
        // recycled row does not keep the previous channel's program.
        if (item.getChannel() != null && item.getChannel().getPlaying() != null) {
            PlayingBean playing = item.getChannel().getPlaying();
            //programName 节目名称
            if (!TextUtils.isEmpty(playing.getProgramName())) {
                programNameView.setText(playing.getProgramName());
            } else {
                programNameView.setText("");
            }

            // The time shows only when a start time exists and is formatted as start-end; a start
            // of 20:00 and an end of 21:00 give 20:00-21:00.
            if (!TextUtils.isEmpty(playing.getPlayStartTime())) {
                String time = String.format("%s-%s", playing.getPlayStartTime(), playing.getPlayEndTime());
                timeView.setText(time);
            } else {
                timeView.setText("");
            }
        } else {
            programNameView.setText("");
            timeView.setText("");
        }

        // The listener is replaced on every bind, so a recycled row acts on its current item.
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(item, collect);
            }
        });

    }

    /**
     * 收藏或取消收藏
     */
    private void save(ElementBean elementBean, ImageView collect) {
        // The new bean is built up front but is stored only when no row with this jsonUrl exists.
        LiveChannelBean liveChannelBean = new LiveChannelBean();
        liveChannelBean.setLiveChannelId(elementBean.getElementId());
        liveChannelBean.setJsonUrl(elementBean.getJsonUrl());
        liveChannelBean.setChannelName(elementBean.getTitle());
        liveChannelBean.setContentImage(elementBean.getContentImage());
        liveChannelBean.setLayout(elementBean.getLayout());

        List<LiveChannelBean> list = LitePal.where("jsonUrl=?", liveChannelBean.getJsonUrl()).find(LiveChannelBean.class);
        if (list != null && list.size() > 0) {
            LiveChannelBean bean = list.get(0);
            // Only the first matching row is deleted; if duplicates exist, the next bind still
            // finds one and shows the item as collected.
            bean.delete();
            collect.setImageResource(R.mipmap.ic_uncollect_gray_edge);
        } else {
            liveChannelBean.save();
            collect.setImageResource(R.mipmap.ic_collect_gray_edge);
        }
    }

    /**
     * 判断是否收藏
     */
    private boolean isSave(ElementBean elementBean) {
        // A LitePal support failure during the query is treated as not collected, so that error
        // does not stop the row from binding.
        try {
            List<LiveChannelBean> list = LitePal.where("jsonUrl=?", elementBean.getJsonUrl()).find(LiveChannelBean.class);
            if (list != null && list.size() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (LitePalSupportException e) {
            return false;
        }
    }

}
