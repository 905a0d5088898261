/*
 * Records VOD playback statistics for an ArcMediaPlayer whose callbacks are passed in with the
 * player as an argument. onPrepared stores the duration. onCompletion, onError and stopPlayback
 * set the played time and an error flag and then call sendBi, which sends one record through
 * RequestStack.send. onInfo sums buffering time, which is cleared on prepare and after every
 * sendBi call. The play-permission field comes from vodType.
 */
package com.soltalix.comp;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.talmerex.MediaPlayer.ArcMediaPlayer;
import com.calsario.RequestStack;
import com.soltalix.App;
import com.soltalix.util.DevicesInfoUtil;
import com.soltalix.util.PreferencesUtil;

import java.util.HashMap;

public class StatisticsVideoView extends TextureView {
    private String assetId;//资产ID
    private String assetName;//资产名字
    private String assetType;//资产类型
    private String assetFrom;
    private String itemId;
    private String itemName;
    private String itemDuration;//总时长
    private String time;//具体播放了多长时间
    private String error;//"1-》完播 2-》未完播
    private String vodType;//会员点播类型
    private String playPermission;
    private int mIndex;
    /**
     * Start of the current buffering interval; until the first 701 it holds the construction time.
     */
    private long bufferingStartTime = SystemClock.elapsedRealtime();
    /**
     * Played milliseconds for the next record, set just before each sendBi call.
     */
    public long item_time;//具体播放了多长时间
    public long item_duration;//总时长
    /**
     * Buffering milliseconds since the last record or onPrepared.
     */
    private long bufferTime = 0;
    /**
     * Reused without clearing; every key is rewritten on each call except item_id, which is
     * removed for a Movie so that an earlier id does not linger.
     */
    private HashMap<String, String> biParam = new HashMap<>();

    public StatisticsVideoView(Context context) {
        super(context);
    }

    public StatisticsVideoView(Context context, AttributeSet attr){
        super(context,attr);
    }
    /**
     * 从播放器获取长度
     */
    public void onPrepared(ArcMediaPlayer mp) {
        Log.e("statistics", "-----statistics:::onPrepared-----");
        item_duration = mp.getDuration();
        // Buffering from before preparation is dropped, so the first record counts from here.
        bufferTime = 0;

    }
    public void onCompletion(ArcMediaPlayer mp) {
        Log.e("statistics", "-----statistics:::onCompletion-----");
        error = "1";
        // A completion reports the whole duration as watched, using whatever item_duration last
        // held, which is 0 if onPrepared never ran.
        item_time = item_duration;
        sendBi();

    }

    public boolean onError(ArcMediaPlayer mp, int what, int extra) {
        Log.e("statistics", "-----statistics:::onError-----");
        error = "2";
        // The position reached at the error is reported with error "2"; this method always returns
        // false.
        item_time = mp.getCurrentPosition();
        sendBi();
        return false;
    }

    public boolean onInfo(ArcMediaPlayer mp, int what, int extra){

        Log.e("statistics", "-----statistics:::onInfo-----");
        // 701 opens a buffering interval and 702 adds its length, for example 701 at 2000 ms and
        // 702 at 2600 ms add 600; the method always returns false.
        if (what == 701) {
            bufferingStartTime = SystemClock.elapsedRealtime();
        } else if (what == 702) {
            long time = SystemClock.elapsedRealtime() - bufferingStartTime;
            bufferTime = bufferTime + time;
        }
        return false;
    }
    /**
     * 从播放器获取退出的时间
     * @param time
     */
    public void stopPlayback(int time){
        Log.e("statistics", "-----statistics:::stopPlayback-----");
        // The caller supplies the exit position, which is reported as played time with error "1".
        error = "1";
        item_time = time;
        sendBi();
    }

    public void setVodType(String vodType){
        this.vodType=vodType;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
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

    private void sendBi() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("reqisplay","y");
            biParam.put("event","8");
            biParam.put("playType","1");
            biParam.put("asset_id", assetId);
            biParam.put("asset_title",assetName);
            biParam.put("asset_from","3");
            // A null assetType throws here; the catch drops the record, and bufferTime is still
            // cleared below.
            if(!assetType.equals("Movie")){
                biParam.put("item_id", itemId);
            }else{
                biParam.remove("item_id");
            }
            biParam.put("item_duration",item_duration+"");
            biParam.put("time",item_time+"");
            biParam.put("error",error);
            biParam.put("player", "mediaplayer");
            // Derived from vodType on every call rather than from the playPermission field.
            biParam.put("play_permission", getPlayPermission());
            biParam.put("buffer_time", bufferTime+"");
            biParam.put("user_id", PreferencesUtil.getString("userId"));
            biParam.put("ip",DevicesInfoUtil.fetchIP(App.getContext()));
            biParam.put("carrier",DevicesInfoUtil.fetchCarrier(App.getContext()));
            biParam.put("network_type",DevicesInfoUtil.fetchNetworkType(App.getContext()));
            biParam.put("is_login_in",TextUtils.isEmpty(PreferencesUtil.getString("userId"))?"0":"1");
            RequestStack.send(params,biParam);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Outside the try, so buffering is cleared even when no record was sent.
        bufferTime = 0;
    }

    private String getAssetType(String detailUrl) {
        String returnType = "";
        if(detailUrl.contains("detail.action")){
            returnType = "Movie";
        }else if(detailUrl.contains("seasonDetail.action")){
            returnType = "Column";
        }
        return returnType;
    }

    private String getPlayPermission() {
        // VIP types give "1", voucher types give "2", and anything else, a null vodType included,
        // gives "0".
        return isHmvodVIP()?"1":(isHmvodVoucher()?"2":"0");
    }

    public boolean isHmvodVoucher() {
        boolean isVou = false;
        // TextUtils.equals accepts a null vodType and then returns false, so the result is false.
        if ((TextUtils.equals("CREDIT", vodType)) || (TextUtils.equals("MOVIE VOUCHER", vodType))) {
            isVou = true;
        }
        return isVou;
    }


    public boolean isHmvodVIP(){
        boolean isVipHmvod = false;
        if ((TextUtils.equals("VIP", vodType)) || (TextUtils.equals("VIP UNLIMITED WATCH", vodType))) {
            isVipHmvod = true;
        }
        return isVipHmvod;
    }
}
