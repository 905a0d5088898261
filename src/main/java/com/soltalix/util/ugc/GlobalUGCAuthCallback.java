/*
 * Keeps a process-wide registry of keyed callbacks that are told when the UGC layer reports that
 * the user has fallen back to visitor status, and offers an on-demand check that restores UGC
 * login from the app's stored credentials. The shared instance from getInstance is the
 * UserStatusListener, and its onChanged fans out to every registered callback. checkUgcAuthStatus
 * reads the current UGC status and reports valid at once if it is authed. Otherwise it asks
 * BMSUtils whether the app token is still usable, and if it is, it calls ugcLogin with the stored
 * userId and userToken. The caller's listener is told valid or invalid from whichever callback
 * finally runs.
 */
package com.soltalix.util.ugc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.soltalix.util.BMSUtils;
import com.soltalix.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.data.http.response.ResponseCode;
import ssb.utv.livePlayer.data.model.bean.UserInfo;

/**
 * 监听UGC用户认证过期回调
 */
public class GlobalUGCAuthCallback implements UGCManager.UserStatusListener {

    private static final String TAG = GlobalUGCAuthCallback.class.getSimpleName();

    /**
     * Lazily created by getInstance and shared by all callers afterwards.
     */
    private static GlobalUGCAuthCallback globalUGCAuthCallback;

    /**
     * Keyed by a caller-chosen string, so adding under an existing key replaces the earlier
     * callback and each key holds at most one.
     */
    private Map<String, OnUgcAuthExpireCallback> onUgcAuthExpireCallbackList = new HashMap<>();

    public static GlobalUGCAuthCallback getInstance(){
        if(globalUGCAuthCallback==null){
            synchronized (GlobalUGCAuthCallback.class){
                if(globalUGCAuthCallback==null){
                    globalUGCAuthCallback = new GlobalUGCAuthCallback();
                }
            }
        }
        return globalUGCAuthCallback;
    }

    public void addOnUgcAuthExpireCallback(String key, OnUgcAuthExpireCallback callback){
        onUgcAuthExpireCallbackList.put(key, callback);
    }

    /**
     * Removes only when the stored callback is the very instance passed in, so a stale owner
     * cannot drop a newer callback registered under the same key. An unknown key or a mismatch
     * does nothing.
     */
    public void removeOnUgcAuthExpireCallback(String key, OnUgcAuthExpireCallback callback){
        if (onUgcAuthExpireCallbackList.get(key) == callback) {
            onUgcAuthExpireCallbackList.remove(key);
        }
    }

    @Override
    public void onChanged(UGCManager.UserStatus userStatus) {
        Log.e(TAG,"onChanged:::userStatus.name()--->>>"+userStatus.name());
        // Compares enum names rather than constants. Only UGC_VISITOR triggers the fan-out; any
        // other status is just logged.
        if (TextUtils.equals(userStatus.name(),UGCManager.UserStatus.UGC_VISITOR.name())) {
            //UGC未登录（用户token过期最常见）
            if(onUgcAuthExpireCallbackList.size()>0) {
                // HashMap iteration order is unspecified, so callbacks must not depend on being
                // notified before or after one another.
                for (OnUgcAuthExpireCallback callback : onUgcAuthExpireCallbackList.values()) {
                    callback.onUgcAuthInvalid();
                }
            }
        }
    }

    /**
     * authListener may be null, in which case the token check and any login still run but nothing
     * is reported.
     */
    public void checkUgcAuthStatus(Context context, OnCheckUgcAuthStatusListener authListener){
        UGCManager.UserStatus userStatus = UGCManager.ugcGetUserStatus();
        Log.e(TAG,"checkUgcAuthStatus:::userStatus.name()--->>>"+userStatus.name());
        if (TextUtils.equals(userStatus.name(),UGCManager.UserStatus.UGC_AUTHED.name())) {
            Log.e(TAG,"checkUgcAuthStatus:::ugc auth valid");
            if(authListener!=null){
                authListener.onUgcAuthValid();
            }
        }else{
            Log.e(TAG,"checkUgcAuthStatus:::ugc auth invalid, check utv token and execute ugcLogin()");
            // The answer comes back through one of the two callbacks below instead of being
            // returned, so checkUgcAuthStatus itself returns before the outcome is known.
            BMSUtils.checkTokenIsExpired(context, "4", true, new BMSUtils.OnCheckTokenExpiredListener() {
                @Override
                public void onTokenIsValid() {
                    // Reads the credentials saved under "userId" and "userToken". Note that
                    // ugcLogin takes the token first and the id second.
                    String userId = PreferencesUtil.getString("userId");
                    //登录返回
                    String userToken = PreferencesUtil.getString("userToken");
                    //用户认证 登录
                    UGCManager.ugcLogin(userToken,userId, new UGCManager.AuthListener() {

                        //登录成功
                        @Override
                        public void onSuccess(UserInfo info) {
                            if(authListener!=null){
                                authListener.onUgcAuthValid();
                            }
                        }
                        //登录失败
                        @Override
                        public void onError(ResponseCode errorCode, String errorMsg) {
                            // Every login error maps to invalid, whatever the response code, so
                            // callers cannot tell an expired token from a network failure.
                            if(authListener!=null){
                                authListener.onUgcAuthInvalid();
                            }
                        }

                    });
                }

                @Override
                public void onTokenIsInvalid() {
                    if(authListener!=null){
                        authListener.onUgcAuthInvalid();
                    }
                }
            });
        }
    }

    public interface OnUgcAuthExpireCallback{
        void onUgcAuthInvalid();
    }

    /**
     * Receives the outcome of checkUgcAuthStatus: valid when UGC is already authed or after a
     * successful ugcLogin, invalid when the app token check or the login fails.
     */
    public interface OnCheckUgcAuthStatusListener{
        void onUgcAuthValid();
        void onUgcAuthInvalid();
    }

}
