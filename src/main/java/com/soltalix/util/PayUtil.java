/*
 * Runs three payment channels and an SMS-code request for the signed-in user, reading accountId,
 * userId, userToken and areaCode from PreferencesUtil. SMS-code, phone-bill and Alipay requests go
 * through RequestManager.postBMS with this object as listener, and requestSuccess and requestError
 * route each reply by its request path to the stored OnSmsCodeListener or OnPayListener. Alipay
 * takes two server calls: getOrderInfo returns order info and a sign, payV2 runs the Alipay SDK on
 * a worker thread, and mHandler posts querysingle when the SDK status matches, whose success
 * reports payment. Google Play chains connect, product lookup and purchase launch in one RxJava
 * flow, and the outcome arrives later in onPurchasesUpdated. Listeners, activity, transaction id
 * and order are fields overwritten by each call on the one shared instance, so only the latest
 * caller of each kind gets callbacks.
 */
package com.soltalix.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;
import com.soltalix.bean.CreateOrderBean;
import com.soltalix.bean.GainSmsCodeResultInfo;
import com.soltalix.bean.PayResult;
import com.soltalix.bean.PayResultInfo;
import com.soltalix.comp.helper.payHelper.GooglePayHelper;
import com.soltalix.http.RequestListener;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public class PayUtil implements RequestListener, GooglePayHelper.PurchasesUpdatedListener {

    /**
     * Always sent as areaCode in the SMS-code request, whereas telSubmit reads areaCode from
     * preferences instead.
     */
    private static final String AREA_CODE = "+852";

    private static final String TAG = PayUtil.class.getSimpleName();
    /**
     * Created on first use by getInstance; all per-call state lives in the fields below, so every
     * caller shares it.
     */
    private static PayUtil payUtil;
    /**
     * Tags Alipay results posted from payV2's worker thread so mHandler can recognise them.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Replaced on every gainSmsCode call; only the latest listener gets the SMS reply.
     */
    private OnSmsCodeListener listener;
    /**
     * Set by telSubmit, Alipay and handleGooglePayFlow; whichever ran last receives payment
     * callbacks, including the one after a querysingle success.
     */
    private OnPayListener onPayListener;

    /**
     * Assigned in the Google flow's first step and reused by the query and launch steps and by
     * onPurchasesUpdated.
     */
    private BillingClient mBillingClient;//Google Play Billing客户端

    /**
     * The running Google Pay chain; handleGooglePayFlow and dispose cancel it before replacing or
     * releasing it.
     */
    private Disposable disposable;

    /**
     * Order for the Google flow; its transaction id goes to the purchase launch and the whole bean
     * to handlePurchases.
     */
    private CreateOrderBean createOrderBean;

    /**
     * Kept from Alipay so payV2 can build its PayTask on this activity.
     */
    private Activity activity;

    /**
     * Kept from Alipay for the querysingle request that mHandler sends after the SDK returns.
     */
    private String mTransactionId;

    private PayUtil() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static PayUtil getInstance() {
        if (payUtil == null) {
            payUtil = new PayUtil();
        }
        return payUtil;
    }

    /**
     * 获取短信验证码
     *
     * @param listener 短信验证码回调
     */
    public void gainSmsCode(OnSmsCodeListener listener) {
        // Stored before posting so requestSuccess or requestError can reach it when the reply for
        // this path arrives.
        this.listener = listener;
        Map<String, String> smsParam = new HashMap<>();
        smsParam.put("areaCode", AREA_CODE);
        smsParam.put("accountId", PreferencesUtil.getString("accountId"));
        smsParam.put("platformCode", "65");
        // This path string must match the ones checked in requestSuccess and requestError; success
        // only notifies when the parsed code is 200.
        RequestManager.postBMS(new StringReqEntity("user/login/getCode", smsParam), this);
    }

    /**
     * 话费支付请求
     *
     * @param transactionId 调用创建订单接口获得
     * @param userCode      验证码
     * @param customerId    手机号
     * @param onPayListener 支付结果回调
     */
    public void telSubmit(String transactionId, String userCode, String customerId, boolean hasPlan, String planId, OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
        HashMap<String, String> telParam = new HashMap<>();
        telParam.put("transactionId", transactionId);
        telParam.put("areaCode", PreferencesUtil.getString("areaCode"));
        telParam.put("accountId", PreferencesUtil.getString("accountId"));
        telParam.put("userCode", userCode);
        telParam.put("customerId", customerId);
        telParam.put("userId", PreferencesUtil.getString("userId"));
        telParam.put("userToken", PreferencesUtil.getString("userToken"));
        // planId is added only when hasPlan is true, so a submit without a plan leaves the key out
        // entirely.
        if (hasPlan) {
            telParam.put("planId", planId);
        }
        // Handled in requestSuccess: code 200 with payStatus "1" calls onPaySuccess, any other
        // parsed reply calls opPayResult with its code, and a request error calls opPayResult with
        // the error code.
        RequestManager.postBMS(new StringReqEntity("pay/telpay/submit", telParam), this);
    }

    /**
     * 跳转到支付宝APP进行支付
     *
     * @param activity       当前Activity
     * @param mTransactionId 订单号,用于向后台获取订单详情
     */
    public void Alipay(Activity activity, String mTransactionId, OnPayListener onPayListener) {
        this.activity = activity;
        this.mTransactionId = mTransactionId;
        this.onPayListener = onPayListener;
        Map<String, String> param = new HashMap<>();
        param.put("transactionId", mTransactionId);
        param.put("userId", PreferencesUtil.getString("userId"));
        param.put("userToken", PreferencesUtil.getString("userToken"));
        param.put("version", RequestManager.version);
        // The reply goes to requestSuccess, which reads data.orderInfo and data.sign and then
        // starts payV2.
        RequestManager.postBMS(new StringReqEntity("pay/alipayhk/getOrderInfo", param), this);
    }

    /**
     * Google Pay支付流程,在支持Google Pay的Android手机上使用的支付渠道
     * <p>
     * 1.连接Google Play Store客户端
     * <p>
     * 2.查询商品详情
     * <p>
     * 3.启动调起Google Pay流程
     * <p>
     * 4.设置购买状态监听器PurchasesUpdatedListener,验证Google Play客户端和服务器购买状态是否一致
     *
     * @param activity
     * @param createOrderBean Google Pay生成的业务订单实体类
     * @param onPayListener   回调
     */
    public void handleGooglePayFlow(final Activity activity, final String productCodeGoogle, final CreateOrderBean createOrderBean, OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
        this.createOrderBean = createOrderBean;
        Log.e("Google Pay", "----Google pay flow start----");
        // Stops a chain left over from an earlier call so it no longer delivers results before the
        // new one is built.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        // One helper per flow; connect, query, launch and the final listener registration all use
        // this same instance.
        final GooglePayHelper googlePayHelper = new GooglePayHelper();
        //第一步 , 连接 Google Play 客户端
        disposable = Flowable.create(new FlowableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(final FlowableEmitter<Boolean> emitter) throws Exception {
                        Log.e("Google Pay", "----start connect Google Play----");
                        // The client is stored in the field for the later steps; the emitter gets
                        // true or false and is not completed here, so each connection result feeds
                        // the chain.
                        mBillingClient = googlePayHelper.getBillingClient(activity, new GooglePayHelper.BillingClientConnectListener() {
                            @Override
                            public void onBillingClientConnectFinished(BillingResult billingResult) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    Log.e("Google Pay", "------Google Play connect success-------");
                                    emitter.onNext(true);
                                } else {
                                    Log.e("Google Pay", "Google Play connect fail:::billingResult.getResponseCode()--->>>" + billingResult.getResponseCode() + ":::billingResult.getDebugMessage()--->>>" + billingResult.getDebugMessage());
                                    emitter.onNext(false);
                                }
                            }
                        });
                    }
                }, BackpressureStrategy.DROP)
                //第二步, 查询商品详情
                .concatMap(new Function<Boolean, Publisher<SkuDetails>>() {
                    @Override
                    public Publisher<SkuDetails> apply(final Boolean aBoolean) throws Exception {
                        return new Publisher<SkuDetails>() {
                            @Override
                            public void subscribe(final Subscriber<? super SkuDetails> subscriber) {
                                // A failed connection completes this inner publisher with no item,
                                // so the launch step and the final consumer are skipped and no
                                // error is raised.
                                if (aBoolean != null && aBoolean) {
                                    Log.e("Google Pay", "----start query product detail----");
                                    List<String> skuList = new ArrayList<>();
                                    Log.e("Google Pay", "ums config productCodeGoogle--->>>" + productCodeGoogle);
                                    // Only one product code is queried, and on success the first
                                    // returned entry is the one launched.
                                    skuList.add(productCodeGoogle);
                                    googlePayHelper.querySkuDetails(mBillingClient, skuList, new GooglePayHelper.QuerySkuDetailsListener() {
                                        @Override
                                        public void onQuerySkuDetails(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                            // A non-OK response, a null list or an empty list all
                                            // end the inner publisher without an item, quietly
                                            // ending this attempt.
                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.size() > 0) {
                                                Log.e("Google Pay", "----query product detail size is----" + skuDetailsList.size());
                                                for (SkuDetails skuDetails1 : skuDetailsList) {
                                                    Log.e("Google Pay", "skuDetails1.toString()--->>>" + skuDetails1.toString());
                                                }
                                                final SkuDetails skuDetails = skuDetailsList.get(0);
                                                subscriber.onNext(skuDetails);
                                            } else {//第二步再查询失败时，认定此次支付失败
                                                Log.e("Google Pay", "query product detail fail, google pay flow complete:::billingResult.getResponseCode()--->>>" + billingResult.getResponseCode() + ":::billingResult.getDebugMessage()--->>>" + billingResult.getDebugMessage());
                                                subscriber.onComplete();
                                            }
                                        }
                                    });
                                } else {
                                    Log.e("Google Pay", "----google play connect fail, google pay flow complete----");
                                    subscriber.onComplete();
                                }
                            }
                        };
                    }
                })
                //第三步, 调起Google Pay 流程.
                .concatMap(new Function<SkuDetails, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(final SkuDetails skuDetails) throws Exception {
                        return new Publisher<Boolean>() {
                            @Override
                            public void subscribe(final Subscriber<? super Boolean> subscriber) {
                                //再调起UI界面
                                Log.e("Google Pay", "----launch google pay ui----");
                                // Passes userId and the order's transaction id to the launch, so
                                // createOrderBean must be set before the flow reaches this step.
                                googlePayHelper.goGooglePay(mBillingClient, activity, skuDetails, PreferencesUtil.getString("userId"), createOrderBean.getTransactionId(), new GooglePayHelper.LaunchGooglePayUIListener() {
                                    @Override
                                    public void onLaunchGooglePayUI(int responseCode) {
                                        // Only the launch result is reported here; the actual
                                        // purchase outcome arrives later in onPurchasesUpdated.
                                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                                            Log.e("Google Pay", "-----launch google pay ui success------");
                                            subscriber.onNext(true);
                                        } else {//调起失败
                                            Log.e("Google Pay", "-----launch google pay ui fail------");
                                            subscriber.onNext(false);
                                        }
                                    }
                                });
                            }
                        };
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Runs on the main thread because of observeOn, while subscription and the
                        // connect call start on a new thread; the purchases listener is attached
                        // only after the UI launched.
                        if (aBoolean != null && aBoolean) {
                            Log.e("Google Pay", "-----set purchases update listener------");
                            googlePayHelper.setPurchasesUpdatedListener(PayUtil.this);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception in any step ends the chain and is only logged;
                        // onPayListener is not told.
                        Log.e("Google Pay", "-----google pay flow throw exception------");
                    }
                });
    }


    /**
     * Description: 释放资源
     */
    public void dispose() {
        // Does nothing when no chain exists or it is already disposed, so repeated calls are
        // harmless.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // OK with a purchase list hands verification to GooglePayHelper.handlePurchases with the
        // stored order; only a true result reaches onPaySuccess.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            GooglePayHelper.handlePurchases(mBillingClient, purchases, createOrderBean, new GooglePayHelper.HandlePurchasesListener() {
                @Override
                public void onHandlePurchases(boolean handleResult) {
                    Log.e("Google Pay", "-----purchase verify result:::handleResult--->>>" + handleResult);
                    if (handleResult) {//验证成功
                        if (onPayListener != null) {
                            onPayListener.onPaySuccess();
                        }
                    } else {
                        // A failed verification shows a toast but does not call onPayListener.
                        ToastUtils.showShort("支付成功,验签失败");
                    }
                }
            });
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Cancellation is only logged and other failures only show a toast; neither calls
            // onPayListener.
            Log.e("Google Pay", "-----user cancel pay------");
        } else {
            Log.e("Google Pay", "-----other error------");
            ToastUtils.showShort("订购失败");
        }
    }


    @Override
    public void requestStart(String path) {

    }

    @Override
    public void requestFinish(String path) {

    }

    @Override
    public void requestSuccess(String path, JSONObject response) {
        // Replies are routed by the path they were posted with.
        if ("user/login/getCode".equals(path)) {
            GainSmsCodeResultInfo gainSmsCodeResultInfo = new Gson().fromJson(response.toString(), GainSmsCodeResultInfo.class);
            // A parsed code other than 200 produces no callback, neither success nor failure.
            if (gainSmsCodeResultInfo != null && gainSmsCodeResultInfo.getCode() == 200) {
                if (listener != null) {
                    listener.onSendSuccess();
                }
            }
        } else if ("pay/telpay/submit".equals(path)) {
            Log.i(TAG, "submit onSuccess response=" + response.toString());
            PayResultInfo payResultInfo = new Gson().fromJson(response.toString(), PayResultInfo.class);
            if (payResultInfo != null && payResultInfo.getCode() == 200) {
                // Success needs both code 200 and payStatus "1"; the return skips the opPayResult
                // call below.
                if (payResultInfo.getData().getPayStatus().equals("1")) {
                    if (onPayListener != null) {
                        onPayListener.onPaySuccess();
                    }
                    return;
                }
            }
            // Reached for a non-200 code or any other payStatus, passing the parsed code.
            if (onPayListener != null) {
                onPayListener.opPayResult(payResultInfo.getCode());
            }
        } else if (TextUtils.equals("pay/alipayhk/getOrderInfo", path)) {
            JSONObject dataObj = response.optJSONObject("data");
            String orderinfo = dataObj.optString("orderInfo");
            // Saved in the field for the querysingle request mHandler sends after the SDK returns.
            sign = dataObj.optString("sign");
            payV2(orderinfo);
        } else if (TextUtils.equals("pay/alipayhk/querysingle", path)) {
            if (onPayListener != null) {
                onPayListener.onPaySuccess();
            }
        }
    }

    /**
     * Set from the getOrderInfo reply and read in mHandler; a later Alipay call overwrites it.
     */
    private String sign;

    /**
     * Receives the SDK result from payV2's worker thread; the no-argument Handler binds to the
     * Looper of the thread that first creates this PayUtil.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Any status other than the success value ends here with no callback; only the
                    // follow-up server query leads to onPaySuccess.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Map<String, String> param = new HashMap<>();
                        param.put("userId", PreferencesUtil.getString("userId"));
                        param.put("version", RequestManager.version);
                        param.put("transactionId", mTransactionId);
                        param.put("sign", sign);
                        param.put("userToken", PreferencesUtil.getString("userToken"));
                        // A success reply is handled in requestSuccess; requestError has no branch
                        // for this path, so a failed query produces no callback.
                        RequestManager.postBMS(new StringReqEntity("pay/alipayhk/querysingle", param), PayUtil.this);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void payV2(final String orderInfo) {

        // Runs the SDK call off the caller's thread and hands the result map to mHandler tagged
        // with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // Blocks this worker thread until the Alipay flow returns its result map.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void requestError(String path, int code, String msg, String er) {
        //获取短信验证码
        if ("user/login/getCode".equals(path)) {
            // Only the SMS and phone-bill paths have error branches; failures on the Alipay paths
            // produce no callback.
            if (listener != null) {
                listener.onSendFail(code);
            }
        }
        //话费支付
        else if ("pay/telpay/submit".equals(path)) {
            if (onPayListener != null) {
                onPayListener.opPayResult(code);
            }
        }
    }

    @Override
    public void requestXmlSuccess(String path, String xml) {

    }

    /**
     * Callbacks for gainSmsCode; onSendFail comes only from request errors, never from a non-200
     * reply.
     */
    public interface OnSmsCodeListener {
        /**
         * 发送成功
         */
        void onSendSuccess();

        /**
         * 发送失败
         *
         * @param code
         */
        void onSendFail(int code);
    }

    /**
     * Shared by all three payment channels; opPayResult is only invoked on the phone-bill path.
     */
    public interface OnPayListener {
        /**
         * 支付成功
         */
        void onPaySuccess();

        /**
         * 支付结果
         *
         * @param resCode
         */
        void opPayResult(int resCode);
    }
}
