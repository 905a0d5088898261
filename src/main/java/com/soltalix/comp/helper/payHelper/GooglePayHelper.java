/*
 * Wraps the Play Billing client for one-time in-app products: connecting, querying product
 * details, launching a purchase, then consuming and server-verifying the purchases that come back.
 * A caller first gets a BillingClient from getBillingClient, which registers this instance as its
 * purchase listener and reconnects on disconnect. querySkuDetails and goGooglePay act only while
 * that client reports ready. Purchase results arrive in onPurchasesUpdated and go on to the
 * listener set through setPurchasesUpdatedListener, and a caller can then pass them to the static
 * handlePurchases. That method consumes each new purchase through confirmPurchase, posts it to the
 * backend verifyPay endpoint and reports one boolean per finished verification on the main thread.
 */
package com.soltalix.comp.helper.payHelper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.soltalix.bean.CreateOrderBean;
import com.soltalix.http.RequestListener;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.PreferencesUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * 谷歌支付辅助类
 */

public class GooglePayHelper implements com.android.billingclient.api.PurchasesUpdatedListener {
    /**
     * Receives what the billing client reports to onPurchasesUpdated; while it is null those
     * updates are dropped, so it needs to be set before goGooglePay is called.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener;

    /**
     * 设置购买状态回调
     *
     * @param purchasesUpdatedListener
     */
    public void setPurchasesUpdatedListener(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * 创建BillingClient
     *
     * @param context                    上下文
     * @param billingClientConnectListener 客户端连接回调
     * @return 初始化的BillingClient
     */
    public BillingClient getBillingClient(Context context, final BillingClientConnectListener billingClientConnectListener) {
        // enablePendingPurchases admits purchases still awaiting payment, which handlePurchases
        // later skips because their state is not PURCHASED. setListener(this) routes every
        // purchase update of this client to onPurchasesUpdated.
        BillingClient billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // Connecting is asynchronous and the client is returned before setup finishes.
        // querySkuDetails and goGooglePay return early while it is not ready, so callers should
        // wait for onBillingClientConnectFinished first.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.e("Google Pay", "-----onBillingSetupFinished------");
                if (billingClientConnectListener != null) {
                    billingClientConnectListener.onBillingClientConnectFinished(billingResult);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Reconnects with this same listener, so onBillingClientConnectFinished fires
                // again after every successful reconnection, not only after the first connection.
                Log.e("Google Pay", "-----onBillingServiceDisconnected------");
                //关掉链接重连
                billingClient.startConnection(this);
            }
        });

        return billingClient;
    }

    /**
     * 获取商品信息(productIds只能是单次消耗性)
     *
     * @param billingClient         BillingClient, 通过getBillingClient获取
     * @param productIds            商品id列表
     * @param querySkuDetailsListener 获取商品回调
     */
    public void querySkuDetails(final BillingClient billingClient, List<String> productIds, final QuerySkuDetailsListener querySkuDetailsListener) {
        // When the client is null or not ready this returns without calling
        // querySkuDetailsListener, so the caller gets no result at all.
        if (billingClient == null || !billingClient.isReady()) {
            Log.e("Google Pay", "------BillClient not ready, return------");
            return;
        }

        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        // The query type is INAPP, which matches the one-time products that handlePurchases later
        // consumes.
        builder.setSkusList(productIds)
                .setType(BillingClient.SkuType.INAPP);

        // The result and list are passed on unchanged, including non-OK results, so the listener
        // has to check the response code itself.
        billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (querySkuDetailsListener != null) {
                    querySkuDetailsListener.onQuerySkuDetails(billingResult, skuDetailsList);
                }
            }
        });
    }

    /**
     * 拉起谷歌支付
     *
     * @param billingClient         BillingClient,通过getBillingClient获取
     * @param activity              页面对象,内购后的回调在onPurchasesUpdated方法中
     * @param skuDetails            商品结果集对象之一,
     * @param outTradeNo            订单号
     * @param orderId               唯一标识符
     * @param launchGooglePayUIListener 拉起谷歌支付回调
     */
    public void goGooglePay(final BillingClient billingClient, final Activity activity, SkuDetails skuDetails, String outTradeNo, String orderId, LaunchGooglePayUIListener launchGooglePayUIListener) {
        // Same early return as querySkuDetails: launchGooglePayUIListener is not called when the
        // client is null or not ready.
        if (billingClient == null || !billingClient.isReady()) {
            Log.e("Google Pay", "-----BillingClient not ready, return------");
            return;
        }

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(outTradeNo)
                .setObfuscatedProfileId(orderId)
                .build();

        // Only the outcome of opening the purchase screen is reported here. The purchase result
        // itself arrives later through onPurchasesUpdated.
        int responseCode = billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
        if (launchGooglePayUIListener != null) {
            launchGooglePayUIListener.onLaunchGooglePayUI(responseCode);
        }
    }

    /**
     * 处理购买成功流程(包括向UMS校验)
     *
     * @param billingClient         BillingClient,通过getBillingClient获取
     * @param purchases             Purchase对象集合,只有购买成功才会有值(handlePurchase中获取到的参数)
     * @param createOrderBean       创建订单回包对象
     * @param handlePurchasesListener 处理订单状态回调
     */
    public static void handlePurchases(final BillingClient billingClient, final List<Purchase> purchases, final CreateOrderBean createOrderBean, final HandlePurchasesListener handlePurchasesListener) {
        // A null or empty list returns without any call to handlePurchasesListener.
        if (purchases == null || purchases.size() == 0) {
            Log.e("Google Pay", "-----no purchase, return-----");
            return;
        }

        // flatMap turns each purchase into its own Publisher, so the consume and verify steps
        // overlap and results reach the Consumer in completion order, not list order.
        Flowable.fromIterable(purchases)
                .onBackpressureBuffer()
                .flatMap(new Function<Purchase, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(final Purchase purchase) throws Exception {
                        return new Publisher<Boolean>() {
                            @Override
                            public void subscribe(final Subscriber<? super Boolean> subscriber) {
                                Log.e("Google Pay", "-----handle purchase ing-----");
                                //处理购买的订单(非pending状态且未确认购买的才需要处理)
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                                    // A pending or already acknowledged purchase emits nothing, so
                                    // the listener gets no call for it. isSubscription is false
                                    // here, so confirmPurchase takes the consume branch.
                                    confirmPurchase(billingClient, purchase, false, new ConfirmPurchaseResponseListener() {
                                                @Override
                                                public void onConfirmPurchaseResponse(BillingResult responseListener) {
                                                    Log.e("Google Pay", "-----confirm purchase finish, call ums-----" + responseListener.toString());
                                                    // Only an OK consume result leads to the server
                                                    // verification request.
                                                    if (responseListener.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                        Map<String, String> params = new HashMap<>();
                                                        // The same createOrderBean transaction id is sent
                                                        // for every purchase in the list, together with the
                                                        // stored user id and token.
                                                        params.put("transactionId", createOrderBean.getTransactionId());
                                                        params.put("userId", PreferencesUtil.getString("userId"));
                                                        params.put("userToken", PreferencesUtil.getString("userToken"));
                                                        params.put("version", RequestManager.version);
									
                                                        params.put("signture", purchase.getSignature());
														// Removes the "Purchase. Json: " prefix from the
														// purchase's string form and sends the remaining
														// text as signtureData next to its signature.
														String purchaseJsonStr = purchase.toString();
                                                        params.put("signtureData", purchaseJsonStr.replace("Purchase. Json: ", ""));

                                                        // A verifyPay success emits true and any request
                                                        // error emits false. The start, finish and XML
                                                        // callbacks emit nothing.
                                                        RequestManager.postBMS(new StringReqEntity("pay/googlepay/verifyPay", params), new RequestListener() {
                                                            @Override
                                                            public void requestSuccess(String url, JSONObject json) {
                                                                Log.e("Google Pay", "-----handle purchase success-----");
                                                                subscriber.onNext(true);
                                                            }

                                                            @Override
                                                            public void requestXmlSuccess(String url, String xml) {

                                                            }

                                                            @Override
                                                            public void requestError(String url, int errorCode, String msg, String errorMsg) {
                                                                Log.e("Google Pay", "-----handle purchase fail-----" + errorCode + ":::" + msg);
                                                                subscriber.onNext(false);
                                                            }

                                                            @Override
                                                            public void requestStart(String url) {

                                                            }

                                                            @Override
                                                            public void requestFinish(String url) {

                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                    );
                                }
                            }
                        };
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    // Runs on the main thread because of observeOn, once per emitted value. It
                    // reports true only when verifyPay succeeded, and false for a request error or
                    // a null value.
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        Log.e("Google Pay", "-----handle purchase complete-----");
                        // 每个订单的校验结果分别回调
                        if (aBoolean != null && aBoolean) {
                            if (handlePurchasesListener != null) {
                                handlePurchasesListener.onHandlePurchases(true);
                            }
                        } else {
                            if (handlePurchasesListener != null) {
                                handlePurchasesListener.onHandlePurchases(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A stream error reports a single false and ends the stream, so results still
                    // in flight are no longer delivered.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("Google Pay", "-----handle purchase flow send error-----");
                        if (handlePurchasesListener != null) {
                            handlePurchasesListener.onHandlePurchases(false);
                        }
                    }
                });
    }

    /**
     * 确认订单
     *
     * @param billingClient             BillingClient,通过getBillingClient获取
     * @param purchase                  Purchase对象,为初始化BillingClient(handlePurchase中获取到的参数),
     * @param isSubscription            是否为订阅型商品
     * @param confirmPurchaseResponseListener 本地校验回调
     */
    private static void confirmPurchase(BillingClient billingClient, Purchase purchase, boolean isSubscription, final ConfirmPurchaseResponseListener confirmPurchaseResponseListener) {
        Log.e("Google Pay", "confirmPurchase:::isSubscription--->>>" + isSubscription);
        // A subscription is only acknowledged and stays owned. Any other product is consumed so it
        // can be bought again. Both paths hand only the BillingResult to the listener.
        if (isSubscription) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (confirmPurchaseResponseListener != null) {
                        confirmPurchaseResponseListener.onConfirmPurchaseResponse(billingResult);
                    }
                }
            });
        } else {
            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                    if (confirmPurchaseResponseListener != null) {
                        confirmPurchaseResponseListener.onConfirmPurchaseResponse(billingResult);
                    }
                }
            });
        }
    }

    /**
     * 支付状态刷新回调
     *
     * @param billingResult 支付结果
     * @param purchases     支付返回的订单对象集合
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Forwards every update unchanged, including cancelled or failed results and a null list.
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases);
        }
    }

    /**
     * 客户端初始化连接回调
     */
    public interface BillingClientConnectListener {
        /**
         * 初始化完成
         *
         * @param billingResult 结果
         */
        void onBillingClientConnectFinished(BillingResult billingResult);
    }

    /**
     * 谷歌拉UI回调
     */
    public interface LaunchGooglePayUIListener {
        /**
         * 当拉起谷歌支付UI时回吐
         *
         * @param responseCode 结果值
         */
        void onLaunchGooglePayUI(int responseCode);
    }

    /**
     * 支付状态刷新回调
     */
    public interface PurchasesUpdatedListener {
        /**
         * Gets the billing client's arguments as they are. purchases may be null, so check the
         * response code before passing them to handlePurchases.
         */
        void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases);
    }

    /**
     * 获取谷歌商品信息回调
     */
    public interface QuerySkuDetailsListener {
        /**
         * 当获取商品信息回调时
         *
         * @param billingResult  结果
         * @param skuDetailsList 商品列表
         */
        void onQuerySkuDetails(BillingResult billingResult, List<SkuDetails> skuDetailsList);
    }

    /**
     * 确认支付回调
     */
    public interface ConfirmPurchaseResponseListener {
        /**
         * 当确认支付有返回时回吐
         *
         * @param billingResult 结果
         */
        void onConfirmPurchaseResponse(BillingResult billingResult);
    }

    /**
     * 处理订单流程回调
     */
    public interface HandlePurchasesListener {
        /**
         * success is true only when the backend accepted one purchase's verification. It is called
         * once per such result, or once with false if the stream fails.
         */
        void onHandlePurchases(boolean success);
    }
}
