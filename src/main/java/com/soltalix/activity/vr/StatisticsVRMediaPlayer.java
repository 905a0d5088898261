/*
 * Extends ArcMediaPlayer to send one statistics record each time playback ends. onCompletion and
 * onStop mark a normal end with "1", and onError marks "2". Each then calls sendBi, which fills
 * biParam from the asset fields stored by setVideoBean, the episode at mIndex, the player's
 * duration and position, the accumulated buffering time, and user and network details, and sends
 * it through RequestStack. onInfo adds up buffering time between start and end codes. onPrepared
 * and every send reset that total, so each record counts only buffering since the last reset.
 * setVideoBean and setIndex need to be called before playback ends, or sendBi fails inside its try
 * block and nothing is sent.
 */
package com.soltalix.activity.vr;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talmerex.MediaPlayer.ArcMediaPlayer;
import com.calsario.RequestStack;
import com.soltalix.App;
import com.soltalix.bean.VideoBean;
import com.soltalix.util.DevicesInfoUtil;
import com.soltalix.util.PreferencesUtil;

import java.util.HashMap;

public class StatisticsVRMediaPlayer extends ArcMediaPlayer {

    private VideoBean videoBean;
    /**
     * Set at construction, so an end code (702) with no earlier start code (701) counts time from
     * construction. For example, a 702 arriving 3000 ms after construction adds 3000 ms.
     */
    private long bufferingStartTime = SystemClock.elapsedRealtime();
    private long bufferTime = 0;
    /**
     * Reused across sends; every key is overwritten on each send, so no value is carried over.
     */
    private HashMap<String, String> biParam = new HashMap<String, String>();
    /**
     * "1" for completion or stop, "2" for an error; sent as the error field.
     */
    private String error;
    private String assetId;
    private String assetName;
    private String assetFrom;
    private String itemId;
    private String itemName;
    private String itemDuration;
    private String time;
    private String playPermission;
    private int mIndex;

    public void onPrepared() {
        // Buffering before the player is prepared is not counted.
        bufferTime = 0;
    }

    public void onCompletion() {
        error = "1";
        sendBi();
    }

    public void onError(int what, int extra) {
        error = "2";
        sendBi();
    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
    }

    /**
     * stop() sends nothing itself; the record goes out only when onStop is called.
     */
    public void onStop() {
        error = "1";
        sendBi();
    }

    public void onInfo(int what, int extra) {
        if (what == 701) {
            bufferingStartTime = SystemClock.elapsedRealtime();
        } else if (what == 702) {
            // Adds the span since the last start code. For example, 701 at 10000 ms and 702 at
            // 12500 ms adds 2500 ms.
            bufferTime += SystemClock.elapsedRealtime() - bufferingStartTime;
        }
    }


    /**
     * 获取视频
     *
     * @return
     */
    public VideoBean getVideoBean() {
        return videoBean;
    }

    /**
     * 设置视频
     *
     * @param videoBean
     */
    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
        // If the video has no detail the exception is caught and the asset fields are cleared.
        try {
            setAssetId(videoBean.getDetail().getAssetId());
            setAssetFrom(videoBean.getDetail().getAssetFrom());
            setAssetName(videoBean.getDetail().getAssetName());
        } catch (Exception e) {
            e.printStackTrace();
            setAssetId(null);
            setAssetFrom(null);
            setAssetName(null);
        }
    }


    /**
     * 视频选集下标，角标
     *
     * @param index
     */
    public void setIndex(int index) {
        // Selects the episode in videoBean's item list that sendBi reports.
        this.mIndex = index;
    }

    /**
     * 视频id
     *
     * @param assetId
     */
    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * 视频名
     *
     * @param assetName
     */
    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    /**
     * 视频来源
     *
     * @param assetFrom
     */
    public void setAssetFrom(String assetFrom) {
        this.assetFrom = assetFrom;
    }

    /**
     * 所点击选集的id(角标 ，第几集)
     *
     * @param itemId
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * 所点击选集的名字(角标 ，第几集)
     *
     * @param itemName
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * 所点击选集的时长(角标 ，第几集)
     *
     * @param itemDuration
     */
    public void setItemDuration(String itemDuration) {
        this.itemDuration = itemDuration;
    }

    /**
     * 时间戳
     *
     * @param time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 播放权限
     *
     * @param playPermission
     */
    public void setPlayPermission(String playPermission) {
        this.playPermission = playPermission;
    }


    /**
     * 播放结束打点
     */
    private void sendBi() {
        // Any exception while building, such as no videoBean or mIndex outside the item list,
        // skips the send. The buffer total is still reset afterwards.
        try {
            // Carries only the reqisplay flag and is passed to RequestStack separately from
            // biParam.
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("reqisplay", "y");
            // Overwrites any item id or name a caller set earlier with the values for the episode
            // at mIndex.
            setItemId(videoBean.getItem().getList().get(mIndex).getItemId());//角标 ，第几集
            setItemName(videoBean.getItem().getList().get(mIndex).getItemName());//角标 ，第几集

            biParam.put("event", "8");
            biParam.put("playType", "1");
            biParam.put("asset_id", assetId);
            biParam.put("asset_title", assetName);
            biParam.put("asset_from", assetFrom);
            biParam.put("item_id", itemId);
            biParam.put("item_title", itemName);
            // Duration and position are read from the player at send time.
            biParam.put("item_duration", getDuration() + "");
            biParam.put("time", getCurrentPosition() + "");
            biParam.put("error", error);//播放结束标志
            biParam.put("player", "arc");
            biParam.put("play_permission", videoBean.getItem().getList().get(mIndex).getFee());//角标 ，第几集
            biParam.put("buffer_time", bufferTime + "");
            biParam.put("user_id", PreferencesUtil.getString("userId"));
            biParam.put("ip", DevicesInfoUtil.fetchIP(App.getContext()));
            biParam.put("carrier", DevicesInfoUtil.fetchCarrier(App.getContext()));
            biParam.put("network_type", DevicesInfoUtil.fetchNetworkType(App.getContext()));
            // "1" when a user id is stored, otherwise "0".
            biParam.put("is_login_in", TextUtils.isEmpty(PreferencesUtil.getString("userId")) ? "0" : "1");
            RequestStack.send(param, biParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the send succeeded, so the next record starts from zero.
        bufferTime = 0;
    }
}
