/*
 * Serves requests from a WebView page: sharing, opening detail, web and login pages, checking the
 * login, adding program reminders, and ordering content through a pay dialog. Each request takes a
 * JSON string and, where the page expects a reply, the name of a JavaScript callback. A reply is a
 * code ("200" or "400"), a message and optional user info; packCallbackJsonString builds it and
 * executeJs delivers it, mostly through MainLooper.post_. Ordering is stateful.
 * executeOrderProgress stores the callback in orderCallback, runs the asset check off the main
 * thread and opens the pay dialog on code 3001. The dialog's onPayResult and onDismiss then answer
 * that stored callback.
 */
package com.soltalix.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.webkit.WebView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.soltalix.activity.CourseActivity;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.activity.vr.PlayerActivity;
import com.soltalix.activity.vr.VrLiveVideoActivity;
import com.soltalix.dialog.HmvodPayDialog;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.CalendarReminderUtils;
import com.soltalix.util.PlayAuthProxy;
import com.soltalix.util.PreferencesUtil;
import com.lanmerel.tv.framework.MainLooper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import lanmerel.tv.json.JSON;

/**
 * @Description: app与h5页面交互 业务处理layer
 */
public class WebJsBridge implements HmvodPayDialog.OnPayListener, DialogInterface.OnDismissListener {

    private static final String TAG = "ERT";

    /**
     * Taken from the WebView and used for the share SDK and the token and asset checks; mActivity
     * starts pages and hosts the share and the pay dialog.
     */
    private Context mContext;
    private Activity mActivity;
    private WebView webView;
    /**
     * Created by the first order that reaches showPayDialog and reused for later orders.
     */
    private HmvodPayDialog payDialog;

    public WebJsBridge(WebView webView, Activity activity) {
        this.webView = webView;
        mContext = webView.getContext();
        mActivity = activity;
    }

    /**
     * 分享业务
     * 业务逻辑：
     * 1. 首先执行isInstall()判断当前机器是否安装app
     * 2. isInstall ： true
     * 分享
     * 3. isInstall ： false
     * 提示： “应用未安装”
     */
    public void executeShareProcess(String json, String callBack) {
        // An empty request gets a 400 reply at once, and nothing is shared.
        if (TextUtils.isEmpty(json)) {
            MainLooper.post_(() -> executeJs(callBack, packCallbackJsonString("400", "所需参数为null", null)));
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            // optInt gives 0 when platformType is missing; 0 and any value outside 1 to 4 fall
            // through the switch and keep the SHARE_MEDIA.WEIXIN default.
            int platformType = obj.optInt("platformType");//分享平台
            String title = obj.optString("title");
            String desc = obj.optString("desc");
            String url = obj.optString("url");
            String thumbUrl = obj.optString("thumbUrl");

            SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;
            switch (platformType) {
                case 1:
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    break;
                case 2:
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 3:
                    shareMedia = SHARE_MEDIA.FACEBOOK;
                    break;
                case 4:
                    shareMedia = SHARE_MEDIA.WHATSAPP;
                    break;
            }
            //通过SDK判断当前设备是否安装了对应的分享app
            boolean isInstall = UMShareAPI.get(mContext).isInstall(mActivity, shareMedia);
            Log.e(TAG, "invokeShareProceed:::install--->>>" + isInstall);
            // When the target app is not installed, the page gets a 400 reply and no share is
            // started.
            if (!isInstall) {
                MainLooper.post_(() -> executeJs(callBack, packCallbackJsonString("400", "应用未安装", null)));
                return;
            }

            SHARE_MEDIA finalShareMedia = shareMedia;
            // Type 4 shares plain text only: the title, three spaces and the url. For example,
            // "News" and "u" give "News   u". desc and thumbUrl are not used for this type.
            if (platformType == 4) {//WhatsApp
                new ShareAction(mActivity).setPlatform(finalShareMedia).withText(title + "   " + url).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Log.e(TAG, "-----invokeWhatsAppShare::onResult-----");
                        MainLooper.post_(() -> executeJs(callBack, packCallbackJsonString("200", "分享成功", null)));
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Log.e(TAG, "invokeWhatsAppShare::onError--->>>" + t.getMessage());
                        MainLooper.post_(() -> executeJs(callBack, packCallbackJsonString("400", "分享失败", null)));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        // A cancelled share is only logged, so the page gets no reply; the
                        // web-card path below likewise sends nothing on cancel.
                        Log.e(TAG, "-----invokeWhatsAppShare::onCancel-----");
                    }
                }).share();
            } else {//微信和Facebook平台
                // Every type other than 4 shares a web card built from url, title, a thumbnail
                // loaded from thumbUrl, and desc.
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setThumb(new UMImage(mContext, thumbUrl));    //缩略图
                web.setDescription(desc);  //简介

                new ShareAction(mActivity).setPlatform(finalShareMedia).withMedia(web).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Log.e(TAG, "invokeWXShareChat:::onResult");
                        MainLooper.post_(() -> executeJs(callBack, packCallbackJsonString("200", "分享成功", null)));
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Log.e(TAG, "invokeWXShareChat:::onError--->>>" + t.getMessage());
                        MainLooper.post_(() -> executeJs(callBack, packCallbackJsonString("400", "分享失败", null)));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                }).share();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // JSON errors and any exception while setting up the share give a 400 reply.
            MainLooper.post_(() -> executeJs(callBack, packCallbackJsonString("400", "分享失败", null)));
        }
    }

    /**
     * 跳转到VR/直播/综艺详情页
     */
    public void launchDetailActivity(String json) {
        if (TextUtils.isEmpty(json)) {
            // This request has no callback, so bad input shows up only in the log.
            Log.e(TAG, "launch detail fail, param is null");
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            String layout = obj.optString("layout");//页面布局名
            String jsonUrl = obj.optString("jsonUrl");//json数据接口地址
            // optString gives "" for a missing field, so every extra below is set even when the
            // page leaves the field out.
            String onlyFullScreen = obj.optString("onlyFullScreen");//"1" 全屏展示
            Intent intent;
            // Layout names must match exactly. "UTV_App_Page_VR_Detail" opens PlayerActivity,
            // "UTV_App_Page_Detail_Live" opens VrLiveVideoActivity, and anything else, including
            // "", opens VarietyVideoActivity.
            if (TextUtils.equals("UTV_App_Page_VR_Detail", layout)) {
                intent = new Intent(mActivity, PlayerActivity.class);
            } else if (TextUtils.equals("UTV_App_Page_Detail_Live", layout)) {
                intent = new Intent(mActivity, VrLiveVideoActivity.class);
            } else {
                intent = new Intent(mActivity, VarietyVideoActivity.class);
            }
            intent.putExtra("url", jsonUrl);
            // assetType carries the raw layout name to the page that opens.
            intent.putExtra("assetType", layout);
            // isFull is added only for exactly "1"; any other value leaves the extra out rather
            // than setting it to false.
            if (TextUtils.equals("1", onlyFullScreen)) {
                intent.putExtra("isFull", true);
            }
            mActivity.startActivity(intent);
        } catch (JSONException e) {
            // Malformed JSON is logged, and no page opens.
            e.printStackTrace();
        }
    }

    /**
     * 检查当前token是否有效/是否登录
     */
    public void checkUserIsLogin(String callback) {
        // Passes false as the third argument, where launchLoginActivity passes true. Both replies
        // call executeJs directly rather than through MainLooper.post_, so they run on the thread
        // that calls the listener.
        BMSUtils.checkTokenIsExpired(mContext, "14", false, new BMSUtils.OnCheckTokenExpiredListener() {
            @Override
            public void onTokenIsValid() {
                returnUserInfo(callback);
            }

            @Override
            public void onTokenIsInvalid() {
                executeJs(callback, packCallbackJsonString("400", "未登录", null));
            }
        });
    }

    /**
     * 跳转至登录界面
     */
    public void launchLoginActivity(String loginCallback) {
        // Replies only when the token is valid; the invalid branch sends nothing back to the page.
        BMSUtils.checkTokenIsExpired(mContext, "14", true, new BMSUtils.OnCheckTokenExpiredListener() {
            @Override
            public void onTokenIsValid() {
                returnUserInfo(loginCallback);
            }

            @Override
            public void onTokenIsInvalid() {

            }
        });
    }

    /**
     * 调用h5处callback 返回用户信息到h5
     *
     * @param callback h5处callback
     */
    public void returnUserInfo(String callback) {
        // Reads the stored account values under their preference keys and renames them to the keys
        // packCallbackJsonString reads; for example, "name" becomes userName and "accountId"
        // becomes userTel. A missing value becomes "".
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", PreferencesUtil.getStringWithDefValue("userId", ""));
        map.put("userToken", PreferencesUtil.getStringWithDefValue("userToken", ""));
        map.put("userName", PreferencesUtil.getStringWithDefValue("name", ""));
        map.put("userHeadImg", PreferencesUtil.getStringWithDefValue("image", ""));
        map.put("userTel", PreferencesUtil.getStringWithDefValue("accountId", ""));
        executeJs(callback, packCallbackJsonString("200", "登录成功", map));
    }

    /**
     * 节目预约
     */
    public void bookingProgram(String result, String callback) {
        // Empty input gets a 400 reply, and no reminder is added.
        if (TextUtils.isEmpty(result)) {
            MainLooper.post_(() -> executeJs(callback, packCallbackJsonString("400", "所需参数为null", null)));
            return;
        }
        try {
            JSONObject obj = new JSONObject(result);
            String channelName = obj.optString("channelName");
            String programName = obj.optString("programName");
            String programDate = obj.optString("programDate");
            String startTime = obj.optString("startTime");
            String endTime = obj.optString("endTime");

            // The strings go to CalendarReminderUtils as they are, unparsed, with programDate
            // last.
            CalendarReminderUtils.add2LocalStorage(mActivity,
                    channelName,
                    programName,
                    startTime,
                    endTime,
                    programDate
            );

            // The 200 reply is scheduled with a delay of 100 through MainLooper.postDelayed_ and
            // is then posted again with post_.
            MainLooper.postDelayed_(new Runnable() {
                @Override
                public void run() {
                    MainLooper.post_(() -> executeJs(callback, packCallbackJsonString("200", "预约成功", null)));
                }
            }, 100);
        } catch (JSONException e) {
            // Only JSON parse errors are caught here and answered with 400; they are caught before
            // any reminder is added.
            e.printStackTrace();
            MainLooper.post_(() -> executeJs(callback, packCallbackJsonString("400", "预约失败", null)));
        }
    }

    /**
     * Holds the callback of the latest order that passed the empty check. onPayResult and
     * onDismiss reply to it, so a newer order redirects the replies meant for an older one.
     */
    private String orderCallback;//订购回调

    /**
     * Set by onPayResult and read by onDismiss; within this bridge it stays true once set.
     */
    private boolean isOrderSuccess = false;

    /**
     * 订购业务
     */
    public void executeOrderProgress(String json, String callback) {
        // An empty request is answered at once and leaves orderCallback unchanged, because the
        // callback is stored only after this check.
        if (TextUtils.isEmpty(json)) {
            MainLooper.post_(() -> executeJs(callback, packCallbackJsonString("400", "订购失败，所需参数为null", null)));
            return;
        }
        orderCallback = callback;
        try {
            JSONObject obj = new JSONObject(json);
            String userId = obj.optString("userId");
            String userToken = obj.optString("userToken");
            String contentName = obj.optString("contentName");
            String contentType = obj.optString("contentType");
            String contentCode = obj.optString("contentCode");
            String serviceCodes = obj.optString("serviceCodes");
            // type serves twice: as the order type for BMSUtils.assetAuth, and, as payType, to
            // choose how showPayDialog fills the dialog.
            String type = obj.optString("type");
            final String orderType = type;

            final String payType = type;

            // subscribe runs on a new thread and calls BMSUtils.assetAuth, whose result decides
            // the stream. Only code 3001 emits the response, which opens the pay dialog. Codes
            // 200, 3002 and 1004 and a failed request reply 400 and complete. Any other code, or a
            // response that is not JSON, neither emits nor completes, so the page gets no reply.
            Flowable.create(new FlowableOnSubscribe<String>() {//after 鉴权返回产品列表
                @Override
                public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                    BMSUtils.assetAuth(mContext,
                            orderType,
                            userId,
                            userToken,
                            serviceCodes,
                            contentCode,
                            contentType,
                            new HttpRequest.HttpCallback<String>() {
                                @Override
                                public void onSuccess(String response, ResponseExtra extra) {
                                    super.onSuccess(response, extra);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        int code = jsonObject.optInt("code");
                                        if (code == 200) {
                                            //鉴权通过 代表权益存在
                                            MainLooper.post_(() -> executeJs(callback, packCallbackJsonString("400", "订购失败，权益已存在", null)));
                                            // Completing ends the stream without calling the first
                                            // Consumer, so no pay dialog appears.
                                            emitter.onComplete();
                                        } else if (code == 3002) {
                                            //无可订购产品
                                            MainLooper.post_(() -> executeJs(callback, packCallbackJsonString("400", "订购失败，无可订购产品", null)));
                                            emitter.onComplete();
                                        } else if (code == 1004) {
                                            //鉴权失败 token失效
                                            MainLooper.post_(() -> executeJs(callback, packCallbackJsonString("400", "订购失败，token失效", null)));
                                            emitter.onComplete();
                                        } else if (code == 3001) {
                                            //鉴权失败 权益不存在
                                            emitter.onNext(response);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFail(int errorNo, String strMsg) {
                                    super.onFail(errorNo, strMsg);
                                    // A failed auth request is answered with 400 and ends the
                                    // stream.
                                    MainLooper.post_(() -> executeJs(callback, packCallbackJsonString("400", "订购失败，鉴权接口返回失败", null)));
                                    emitter.onComplete();
                                }
                            });
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                                   // Runs on the main thread because of observeOn, and receives
                                   // the raw auth response as jsonStr.
                                   @Override
                                   public void accept(String jsonStr) throws Exception {
                                       //去弹支付框
                                       showPayDialog(payType, contentName, contentCode, contentType, jsonStr);
                                   }
                               }, new Consumer<Throwable>() {
                                   // An error signalled by the stream is answered with 400, with
                                   // the throwable's message appended.
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       MainLooper.post_(() -> executeJs(callback, packCallbackJsonString("400", "订购失败:" + throwable.getMessage(), null)));
                                   }
                               }
                    );
        } catch (JSONException e) {
            e.printStackTrace();
            // By this point orderCallback already holds this callback, so later dialog events also
            // reply to it.
            MainLooper.post_(() -> executeJs(callback, packCallbackJsonString("400", "订购失败", null)));
        }
    }

    /**
     * 弹出支付框
     */
    private void showPayDialog(String payType, String contentName, String contentCode, String contentType,
                               String jsonStr) {
        if (payDialog == null) {
            payDialog = new HmvodPayDialog(mActivity);
        }
        // A dialog already on screen keeps its data, and this order's data is dropped, even though
        // orderCallback already points to this order's callback.
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
        // The bridge is its own listener, so payment results and dismissals come back to
        // onPayResult and onDismiss.
        payDialog.setOnDismissListener(this);
        payDialog.setOnPayListener(this);
        //按订购类型 "0"/"1"/"2" 填充支付框数据
        if (TextUtils.equals("0", payType)) {
            // Order type "0" fills the content code, the converted type and the name, and passes
            // the raw auth response through setSelfData. Type "1" passes the response to setData
            // with false, and "2" with true plus the code and name. Any other type shows the
            // dialog without data.
            payDialog.setContentCode(contentCode);
            payDialog.setContentType(PlayAuthProxy.getInstance().convertType(contentType));
            payDialog.setContentName(contentName);
            payDialog.setSelfData(jsonStr);
        } else if (TextUtils.equals("1", payType)) {
            payDialog.setData(jsonStr, false);
        } else if (TextUtils.equals("2", payType)) {
            payDialog.setData(jsonStr, true);
            payDialog.setContentCode(contentCode);
            payDialog.setContentName(contentName);
        }
    }

    /**
     * 跳转web详情页
     */
    public void launchWebActivity(String json) {
        if (TextUtils.isEmpty(json)) {
            // Empty input is ignored, and no reply is sent.
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            String webPageUrl = obj.optString("webPageUrl");//web页面地址
            String webPageTitle = obj.optString("webPageTitle");//web页面标题
            // A missing field arrives in CourseActivity as "".
            Intent intent = new Intent(mActivity, CourseActivity.class);
            intent.putExtra("url", webPageUrl);
            intent.putExtra("title", webPageTitle);
            mActivity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The script walks the dotted name from window and returns quietly when a step is null or the
     * final value is not a function. Otherwise it calls the function with its owner as this; for
     * example, "app.onLogin" calls window.app.onLogin with window.app as this. jsonArgs is
     * inserted as script text, so it must already be a JavaScript expression, such as the JSON
     * from the pack methods.
     */
    public void executeJs(String callbackName, String jsonArgs) {
        // Nothing happens without a WebView or a callback name, so a request sent without a
        // callback gets no reply.
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(callbackName)) {
            return;
        }
        // An empty argument, such as the "" a pack method returns on failure, is sent as
        // undefined.
        if (TextUtils.isEmpty(jsonArgs)) {
            jsonArgs = "undefined";
        }
        //按名称（可含"."路径）在window上查找回调函数，名称只作为字符串字面量传入
        webView.loadUrl("javascript:(function(n,a){var t=window,f=window,p=n.split('.');"
                + "for(var i=0;i<p.length;i++){if(f==null){return;}t=f;f=f[p[i]];}"
                + "if(typeof f==='function'){f.call(t,a);}})("
                + JSONObject.quote(callbackName) + "," + jsonArgs + ");");
        Log.e(TAG, "executeJs--->>>javascript:" + callbackName);
    }

    /**
     * 将要回调的数据对象封装成Json字符串
     */
    public String packCallbackJsonString(String code, String message, HashMap<String, String> map) {
        // Only the five user keys are read from map. Every reply except returnUserInfo's passes
        // null here, which leaves info unset.
        WebCallbackBean callbackBean = new WebCallbackBean();
        callbackBean.setCode(code);
        callbackBean.setMessage(message);
        if (map != null) {
            WebCallbackBean.InfoBean infoBean = new WebCallbackBean.InfoBean();
            infoBean.setUserId(map.get("userId"));
            infoBean.setUserToken(map.get("userToken"));
            infoBean.setUserName(map.get("userName"));
            infoBean.setUserHeadImg(map.get("userHeadImg"));
            infoBean.setUserTel(map.get("userTel"));
            callbackBean.setInfo(infoBean);
        }
        try {
            Log.e(TAG, "packCallbackJsonString--->>>" + code + " " + message);
            // A serialization error is logged and "" is returned, which executeJs then sends as
            // undefined.
            return JSON.toJson(callbackBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将要回调的数据对象封装成Json字符串
     */
    public String packPhotoCallbackJsonString(String code, String message, HashMap<String, String> map) {
        // Builds the same reply shape with only photoPath in info, and serializes the bean twice:
        // once for the log and once for the result.
        WebCallbackBean callbackBean = new WebCallbackBean();
        callbackBean.setCode(code);
        callbackBean.setMessage(message);
        if (map != null) {
            WebCallbackBean.InfoBean infoBean = new WebCallbackBean.InfoBean();
            infoBean.setPhotoPath(map.get("photoPath"));
            callbackBean.setInfo(infoBean);
        }
        try {
            Log.e(TAG, "packPhotoCallbackJsonString--->>>" + JSON.toJson(callbackBean));
            return JSON.toJson(callbackBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onPayResult(boolean isSuccess, boolean isShangYeChuang) {
        // isOrderSuccess is set before dismiss() so that the onDismiss this triggers sends no
        // failure reply. A false result does nothing here; the failure reply comes when the dialog
        // is dismissed.
        if (isSuccess) {//订购成功
            isOrderSuccess = true;
            MainLooper.post_(() -> executeJs(orderCallback, packCallbackJsonString("200", "订购成功", null)));
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal without a recorded success, whoever causes it, sends a 400 reply to
        // orderCallback.
        if (!isOrderSuccess) {//订购失败
            MainLooper.post_(() -> executeJs(orderCallback, packCallbackJsonString("400", "订购失败", null)));
        }
    }
}
