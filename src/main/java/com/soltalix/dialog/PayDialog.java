/*
 * Bottom-sheet payment chooser for one order. setData supplies the order and product codes and
 * requests the pay list. Server replies arrive in requestSuccess, which dispatches on the request
 * path. The Alipay path runs getOrderInfo, then payV2 on a worker thread, then mHandler on the
 * handler's thread, then a querysingle request whose success dismisses the dialog and notifies
 * orderOneFragment. The Google path is an RxJava chain that connects, queries one product and
 * launches the billing UI, then registers this dialog so onPurchasesUpdated can verify the
 * purchase. setData must be called before either pay button is tapped, since both paths read
 * createOrderBean.
 */
package com.soltalix.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.bean.CreateOrderBean;
import com.soltalix.bean.PayListParentBean;
import com.soltalix.bean.PayResult;
import com.soltalix.comp.helper.payHelper.GooglePayHelper;
import com.soltalix.fragment.OrderOneFragment;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ToastUtils;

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

/**
 * 支付方式选择弹框
 */
public class PayDialog extends BaseDialog implements GooglePayHelper.PurchasesUpdatedListener {
    /**
     * Tags Alipay result messages so mHandler can recognise them.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private Activity activity;
    private View contentView;
    private OrderOneFragment orderOneFragment;
    private TextView cancelText;
    private TextView payWayText;
    private View aliPayView;
    private CreateOrderBean createOrderBean;
    /**
     * Taken from the getOrderInfo reply and sent back unchanged in the querysingle request.
     */
    private String sign;

    //支付方式列表bean
    private PayListParentBean payListParentBean;

    //google支付库,用于支付
    private BillingClient mBillingClient;
    /**
     * Holds the running Google Play chain; it is replaced on each tap and disposed in dismiss.
     */
    private Disposable disposable;

    /**
     * productCodeGoogle is the only SKU id queried from Google Play; productCode is sent with
     * getPayList.
     */
    private String productCodeGoogle;
    private String productCode;

    public PayDialog(Activity activity) {
        super(activity);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.activity = activity;
        contentView = getLayoutInflater().inflate(R.layout.dialog_pay, null);
        setContentView(contentView);

        initView();
    }

    private void initView() {
        cancelText = contentView.findViewById(R.id.cancelText);
        payWayText = cancelText.findViewById(R.id.pay_way);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //支付宝支付
        aliPayView = contentView.findViewById(R.id.aliPayView);
        aliPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderInfo();
            }
        });

        //google支付
        LinearLayout googlePayView = contentView.findViewById(R.id.googlePayView);
        googlePayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleGooglePayFlow();
            }
        });

        //telcom支付
        LinearLayout tel_pay = contentView.findViewById(R.id.telPayView);
        tel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The telecom option starts no payment and only shows a message.
                ToastUtils.showShort(contentView.getContext().getResources().getString(R.string.order_rst_1));


            }
        });

    }

    private void handleGooglePayFlow() {
        Log.e("Google Pay", "----Google pay flow start----");
        // Disposing the previous chain keeps repeated taps from running two billing flows at the
        // same time.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        final GooglePayHelper googlePayHelper = new GooglePayHelper();
        // The emitter gets one boolean per connect callback and is never completed, so the chain
        // stays subscribed until it is disposed; with DROP, items are discarded if downstream has
        // not requested them.
        disposable = Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final FlowableEmitter<Boolean> emitter) throws Exception {
                //连接google play
                Log.e("Google Pay", "----start connect Google Play----");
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
        }, BackpressureStrategy.DROP).concatMap(new Function<Boolean, Publisher<SkuDetails>>() {
            @Override
            public Publisher<SkuDetails> apply(final Boolean connected) throws Exception {
                //查询商品详情
                return new Publisher<SkuDetails>() {
                    @Override
                    public void subscribe(final Subscriber<? super SkuDetails> subscriber) {
                        // On a failed connection this inner publisher completes without items, so
                        // the launch stage and the final consumer receive nothing.
                        if (connected != null && connected) {//产品id集合

                            Log.e("Google Pay", "----start query product detail----");
                            List<String> ids = new ArrayList<>();
                            Log.e("Google Pay", "ums config productCodeGoogle--->>>" + productCodeGoogle);
                            // The list holds a single id, so at most one SKU is expected back;
                            // only the first element is used either way.
                            ids.add(productCodeGoogle);
                            googlePayHelper.querySkuDetails(mBillingClient, ids, new GooglePayHelper.QuerySkuDetailsListener() {
                                @Override
                                public void onQuerySkuDetails(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.size() > 0) {
                                        Log.e("Google Pay", "----query product detail size is----" + skuDetailsList.size());
                                        for (SkuDetails skuDetails1 : skuDetailsList) {
                                            Log.e("Google Pay", "skuDetails1.toString()--->>>" + skuDetails1.toString());
                                        }
                                        SkuDetails skuDetails = skuDetailsList.get(0);
                                        subscriber.onNext(skuDetails);
                                    } else {
                                        Log.e("Google Pay", "query product detail fail, google pay flow complete:::billingResult.getResponseCode()--->>>" + billingResult.getResponseCode() + ":::billingResult.getDebugMessage()--->>>" + billingResult.getDebugMessage());
                                        // A failed query or an empty result ends this inner
                                        // publisher, and concatMap waits for the next upstream
                                        // item.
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
        }).concatMap(new Function<SkuDetails, Publisher<Boolean>>() {
            @Override
            public Publisher<Boolean> apply(final SkuDetails skuDetails) throws Exception {
                //拉起google支付界面
                return new Publisher<Boolean>() {
                    @Override
                    public void subscribe(final Subscriber<? super Boolean> subscriber) {
                        Log.e("Google Pay", "----launch google pay ui----");
                        // createOrderBean must already be set by setData, because its
                        // transactionId is read here along with the stored userId.
                        googlePayHelper.goGooglePay(mBillingClient, activity, skuDetails, PreferencesUtil.getString("userId"), createOrderBean.getTransactionId(), new GooglePayHelper.LaunchGooglePayUIListener() {
                            @Override
                            public void onLaunchGooglePayUI(int code) {
                                if (code == BillingClient.BillingResponseCode.OK) {
                                    Log.e("Google Pay", "-----launch google pay ui success------");
                                    subscriber.onNext(true);
                                } else {
                                    Log.e("Google Pay", "-----launch google pay ui fail------");
                                    subscriber.onNext(false);
                                }
                            }
                        });
                    }
                };
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean launchSuccess) throws Exception {
                // The purchase listener is attached only after the billing UI has launched
                // successfully, so onPurchasesUpdated is not wired up after a failed launch.
                if (launchSuccess != null && launchSuccess) {
                    Log.e("Google Pay", "-----set purchases update listener------");
                    googlePayHelper.setPurchasesUpdatedListener(PayDialog.this);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors anywhere in the chain are only logged, and the user sees no message.
                Log.e("Google Pay", "-----google pay flow throw exception------");
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Anchors the window to the bottom at full width with zero decor padding, which makes the
        // dialog look like a bottom sheet; this is applied each time the dialog is shown.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing here stops callbacks from the Google chain reaching a dialog that is already
        // closed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void setData(CreateOrderBean createOrderBean, String productCodeGoogle, String productCode) {
        this.createOrderBean = createOrderBean;
        this.productCodeGoogle = productCodeGoogle;
        this.productCode = productCode;
        // The pay list is requested straight away; the reply is parsed into payListParentBean in
        // requestSuccess.
        getPayList();
    }

    public void setOrderOneFragment(OrderOneFragment orderOneFragment) {
        this.orderOneFragment = orderOneFragment;
    }

    private void getOrderInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("transactionId", createOrderBean.getTransactionId());
        map.put("userId", PreferencesUtil.getString("userId"));
        map.put("userToken", PreferencesUtil.getString("userToken"));
        map.put("version", RequestManager.version);
        // The reply comes back to requestSuccess under this same path, which stores sign and
        // starts payV2.
        RequestManager.postBMS(new StringReqEntity("pay/alipayhk/getOrderInfo", map), PayDialog.this);
    }

    private void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.payV2 blocks, so it runs on a new thread, and its result map is passed
                // back through mHandler instead of being handled here.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created without an explicit Looper, so it handles messages on the looper of the thread that
     * constructs the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // Only the status "9000" leads to the server-side querysingle check; every
                    // other status is silently ignored.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", PreferencesUtil.getString("userId"));
                        map.put("version", RequestManager.version);
                        map.put("transactionId", createOrderBean.getTransactionId());
                        map.put("sign", sign);
                        map.put("userToken", PreferencesUtil.getString("userToken"));
                        RequestManager.postBMS(new StringReqEntity("pay/alipayhk/querysingle", map), PayDialog.this);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void getPayList() {
        Map<String, String> map = new HashMap<>();
        // This request sends fixed platform values and version "2", while the other requests send
        // RequestManager.version.
        map.put("platformCode", "65");
        map.put("platType", "ANDROID");
        map.put("userId", PreferencesUtil.getString("userId"));
        map.put("userToken", PreferencesUtil.getString("userToken"));
        map.put("productCode", productCode);
        map.put("version", "2");
        RequestManager.postBMS(new StringReqEntity("pay/public/getPayList", map), PayDialog.this);
    }

    @Override
    public void requestSuccess(String path, JSONObject jsonObject) {
        // The base handler runs first, and then the reply is dispatched by comparing the exact
        // request path strings.
        super.requestSuccess(path, jsonObject);
        if (TextUtils.equals("pay/public/getPayList", path)) {
            JSONObject dataObject = jsonObject.optJSONObject("data");
            payListParentBean = new Gson().fromJson(dataObject.toString(), PayListParentBean.class);
        } else if (TextUtils.equals("pay/alipayhk/getOrderInfo", path)) {
            JSONObject dataObject = jsonObject.optJSONObject("data");
            sign = dataObject.optString("sign");
            payV2(dataObject.optString("orderInfo"));
        } else if (TextUtils.equals("pay/alipayhk/querysingle", path)) {
            // A querysingle reply counts as success: the dialog closes and orderOneFragment is
            // told, if one was set.
            dismiss();
            if (orderOneFragment != null) {
                orderOneFragment.paySuccess();
            }
        }
    }

    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, final List<Purchase> purchases) {
        // Verification runs only for an OK result with a non-null purchase list; the helper then
        // reports back with a single boolean.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            GooglePayHelper.handlePurchases(mBillingClient, purchases, createOrderBean, new GooglePayHelper.HandlePurchasesListener() {
                @Override
                public void onHandlePurchases(boolean handleResult) {
                    Log.e("Google Pay", "-----purchase verify result:::handleResult--->>>" + handleResult);
                    // A true result shows a success message, dismisses the dialog and notifies
                    // orderOneFragment; a false result only shows a failure message and leaves the
                    // dialog open.
                    if (handleResult) {
                        ToastUtils.showShort(contentView.getContext().getResources().getString(R.string.order_rst_2));
                        dismiss();
                        if (orderOneFragment != null) {
                            orderOneFragment.paySuccess();
                        }
                    } else {
                        ToastUtils.showShort(contentView.getContext().getResources().getString(R.string.order_rst_3));
                    }
                }
            });
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            //交易取消
            Log.e("Google Pay", "-----user cancel pay------");
        } else {
            //交易出现异常
            Log.e("Google Pay", "-----other error------");
            // Any response other than OK or USER_CANCELED shows an error message, while a user
            // cancel is only logged.
            ToastUtils.showShort(contentView.getContext().getResources().getString(R.string.order_rst_5));

        }
    }
}
