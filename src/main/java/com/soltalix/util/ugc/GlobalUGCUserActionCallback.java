/*
 * Handles actions that the UGC layer raises on the user's behalf and routes them into the app. For
 * UGC_TO_AUTH it checks the app token through BMSUtils using the application context. A usable
 * token leads to ugcLogin with the stored credentials, whose outcome is only logged, while an
 * unusable token opens LoginActivity in a new task. For UGC_TO_LIVE_PAGE it forwards to the single
 * listener set through setOnUGCToLivePageActionListener. Other actions are only logged.
 */
package com.soltalix.util.ugc;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.soltalix.App;
import com.soltalix.activity.LoginActivity;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.PreferencesUtil;

import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.data.http.response.ResponseCode;
import ssb.utv.livePlayer.data.model.bean.UserInfo;

/**
 * 监听UGC用户发起操作回调
 */
public class GlobalUGCUserActionCallback implements UGCManager.UserActionListener {

    private static final String TAG = GlobalUGCUserActionCallback.class.getSimpleName();

    private static GlobalUGCUserActionCallback actionCallback;

    /**
     * A single slot: setting a listener replaces the previous one, and setting null makes
     * UGC_TO_LIVE_PAGE a no-op.
     */
    private OnUGCToLivePageActionListener onUGCToLivePageActionListener;

    public static GlobalUGCUserActionCallback getInstance(){
        if(actionCallback==null){
            synchronized (GlobalUGCUserActionCallback.class){
                if(actionCallback==null){
                    actionCallback = new GlobalUGCUserActionCallback();
                }
            }
        }
        return actionCallback;
    }

    public void setOnUGCToLivePageActionListener(OnUGCToLivePageActionListener listener){
        this.onUGCToLivePageActionListener = listener;
    }

    @Override
    public void onAction(UGCManager.UserAction userAction) {
        Log.e(TAG,"onAction:::userAction.name()--->>>"+userAction.name());
        // Actions are matched by enum name, so only UGC_TO_AUTH and UGC_TO_LIVE_PAGE lead
        // anywhere.
        if (TextUtils.equals(userAction.name(),UGCManager.UserAction.UGC_TO_AUTH.name())) {
            //开播页认证
            //去登陆
            BMSUtils.checkTokenIsExpired(App.getContext(), "4", false, new BMSUtils.OnCheckTokenExpiredListener() {
                @Override
                public void onTokenIsValid() {
                    // The login outcome below is only logged and is not reported back to the UGC
                    // page or any other caller.
                    Log.e(TAG,"onAction:::onTokenIsValid");
                    String userId = PreferencesUtil.getString("userId");
                    //登录返回
                    String userToken = PreferencesUtil.getString("userToken");
                    //用户认证 登录
                    UGCManager.ugcLogin(userToken,userId, new UGCManager.AuthListener() {

                        //登录成功
                        @Override
                        public void onSuccess(UserInfo info) {
                            Log.e(TAG,"onAction:::ugc login success");
                        }
                        //登录失败
                        @Override
                        public void onError(ResponseCode errorCode, String errorMsg) {
                            Log.e(TAG,"onAction:::ugc login fail");
                        }

                    });
                }

                @Override
                public void onTokenIsInvalid() {
                    Log.e(TAG,"onAction:::onTokenIsInvalid");
                    // Starting an activity from a non-activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, which is why the flag is added before startActivity.
                    Intent loginIntent = new Intent(App.getContext(), LoginActivity.class);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // LoginActivity reads the extras "type" = "4" and directBack = true; their
                    // effect is defined there.
                    loginIntent.putExtra("type","4");
                    loginIntent.putExtra("directBack",true);
                    App.getContext().startActivity(loginIntent);
                }
            });
        }else if(TextUtils.equals(userAction.name(),UGCManager.UserAction.UGC_TO_LIVE_PAGE.name())){
            //回放回直播
            if(onUGCToLivePageActionListener!=null){
                // Ignored silently when no listener is set.
                onUGCToLivePageActionListener.ugcToLivePageAction();
            }
        }
    }

    public interface OnUGCToLivePageActionListener{
        void ugcToLivePageAction();
    }
}
