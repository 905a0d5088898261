/*
 * Builds JSON request bodies for a remote account and billing service and posts them through the
 * HttpRequest proxy. The requests cover SMS login codes, third-party account binding, token
 * checks, playback authorization, a 5G user check, redeem codes and refreshing user info. Each
 * static method fills a HashMap of strings, mostly from PreferencesUtil keys such as "userId",
 * "userToken" and "accountId" plus RequestManager.version, serializes it with JSON.toJson, and
 * appends an endpoint path to RequestManager.BMS_ROOT_URL. Some methods hand the caller's callback
 * straight to the request; others install their own callback that parses the reply and reports a
 * reduced result through one of the nested listener interfaces. Results arrive after the method
 * returns, and a few methods also write them into DiskCacheHelper for later reads.
 */
package com.soltalix.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.volley.toolbox.CommonRequest;

import com.soltalix.activity.LoginActivity;
import com.soltalix.bean.CheckUserIs5GBean;
import com.soltalix.bean.UserInfoBean;
import com.soltalix.http.BMSHttpCallBack;
import com.soltalix.http.RequestManager;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import lanmerel.tv.json.JSON;

public class BMSUtils {
    /**
     * Log tag shared by every message written from this class.
     */
    private static String TAG = "BMSUtils";

    /**
     * 获取验证码
     */
    public static void getSmsCode(String typeFlag, String num, String code,
                                  String thirdPartyType, String thirdPartyId,
                                  HttpRequest.HttpCallback<String> httpCallback) {
        // The map is serialized as a flat JSON object, so each key put here becomes a top-level
        // field of the request body.
        Map<String, String> params = new HashMap<>();
        params.put("accountId", num);
        params.put("areaCode", code);
        //如果是第三方登录直接添加这两个参数
        if (TextUtils.equals("1", typeFlag)) {
            // Reached only when typeFlag is exactly "1"; TextUtils.equals returns false for a null
            // typeFlag, so the body then carries only the account, area code, platform and
            // version.
            params.put("originalType", thirdPartyType);
            params.put("originalId", thirdPartyId);
        }
        params.put("platformCode", "65");
        params.put("version", RequestManager.version);
        // The caller's httpCallback receives the raw response string unparsed, so reading the
        // returned code is left to the caller.
        HttpRequest.proxy()
                .method(1)
                .url(RequestManager.BMS_ROOT_URL + "user/login/getCode")
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .body(JSON.toJson(params))
                .callback(httpCallback)
                .perform();
    }

    /**
     * 校验短信验证码
     */
    public static void checkSmsCode(String num, String code, String smsCode,
                                    HttpRequest.HttpCallback<String> httpCallback) {
        // Same shape as getSmsCode, with the user-entered code sent as "userCode" next to the
        // account and area code it was requested for; no third-party fields are sent here.
        Map<String, String> params = new HashMap<>();
        params.put("accountId", num);
        params.put("areaCode", code);
        params.put("userCode", smsCode);
        params.put("platformCode", "65");
        params.put("version", RequestManager.version);
        HttpRequest.proxy()
                .method(1)
                .url(RequestManager.BMS_ROOT_URL + "user/login/checkCode")
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .body(JSON.toJson(params))
                .callback(httpCallback)
                .perform();
    }

    /**
     * 校验第三方登录账号是否绑定
     */
    public static void checkThirdBind(Context context, String thirdPartyType,
                                      String thirdPartyId,
                                      HttpRequest.HttpCallback<String> httpCallback) {
        // Unlike the SMS calls, this body also identifies the device: "mac" comes from
        // DevicesInfoUtil.fetchDeviceID and "terminalName" from fetchDeviceName, and netType and
        // terminalType are fixed values.
        HashMap<String, String> params = new HashMap<>();
        params.put("originalType", thirdPartyType);
        params.put("originalId", thirdPartyId);
        params.put("mac", DevicesInfoUtil.fetchDeviceID(context));
        params.put("platformCode", "65");
        params.put("netType", "3");
        params.put("version", RequestManager.version);
        params.put("terminalType", "ANDROID");
        params.put("terminalName", DevicesInfoUtil.fetchDeviceName());
        HttpRequest.proxy()
                .url(RequestManager.BMS_ROOT_URL + "user/thirdlogin/checkThirdBind")
                .method(1)
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .body(JSON.toJson(params))
                .callback(httpCallback)
                .perform();
    }

    /**
     * 第三方帐号绑定
     */
    public static void changeThirdBind(int bindFlag, String thirdPartyType,
                                       String thirdPartyId, String userId,
                                       String userToken,
                                       HttpRequest.HttpCallback<String> httpCallback) {
        HashMap<String, String> params = new HashMap<>();
        // bindFlag arrives as an int and is turned into its decimal string because every value in
        // the body is a String; for example 1 becomes "1".
        params.put("bindFlag", String.valueOf(bindFlag));
        params.put("originalType", thirdPartyType);
        params.put("originalId", thirdPartyId);
        params.put("userId", userId);
        params.put("userToken", userToken);
        params.put("platformCode", "65");
        params.put("version", RequestManager.version);
        // Logs the endpoint before sending; it is the same URL the request below is built with.
        Log.e(TAG, "changeThirdBind:::" + "url--->>>" +
                RequestManager.BMS_ROOT_URL + "user/thirdlogin/changeThirdBind");
        HttpRequest.proxy()
                .method(1)
                .url(RequestManager.BMS_ROOT_URL + "user/thirdlogin/changeThirdBind")
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .body(JSON.toJson(params))
                .callback(httpCallback)
                .perform();
    }

    /**
     * 校验本地token是否失效
     */
    public static void checkTokenIsExpired(Context context, String type,
                                           boolean isJumpLogin,
                                           OnCheckTokenExpiredListener listener) {
        // Without a context neither the device ID nor a login screen can be produced, so the
        // method returns and no listener callback fires at all.
        if (context == null) {
            Log.e(TAG, "context为null，返回");
            return;
        }
        // A missing or empty stored token is treated as logged out without any network call: the
        // listener gets onTokenIsInvalid and, if isJumpLogin is true, LoginActivity is started.
        String userToken = PreferencesUtil.getString("userToken");
        if (TextUtils.isEmpty(userToken)) {
            Log.e(TAG, "token为null，直接跳转登录页面");
            if (listener != null) {
                listener.onTokenIsInvalid();
            }
            if (isJumpLogin) {
                // The login intent carries the caller's type and directBack=true; the expiry
                // callback below builds the same extras, so both paths open the login screen the
                // same way.
                Intent loginIntent = new Intent(context, LoginActivity.class);
                loginIntent.putExtra("type", type);
                loginIntent.putExtra("directBack", true);
                context.startActivity(loginIntent);
            }
            return;
        }
        // userId is read from preferences separately from the token, so whatever is stored under
        // "userId" is sent even if only the token was checked for emptiness.
        Map<String, String> params = new HashMap<>();
        params.put("userId", PreferencesUtil.getString("userId"));
        params.put("userToken", userToken);
        params.put("version", RequestManager.version);
        params.put("mac", DevicesInfoUtil.fetchDeviceID(context));
        Log.e(TAG, "checkTokenIsExpired:::" + "url--->>>" + RequestManager.BMS_ROOT_URL +
                "user/busi/checkUserToken");
        HttpRequest.proxy()
                .method(1)
                .url(RequestManager.BMS_ROOT_URL + "user/busi/checkUserToken")
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .body(JSON.toJson(params))
                .callback(new BMSHttpCallBack<String>() {
                    // Three outcomes map onto the listener: success means valid, an expiry
                    // reported through onProxyTokenExpired means invalid and may open login, and
                    // any other failure also counts as valid.
                    @Override
                    public void onProxySuccess(String response, ResponseExtra extra) {
                        Log.e(TAG, "checkTokenIsExpired:::response--->>>" + response);
                        if (listener != null) {
                            listener.onTokenIsValid();
                        }
                    }

                    // Repeats the empty-token branch: the invalid notice comes first, then the
                    // optional jump to the login screen with the same extras.
                    @Override
                    public void onProxyTokenExpired() {
                        Log.e(TAG, "token失效，跳转登录页");
                        if (listener != null) {
                            listener.onTokenIsInvalid();
                        }
                        if (isJumpLogin) {
                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            loginIntent.putExtra("type", type);
                            loginIntent.putExtra("directBack", true);
                            context.startActivity(loginIntent);
                        }
                    }

                    // A failed request reports the token as valid, so only an explicit expiry from
                    // the server leads to onTokenIsInvalid or the login screen; callers cannot
                    // tell a failed check from a passing one.
                    @Override
                    public void onProxyFail(int errCode, String errMessage) {
                        Log.e(TAG, "接口请求失败，错误码code--->>>" + errCode);
                        if (listener != null) {
                            listener.onTokenIsValid();
                        }
                    }
                })
                .perform();
    }

    /**
     * 鉴权
     */
    public static void assetAuth(Context context, String type, String userId,
                                 String userToken, String serviceCodes,
                                 String contentCode, String metaCode,
                                 HttpRequest.HttpCallback<String> httpCallback) {
        // Fields shared by both authorization endpoints; "lang" is read from the "LANG" preference
        // and "mac" from DevicesInfoUtil.
        Map<String, String> params = new HashMap<>();
        params.put("platformCode", "65");
        params.put("spCode", "0002");
        params.put("userId", userId);
        params.put("userToken", userToken);
        params.put("lang", PreferencesUtil.getString("LANG"));
        params.put("version", RequestManager.version);
        params.put("mac", DevicesInfoUtil.fetchDeviceID(context));
        // urlPath depends on type: exactly "0" picks busi/auth with the service and content
        // fields, while any other value, null included, picks busi/authHmvod and sends only type;
        // for example type "2" ignores serviceCodes, contentCode and metaCode.
        String urlPath;
        if (TextUtils.equals("0", type)) {
            // A null or empty serviceCodes becomes "" so the key always carries a string;
            // contentCode and metaCode are sent as given.
            if (TextUtils.isEmpty(serviceCodes)) {
                serviceCodes = "";
            }
            params.put("serviceCodes", serviceCodes);
            params.put("contentCode", contentCode);
            // metaCode is sent under the key "contentType".
            params.put("contentType", metaCode);
            urlPath = RequestManager.BMS_ROOT_URL + "busi/auth";
        } else {
            //点播接口
            params.put("type", type);
            urlPath = RequestManager.BMS_ROOT_URL + "busi/authHmvod";
        }
        // Both branches share this sending code; only urlPath and the type-specific fields differ.
        HttpRequest.proxy()
                .method(1)
                .url(urlPath)
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .body(JSON.toJson(params))
                .callback(httpCallback)
                .perform();
    }

    /**
     * 检测是否是5g老用户
     */
    public static void checkUserIs5GUser(OnCheckUserIs5GUserListener listener) {
        // Without a token the user is recorded as not a 5G user: "0" is written to the cache key
        // and the listener gets false, with no request sent.
        String userToken = PreferencesUtil.getString("userToken");
        if (TextUtils.isEmpty(userToken)) {
            //标记用户当前不是5g老用户
            Log.e(TAG, "checkUserIs5GUser:::用户未登录，返回");
            // Writing "0" keeps the cached flag in line with the listener result, so readers of
            // USER_IS_5G_USER_LOCAL_CACHE_KEY see the same answer as this callback.
            DiskCacheHelper.get().put(Constant.USER_IS_5G_USER_LOCAL_CACHE_KEY, "0");
            if (listener != null) {
                listener.onUserIs5GUser(false);
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("platformCode", "65");
        params.put("accountId", PreferencesUtil.getString("accountId"));
        params.put("userId", PreferencesUtil.getString("userId"));
        params.put("userToken", userToken);
        params.put("version", RequestManager.version);
        Log.e(TAG, "checkUserIs5GUser:::" + "url--->>>" +
                RequestManager.BMS_ROOT_URL + "pay/public/checkFiveGUser");
        HttpRequest.proxy()
                .method(1)
                .url(RequestManager.BMS_ROOT_URL + "pay/public/checkFiveGUser")
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .body(JSON.toJson(params))
                .callback(new HttpRequest.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String response, ResponseExtra extra) {
                        super.onSuccess(response, extra);
                        Log.e(TAG, "checkUserIs5GUser:::response--->>>" + response);
                        CheckUserIs5GBean checkUserIs5GBean = JSON.fromJson(response,
                                CheckUserIs5GBean.class);
                        // A null bean yields code 0, which fails the 200 test first, so the ||
                        // short-circuits before getData() could be called on null.
                        int code = checkUserIs5GBean == null ? 0 : checkUserIs5GBean.getCode();
                        // Any code other than 200, or a 200 without data, is cached as "0" and
                        // reported as not a 5G user.
                        if (code != 200 || checkUserIs5GBean.getData() == null) {
                            DiskCacheHelper.get().put(Constant.USER_IS_5G_USER_LOCAL_CACHE_KEY, "0");
                            if (listener != null) {
                                listener.onUserIs5GUser(false);
                            }
                            return;
                        }
                        //是否五G用户：1-是；0-否
                        int userStatus = checkUserIs5GBean.getData().getUserStatus();
                        // The cache stores userStatus as given, while the listener only receives
                        // userStatus == 1; a status of 1 caches "1" and reports true, and a status
                        // of 2 caches "2" but reports false.
                        DiskCacheHelper.get().put(Constant.USER_IS_5G_USER_LOCAL_CACHE_KEY, String.valueOf(userStatus));
                        if (listener != null) {
                            listener.onUserIs5GUser(userStatus == 1);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMessage) {
                        // A failed request reports false but leaves the cached flag as it was, so
                        // the cache may still hold a value from an earlier successful check.
                        super.onFail(errCode, errMessage);
                        if (listener != null) {
                            listener.onUserIs5GUser(false);
                        }
                    }
                })
                .perform();
    }

    /**
     * 校验兑换码是否可用
     */
    public static void checkRedeemCodeIsExpired(Context context, String redeemCode,
                                                OnCheckRedeemCodeExpiredListener listener) {
        // Credentials are read from preferences without the empty-token check used by
        // checkTokenIsExpired and checkUserIs5GUser, so the request is sent whether or not a token
        // is stored.
        Map<String, String> params = new HashMap<>();
        params.put("platformCode", "65");
        params.put("accountId", PreferencesUtil.getString("accountId"));
        params.put("userId", PreferencesUtil.getString("userId"));
        params.put("userToken", PreferencesUtil.getString("userToken"));
        params.put("version", RequestManager.version);
        params.put("redeemCode", redeemCode);
        params.put("mac", DevicesInfoUtil.fetchDeviceID(context));
        Log.e(TAG, "checkRedeemCodeIsExpired:::" + "url--->>>" +
                RequestManager.BMS_ROOT_URL + "pay/cardpay/checkRedeemCode");
        HttpRequest.proxy()
                .method(1)
                .url(RequestManager.BMS_ROOT_URL + "pay/cardpay/checkRedeemCode")
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .body(JSON.toJson(params))
                .callback(new HttpRequest.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String response, ResponseExtra extra) {
                        super.onSuccess(response, extra);
                        Log.e(TAG, "checkRedeemCodeIsExpired:::response--->>>" + response);
                        try {
                            // Server codes collapse to three flags: 4009 or 4011 gives 1, 4008 or
                            // 4012 gives 2, and 200 gives 0; for example a reply with code 4012
                            // calls onRedeemCodeExpired(2).
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt returns 0 when "code" is missing or not numeric, and 0
                            // matches none of the branches below, so the listener is not called.
                            int code = jsonObject.optInt("code");
                            // 4009：兑换码已过期；4011：兑换码已经作废；
                            if (code == 4009 || code == 4011) {
                                if (listener != null) {
                                    listener.onRedeemCodeExpired(1);
                                }
                                return;
                            }
                            //4008：兑换码已经使用；4012：未查询到该兑换码对应关系
                            if (code == 4008 || code == 4012) {
                                if (listener != null) {
                                    listener.onRedeemCodeExpired(2);
                                }
                                return;
                            }
                            //200：兑换码可用
                            if (code == 200) {
                                if (listener != null) {
                                    listener.onRedeemCodeExpired(0);
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object ends here after the stack trace is
                            // printed, with no listener callback.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMessage) {
                        // A failed request only runs the base handler; the listener gets no
                        // callback, so a caller waiting on it hears nothing.
                        super.onFail(errCode, errMessage);
                    }
                })
                .perform();
    }

    /**
     * 兑换码兑换权益
     */
    public static void exchangeRights(Context context, String redeemCode,
                                      OnExchangeRightsListener listener) {
        // Same body as checkRedeemCodeIsExpired, posted to useRedeemCode; this method does not run
        // the check first, so calling it beforehand is up to the caller.
        Map<String, String> params = new HashMap<>();
        params.put("platformCode", "65");
        params.put("accountId", PreferencesUtil.getString("accountId"));
        params.put("userId", PreferencesUtil.getString("userId"));
        params.put("userToken", PreferencesUtil.getString("userToken"));
        params.put("version", RequestManager.version);
        params.put("redeemCode", redeemCode);
        params.put("mac", DevicesInfoUtil.fetchDeviceID(context));
        Log.e(TAG, "exchangeRights:::" + "url--->>>" +
                RequestManager.BMS_ROOT_URL + "pay/cardpay/useRedeemCode");
        HttpRequest.proxy()
                .method(1)
                .url(RequestManager.BMS_ROOT_URL + "pay/cardpay/useRedeemCode")
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .body(JSON.toJson(params))
                .callback(new HttpRequest.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String response, ResponseExtra extra) {
                        super.onSuccess(response, extra);
                        Log.e(TAG, "exchangeRights:::response--->>>" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server code is passed on unmapped for the caller to interpret;
                            // if the "code" field is missing, optInt yields 0 and that 0 is passed
                            // on.
                            int code = jsonObject.optInt("code");
                            if (listener != null) {
                                listener.onExchangeRights(code);
                            }
                        } catch (JSONException e) {
                            // An unparseable body, like a failed request below, ends without
                            // calling the listener.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMessage) {
                        super.onFail(errCode, errMessage);
                    }
                }).perform();
    }

    //=====================================================校验用户token是否过期回调修饰符开始================================================

    public interface OnCheckTokenExpiredListener {
        /**
         * Fired when no token is stored or the server reports it expired; in both paths it runs
         * before any login screen is started.
         */
        void onTokenIsInvalid();

        /**
         * Fired after a successful check, and also when the request fails with anything other than
         * a token expiry.
         */
        void onTokenIsValid();
    }

    //=====================================================校验用户token是否过期回调修饰符结束================================================
    //=====================================================检测是否是5g用户回调修饰符开始==================================================

    public interface OnCheckUserIs5GUserListener {
        /**
         * True only when the server returns code 200 with data whose userStatus is 1; false for
         * every other outcome, including no stored token and a failed request.
         */
        void onUserIs5GUser(boolean is5GUser);
    }

    //=====================================================检测是否是5g用户回调修饰符结束==================================================

    //============================================兑换码校验是否使用标志开始======================================================

    public interface OnCheckRedeemCodeExpiredListener {
        /**
         * @param isExpiredFlag: 兑换码是否已使用标志：0-可用；1-失效；2-已使用
         */
        void onRedeemCodeExpired(int isExpiredFlag);
    }

    //============================================兑换码校验是否使用标志结束======================================================

    //===========================================兑换权益回调开始=========================================================

    public interface OnExchangeRightsListener {
        /**
         * Receives the raw "code" from the useRedeemCode reply, or 0 when that field is absent.
         */
        void onExchangeRights(int code);
    }

    //===========================================兑换权益回调结束=========================================================

    //===========================================重新拉取用户信息开始======================================================

    public interface OnFetchLatestUserInfoListener {
        /**
         * Called only when the reply parses into a UserInfoBean with non-null data, after that
         * data has been cached under "UserInfoData".
         */
        void onFetchSuccess(UserInfoBean.DataBean dataBean);
    }

    public static void fetchLatestUserInfo(OnFetchLatestUserInfoListener listener) {
        // Unlike most calls here, no device ID is sent; the "lang" preference goes along with the
        // stored credentials.
        HashMap<String, String> params = new HashMap<>();
        params.put("platformCode", "65");
        params.put("lang", PreferencesUtil.getString("LANG"));
        params.put("userId", PreferencesUtil.getString("userId"));
        params.put("userToken", PreferencesUtil.getString("userToken"));
        params.put("version", RequestManager.version);
        Log.e(TAG, "fetchLatestUserInfo:::" + "url--->>>" +
                RequestManager.BMS_ROOT_URL + "user/login/getUserInfo");
        HttpRequest.proxy()
                .method(1)
                .url(RequestManager.BMS_ROOT_URL + "user/login/getUserInfo")
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .body(JSON.toJson(params))
                .callback(new HttpRequest.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String response, ResponseExtra extra) {
                        super.onSuccess(response, extra);
                        Log.e(TAG, "fetchLatestUserInfo:::onSuccess:::response--->>>" + response);
                        // A reply that does not parse, or parses without data, returns quietly:
                        // nothing is cached and the listener is not called.
                        UserInfoBean userInfoBean = JSON.fromJson(response, UserInfoBean.class);
                        if (userInfoBean == null) {
                            return;
                        }
                        UserInfoBean.DataBean data = userInfoBean.getData();
                        if (data == null) {
                            return;
                        }
                        //将最新数据缓存
                        DiskCacheHelper.get().put("UserInfoData", data);
                        // The listener is called without a null check, so callers must pass a
                        // non-null listener.
                        listener.onFetchSuccess(data);
                    }

                    @Override
                    public void onFail(int errCode, String errMessage) {
                        super.onFail(errCode, errMessage);
                        // On failure only a log line is written; the cached "UserInfoData" keeps
                        // its earlier value and the listener is not called.
                        Log.e(TAG, "fetchLatestUserInfo:::onFail:::code--->>>" + errCode);
                    }
                })
                .perform();
    }

    //===========================================重新拉取用户信息结束======================================================
}
