/*
 * Runs the pay-per-view playback flow for on-demand titles: it signs in to the video service,
 * checks whether a title may play, buys what is missing, and resolves the final stream address.
 * Entry starts with checkPlay on an order URL or prePlay5gZone. The answer is parsed into
 * checkPlayBean, and the path then branches to playback, userInfo/payPlay (tickets), authHmvod
 * (billing check) or a fresh cmLogin. Billing and sign-in answers come back through
 * requestSuccess, requestError and requestXmlSuccess, keyed by action string. Those callbacks read
 * state left by earlier calls (type, isAgainAuth, currTicketBean, checkPlayBean, isPurchase), so
 * each request must be sent before its answer is handled.
 */
package com.soltalix.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;

import anet.channel.util.StringUtils;

import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.bean.CheckPlayBean;
import com.soltalix.bean.CheckPlayHandler;
import com.soltalix.bean.CmLoginBean;
import com.soltalix.bean.CreateOrderBean;
import com.soltalix.bean.HmvodDetailBean;
import com.soltalix.bean.HmvodOrderItemBean;
import com.soltalix.bean.HmvodPayPlayHandler;
import com.soltalix.bean.HmvodTvDetailBean;
import com.soltalix.bean.HmvodUserInfoBean;
import com.soltalix.bean.HmvodUserInfoHandler;
import com.soltalix.bean.PayPlayBean;
import com.soltalix.bean.PlaybackBean;
import com.soltalix.bean.PlaybackHandler;
import com.soltalix.bean.ProductBean;
import com.soltalix.comp.swipe.SmartSwipe;
import com.soltalix.comp.swipe.consumer.ActivitySlidingBackConsumer;
import com.soltalix.dialog.BuyTicketDialog;
import com.soltalix.dialog.HmvodPayDialog;
import com.soltalix.dialog.PayDialog;
import com.soltalix.dialog.UseTicketDialog;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.Constant;
import com.soltalix.util.DevicesInfoUtil;
import com.soltalix.util.MD5;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.SystemUtil;
import com.soltalix.util.ToastUtils;
import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

import lanmerel.tv.json.JSON;

/**
 * Abstract base for screens that show an on-demand title. The subclass fills hmvodDetailBean or
 * hmvodTvDetailBean and hmvodOrderItemBean, and supplies both playVideo hooks. This class drives
 * sign-in, play checks and purchase, and acts as the pay-dialog listener so a finished payment
 * re-enters the flow.
 */
public abstract class HmvodParentActivity extends BaseActivity implements HmvodPayDialog.OnPayListener {

    /**
     * When both detail beans are set, this movie bean wins: the getHM* helpers at the bottom check
     * it first.
     */
    public HmvodDetailBean hmvodDetailBean;//精彩推荐电影数据
    public HmvodTvDetailBean hmvodTvDetailBean;//精彩推荐电视剧数据
    /**
     * Its order URL is used again after a successful cmLogin and after a ticket purchase to re-run
     * checkPlay. Both paths read it without a null check, so it must be set before either can
     * happen.
     */
    public HmvodOrderItemBean hmvodOrderItemBean;//订单数据
    /**
     * Set to true in onPayResult once a ticket purchase succeeds. userInfo then calls payPlay
     * directly instead of showing the use-ticket dialog. Nothing in this class sets it back to
     * false.
     */
    private boolean isPurchase = false;//是否购买的电影点播券
    /**
     * Holds the first product from the ticket list answer. orderCreate does nothing while it is
     * null, and the order/create handler reads its product codes for the pay dialog.
     */
    private ProductBean currTicketBean;//当前处于的点播券bean
    /**
     * Kept so requestError can skip opening a second pay dialog while one is still on screen.
     */
    private HmvodPayDialog hmvodPayDialog;//hmvod鉴权 支付dialog
    /**
     * Written by authHmvod and read when the billing answer arrives. When true, a passed check
     * only shows a toast and does not start playback.
     */
    private boolean isAgainAuth = false;//是否是BMS鉴权过期，需要重新鉴权的情况
    /**
     * "1" or "2" as passed to authHmvod. requestError reads it to choose between a title purchase
     * ("1") and a ticket purchase ("2") dialog.
     */
    private String type;//鉴权类型
    private static final String TAG = "HmvodParentActivity";
    /**
     * Last parsed play-check answer. payPlay reads its payment value, so a checkPlay must have
     * succeeded before payPlay runs.
     */
    private CheckPlayBean checkPlayBean;
    /**
     * Fallback account id. checkCmLoginStatus uses it when no account id is stored, and the
     * checkPlay URL rewrite uses it when the stored id is empty or cm_status is false.
     */
    public static final String HMVOD_DEFAULT_ACCOUNTID = "00001415";//hmvod默认使用的登录账号
    /**
     * Read from the launching intent in onCreate and defaults to false when the extra is absent.
     * Nothing in this class reads it afterwards.
     */
    public boolean is5gZone = false; //是否是5g专区

    /**
     * Adds edge-swipe-back, reads the 5G flag, then signs in at once. This gives later play checks
     * a cm_token to send.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Left-edge swipe only. A move factor of 0 keeps the screen below still during the swipe,
        // and swipes are ignored while a previous one is still settling.
        SmartSwipe.wrap(this)
                .addConsumer(new ActivitySlidingBackConsumer(this))
                .setRelativeMoveFactor(0)
                .setSensitivity(0.5f)
                .setDisableSwipeOnSettling(true)
                .enableLeft();

        // Must be read before anything in the subclass depends on the flag. super.onCreate runs
        // first, so subclass setup done there sees the default false.
        is5gZone = getIntent().getBooleanExtra("is5gZone",false);
        checkCmLoginStatus();
    }

    /**
     * Re-signs in with a fixed account only when a user token exists and the cached cmLogin_type
     * is exactly "0". No token, or any other type value including a missing one, returns without a
     * request.
     */
    private void check5gCmLoginStatus() {
        String userToken = PreferencesUtil.getString("userToken");
        Log.e(TAG, "5g:::userToken--->>>" + userToken);
        if (TextUtils.isEmpty(userToken)) {
            return;
        }

        // The value comes from the disk cache, not from preferences, so it survives separately
        // from the preference values used elsewhere.
        String cmLoginType = DiskCacheHelper.get().getAsString("cmLogin_type");
        if (!TextUtils.equals("0", cmLoginType)) {
            Log.e(TAG, "5g:::cmLogin已使用5g默认账号登录");
            return;
        }
        Log.e(TAG, "5g:::cmLogin未登录或者登录账号为自有账号，使用5g默认账号重新登录");
        hmvodCmLogin("13890618");
    }

    //检查CMLogin登录状态并进行cmLogin
    private void checkCmLoginStatus() {
        // Both branches end in hmvodCmLogin. Only the choice of account differs.
        String userToken = PreferencesUtil.getString("userToken");
        Log.e(TAG, "userToken--->>>" + userToken);
        // With a user token, the stored accountId is sent as-is, even when it is empty. The
        // default account is not used here.
        if (!TextUtils.isEmpty(userToken)) {
            String accountId = PreferencesUtil.getString("accountId");
            hmvodCmLogin(accountId);
            return;
        }
        // Without a user token, an empty stored id falls back to the default. For example, an
        // empty accountId signs in as "00001415".
        String accountId = PreferencesUtil.getString("accountId");
        if (TextUtils.isEmpty(accountId)) {
            accountId = HMVOD_DEFAULT_ACCOUNTID;
        }
        Log.e(TAG, "accountId--->>>" + accountId);
        hmvodCmLogin(accountId);
    }


    //播放5g专区hmvod资源
    public void prePlay5gZone(String url, String userToken) {
        // Playback path for the 5G zone. The user token is checked first, then the cached 5G-user
        // flag, then play rights are opened, and only then is the play check run. Each step stops
        // silently or with a toast if it fails, and none of the later steps are retried.
        Log.e(TAG, "5g专区播放流程");
        BMSUtils.checkTokenIsExpired(this, userToken, true, new BMSUtils.OnCheckTokenExpiredListener() {
            @Override
            public void onTokenIsValid() {
                Log.e(TAG, "5g专区播放流程:::UserToken未过期");
                String is5gUser = DiskCacheHelper.get().getAsString(Constant.USER_IS_5G_USER_LOCAL_CACHE_KEY);
                // A missing cache value counts the same as "0": both block playback and only show
                // the toast.
                if (TextUtils.isEmpty(is5gUser) || TextUtils.equals(is5gUser, "0")) {
                    //不是5g用户，弹出提示
                    ToastUtils.showShort(getResources().getString(R.string.hmvod_24));
                } else {
                    Log.e(TAG, "5g专区播放流程:::是5g用户，调用tab7权益接口开通播放权益");
                    // The play check runs only after the rights call answers with result "SUCCESS"
                    // and errorCode 0. Any other answer or a JSON error ends the flow with nothing
                    // shown.
                    fetch5gPlayRights(new HttpRequest.HttpCallback<String>() {
                        @Override
                        public void onSuccess(String s, ResponseExtra extra) {
                            super.onSuccess(s, extra);
                            Log.e(TAG, "5g专区播放流程:::response--->>>" + s);
                            try {
                                JSONObject object = new JSONObject(s);
                                String result = object.optString("result");
                                int errorCode = object.optInt("errorCode");
                                if (TextUtils.equals("SUCCESS", result) && errorCode == 0) {
                                    //开通播放权益成功
                                    Log.e(TAG, "5g专区播放流程:::权益开通成功，开始播放");
                                    check5gPlay(url);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int i, String s) {
                            super.onFail(i, s);
                        }
                    });
                }
            }

            // An expired token only logs here. No re-login or message is triggered from this path.
            @Override
            public void onTokenIsInvalid() {
                Log.e(TAG, "5g专区播放流程:::UserToken已过期");
            }
        });


    }

    //开通5g部份的资源权益
    private void fetch5gPlayRights(HttpRequest.HttpCallback<String> callback) {
        // Builds the signed rights-opening request. The language zh_CN is sent as zh_TW, and all
        // other values pass through unchanged.
        String langValue = PreferencesUtil.getString("LANG");
        if (TextUtils.equals("zh_CN", langValue)) {
            langValue = "zh_TW";
        }
        // Fills the shared parameter template with the stored account id, the network type "wifi"
        // and the mapped language, in that order.
        String parma = String.format(Constant.CM_PARMA, PreferencesUtil.getString("accountId"), "wifi", langValue);
        String fetch5gRightsUrl = RequestManager.HMVOD_URL + "cmPaidTab.action?rememberme=on&areaCode=" + PreferencesUtil.getString("areaCode") + "&" + parma;

        //拼接sign，排除掉url-->前面的参数，然后和secret拼接
        Uri uri = Uri.parse(fetch5gRightsUrl);
        // The sign is the MD5 of every query parameter already in the URL followed by "&secret=…".
        // For that reason it must be appended last, after all other parameters are in place.
        fetch5gRightsUrl += "&sign=" + MD5.encode(uri.getQuery() + "&secret=CM_PAID_TAB_SECRET_PLACEHOLDER");
        Log.e(TAG, "fetch5gPlayRights:::fetch5gRightsUrl--->>>" + fetch5gRightsUrl);
        HttpRequest.instance().get(fetch5gRightsUrl, callback);
    }


    //5g专属播放频道的checkPlay鉴权
    private void check5gPlay(String url) {
        // Rewrites the order URL into the signed-in variant. With accountId "222", cm_status true
        // and cm_token "t9", "…/checkPlay.action?id=x&mobileno=111&token=abc" becomes
        // "…/CmcheckPlay.action?id=x&mobileno=222&token=t9". A missing cm_token is sent as the
        // literal "UNKNOWN".
        String result = url.replaceFirst("checkPlay.action", "CmcheckPlay.action")
                .replaceAll("&mobileno=[^&]*", "&mobileno=" + ((!TextUtils.isEmpty(PreferencesUtil.getString("accountId")) && PreferencesUtil.getBoolean("cm_status", true))
                        ? PreferencesUtil.getString("accountId") : HMVOD_DEFAULT_ACCOUNTID))
                .replaceAll("&token=[^&]*", "&token=" + (TextUtils.isEmpty(PreferencesUtil.getString("cm_token")) ? "UNKNOWN" : PreferencesUtil.getString("cm_token")));
        Log.e(TAG, "5g专区播放流程:::checkPlay:::url--->>>" + result);
        HttpRequest.instance().get(result, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(String s, ResponseExtra extra) {
                super.onSuccess(s, extra);
                Log.e(TAG, "5g专区播放流程:::checkPlay:::response--->>>" + s);
                try {
                    String jsonString = SystemUtil.xml2jsonString(s);
                    Log.e(TAG, "5g专区播放流程:::checkPlay::::jsonString---->>>>>" + jsonString);
                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONObject playbackJson = jsonObject.optJSONObject("checkPlay");
                    // The XML reply is turned into JSON and its checkPlay element is mapped. A
                    // missing element leaves checkPlayBean null, which ends the flow here.
                    checkPlayBean = playbackJson == null ? null : JSON.fromJson(playbackJson.toString(), CheckPlayBean.class);
                    if (checkPlayBean == null) {
                        Log.e(TAG, "5g专区播放流程:::获取鉴权信息失败");
                        return;
                    }
                    // Either flag passes the check. Unlike checkPlay, this path ignores the
                    // title's vodType and plays the redirect address at once.
                    if (Boolean.parseBoolean(checkPlayBean.getPlayable()) || Boolean.parseBoolean(checkPlayBean.getFreePlayable())) {
                        //hmvod鉴权通过
                        Log.e(TAG, "5g专区播放流程:::hmvod鉴权通过");
                        playback(checkPlayBean.getRedirectURL());
                    } else {
                        //不通过
                        Log.e(TAG, "5g专区播放流程:::hmvod鉴权不通过");
                        // The not-signed-in code triggers a fresh sign-in. That stores a new
                        // cm_token but does not repeat this check, so the user has to start
                        // playback again.
                        if (TextUtils.equals(checkPlayBean.getErrorCode(), "0x800A2005")) {
                            //没有登录 重新登录
                            Log.e(TAG, "5g专区播放流程:::0x800A2005没有登录");
                            hmvodCmLogin(PreferencesUtil.getString("accountId"));
                        } else {
                            //其他错误
                            Log.e(TAG, "5g专区播放流程:::未知错误，错误信息--->>>" + checkPlayBean.getMessage());
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int i, String s) {
                super.onFail(i, s);
                Log.e("request", "checkPlay:::errorCode--->>>" + i);
            }
        });
    }

    //hmvod的cmLogin动作
    private void hmvodCmLogin(String accountId) {
        // Signs in and stores the returned token as cm_token, which the play check, userInfo and
        // payPlay then send. Unlike the other sign-in URLs in this class, this one uses a fixed
        // area code and omits rememberme.
        String langValue = PreferencesUtil.getString("LANG");
        if (TextUtils.equals("zh_CN", langValue)) {
            langValue = "zh_TW";
        }
        String parma = String.format(Constant.CM_PARMA, accountId, "wifi", langValue);
        // The URL is still relative here. The base address is added only to parse out the query
        // for signing and to send the request.
        String cmLoginUrl = "cmLogin.action?" + parma + "&areaCode=" + 852;

        Log.e(TAG, "cmLogin: " + Uri.parse(RequestManager.HMVOD_URL + cmLoginUrl).getQuery());
        // Signs the full query (template parameters plus area code) with the shared secret. The
        // sign parameter itself is left out because it is appended after hashing.
        cmLoginUrl += "&sign=" + MD5.encode(Uri.parse(RequestManager.HMVOD_URL + cmLoginUrl).getQuery() + "&secret=" + Constant.CM_SECRET);
        Log.e(TAG, "cmLogin url is--->>>" + cmLoginUrl);
        HttpRequest.instance().get(RequestManager.HMVOD_URL + cmLoginUrl, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(String s, ResponseExtra extra) {
                super.onSuccess(s, extra);
                Log.e(TAG, "cmLogin:::response--->>>" + s);
                try {
                    String xml2jsonString = SystemUtil.xml2jsonString(s);
                    JSONObject jsonObject = new JSONObject(xml2jsonString);
                    JSONObject loginObj = jsonObject.optJSONObject("login");
                    // A reply without a login element makes loginObj null, so toString throws. The
                    // broad catch below only prints it, and the token stays unchanged.
                    CmLoginBean cmLoginBean = JSON.fromJson(loginObj.toString(), CmLoginBean.class);
                    Log.e(TAG, "cmLoginBean--->>>" + cmLoginBean);
                    if (cmLoginBean == null) {
                        return;
                    }
                    // The token is saved only when result is "SUCCESS" and errorCode is "0". Any
                    // failure keeps the previous cm_token.
                    if (TextUtils.equals("SUCCESS", cmLoginBean.getResult()) && TextUtils.equals("0", cmLoginBean.getErrorCode())) {
                        Log.e(TAG, "hmvod login success, save cmToken");
                        PreferencesUtil.saveString("cm_token", cmLoginBean.getToken());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int i, String s) {
                super.onFail(i, s);
                Log.e(TAG, "cmLogin:::error:::code--->>>" + i);
            }
        });
    }


    /**
     * @param param      URL参数
     * @param paramName  要修改的参数名
     * @param paramValue 要替换的参数值
     * @return 修改 后的URL
     */
    public String replaceAccessTokenReg(String param, String paramName, String paramValue) {
        // Replaces the value of every paramName= entry in the query with paramValue, up to the
        // next '&'. For example, ("a=1&token=old&b=2", "token", "new") gives "a=1&token=new&b=2".
        // A blank input or a blank new value returns the input unchanged.
        if (!StringUtils.isNotBlank(param) || !StringUtils.isNotBlank(paramValue)) {
            return param;
        }
        // paramName is placed into a regular expression as-is. A name containing regex characters
        // changes what is matched.
        String regex = "(" + paramName + "=[^&]*)";
        String cleanToken = paramName + "=" + paramValue;
        param = param.replaceAll(regex, cleanToken);
        return param;
    }

    //bms hmvod鉴权
    public void authHmvod(String type, boolean isAgainAuth) {
        // Records the check type and re-check flag first, because the answer handlers decide what
        // to do from these fields and not from the reply. A second call before the first answer
        // arrives overwrites them.
        this.type = type;
        this.isAgainAuth = isAgainAuth;
        Map<String, String> map = new HashMap<>();
        map.put("platformCode", "65");
        map.put("userId", PreferencesUtil.getString("userId"));
        map.put("userToken", PreferencesUtil.getString("userToken"));
        map.put("lang", PreferencesUtil.getString("LANG"));
        map.put("origin", "1");
        map.put("type", type);
        map.put("version", RequestManager.version);
        // The answer arrives asynchronously in requestSuccess (code 200) or requestError (3001
        // opens a pay dialog), matched by the action "busi/authHmvod".
        RequestManager.postBMS(new StringReqEntity("busi/authHmvod", map), this);
    }

    /**
     * Main play check for an order URL. The URL is rewritten with the signed-in account and token,
     * sent, and the parsed answer is routed to playback, ticket handling, a billing check or a new
     * sign-in. requestXmlSuccess repeats the same routing for answers that arrive through
     * RequestManager.
     */
    public void checkPlay(String orderURL) {
        // mobileno and token are only replaced where they follow '&'. If either is the first
        // parameter after '?', it is left as it was.
        String result = orderURL.replaceFirst("checkPlay.action", "CmcheckPlay.action")
                .replaceAll("&mobileno=[^&]*", "&mobileno=" + ((!TextUtils.isEmpty(PreferencesUtil.getString("accountId")) && PreferencesUtil.getBoolean("cm_status", true))
                        ? PreferencesUtil.getString("accountId") : HMVOD_DEFAULT_ACCOUNTID))
                .replaceAll("&token=[^&]*", "&token=" + (TextUtils.isEmpty(PreferencesUtil.getString("cm_token")) ? "UNKNOWN" : PreferencesUtil.getString("cm_token")));
        Log.e("request", "checkPlay:::url--->>>" + result);
        HttpRequest.instance().get(result, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(String s, ResponseExtra extra) {
                super.onSuccess(s, extra);
                Log.e("request", "checkPlay:::response--->>>" + s);
                try {
                    String jsonString = SystemUtil.xml2jsonString(s);
                    Log.e("request", "checkPlay::::jsonString---->>>>>" + jsonString);
                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONObject playbackJson = jsonObject.optJSONObject("checkPlay");
                    // Stored in the field, not a local variable, because payPlay reads its payment
                    // value later.
                    checkPlayBean = playbackJson == null ? null : JSON.fromJson(playbackJson.toString(), CheckPlayBean.class);
                    if (checkPlayBean == null) {
                        Log.e("HMVOD", "获取鉴权信息失败");
                        return;
                    }
                    // On a pass, the vodType of the current detail bean decides what happens next.
                    // A vodType matching none of the five listed values, including the empty
                    // string when no detail bean is set, does nothing.
                    if (Boolean.parseBoolean(checkPlayBean.getPlayable()) || Boolean.parseBoolean(checkPlayBean.getFreePlayable())) {
                        //hmvod鉴权通过
                        Log.e("hmvod", "hmvod鉴权通过");
                        String vodType = getHMVodType();
                        Log.e("hmvod", "hmvod vodType is--->>>" + vodType);
                        // Free and VIP titles need no ticket, so the redirect address from the
                        // check is played directly.
                        if (TextUtils.equals("FREE TO WATCH", vodType) || TextUtils.equals("VIP", vodType) || TextUtils.equals("VIP UNLIMITED WATCH", vodType)) {
                            Log.e("hmvod", "免费或者是VIP的，直接播放");
                            playback(checkPlayBean.getRedirectURL());
                        } else if (TextUtils.equals("CREDIT", vodType) || TextUtils.equals("MOVIE VOUCHER", vodType)) {
                            //用券
                            Log.e("hmvod", "hmvod用券，判断用券逻辑");
                            // A type of "CHECKPLAY" means a ticket still has to be used. userInfo
                            // checks the ticket balance first, and any other type plays the
                            // redirect address directly.
                            if (TextUtils.equals(checkPlayBean.getType(), "CHECKPLAY")) {
                                //判断购买券的逻辑
                                userInfo();
                            } else {
                                //用券播放逻辑
                                playback(checkPlayBean.getRedirectURL());
                            }
                        }
                    } else {
                        //不通过
                        Log.e("hmvod", "hmvod鉴权不通过");
                        // Out of tickets: a billing check of type "2" is started, and on code 3001
                        // it opens the ticket purchase dialog.
                        if (TextUtils.equals(checkPlayBean.getErrorCode(), "0x800A2007")) {
                            //券不足,bms支付
                            Log.e("hmvod", "0x800A2007券不足,BMS鉴权购买券");
                            authHmvod("2", false);
                        } else if (TextUtils.equals(checkPlayBean.getErrorCode(), "0x800A2005")) {
                            //没有登录 重新登录

                            Log.e("hmvod", "0x800A2005没有登录");
                            // Even when not signed in, a free title still plays from the redirect
                            // address. Paid titles go through a full sign-in first.
                            String vodType = getHMVodType();
                            Log.e("hmvod", "hmvod vodType is--->>>" + vodType);
                            if (TextUtils.equals("FREE TO WATCH", vodType)) {
                                Log.e("hmvod", "0x800A2005,免费直接播放");
                                playback(checkPlayBean.getRedirectURL());
                            } else {
                                Log.e("hmvod", "0x800A2005,收费去登录");
                                String langValue = PreferencesUtil.getString("LANG");
                                if (TextUtils.equals("zh_CN", langValue)) {
                                    langValue = "zh_TW";
                                }
                                String parma = String.format(Constant.CM_PARMA, PreferencesUtil.getString("accountId"), "wifi", langValue);
                                // Unlike hmvodCmLogin, this sign-in uses the stored area code and
                                // rememberme=on. Its answer is routed through RequestManager under
                                // the action "cmLogin".
                                String cmLoginUrl = "cmLogin.action?rememberme=on&areaCode=" + PreferencesUtil.getString("areaCode") + "&" + parma;

                                //拼接sign，排除掉url-->前面的参数，然后和secret拼接
                                Uri uri = Uri.parse(RequestManager.HMVOD_URL + cmLoginUrl);
                                cmLoginUrl += "&sign=" + MD5.encode(uri.getQuery() + "&secret=" + Constant.CM_SECRET);
                                // On success, the "cmLogin" branch of requestSuccess saves the
                                // token and calls checkPlay again with the order URL. This closes
                                // the loop back to this method.
                                RequestManager.getHMVODXML(new StringReqEntity(cmLoginUrl, new HashMap<>()), HmvodParentActivity.this, "", "cmLogin");
                            }
                        } else if (TextUtils.equals(checkPlayBean.getErrorCode(), "0x800A2004")) {
                            // Passes true so that a later code-200 answer only shows a toast and
                            // does not start playVideo.
                            Log.e("hmvod", "0x800A2004, 需要BMS鉴权");
                            //需要BMS鉴权
                            authHmvod("1", true);
                        } else {
                            //其他错误
                            Log.e("hmvod", "未知错误，错误信息--->>>" + checkPlayBean.getMessage());
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int i, String s) {
                super.onFail(i, s);
                Log.e("request", "checkPlay:::errorCode--->>>" + i);
            }
        });
    }

    /**
     * Asks for the user's ticket balance. Zero tickets start a ticket purchase check. Otherwise
     * the use-ticket dialog is shown, or payPlay runs directly right after a ticket purchase.
     */
    public void userInfo() {
        // Unlike the sign-in URLs, LANG is sent here without the zh_CN to zh_TW mapping.
        String param = String.format(Constant.CM_PARMA, PreferencesUtil.getString("accountId"), "wifi", PreferencesUtil.getString("LANG"));
        String result = "userInfo.action?token=" + PreferencesUtil.getString("cm_token") + "&" + param;

        Log.e("request", "userInfo:::url--->>>" + RequestManager.HMVOD_URL + result);
        HttpRequest.instance().get(RequestManager.HMVOD_URL + result, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(String s, ResponseExtra extra) {
                super.onSuccess(s, extra);
                Log.e("request", "userInfo:::response--->>>" + s);
                SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
                SAXParser saxParser = null;
                try {
                    saxParser = saxParserFactory.newSAXParser();
                    HmvodUserInfoHandler handler = new HmvodUserInfoHandler();
                    saxParser.parse(new ByteArrayInputStream(s.getBytes()), handler);
                    HmvodUserInfoBean hmvodUserInfoBean = handler.getHmvodUserInfoBean();
                    if (hmvodUserInfoBean == null) {
                        return;
                    }
                    // The balance is compared as the exact string "0". Any other text, including
                    // an empty value, counts as having tickets.
                    if (TextUtils.equals(hmvodUserInfoBean.getTickets(), "0")) {
                        //BMS 鉴权购买点播券
                        authHmvod("2", false);
                    } else {
                        // isPurchase is true only after onPayResult reports a bought ticket. In
                        // that case the confirmation dialog is skipped.
                        if (!isPurchase) {
                            //显示使用点播券dialog
                            UseTicketDialog useTicketDialog = new UseTicketDialog(HmvodParentActivity.this);
                            useTicketDialog.initData(hmvodUserInfoBean.getTickets(), hmvodUserInfoBean.getExpireDate());
                            useTicketDialog.show();
                        } else {
                            //如果刚购买了电影券，不需要显示使用点播券dialog，直接调payPlay播放
                            payPlay();
                        }
                    }
                } catch (ParserConfigurationException | SAXException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int i, String s) {
                super.onFail(i, s);
                Log.e("request", "userInfo:::errorCode--->>>" + i);
            }
        });
    }

    /**
     * Spends a ticket on the current program and plays the redirect address it returns.
     * checkPlayBean must already be set by a play check, because its payment value is part of the
     * URL.
     */
    public void payPlay() {
        String param = String.format(Constant.CM_PARMA, PreferencesUtil.getString("accountId"), "wifi", PreferencesUtil.getString("LANG"));
        // The programGuid comes from the movie bean, else the TV bean, else an empty string.
        String result = "payPlay.action?token=" + PreferencesUtil.getString("cm_token")
                + "&programGuid=" + getHMProgramGuid()
                + "&payment=" + checkPlayBean.getPayment()
                + "&" + param;

        Log.e("request", "payPlay:::url--->>>" + RequestManager.HMVOD_URL + result);
        HttpRequest.instance().get(RequestManager.HMVOD_URL + result, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(String s, ResponseExtra extra) {
                super.onSuccess(s, extra);

                Log.e("request", "payPlay:::response--->>>" + s);
                SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
                SAXParser saxParser = null;
                try {
                    saxParser = saxParserFactory.newSAXParser();
                    HmvodPayPlayHandler handler = new HmvodPayPlayHandler();
                    saxParser.parse(new ByteArrayInputStream(s.getBytes()), handler);
                    PayPlayBean payPlayBean = handler.getPayPlayBean();
                    if (payPlayBean == null) {
                        return;
                    }
                    // An empty redirect address ends the flow silently. A non-empty one goes
                    // through playback, which may fetch again or start another check.
                    if (!TextUtils.isEmpty(payPlayBean.getRedirectURL())) {
                        playback(payPlayBean.getRedirectURL());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int i, String s) {
                super.onFail(i, s);
                Log.e("request", "payPlay:::errorCode--->>>" + i);
            }
        });
    }

    //获取点播券
    public void getTicketList() {
        // Its answer is handled in the "hmvodPack/ticket" branch of requestSuccess, which stores
        // the first product and opens the buy-ticket dialog.
        RequestManager.getBMS(new StringReqEntity("hmvodPack/ticket", new HashMap<>()), this);
    }

    //创建订单
    public void orderCreate() {
        // Needs currTicketBean from a prior ticket list answer. Without it, no order is sent.
        if (currTicketBean != null) {
            Map<String, String> map = new HashMap<>();
            map.put("platformCode", "65");
            map.put("lang", PreferencesUtil.getString("LANG"));
            map.put("userId", PreferencesUtil.getString("userId"));
            map.put("accountId", PreferencesUtil.getString("accountId"));
            map.put("userToken", PreferencesUtil.getString("userToken"));
            map.put("mac", DevicesInfoUtil.fetchDeviceID(this));
            map.put("productCode", currTicketBean.getProductCode());
            map.put("version", RequestManager.version);
            // Product type "2" adds content fields to the order. Other product types send only the
            // base fields.
            if (TextUtils.equals("2", currTicketBean.getProductType())) {
                map.put("contentCode", "122");
                map.put("contentName", currTicketBean.getProductName());
                map.put("contentType", "1");
            }
            RequestManager.postBMS(new StringReqEntity("order/create", map), this);
        }
    }

    /**
     * Routes a redirect address by its content. Playback addresses are fetched to get the stream
     * URL, a play-check address restarts checkPlay, and anything else is treated as the stream
     * itself.
     */
    public void playback(String redirectURL) {
        // The check is a plain substring test, so "playback.action" is tested before
        // "checkPlay.action". An address containing both takes the first branch.
        if (redirectURL.contains("playback.action")) {
            Log.e(TAG, "playback::::url---->>>>>" + redirectURL);
            HttpRequest.instance().get(redirectURL, new HttpRequest.HttpCallback<String>() {
                @Override
                public void onSuccess(String s, ResponseExtra extra) {
                    super.onSuccess(s, extra);
                    Log.e(TAG, "playback::::response---->>>>>" + s);
                    try {
                        String jsonString = SystemUtil.xml2jsonString(s);
                        Log.e(TAG, "HttpRequest::::jsonString---->>>>>" + jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        JSONObject playbackJson = jsonObject.optJSONObject("playback");
                        PlaybackBean playbackBean = playbackJson == null ? null : JSON.fromJson(playbackJson.toString(), PlaybackBean.class);
                        // A missing playback element or an empty url is treated as an expired
                        // sign-in. The "cmLogin" handler then re-runs checkPlay on success.
                        if (playbackBean == null || TextUtils.isEmpty(playbackBean.getUrl())) {
                            String langValue = PreferencesUtil.getString("LANG");
                            if (TextUtils.equals("zh_CN", langValue)) {
                                langValue = "zh_TW";
                            }
                            String parma = String.format(Constant.CM_PARMA, PreferencesUtil.getString("accountId"), "wifi", langValue);
                            String cmLoginUrl = "cmLogin.action?rememberme=on&areaCode=" + PreferencesUtil.getString("areaCode") + "&" + parma;

                            //拼接sign，排除掉url-->前面的参数，然后和secret拼接
                            Uri uri = Uri.parse(RequestManager.HMVOD_URL + cmLoginUrl);
                            cmLoginUrl += "&sign=" + MD5.encode(uri.getQuery() + "&secret=" + Constant.CM_SECRET);
                            // Same signed sign-in as in checkPlay, with the stored area code and
                            // rememberme=on.
                            RequestManager.getHMVODXML(new StringReqEntity(cmLoginUrl, new HashMap<>()), HmvodParentActivity.this, "", "cmLogin");
                        } else {
                            //播放
                            playVideo(playbackBean.getUrl());
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFail(int i, String s) {
                    super.onFail(i, s);
                    Log.e(TAG, "playback::::errorCode---->>>>>" + i);
                }
            });
        } else if (redirectURL.contains("checkPlay.action")) {
            // A redirect back to a play check restarts the whole checkPlay routing.
            checkPlay(redirectURL);
        } else {
            //直接使用返回的URL播放
            playVideo(redirectURL);
        }
    }

    /**
     * Empty here. Every successful path in this class ends by calling it with the stream address,
     * so playback happens only where a subclass overrides it.
     */
    public void playVideo(String url) {

    }

    /**
     * Called 1.5 seconds after a billing check returns code 200. It is empty here, so that path
     * does nothing unless a subclass overrides it.
     */
    public void playVideo() {

    }

    @Override
    protected abstract void initAdapter();

    @Override
    protected abstract void initDates();

    @Override
    protected abstract void initLayout();

    @Override
    protected abstract void initListener();

    @Override
    protected abstract void initView();

    /**
     * Handles XML answers delivered through RequestManager, keyed by action. Each branch parses
     * with a SAX handler and repeats the same decision logic as the matching HttpRequest callback
     * above.
     */
    @Override
    public void requestXmlSuccess(String action, String xml) {
        super.requestXmlSuccess(action, xml);
        // Same balance decision as in userInfo: "0" starts a ticket purchase check, otherwise the
        // dialog is shown or payPlay runs.
        if (TextUtils.equals("userInfo.action", action)) {
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            SAXParser saxParser = null;
            try {
                saxParser = saxParserFactory.newSAXParser();
                HmvodUserInfoHandler handler = new HmvodUserInfoHandler();
                saxParser.parse(new ByteArrayInputStream(xml.getBytes()), handler);
                HmvodUserInfoBean hmvodUserInfoBean = handler.getHmvodUserInfoBean();
                if (hmvodUserInfoBean == null) {
                    return;
                }
                if (TextUtils.equals(hmvodUserInfoBean.getTickets(), "0")) {
                    //BMS 鉴权购买点播券
                    authHmvod("2", false);
                } else {
                    if (!isPurchase) {
                        //显示使用点播券dialog
                        UseTicketDialog useTicketDialog = new UseTicketDialog(HmvodParentActivity.this);
                        useTicketDialog.initData(hmvodUserInfoBean.getTickets(), hmvodUserInfoBean.getExpireDate());
                        useTicketDialog.show();
                    } else {
                        //如果刚购买了电影券，不需要显示使用点播券dialog，直接调payPlay播放
                        payPlay();
                    }
                }
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals("checkPlay.action", action)) {
            // Routes exactly as checkPlay does, but the bean comes from a SAX handler instead of
            // the XML-to-JSON conversion.
            Log.e("TAG", "requestXmlSuccess: " + xml);
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            SAXParser saxParser = null;
            try {
                saxParser = saxParserFactory.newSAXParser();
                CheckPlayHandler handler = new CheckPlayHandler();
                saxParser.parse(new ByteArrayInputStream(xml.getBytes()), handler);
                // Overwrites the shared bean so that a later payPlay uses this answer's payment
                // value.
                checkPlayBean = handler.getCheckPlayBean();
                if (checkPlayBean == null) {
                    Log.e("HMVOD", "获取鉴权信息失败");
                    return;
                }
                if (Boolean.parseBoolean(checkPlayBean.getPlayable()) || Boolean.parseBoolean(checkPlayBean.getFreePlayable())) {
                    //hmvod鉴权通过
                    Log.e("hmvod", "hmvod鉴权通过");
                    String vodType = getHMVodType();
                    Log.e("hmvod", "hmvod vodType is--->>>" + vodType);
                    if (TextUtils.equals("FREE TO WATCH", vodType) || TextUtils.equals("VIP", vodType) || TextUtils.equals("VIP UNLIMITED WATCH", vodType)) {
                        Log.e("hmvod", "免费或者是VIP的，直接播放");
                        playback(checkPlayBean.getRedirectURL());
                    } else if (TextUtils.equals("CREDIT", vodType) || TextUtils.equals("MOVIE VOUCHER", vodType)) {
                        //用券
                        Log.e("hmvod", "hmvod用券，判断用券逻辑");
                        if (TextUtils.equals(checkPlayBean.getType(), "CHECKPLAY")) {
                            //判断购买券的逻辑
                            userInfo();
                        } else {
                            //用券播放逻辑
                            playback(checkPlayBean.getRedirectURL());
                        }
                    }
                } else {
                    //不通过
                    Log.e("hmvod", "hmvod鉴权不通过");
                    if (TextUtils.equals(checkPlayBean.getErrorCode(), "0x800A2007")) {
                        //券不足,bms支付
                        Log.e("hmvod", "0x800A2007券不足,BMS鉴权购买券");
                        authHmvod("2", false);
                    } else if (TextUtils.equals(checkPlayBean.getErrorCode(), "0x800A2005")) {
                        //没有登录 重新登录

                        Log.e("hmvod", "0x800A2005没有登录");
                        String vodType = getHMVodType();
                        Log.e("hmvod", "hmvod vodType is--->>>" + vodType);
                        if (TextUtils.equals("FREE TO WATCH", vodType)) {
                            Log.e("hmvod", "0x800A2005,免费直接播放");
                            playback(checkPlayBean.getRedirectURL());
                        } else {
                            Log.e("hmvod", "0x800A2005,收费去登录");
                            String langValue = PreferencesUtil.getString("LANG");
                            // Gives the same result as the other sign-in builders: zh_CN becomes
                            // zh_TW and every other language is used unchanged.
                            if (!TextUtils.equals("zh_CN", langValue)) {
                                langValue = PreferencesUtil.getString("LANG");
                            } else {
                                langValue = "zh_TW";
                            }
                            String parma = String.format(Constant.CM_PARMA, PreferencesUtil.getString("accountId"), "wifi", langValue);
                            String cmLoginUrl = "cmLogin.action?rememberme=on&areaCode=" + PreferencesUtil.getString("areaCode") + "&" + parma;

                            //拼接sign，排除掉url-->前面的参数，然后和secret拼接
                            Uri uri = Uri.parse(RequestManager.HMVOD_URL + cmLoginUrl);
                            cmLoginUrl += "&sign=" + MD5.encode(uri.getQuery() + "&secret=" + Constant.CM_SECRET);
                            RequestManager.getHMVODXML(new StringReqEntity(cmLoginUrl, new HashMap<>()), HmvodParentActivity.this, "", "cmLogin");
                        }
                    } else if (TextUtils.equals(checkPlayBean.getErrorCode(), "0x800A2004")) {
                        Log.e("hmvod", "0x800A2004, 需要BMS鉴权");
                        //需要BMS鉴权
                        authHmvod("1", true);
                    } else {
                        //其他错误
                        Log.e("hmvod", "未知错误，错误信息--->>>" + checkPlayBean.getMessage());
                    }
                }
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals("payPlay.action", action)) {
            // Same as the payPlay callback: only a non-empty redirect address continues into
            // playback.
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            SAXParser saxParser = null;
            try {
                saxParser = saxParserFactory.newSAXParser();
                HmvodPayPlayHandler handler = new HmvodPayPlayHandler();
                saxParser.parse(new ByteArrayInputStream(xml.getBytes()), handler);
                PayPlayBean payPlayBean = handler.getPayPlayBean();
                if (payPlayBean == null) {
                    return;
                }
                if (!TextUtils.isEmpty(payPlayBean.getRedirectURL())) {
                    playback(payPlayBean.getRedirectURL());
                }
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals("playback.action", action)) {
            // A missing bean or empty url falls back to a fresh sign-in, as the HTTP path does.
            Log.e("request", "playback:::requestXmlSuccess: " + xml);
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            SAXParser saxParser = null;
            try {
                saxParser = saxParserFactory.newSAXParser();
                PlaybackHandler handler = new PlaybackHandler();
                saxParser.parse(new ByteArrayInputStream(xml.getBytes()), handler);
                PlaybackBean playbackBean = handler.getPlaybackBean();
                // The emptiness check is done on getUrl. On success, however, this branch plays
                // getCodeCsUrl, whereas the HTTP playback path plays getUrl.
                if (playbackBean == null || TextUtils.isEmpty(playbackBean.getUrl())) {
                    String langValue = PreferencesUtil.getString("LANG");
                    if (!TextUtils.equals("zh_CN", langValue)) {
                        langValue = PreferencesUtil.getString("LANG");
                    } else {
                        langValue = "zh_TW";
                    }
                    String parma = String.format(Constant.CM_PARMA, PreferencesUtil.getString("accountId"), "wifi", langValue);
                    String cmLoginUrl = "cmLogin.action?rememberme=on&areaCode=" + PreferencesUtil.getString("areaCode") + "&" + parma;

                    //拼接sign，排除掉url-->前面的参数，然后和secret拼接
                    Uri uri = Uri.parse(RequestManager.HMVOD_URL + cmLoginUrl);
                    cmLoginUrl += "&sign=" + MD5.encode(uri.getQuery() + "&secret=" + Constant.CM_SECRET);
                    RequestManager.getHMVODXML(new StringReqEntity(cmLoginUrl, new HashMap<>()), HmvodParentActivity.this, "", "cmLogin");
                } else {
                    playVideo(playbackBean.getCodeCsUrl());
                }
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles JSON answers from the billing and sign-in requests, keyed by the action string given
     * when the request was built.
     */
    @Override
    public void requestSuccess(String action, JSONObject object) {
        super.requestSuccess(action, object);
        // Ticket list answer: every product is mapped, only the first is kept as currTicketBean,
        // and the buy-ticket dialog opens for it. An empty list shows nothing.
        if (TextUtils.equals("hmvodPack/ticket", action)) {
            //获取点播券
            JSONObject dataJsonObj = object.optJSONObject("data");
            JSONArray productsJsonArray = dataJsonObj.optJSONArray("products");
            List<ProductBean> productBeanList = new ArrayList<>();
            for (int i = 0; i < productsJsonArray.length(); i++) {
                productBeanList.add(new Gson().fromJson(productsJsonArray.optJSONObject(i).toString(), ProductBean.class));
            }
            // Only the first product is offered. Any further products in the list are parsed but
            // then dropped.
            if (productBeanList.size() > 0) {
                //拿到的是列表中的第一个
                currTicketBean = productBeanList.get(0);
                //显示购买点播券dialog
                BuyTicketDialog buyTicketDialog = new BuyTicketDialog(HmvodParentActivity.this);
                buyTicketDialog.initData(currTicketBean);
                buyTicketDialog.show();
            }
        } else if (TextUtils.equals("order/create", action)) {
            //创建订单
            JSONObject dataJson = object.optJSONObject("data");
            CreateOrderBean createOrderBean = new Gson().fromJson(dataJson.toString(), CreateOrderBean.class);
            PayDialog payDialog = new PayDialog(HmvodParentActivity.this);
            payDialog.setData(createOrderBean, currTicketBean.getProductCodeGoogle(), currTicketBean.getProductCode());
            payDialog.show();
        } else if (TextUtils.equals("busi/authHmvod", action)) {
            //hmvod鉴权
            int code = object.optInt("code");
            // Only code 200 is handled here. Code 3001 arrives through requestError, and other
            // codes have no effect.
            if (code == 200) {
                //鉴权通过
                if (isAgainAuth) {
                    //BMS鉴权过期情况 需要重新鉴权，不需要调checkPlay
                    ToastUtils.showShort(getResources().getString(R.string.play_error_tip2));
                } else {
                    // Playback starts after a fixed 1500 ms delay on the main looper, not right
                    // away.
                    MainLooper.postDelayed_(new Runnable() {
                        @Override
                        public void run() {
                            playVideo();
                        }
                    }, 1500L);
                }
            }
        } else if (TextUtils.equals("cmLogin", action)) {
            // The sign-in answer is expected as a login object. A missing object returns before
            // any state changes.
            JSONObject jsonObject = object.optJSONObject("login");
            Log.e("TAG", "Cmlogin.action requestXmlSuccess: " + jsonObject);
            CmLoginBean cmLoginBean = jsonObject == null ? null : JSON.fromJson(jsonObject.toString(), CmLoginBean.class);
            if (cmLoginBean == null) {
                return;
            }
            if (TextUtils.equals("SUCCESS", cmLoginBean.getResult()) && TextUtils.equals("0", cmLoginBean.getErrorCode())) {
                Log.e("hmvod", "HmvodParentActivity hmvod登录成功");
                PreferencesUtil.saveString("cm_token", cmLoginBean.getToken());
                // After saving the new token, the original play check is repeated with the order
                // URL. This completes the sign-in retry started from checkPlay or playback.
                checkPlay(hmvodOrderItemBean.getOrderURL());
            } else if (TextUtils.equals("0x800A2008", cmLoginBean.getErrorCode())) {
                //当前账号已在其他设备登录请登出此账号
                ToastUtils.showShort(getResources().getString(R.string.hmvod_23));
            }
        }
    }

    /**
     * Only billing check failures with code 3001 are acted on, by opening a pay dialog that
     * matches the recorded type.
     */
    @Override
    public void requestError(String action, int code, String data, String msg) {
        super.requestError(action, code, data, msg);
        // The pay dialog is not opened if one is already showing or if the activity is finishing.
        // This prevents stacked dialogs and showing a window on a closing screen.
        if (TextUtils.equals("busi/authHmvod", action)) {
            if (code == 3001) {
                //鉴权不通过，弹出支付dialog
                if (hmvodPayDialog != null && hmvodPayDialog.isShowing()) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                // Type "1" opens a title purchase, type "2" a ticket purchase that also carries
                // the program guid and title. Any other type shows nothing.
                if (TextUtils.equals("1", type)) {
                    //影片支付
                    hmvodPayDialog = new HmvodPayDialog(this);
                    hmvodPayDialog.show();
                    hmvodPayDialog.setData(msg, false);
                    hmvodPayDialog.setOnPayListener(this);
                } else if (TextUtils.equals("2", type)) {
                    //点播券支付
                    hmvodPayDialog = new HmvodPayDialog(this);
                    hmvodPayDialog.show();
                    hmvodPayDialog.setData(msg, true);
                    hmvodPayDialog.setContentCode(getHMProgramGuid());
                    hmvodPayDialog.setContentName(getHMTitle());
                    hmvodPayDialog.setOnPayListener(this);
                }
            }
        }
    }


    /**
     * Called by the pay dialog. A failed payment does nothing. A bought ticket sets isPurchase and
     * re-runs the play check so that userInfo spends it through payPlay at once. A bought title
     * runs a new billing check of type "1" that leads to playVideo on success.
     */
    @Override
    public void onPayResult(boolean paySuccess, boolean isPurchaseTicket) {
        //支付结束
        Log.e("Pay", "pay result:::paySuccess-->>" + paySuccess + ":::isTicket--->>>" + isPurchaseTicket);
        if (paySuccess) {
            //支付成功
            if (isPurchaseTicket) {
                //购买的是电影点播券
                isPurchase = true;
                checkPlay(hmvodOrderItemBean.getOrderURL());
            } else {
                //购买的是电影，继续鉴权流程
                authHmvod("1", false);
            }
        }
    }

    /**
     * Returns the movie bean's guid first, then the TV bean's, and an empty string when neither
     * bean is set.
     */
    private String getHMProgramGuid() {
        if (hmvodDetailBean != null) {
            return hmvodDetailBean.getProgramGuid();
        } else if (hmvodTvDetailBean != null) {
            return hmvodTvDetailBean.getProgramGuid();
        }
        return "";
    }

    /**
     * An empty result matches none of the vodType branches in the play check, so a passed check
     * then does nothing.
     */
    private String getHMVodType() {
        if (hmvodDetailBean != null) {
            return hmvodDetailBean.getVodType();
        } else if (hmvodTvDetailBean != null) {
            return hmvodTvDetailBean.getVodType();
        }
        return "";
    }

    /**
     * Used only as the content name of the ticket pay dialog. It is empty when no detail bean is
     * set.
     */
    private String getHMTitle() {
        if (hmvodDetailBean != null) {
            return hmvodDetailBean.getTitle();
        } else if (hmvodTvDetailBean != null) {
            return hmvodTvDetailBean.getTitle();
        }
        return "";
    }

}
