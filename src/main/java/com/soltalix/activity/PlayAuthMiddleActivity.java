/*
 * Gates video playback behind a play-authorization check and offers a pay dialog when that check
 * fails. playAuth stores the content fields and either plays at once or sends an authorization
 * request through PlayAuthProxy, with this activity as the callback. The result is handled in
 * requestSuccess or requestError, filtered on the method name busi/auth. showPayDialog validates
 * the token, then shows the pay dialog and sets jump2NextPage, so the next onResume repeats
 * authorization. Subclasses override the empty hooks (playVideo, playCharge, onPayDialogShow,
 * onPayDialogDismiss, onVolumeChange) and must implement onActivitySwipeStart.
 */
package com.soltalix.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.githang.statusbar.StatusBarCompat;
import com.soltalix.R;
import com.soltalix.comp.swipe.SmartSwipe;
import com.soltalix.comp.swipe.SmartSwipeWrapper;
import com.soltalix.comp.swipe.SwipeConsumer;
import com.soltalix.comp.swipe.consumer.ActivitySlidingBackConsumer;
import com.soltalix.comp.swipe.listener.SimpleSwipeListener;
import com.soltalix.dialog.HmvodPayDialog;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.PlayAuthProxy;
import com.soltalix.util.ToastUtils;
import com.soltalix.util.VolumeChangeObserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class PlayAuthMiddleActivity extends BaseActivity implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, HmvodPayDialog.OnPayListener, VolumeChangeObserver.OnVolumeChangeListener {
    private String type;
    private String serviceCodes;
    private String contentCode;
    private String assetName;
    /**
     * Set to true when either token-check branch in showPayDialog runs. It is cleared on every
     * onResume, so each pay attempt triggers at most one re-authorization.
     */
    private boolean jump2NextPage = false;
    protected VolumeChangeObserver volumeChangeObserver;
    private HmvodPayDialog hmvodPayDialog;
    /**
     * Holds otherErrorDescription from an auth error with code 3001 and is handed to the pay
     * dialog. While it is empty, showPayDialog only shows a toast.
     */
    public String payJson;

    public void playAuth(String type, String serviceCodes, String contentCode, String assetName, boolean isFree) {
        this.assetName = assetName;
        this.contentCode = contentCode;
        this.serviceCodes = serviceCodes;
        // The converted type is kept because it is reused for the re-authorization in onResume and
        // as the pay dialog's content type.
        this.type = PlayAuthProxy.getInstance().convertType(type);
        // Free content skips the request, but the fields above are still stored so a later
        // showPayDialog or onResume re-authorization can use them.
        if (isFree) {
            playVideo();
        } else {
            // The response is handled below by requestSuccess or requestError, which react only
            // when the method name is busi/auth.
            PlayAuthProxy.getInstance().playAuth(this.type, serviceCodes, contentCode, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats authorization with the stored fields after the user returns from the pay dialog
        // or token flow, so a purchase made meanwhile unlocks playback.
        if (jump2NextPage){
            PlayAuthProxy.getInstance().playAuth(type, serviceCodes, contentCode,this);
        }
        jump2NextPage = false;
    }

    /**
     * 播放
     */
    public void playVideo() {

    }

    /**
     * 鉴权失败时回调
     */
    public void playCharge() {

    }

    /**
     * 初始化页面滑动
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wraps the activity for left-edge swipe-back. A fully opened swipe makes the status bar
        // transparent and finishes the activity.
        SmartSwipe.wrap(this)
                .addConsumer(new ActivitySlidingBackConsumer(this))
                .setRelativeMoveFactor(0.0f)
                .addListener(new SimpleSwipeListener() {
                    @Override
                    public void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        super.onSwipeStart(wrapper, consumer, direction);
                        Log.e("Swipe", "----onSwipeStart----");
                        onActivitySwipeStart();
                    }

                    @Override
                    public void onSwipeRelease(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, float xVelocity, float yVelocity, float progress) {
                        super.onSwipeRelease(wrapper, consumer, direction, xVelocity, yVelocity, progress);
                        Log.e("Swipe", "----onSwipeRelease----");
                    }

                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        super.onSwipeOpened(wrapper, consumer, direction);
                        Log.e("Swipe", "----onSwipeOpened----");
                        //设置为透明的
                        StatusBarCompat.setStatusBarColor(PlayAuthMiddleActivity.this, getResources().getColor(R.color.transparent), false);
                        finish();
                    }

                    @Override
                    public void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        super.onSwipeClosed(wrapper, consumer, direction);
                        Log.e("Swipe", "----onSwipeClosed----");
                    }
                })
                .setSensitivity(0.5f)//设置Consumer的灵敏度
                .setDisableSwipeOnSettling(true)
                .enableLeft();
        // The receiver registered here is unregistered in onDestroy. Changes reach onVolumeChange,
        // which is empty by default.
        volumeChangeObserver = new VolumeChangeObserver(this);
        volumeChangeObserver.setOnVolumeChangeListener(this);
        volumeChangeObserver.registerVolumeReceiver();
    }

    /**
     * 滑动开始时回调
     */
    public abstract void onActivitySwipeStart();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (configurationChangedListeners != null && configurationChangedListeners.size() > 0) {
            // Listeners are called in registration order and receive only the new orientation
            // value.
            for (OnConfigurationChangedListener listener : configurationChangedListeners) {
                listener.configurationChanged(newConfig.orientation);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clear() removes listeners, so they stay registered for the activity's whole life.
        configurationChangedListeners.clear();
        volumeChangeObserver.unregisterVolumeReceiver();
    }

    @Override
    public void requestSuccess(String methodName, JSONObject joResult) {
        super.requestSuccess(methodName, joResult);
        if (TextUtils.equals("busi/auth", methodName)) {
            // Only code 200 counts as success. Any other code in a successful response calls
            // neither playVideo nor playCharge. An open pay dialog is closed first so it does not
            // cover playback.
            if (joResult.optInt("code") == 200) {
                if (hmvodPayDialog != null && hmvodPayDialog.isShowing()) {
                    hmvodPayDialog.dismiss();
                }
                playVideo();
            }
        }
    }

    @Override
    public void requestError(String methodName, int errorCode, String errorString, String otherErrorDescription) {
        super.requestError(methodName, errorCode, errorString, otherErrorDescription);
        if (TextUtils.equals("busi/auth", methodName)) {
            // Only error 3001 replaces payJson. Other auth errors still call playCharge but keep
            // any earlier payJson.
            if (errorCode == 3001) {
                this.payJson = otherErrorDescription;
            }
            playCharge();
        }
    }

    public void showPayDialog(Context context) {
        //进行token是否过期验证
        BMSUtils.checkTokenIsExpired(context, "4", true, new BMSUtils.OnCheckTokenExpiredListener() {
            @Override
            public void onTokenIsValid() {
                // Without pay data no dialog is shown, but the flag is still set so returning to
                // the activity retries authorization.
                if (TextUtils.isEmpty(payJson)) {
                    ToastUtils.showShort(getResources().getString(R.string.error_18));
                    jump2NextPage = true;
                    return;
                }
                // 支付弹窗已在显示时不重复显示
                if (hmvodPayDialog != null && hmvodPayDialog.isShowing()) {
                    return;
                }
                hmvodPayDialog = new HmvodPayDialog(PlayAuthMiddleActivity.this);
                hmvodPayDialog.setOnShowListener(PlayAuthMiddleActivity.this);
                hmvodPayDialog.setOnDismissListener(PlayAuthMiddleActivity.this);
                hmvodPayDialog.setOnPayListener(PlayAuthMiddleActivity.this);
                hmvodPayDialog.show();
                hmvodPayDialog.setContentCode(contentCode);
                hmvodPayDialog.setContentType(type);
                hmvodPayDialog.setContentName(assetName);
                hmvodPayDialog.setSelfData(payJson);
                jump2NextPage = true;
            }

            @Override
            public void onTokenIsInvalid() {
                // An invalid token also arms re-authorization for the next onResume.
                jump2NextPage = true;
            }
        });

    }

    public boolean isPayDialogShowing() {
        // Returns false before showPayDialog has ever built a dialog.
        if (hmvodPayDialog == null) {
            return false;
        }
        return hmvodPayDialog.isShowing();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        onPayDialogShow();
    }

    /**
     * 购买弹窗show的时候回调
     */
    public void onPayDialogShow() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onPayDialogDismiss();
    }

    /**
     * 购买弹窗dismiss的时候回调
     */
    public void onPayDialogDismiss() {

    }

    /**
     * Initialized at construction, so onConfigurationChanged and onDestroy never see null. Adding
     * the same listener twice makes it fire twice.
     */
    private List<OnConfigurationChangedListener> configurationChangedListeners = new ArrayList<>();

    public void addOnConfigurationChangedListener(OnConfigurationChangedListener listener) {
        configurationChangedListeners.add(listener);
    }

    public interface OnConfigurationChangedListener {
        void configurationChanged(int orientation);
    }

    @Override
    public void onPayResult(boolean isSuccess, boolean isVIP) {
        // Only a successful payment acts: it closes the dialog and starts playback. isVIP is not
        // read. A failed payment leaves the dialog open.
        if (isSuccess) {
            if (hmvodPayDialog != null && hmvodPayDialog.isShowing()) {
                hmvodPayDialog.dismiss();
            }
            playVideo();
        }
    }

    @Override
    public void onVolumeChange(int volume) {

    }
}
