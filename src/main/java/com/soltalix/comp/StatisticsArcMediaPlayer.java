/*
 * Extends ArcMediaPlayer so that the end of a viewing session produces a statistics record sent
 * through RequestStack.send. Preparing and onrResume start a watch timer in liveWatchTime. Stop,
 * onCompletion, onAutoCompletion and a live pause turn that timer into a duration with
 * measureWatchTime and then call sendBi, while onError reports a zero duration directly. onInfo
 * sums buffering time between records, and endType keeps the last lifecycle event so that
 * completions and pauses outside active playback are skipped. PLAYER_TYPE chooses between a
 * channel record and a VOD record built from videoBean.
 */
package com.soltalix.comp;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.talmerex.MediaPlayer.ArcMediaPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.calsario.RequestStack;
import com.soltalix.App;
import com.soltalix.bean.VideoBean;
import com.soltalix.util.DevicesInfoUtil;
import com.soltalix.util.PreferencesUtil;

import java.io.IOException;
import java.util.HashMap;

public class StatisticsArcMediaPlayer extends ArcMediaPlayer {
    /******************************统计参数start*********************************/
    public static final String LIVE_PLAYER = "LIVE";
    public static final String SHIFT_PLAYER = "SHIFT";
    public static final String PLAYBACK_PLAYER = "PLAYBACK";
    private static final String TAG="StatisticsArc";
    /**
     * Chooses the record layout in sendBi: LIVE, SHIFT or PLAYBACK give a channel record, and any
     * other value, null included, gives a VOD record.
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
    private int mIndex;
    private String playPermission;
    /**
     * While playing, this holds a start timestamp from elapsedRealtime(). Just before a report it
     * is overwritten with the elapsed duration, and watchTimeIsStart tells the two apart.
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
     * Holds the code of the most recent EndType, which onCompletion and pause read to decide
     * whether to report; being volatile, a write on one thread is seen by a later read on another.
     */
    private volatile int endType;
    /**
     * Start of the current buffering interval; it begins at construction, so a 702 with no 701
     * before it is measured from when the object was created.
     */
    private long bufferingStartTime = SystemClock.elapsedRealtime();
    /**
     * Set only by onrResume and cleared by every pause, so a live pause reports only when a resume
     * came before it.
     */
    private boolean isResume = false;
    /**
     * Buffering milliseconds summed by onInfo, cleared by prepare() and after each sent record, so
     * each record carries the buffering since the previous one.
     */
    private long bufferTime = 0;
    /**
     * Reused for every record and cleared at the top of sendBi, so keys from an earlier record of
     * another layout are not carried over.
     */
    private HashMap<String, String> biParam = new HashMap<>();

    public StatisticsArcMediaPlayer() {
        super();
    }

    public void setPLAYER_TYPE(String PLAYER_TYPE) {
        this.PLAYER_TYPE = PLAYER_TYPE;
    }


    @Override
    public void prepare() throws IOException, IllegalStateException {
        super.prepare();
        Log.e(TAG,"------prepare-------");
        // Buffering from before this prepare is dropped. Unlike prepareAsync, endType is left
        // unchanged here.
        bufferTime = 0;
        liveWatchTime = SystemClock.elapsedRealtime();
        watchTimeIsStart = true;
    }


    @Override
    public void prepareAsync() throws IllegalStateException {
        super.prepareAsync();
        Log.e(TAG,"------prepareAsync-------");
        // With endType at prepare, a completion that arrives before any other event is not
        // reported.
        endType = EndType.prepare.getType();
        liveWatchTime = SystemClock.elapsedRealtime();
        watchTimeIsStart = true;
    }

    @Override
    public void stop() throws IllegalStateException {
        endType = EndType.stop.getType();
        try {
            // Any exception from the shared GSYVideoManager is printed and ignored so that the
            // report below still runs.
            GSYVideoManager.instance().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        error = "1";
        // The record is built before super.stop(), so the VOD branch reads getCurrentPosition()
        // while this player is still running.
        measureWatchTime();
        sendBi();
        super.stop();
    }

    @Override
    public void release() {
        // After release, a late completion callback updates the state only and sends nothing.
        endType = EndType.release.getType();
        super.release();
    }


    public void onCompletion() {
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

    public void onAutoCompletion() {
        // Reports whatever endType was before.
        endType = EndType.autoComplete.getType();
        error = "1";
        measureWatchTime();
        sendBi();
    }

    public void onError() {
        endType = EndType.error.getType();
        error = "2";
        // An error reports a watch time of 0. It is a duration, so it passes sendBi()'s check.
        liveWatchTime = 0;
        watchTimeIsStart = false;
        sendBi();
    }

    @Override
    public void pause() throws IllegalStateException {
        super.pause();
        Log.e(TAG,"------pause-------");
        // Only a LIVE player reports on pause, and only when a resume started the current timer
        // and the last event was not an error.
        if (TextUtils.equals(PLAYER_TYPE, LIVE_PLAYER) && endType != EndType.error.getType() && isResume) {
            error = "1";
            measureWatchTime();
            sendBi();
        }
        isResume = false;
        endType = EndType.pause.getType();
    }

    public void onrResume() {
        endType = EndType.resume.getType();
        isResume = true;
        liveWatchTime = SystemClock.elapsedRealtime();
        watchTimeIsStart = true;
    }

    /**
     * Turns the start timestamp into elapsed milliseconds and flips the flag; for example, a start
     * of 10000 read at 25000 gives 15000 and false. Called again with the flag already false, it
     * flips the flag back to true, so the next sendBi skips.
     */
    private void measureWatchTime() {
        liveWatchTime = SystemClock.elapsedRealtime() - liveWatchTime;
        watchTimeIsStart = !watchTimeIsStart;
    }

    public void onInfo(int what) {
        // Code 701 opens a buffering interval and 702 closes it; for example, 701 at 5000 ms and
        // 702 at 5800 ms add 800. Other codes change nothing.
        if (what == 701) {
            bufferingStartTime = SystemClock.elapsedRealtime();
        } else if (what == 702) {
            long time = SystemClock.elapsedRealtime() - bufferingStartTime;
            bufferTime = bufferTime + time;
        }
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
        // A null bean or detail throws here and is swallowed. The bean is still stored, and the
        // asset fields are cleared.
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
     * Puts one record in biParam and the request flag in params, then sends both. It returns
     * early, leaving bufferTime as it is, when the timer is unmeasured, the bean is null or the
     * VOD fields cannot be read.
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
            biParam.put("player", "danghong");
            biParam.put("buffer_time", bufferTime + "");
        } else {
            // VOD layout: time and duration come from this player rather than from the watch
            // timer.
            if (videoBean == null) {
                return;
            }
            try {
                // itemId and itemName come from the list at mIndex and replace whatever the
                // setters stored. An out-of-range mIndex throws; no record is then sent and
                // bufferTime is kept.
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
                biParam.put("time", getCurrentPosition() + "");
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
        // Fields shared by both layouts; is_login_in is "1" when a non-empty userId is stored,
        // else "0".
        biParam.put("user_id", PreferencesUtil.getString("userId"));
        biParam.put("ip", DevicesInfoUtil.fetchIP(App.getContext()));
        biParam.put("carrier", DevicesInfoUtil.fetchCarrier(App.getContext()));
        biParam.put("network_type", DevicesInfoUtil.fetchNetworkType(App.getContext()));
        biParam.put("is_login_in",TextUtils.isEmpty(PreferencesUtil.getString("userId"))?"0":"1");
        RequestStack.send(params, biParam);
        // Reached only after a send, so each buffering interval is counted in one record.
        bufferTime = 0;
    }

    /**
     * 枚举播放状态
     */
    private enum EndType {
        /**
         * Each constant has a distinct code from 1 to 8, so comparing codes in endType is the same
         * as comparing constants.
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
}
