/*
 * Extends GSYVideoPlayer's StandardGSYVideoPlayer so that its playback callbacks produce
 * statistics records sent through RequestStack.send. startPrepare, onPrepared and both
 * onVideoResume overloads start a watch timer. stopPlayer, onCompletion, onAutoCompletion and a
 * live onVideoPause measure that timer and call sendBi, while onError reports a zero duration.
 * onInfo sums buffering time between records and also forwards every info event to an optional
 * OnVideoInfoListener, as onSeekComplete does for OnVideoSeekCompleteListener. PLAYER_TYPE chooses
 * a channel record or a VOD record from videoBean.
 */
package com.soltalix.comp;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.calsario.RequestStack;
import com.soltalix.App;
import com.soltalix.bean.VideoBean;
import com.soltalix.util.DevicesInfoUtil;
import com.soltalix.util.PreferencesUtil;

import java.util.HashMap;

public class StatisticsIJKVideo extends StandardGSYVideoPlayer {
    /******************************统计参数start*********************************/
    public static final String LIVE_PLAYER = "LIVE";
    public static final String SHIFT_PLAYER = "SHIFT";
    public static final String PLAYBACK_PLAYER = "PLAYBACK";
    /**
     * Chooses the layout in sendBi: LIVE, SHIFT and PLAYBACK give a channel record, and anything
     * else, null included, gives a VOD record.
     */
    private String PLAYER_TYPE;
    private VideoBean videoBean;
    private String assetId;
    private String assetName;
    private String assetFrom;
    private String itemId;
    private String itemName;
    private String itemDuration;
    private String time;
    private String error;
    /**
     * Index into videoBean's item list that the VOD record reads its item id, name and fee from.
     */
    private int mIndex;
    private String playPermission;
    /**
     * While playing, this holds a start timestamp from elapsedRealtime(). Just before a report it
     * is replaced by the elapsed duration, and watchTimeIsStart tells the two apart.
     */
    private long liveWatchTime;
    /**
     * True while liveWatchTime holds a start timestamp rather than a duration.
     */
    private boolean watchTimeIsStart = false;
    private String progName;
    private String progDuration;
    private String channelName;
    private String channelId;
    /**
     * Code of the last EndType; onCompletion and onVideoPause read it to decide whether to report.
     */
    private volatile int endType;
    private long bufferingStartTime = SystemClock.elapsedRealtime();
    /**
     * True only between an onVideoResume and the next onVideoPause; a live pause reports only when
     * it is set.
     */
    private boolean isResume = false;
    /**
     * Buffering milliseconds since the last sent record, also cleared in onPrepared.
     */
    private long bufferTime = 0;
    private HashMap<String, String> biParam = new HashMap<>();
    /**
     * Optional; both listeners may stay null, and each callback checks before forwarding.
     */
    private OnVideoInfoListener onVideoInfoListener;
    private OnVideoSeekCompleteListener onVideoSeekCompleteListener;

    public StatisticsIJKVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StatisticsIJKVideo(Context context) {
        super(context);
    }

    public StatisticsIJKVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPLAYER_TYPE(String PLAYER_TYPE) {
        this.PLAYER_TYPE = PLAYER_TYPE;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Restarting the timer once prepared keeps preparation time out of the watch time. endType
        // is not touched here, so it still reads prepare from startPrepare.
        bufferTime = 0;
        liveWatchTime = SystemClock.elapsedRealtime();
        watchTimeIsStart = true;
    }

    @Override
    protected void startPrepare() {
        // The state is set before super.startPrepare() so that it is in place before preparation
        // begins.
        endType = EndType.prepare.getType();
        liveWatchTime = SystemClock.elapsedRealtime();
        watchTimeIsStart = true;
        super.startPrepare();
    }

    public void stopPlayer() {
        // Public entry point, not a callback: it reports first, using the state this player still
        // has.
        endType = EndType.stop.getType();
        error = "1";
        measureWatchTime();
        sendBi();
        try {
            GSYVideoManager.instance().stop();
            // The shared manager's player is stopped and released after the report is built. The
            // VOD branch reads its position inside a try, so any failure there is caught.
            GSYVideoManager.instance().releaseMediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // A completion that arrives after release is recorded without a report.
        endType = EndType.release.getType();
        super.release();
    }


    @Override
    public void onCompletion() {
        super.onCompletion();
        //设置 非播放视频状态下，完成事件不报点
        if (endType == EndType.release.getType() || endType == EndType.prepare.getType()) {
            endType = EndType.completion.getType();
            return;
        }
        endType = EndType.completion.getType();
        error = "1";
        measureWatchTime();
        sendBi();
    }

    @Override
    public void onAutoCompletion() {
        // The record is sent before super.onAutoCompletion(), so the player is read before the
        // base class handles the completion.
        endType = EndType.autoComplete.getType();
        error = "1";
        measureWatchTime();
        sendBi();
        super.onAutoCompletion();
    }

    @Override
    public void onError(int what, int extra) {
        // super.onError runs for every code, -38 included, and only then is the report decided; a
        // -38 leaves endType and the timer as they were.
        super.onError(what, extra);
        Log.e("player", "onError:::what--->>>" + what + ":::extra--->>>" + extra);
        // error -38 is not reported
        if (what == -38) {
            return;
        }
        endType = EndType.error.getType();
        error = "2";
        // The reported watch time is 0. It is a duration, so it passes sendBi()'s check.
        liveWatchTime = 0;
        watchTimeIsStart = false;
        sendBi();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        // Only a LIVE player reports here, and only if a resume started the timer and the last
        // event was not an error.
        if (TextUtils.equals(PLAYER_TYPE, LIVE_PLAYER) && endType != EndType.error.getType() && isResume) {
            error = "1";
            measureWatchTime();
            sendBi();
        }
        isResume = false;
        endType = EndType.pause.getType();
    }

    @Override
    public void onVideoResume() {
        // Both resume overloads restart the timer in the same way and allow the next live pause to
        // report.
        super.onVideoResume();
        endType = EndType.resume.getType();
        isResume = true;
        liveWatchTime = SystemClock.elapsedRealtime();
        watchTimeIsStart = true;
    }

    @Override
    public void onVideoResume(boolean seek) {
        super.onVideoResume(seek);
        endType = EndType.resume.getType();
        isResume = true;
        liveWatchTime = SystemClock.elapsedRealtime();
        watchTimeIsStart = true;
    }

    private void measureWatchTime() {
        // Converts the start timestamp to elapsed milliseconds and flips the flag; for example, a
        // start at 40000 measured at 52000 gives 12000 and false. A second call in a row flips the
        // flag back to true, so sendBi then skips.
        liveWatchTime = SystemClock.elapsedRealtime() - liveWatchTime;
        watchTimeIsStart = !watchTimeIsStart;
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // The listener gets every code, unfiltered, before the buffering accounting below.
        if (onVideoInfoListener != null) {
            onVideoInfoListener.onVideoInfo(what, extra);
        }
        // 701 marks the start of buffering and 702 adds the time since then; for example, 701 at
        // 3000 ms and 702 at 3450 ms add 450.
        if (what == 701) {
            bufferingStartTime = SystemClock.elapsedRealtime();
        } else if (what == 702) {
            long time = SystemClock.elapsedRealtime() - bufferingStartTime;
            bufferTime = bufferTime + time;
        }
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        // Forwarded only after the base class has handled the seek.
        if (onVideoSeekCompleteListener != null) {
            onVideoSeekCompleteListener.onVideoSeekComplete();
        }
    }

    public void setOnVideoInfoListener(OnVideoInfoListener onVideoInfoListener) {
        this.onVideoInfoListener = onVideoInfoListener;
    }

    public void setOnVideoSeekCompleteListener(OnVideoSeekCompleteListener onVideoSeekCompleteListener) {
        this.onVideoSeekCompleteListener = onVideoSeekCompleteListener;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
        // A null bean or detail throws and is swallowed. The bean is still stored, and the asset
        // fields are cleared.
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

    public void setProgName(String progName) {
        this.progName = progName;
    }

    public void setProgDuration(String progDuration) {
        this.progDuration = progDuration;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setAssetFrom(String assetFrom) {
        this.assetFrom = assetFrom;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemDuration(String itemDuration) {
        this.itemDuration = itemDuration;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPlayPermission(String playPermission) {
        this.playPermission = playPermission;
    }

    /**
     * Puts one record in biParam and the request flag in params, then sends both. Any early return
     * leaves bufferTime unchanged, so buffering rolls into the next record.
     */
    private void sendBi() {
        // liveWatchTime still holds a start timestamp (no duration computed yet): skip
        if (watchTimeIsStart) {
            return;
        }
        biParam.clear();
        HashMap<String, String> params = new HashMap<>();
        // Channel layout: time is the measured liveWatchTime in milliseconds.
        if (TextUtils.equals(PLAYER_TYPE, PLAYBACK_PLAYER) || TextUtils.equals(PLAYER_TYPE, SHIFT_PLAYER) || TextUtils.equals(PLAYER_TYPE, LIVE_PLAYER)) {

            if (TextUtils.equals(PLAYER_TYPE, LIVE_PLAYER)) {
                biParam.put("event", "9");
                params.put("reqisplay", "y");
            } else if (TextUtils.equals(PLAYER_TYPE, SHIFT_PLAYER)) {
                biParam.put("event", "11");
                params.put("reqisplay", "n");
            } else if (TextUtils.equals(PLAYER_TYPE, PLAYBACK_PLAYER)) {
                biParam.put("event", "10");
                biParam.put("prog_name", progName);
                biParam.put("prog_duration", progDuration);
                params.put("reqisplay", "n");
            }
            biParam.put("channel_id", channelId);
            biParam.put("channel_name", channelName);
            biParam.put("time", liveWatchTime + "");
            biParam.put("error", error);
            biParam.put("player", "ijk");
            biParam.put("buffer_time", bufferTime + "");
        } else {
            // VOD layout: nothing is sent without a bean.
            if (videoBean == null) {
                return;
            }
            try {
                // The item fields are taken from the list at mIndex, replacing the setter values.
                // A bad index throws; no record is then sent and bufferTime is kept.
                setItemId(videoBean.getItem().getList().get(mIndex).getItemId());
                setItemName(videoBean.getItem().getList().get(mIndex).getItemName());
                biParam.put("event", "8");
                biParam.put("playType", "1");
                biParam.put("asset_id", assetId);
                biParam.put("asset_title", assetName);
                biParam.put("asset_from", assetFrom);
                biParam.put("item_id", itemId);
                biParam.put("item_title", itemName);
                biParam.put("item_duration", getDuration() + "");
                // The position is read from the GSYVideoManager player rather than from this view;
                // any exception here also drops the record.
                biParam.put("time", getGSYVideoManager().getPlayer().getCurrentPosition() + "");
                biParam.put("error", error);
                biParam.put("player", "ijk");
                biParam.put("play_permission", videoBean.getItem().getList().get(mIndex).getFee());
                biParam.put("buffer_time", bufferTime + "");
                params.put("reqisplay", "y");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Common fields; is_login_in is "1" only when a non-empty userId is stored.
        biParam.put("user_id", PreferencesUtil.getString("userId"));
        biParam.put("ip", DevicesInfoUtil.fetchIP(App.getContext()));
        biParam.put("carrier", DevicesInfoUtil.fetchCarrier(App.getContext()));
        biParam.put("network_type", DevicesInfoUtil.fetchNetworkType(App.getContext()));
        biParam.put("is_login_in", TextUtils.isEmpty(PreferencesUtil.getString("userId")) ? "0" : "1");
        RequestStack.send(params, biParam);
        // Cleared only after a send, so each buffering interval is counted once.
        bufferTime = 0;
    }

    /**
     * 枚举播放状态
     */
    private enum EndType {
        /**
         * Codes are distinct, 1 to 8, so endType comparisons match the constants.
         */
        prepare(1), stop(2), release(3), completion(4), error(5), pause(6), resume(7), autoComplete(8);
        private int type;

        private int getType() {
            return type;
        }

        EndType(int type) {
            this.type = type;
        }
    }

    /**
     * Implemented by callers that need raw info events; onInfo passes what and extra through
     * unchanged.
     */
    public interface OnVideoInfoListener {

        void onVideoInfo(int what, int extra);
    }

    /**
     * 定义拖动完成时候的接口
     */
    public interface OnVideoSeekCompleteListener {

        /**
         * Called from onSeekComplete after super.onSeekComplete() returns.
         */
        void onVideoSeekComplete();
    }
}
