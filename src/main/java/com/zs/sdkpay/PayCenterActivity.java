/*
 * Runs a checkout screen. It reads a PaymentResultBody from the launching intent, asks the server
 * which payment methods the order may use, and lists them. On submit it posts a signed order
 * request whose endpoint depends on the chosen method code. Google Play purchases then pass
 * through a BillingClient: connect, look up the product, consume any owned copy, launch the
 * purchase flow, consume the new purchase, and verify its token with the server; other methods
 * hand the server reply to another activity or return straight to the caller. Fields carry state
 * across these asynchronous steps (payMentBean, paymentMethod, rxDialogLoading, mBillingClient),
 * and every reported outcome uses result code GOOGLE_PAY_RESULT_CODE with extras pay_result and
 * pay_returnCode.
 */
package com.zs.sdkpay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zs.sdkpay.adapter.PayMentAdapter;
import com.zs.sdkpay.base.BaseActivity;
import com.zs.sdkpay.bean.GetOrderStatus;
import com.zs.sdkpay.bean.GooglePurchaseVerificationBean;
import com.zs.sdkpay.bean.GooglePurchaseVerificationJson;
import com.zs.sdkpay.bean.PayBillBean;
import com.zs.sdkpay.bean.PayBliiRespose;
import com.zs.sdkpay.bean.PayMentBean;
import com.zs.sdkpay.bean.PayMentBeanJson;
import com.zs.sdkpay.bean.PaymentMethod;
import com.zs.sdkpay.bean.SaveChinaPayResult;
import com.zs.sdkpay.bean.SaveOrderInfo;
import com.zs.sdkpay.bean.SaveOrderRespose;
import com.zs.sdkpay.bean.SaveRequestOrderBean;
import com.zs.sdkpay.bean.SaveRequestOrderJson;
import com.zs.sdkpay.bean.WxPayRepose;
import com.zs.sdkpay.http.HttpUtils;
import com.zs.sdkpay.http.callback.HttpCallbackStringListener;
import com.zs.sdkpay.utils.JsonUtils;
import com.zs.sdkpay.utils.MD5Util;
import com.zs.sdkpay.utils.RadomUtils;
import com.zs.sdkpay.utils.ToastUtil;
import com.zs.sdkpay.view.RxDialogLoading;
import com.zs.sdkpay.view.RxDialogSure;
import com.zs.sdkpay.wxapi.WXPayEntryActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayCenterActivity extends BaseActivity implements View.OnClickListener, PurchasesUpdatedListener, HttpCallbackStringListener {

    private static final String TAG = "PayCenterActivity";
    /**
     * 谷歌支付请求码
     */
    public static final int GOOGLE_PAY_REQUEST_CODE = 0x01;
    /**
     * 谷歌支付返回码
     */
    public static final int GOOGLE_PAY_RESULT_CODE = 0x02;
    /**
     * The method picked in the list. It is set only by the adapter's item click listener and stays
     * null until then; the submit branch of onClick refuses to send anything while it is null. Its
     * method code chooses the request path, and when handling fees apply its totalFee becomes the
     * signed price.
     */
    private PaymentMethod paymentMethod;
    private PayMentAdapter payMentAdapter;

    private RecyclerView recyclerView;

    /**
     * Header and status bar colour taken from PaymentResultBody. It is also passed on as the
     * colorStr extra to the PayDollar, ChinaPay and WXPayEntry activities started from here.
     */
    private String colorStr;
    private Button btn_sure_pay;
    private ImageView iv_back, iv_delete, iv_add;
    /**
     * Created in onCreate; onDestroy clears its queue with removeCallbacksAndMessages(null).
     */
    private MyHandler myHandler;
    private PaymentResultBody paymentResultBody;
    /**
     * Built anew in connectGoogle and used by every later billing call (product query,
     * queryPurchases, launchBillingFlow, consumeAsync), so none of those may run before
     * connectGoogle has been called.
     */
    private BillingClient mBillingClient; //google billingclient
    private boolean isClientInit = false;// flag for check client connectionResult
    /**
     * Used as the SKU type of the product-detail query. handlePurchase and handleHistoryPurchase
     * consume only while this equals INAPP, so any other value skips consumption and, in
     * handlePurchase, the server verification that follows it.
     */
    private String purchaseType = BillingClient.SkuType.INAPP;// type for google center
    /**
     * Parsed reply of the payment-method query. Its isNeedHandlingFee flag steers the rest of the
     * flow: "Y" means the shown and signed prices come from the selected method's productFee,
     * handlingFee and totalFee; any other value means the order amount from PaymentResultBody is
     * used.
     */
    private PayMentBean payMentBean;
    private List<PaymentMethod> paymentMethods;
    /**
     * The current loading dialog. Each step creates a new one and overwrites this field, so a
     * callback always cancels whichever dialog is current. Several callbacks continue only while
     * it is non-null, and the Back-key listeners set it to null as they finish the activity, which
     * stops those later steps.
     */
    private RxDialogLoading rxDialogLoading;
    private RxDialogSure rxDialogSure;
    private RelativeLayout rl_order_detail, rl_head, rl_sure_fk;
    private TextView tv_order_price, tv_pro_name, tv_pro_price, tv_pro_count, tv_order_feed, tv_order_id;
    private TextView tv_order_handle_feed, tv_sure_price, tv_sure_fk, tv_order_fk;
    private ConstraintLayout cl_payment;
    private RadioButton radioButton;
    /**
     * Base URL copied from PaymentResultBody.getUrlPre(); forwarded as the url extra to
     * PayDollarActivity, while the requests in this class read getUrlPre() directly.
     */
    private String urlPrc;
    private int pos;
    //google verification
    private GooglePurchaseVerificationBean googlePurchaseVerificationBean;
    /**
     * 0 until the submit button is pressed, then 1 for the rest of the activity's life. Item
     * clicks read it, so choosing another method after a submit leaves the button disabled.
     */
    private int type = 0;
    private String methodCode;
    private LinearLayoutManager layoutManager;
    /**
     * Purchase reported by the latest successful onPurchasesUpdated; when that list holds several,
     * the loop keeps the last one. Its toString becomes pay_result after a successful
     * verification.
     */
    private Purchase purchaseBody;
    /**
     * Return code of the verification reply, "0" meaning success; it is copied unchanged into the
     * pay_returnCode extra.
     */
    private String returnCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_center);
        // initViews must run before initData, because the payment-method callback writes into
        // these text views and attaches the adapter to the list.
        initViews();
        myHandler = new MyHandler(this);
        // The caller must put a Parcelable PaymentResultBody under this key. Without it no request
        // is made and the screen stays empty, with only the header and detail icons responding.
        paymentResultBody = getIntent().getParcelableExtra("paymentResultBody");
        Log.i(TAG, "onCreate:  paymentResultBody: " + paymentResultBody);
        if (paymentResultBody != null) {
            colorStr = paymentResultBody.getColor();
            urlPrc = paymentResultBody.getUrlPre();
            initData(paymentResultBody);
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so a
            // non-empty colour must be a form it accepts, such as #RRGGBB.
            if (!TextUtils.isEmpty(colorStr)) {
                //颜色不为空
                rl_head.setBackgroundColor(Color.parseColor(colorStr));
                Log.i(TAG, "onCreate: paymentResultBody=" + paymentResultBody.toString());
                // Window.setStatusBarColor exists only from API 21, so older devices get only the
                // header colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //如果是安卓5.0，需要设置状态栏颜色
                    Window window = getWindow();
                    //添加flag，以便绘制状态栏背景
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // 改变状态栏颜色
                    window.setStatusBarColor(Color.parseColor(colorStr));
                }

            }

        }

    }


    /**
     * Binds every view this class later updates. The submit button, the plus and minus icons, the
     * back icon and the order-detail layout all report to this activity's onClick, which tells
     * them apart by id. The list gets a vertical LinearLayoutManager and a divider between rows,
     * but its adapter is attached only once payment methods arrive.
     */
    private void initViews() {

        // 提交支付
        btn_sure_pay = (Button) findViewById(R.id.btn_sure_pay);
        btn_sure_pay.setOnClickListener(this);
        //加号
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        //返回
        iv_back = (ImageView) findViewById(R.id.iv_head_back);
        iv_back.setOnClickListener(this);
        //减号
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        //订单详情布局
        rl_order_detail = (RelativeLayout) findViewById(R.id.rl_order_detail);
        rl_order_detail.setOnClickListener(this);
        //确认付款布局
        rl_sure_fk = (RelativeLayout) findViewById(R.id.rl_sure_pay);
        //头部布局
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        //订单总价
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        //订单号
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        //商品名称
        tv_pro_name = (TextView) findViewById(R.id.tv_product_name_detail);
        //商品单价
        tv_pro_price = (TextView) findViewById(R.id.tv_price_detail);
        //商品数量
        tv_pro_count = (TextView) findViewById(R.id.tv_count);
        //行政费用
        tv_order_feed = (TextView) findViewById(R.id.tv_order_feed);
        //行政费用cny
        tv_order_handle_feed = (TextView) findViewById(R.id.tv_order_handle_feed);
        //确认付款
        tv_sure_price = (TextView) findViewById(R.id.tv_sure_price);
        //确认付款cny
        tv_sure_fk = (TextView) findViewById(R.id.tv_sure_fk);
        //实际付款
        tv_order_fk = (TextView) findViewById(R.id.tv_order_fk);
        //需滑动的布局
        cl_payment = (ConstraintLayout) findViewById(R.id.cl_payment);
        //支付方式列表
        recyclerView = (RecyclerView) findViewById(R.id.rv_pay);
        //布局管理器
        layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        //水平分割线
        RecyclerView.ItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        //分割线加入列表
        recyclerView.addItemDecoration(divider);
    }

    /**
     * Builds the body of the payment-method query from the order. messageId is the current time in
     * milliseconds and nonceStr is a number from RadomUtils.getNum with bounds 0 and 20000; both
     * are made fresh for every request in this class. The black list, white list, env, merchant
     * code and order number are copied from the order, and terminalType is the literal Android.
     */
    private void initData(PaymentResultBody paymentResultBody) {
        //时间戳
        String messageId = String.valueOf(System.currentTimeMillis());
        PayMentBeanJson postBeanJson = new PayMentBeanJson();
        postBeanJson.setMessageId(messageId);
        //blackList
        postBeanJson.setBlackList(paymentResultBody.getBlackList());
        //whiteList
        postBeanJson.setWhiteList(paymentResultBody.getWhiteList());
        //env
        postBeanJson.setEnv(paymentResultBody.getEnv());
        //merchantCode
        String merchantCode = paymentResultBody.getMerchantCode();
        postBeanJson.setMerchantCode(merchantCode);
        //随机数
        String nonceStr = String.valueOf(RadomUtils.getNum(0, 20000));

        postBeanJson.setNonceStr(nonceStr);
        //加密: merchantCode&merchantKey&nonceStr
        String String_sign = merchantCode + "&" + paymentResultBody.getMerchantKey() + "&" + nonceStr;
        // The sign is MD5 of merchantCode, merchantKey and nonceStr joined by '&'. The key itself
        // goes only into the hash, never into the body. For code M01, key K9 and nonce 4711, the
        // hashed text is M01&K9&4711.
        String sign = MD5Util.MD5(String_sign);
        postBeanJson.setSign(sign);
        //orderNo
        postBeanJson.setOrderNo(paymentResultBody.getOrderNo());
        //terminalType
        postBeanJson.setTerminalType("Android");
        Log.i(TAG, "postBeanJson=" + postBeanJson.toString());
        // Gson writes the bean's fields as JSON. That text is the whole POST body, and the server
        // URL is the order's URL prefix plus the endpoint path.
        Gson gson = new Gson();
        String json = gson.toJson(postBeanJson);
        Log.i(TAG, "getAvailablePayment: json=" + json);
        //获取支付方式
        getAvailablePayment(this, paymentResultBody.getUrlPre() + "/payment/getAvailablePayment", json);


    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {


        // Each branch matches one view id and returns, so only one action runs per click. Clicks
        // from ids with no branch do nothing.
        if (v.getId() == R.id.iv_head_back) {
            finish();
            return;

        }

        // Collapses the order details and shows the plus icon instead of the minus icon. The next
        // branch does the reverse, so exactly one of the two icons is visible after either click.
        if (v.getId() == R.id.iv_delete) {
            iv_add.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.GONE);
            rl_order_detail.setVisibility(View.GONE);
            return;

        }

        if (v.getId() == R.id.iv_add) {
            iv_add.setVisibility(View.GONE);
            iv_delete.setVisibility(View.VISIBLE);
            rl_order_detail.setVisibility(View.VISIBLE);
            return;

        }

        if (v.getId() == R.id.btn_sure_pay) {

            // Submitting needs the order from the intent, the method-list reply and a selected
            // method. If any is missing, only a toast appears and nothing is sent.
            if (paymentResultBody != null && payMentBean != null && paymentMethod != null) {

                //展示加载框
                rxDialogLoading = new RxDialogLoading(PayCenterActivity.this);
                rxDialogLoading.setCanceledOnTouchOutside(false);//点击屏幕加载框不消失
                rxDialogLoading.setLoadingText("loading...");
                rxDialogLoading.show();
                //dialog监听
                rxDialogLoading.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            Log.i(TAG, "onKey:  ---关闭对话框---");
                            rxDialogLoading.dismiss();
                            rxDialogLoading = null;
                            finish();
                        }
                        return false;
                    }
                });

                // Marks the order as submitted before any request starts, so later item clicks
                // keep the button grey. The button is also disabled directly so that a second
                // submit cannot be sent while the first is in flight.
                type = 1;
                //提交后禁止点击
                btn_sure_pay.setEnabled(false);
                btn_sure_pay.setBackgroundColor(Color.parseColor("#c0c0c0"));

                //账单支付BillPayment
                if (paymentMethod.getMethodCode().equals("BillPayment")) {
                    payBill(paymentResultBody);
                } else if (paymentMethod.getMethodCode().equals("GoogleInPurchage")) {
                    //保存google 订单
                    saveRequestOrder(paymentResultBody, payMentBean, paymentMethod);
                } else if (paymentMethod.getMethodCode().equals("PayDollar")) {
                    //保存payDollar 订单
                    savePayDollarOrder(paymentResultBody, payMentBean, paymentMethod);
                } else if (paymentMethod.getMethodCode().equals("Octopus")) {
                    //保存Octopus 订单
                    savePayDollarOrder(paymentResultBody, payMentBean, paymentMethod);

                } else if (paymentMethod.getMethodCode().equals("ChinaPay")) {
                    //银联支付
                    saveChinaPayOrder(paymentResultBody, payMentBean, paymentMethod);

                } else if (paymentMethod.getMethodCode().equals("AlipayCN")) {
                    //支付宝
                    if (rxDialogLoading != null)
                        rxDialogLoading.cancel();
                    ToastUtil.single(this, "暂不支持支付宝支付");
                    finish();
                } else if (paymentMethod.getMethodCode().equals("WechatPay")) {
                    Log.i(TAG, "onClick: saveWXpayOrder");
                    if (rxDialogLoading != null)
                        rxDialogLoading.cancel();
                    ToastUtil.single(this, "暂不支持微信支付！");
                    finish();
                } else {
                    if (rxDialogLoading != null)
                        rxDialogLoading.cancel();
                    finish();
                }

            } else {
                //未选择支付方式
                ToastUtil.single(this, getResources().getString(R.string.string_zs_select_payment_method));
            }
        }
    }

    /**
     * 获取可用支付方式
     *
     * @param activity
     * @param url
     * @param json
     */
    private void getAvailablePayment(final Activity activity, String url, String json) {
        // Posts the method query and builds the screen from the reply. Return code "0" fills the
        // order summary and, if the list is not empty, attaches the adapter. An empty or missing
        // list, or a transport error, shows a dialog that closes the activity. Any other return
        // code toasts the server's description and closes.
        Log.i(TAG, "getAvailablePayment: ----获取可用支付方式----");

        HttpUtils.doPost(activity, url, new HttpCallbackStringListener() {
            @Override
            public void onFinish(String response) {
                Log.i(TAG, "onFinish: res=" + response);
                Gson gson = new Gson();
                //格式化处理json串
                String json = JsonUtils.formatJson(response);
                Log.i(TAG, "onFinish: resposeFormat" + json);
                payMentBean = gson.fromJson(json, PayMentBean.class);
                //保存支付集合列表bean
                paymentMethods = payMentBean.getPaymentMethodList();
                Log.i(TAG, "onFinish:   paymentMethods size= " + (paymentMethods != null ? paymentMethods.size() : 0));

                //校验结果
                if (!TextUtils.isEmpty(response) && payMentBean.getReturnCode().equals("0")) {

                    // With handling fee "N" the final prices are already known, so the summary
                    // shows the order amount and the first product. Any other flag value shows
                    // only the order number and product name here; prices appear once a method is
                    // picked, because they come from that method's fees.
                    if (payMentBean != null && !TextUtils.isEmpty(payMentBean.getIsNeedHandlingFee()) &&
                            payMentBean.getIsNeedHandlingFee().equals("N")) {
                        //进入支付页面默认显示行政费用为空
                        tv_order_price.setVisibility(View.VISIBLE);
                        tv_order_fk.setVisibility(View.VISIBLE);
                        tv_sure_price.setVisibility(View.VISIBLE);
                        tv_sure_fk.setVisibility(View.VISIBLE);
                        iv_add.setVisibility(View.VISIBLE);
                        tv_order_id.setVisibility(View.VISIBLE);
                        tv_order_price.setText(paymentResultBody.getCurrencyType() + " " + paymentResultBody.getAmount());
                        tv_order_id.setText(paymentResultBody.getOrderNo());
                        // Reads the first order-detail entry, so PaymentResultBody must carry at
                        // least one. The count shown is the number of entries, not a quantity
                        // field: three entries display x3.
                        tv_pro_name.setText(paymentResultBody.getOrderDetails().get(0).getProductName());
                        tv_pro_price.setText(paymentResultBody.getCurrencyType() + " " + paymentResultBody.getOrderDetails().get(0).getPrice());
                        tv_pro_count.setText("x" + paymentResultBody.getOrderDetails().size());
                        tv_sure_price.setText(paymentResultBody.getCurrencyType() + " " + paymentResultBody.getAmount());

                    } else {
                        tv_order_id.setVisibility(View.VISIBLE);
                        tv_order_id.setText(paymentResultBody.getOrderNo());
                        tv_pro_name.setText(paymentResultBody.getOrderDetails().get(0).getProductName());

                    }


                    if (paymentMethods != null && paymentMethods.size() > 0) {
                        rl_sure_fk.setVisibility(View.VISIBLE);

                        // The adapter receives the full list and the order. Item clicks go to the
                        // listener registered next, which is the only place paymentMethod and
                        // methodCode are set.
                        payMentAdapter = new PayMentAdapter(paymentMethods, activity, paymentResultBody);
                        recyclerView.setAdapter(payMentAdapter);

                        payMentAdapter.setOnItemClickListener(new PayMentAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // setDefSelect marks the clicked row in the adapter. The row index
                                // and the method code are recorded alongside the method object,
                                // which the submit branch later reads.
                                payMentAdapter.setDefSelect(position);
                                pos = position;

                                paymentMethod = paymentMethods.get(position);
                                //获取选中的CODE
                                methodCode = paymentMethod.getMethodCode();

                                if (payMentBean != null && !TextUtils.isEmpty(payMentBean.getIsNeedHandlingFee()) &&
                                        payMentBean.getIsNeedHandlingFee().equals("Y")) {

                                    // With handling fees the summary switches to the chosen
                                    // method's numbers, and the fee rows hidden so far become
                                    // visible.
                                    tv_order_feed.setVisibility(View.VISIBLE);
                                    tv_order_handle_feed.setVisibility(View.VISIBLE);
                                    tv_order_price.setVisibility(View.VISIBLE);
                                    tv_order_fk.setVisibility(View.VISIBLE);
                                    tv_sure_price.setVisibility(View.VISIBLE);
                                    tv_sure_fk.setVisibility(View.VISIBLE);

                                    // productFee and handlingFee go through Double.valueOf, so
                                    // text that is not a number throws NumberFormatException, and
                                    // the values display in Double form. For example, productFee
                                    // "10" shows as the currency plus 10.0 in the order price,
                                    // while the product price line shows the raw text 10.
                                    Double productFee = Double.valueOf(paymentMethod.getProductFee());
                                    Double handlingFee = Double.valueOf(paymentMethod.getHandlingFee());
                                    tv_order_price.setText(paymentResultBody.getCurrencyType() + " " + productFee);
                                    tv_pro_price.setText(paymentResultBody.getCurrencyType() + " " + paymentMethod.getProductFee());
                                    tv_pro_count.setText("x" + paymentResultBody.getOrderDetails().size());
                                    tv_order_feed.setText(paymentResultBody.getCurrencyType() + " " + handlingFee);
                                    // The amount due is the method's totalFee text as sent. In
                                    // this case the save methods use that same value as the signed
                                    // price.
                                    tv_sure_price.setText(paymentResultBody.getCurrencyType() + " " + paymentMethod.getTotalFee());

                                }

                                //提交后禁止点击
                                if (type == 0) {
                                    // This branch runs while type is still 0, that is, before the
                                    // first submit: picking a method makes the button clickable
                                    // and gives it the active colour. After a submit, the else
                                    // branch keeps it unclickable and grey whatever is picked.
                                    Log.i(TAG, "onItemClick:  type=" + type);
                                    btn_sure_pay.setClickable(true);
                                    //改变确认付款背景颜色
                                    btn_sure_pay.setBackgroundColor(Color.parseColor("#2cd470"));
                                } else {
                                    Log.i(TAG, "onItemClick:  type=" + type);
                                    btn_sure_pay.setClickable(false);
                                    //改变确认付款背景颜色
                                    btn_sure_pay.setBackgroundColor(Color.parseColor("#c0c0c0"));
                                }

                                Log.i(TAG, "onRadioClick: methodCode=" + methodCode);
                            }
                        });
                    } else {

                        // No usable method. A dialog says so, and both its button and the Back key
                        // close the activity, so the caller receives no result.
                        rxDialogSure = new RxDialogSure(PayCenterActivity.this);
                        rxDialogSure.setTitle(getResources().getString(R.string.string_zs_cashier_center));
                        rxDialogSure.setContent(getResources().getString(R.string.string_zs_alert));
                        //dialog监听
                        rxDialogSure.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    Log.i(TAG, "getAvailablePayment:  ---关闭对话框---");
                                    rxDialogSure.dismiss();
                                    rxDialogSure = null;
                                    finish();
                                }
                                return false;
                            }
                        });
                        rxDialogSure.setSureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rxDialogSure.dismiss();
                                finish();
                            }
                        });
                        rxDialogSure.show();
                    }

                } else {
                    // Non-zero return code: the server's description follows the failure text in
                    // the toast, and the activity closes without setting a result.
                    ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_get_payment_method_failed) + ":" + payMentBean.getReturnDescSc());
                    finish();
                }
            }

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "onError:---getAvailablePayment--- " + e.getMessage());

                // A transport failure shows the same dialog as an empty method list, with the same
                // two ways to close it.
                rxDialogSure = new RxDialogSure(PayCenterActivity.this);
                rxDialogSure.setTitle(getResources().getString(R.string.string_zs_cashier_center));
                rxDialogSure.setContent(getResources().getString(R.string.string_zs_alert));
                //dialog监听
                rxDialogSure.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            Log.i(TAG, "getAvailablePayment:  ---关闭对话框---");
                            rxDialogSure.dismiss();
                            rxDialogSure = null;
                            finish();
                        }
                        return false;
                    }
                });
                rxDialogSure.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogSure.dismiss();
                        finish();
                    }
                });
                rxDialogSure.show();
            }
        }, json);


    }


    /**
     * 保存google订单
     *
     * @param paymentResultBody
     * @param payMentBean
     * @param paymentMethod
     */
    private void saveRequestOrder(final PaymentResultBody paymentResultBody, PayMentBean payMentBean, final PaymentMethod paymentMethod) {
        //时间戳
        String messageId = String.valueOf(System.currentTimeMillis());
        //随机数
        String nonceStr = String.valueOf(RadomUtils.getNum(0, 20000));

        // Builds the body that saves a Google order. orderPeriod is always sent as the text 30.
        // The merchantMethodId of the selected method ties the order to that method.
        SaveRequestOrderJson saveRequestOrderJson = new SaveRequestOrderJson();
        saveRequestOrderJson.setMessageId(messageId);
        //orderNo
        saveRequestOrderJson.setOrderNo(paymentResultBody.getOrderNo());
        //nonceStr
        saveRequestOrderJson.setNonceStr(nonceStr);
        //orderPeriod
        saveRequestOrderJson.setOrderPeriod("30");
        //blackList
        saveRequestOrderJson.setBlackList(paymentResultBody.getBlackList());
        //whiteList
        saveRequestOrderJson.setWhiteList(paymentResultBody.getWhiteList());
        //env
        saveRequestOrderJson.setEnv(paymentResultBody.getEnv());
        //merchantCode
        saveRequestOrderJson.setMerchantCode(paymentResultBody.getMerchantCode());
        //orderDesc
        saveRequestOrderJson.setOrderDesc(paymentResultBody.getOrderDesc());
        //currency
        saveRequestOrderJson.setCurrency(paymentResultBody.getCurrencyType());
        //lang
        saveRequestOrderJson.setLang(paymentResultBody.getLang());
        //merchantMethodId
        saveRequestOrderJson.setMerchantMethodId(paymentMethod.getMerchantMethodId());

        // The signed text is merchantCode&merchantKey&nonceStr&orderNo&price, and the same price
        // goes into orderPrice, so the two must stay in step. With handling fee "Y" the price is
        // the method's totalFee, otherwise the order amount. For code M01, key K9, nonce 88, order
        // A100 and amount 25.5, the hashed text is M01&K9&88&A100&25.5. getIsNeedHandlingFee must
        // not be null here.
        String signStr = "";
        //签名semantics(语义)
        StringBuilder sign = new StringBuilder();
        if (payMentBean.getIsNeedHandlingFee().equals("Y")) {
            //orderPrice
            saveRequestOrderJson.setOrderPrice(paymentMethod.getTotalFee());
            //签名字符串
            sign.append(paymentResultBody.getMerchantCode())
                    .append("&")
                    .append(paymentResultBody.getMerchantKey())
                    .append("&")
                    .append(nonceStr)
                    .append("&")
                    .append(paymentResultBody.getOrderNo())
                    .append("&")
                    .append(paymentMethod.getTotalFee());
            signStr = sign.toString();
            Log.i(TAG, "saveRequestOrder: Y");
        } else {
            Log.i(TAG, "saveRequestOrder: N");
            saveRequestOrderJson.setOrderPrice(paymentResultBody.getAmount() + "");
            //签名字符串
            sign.append(paymentResultBody.getMerchantCode())
                    .append("&")
                    .append(paymentResultBody.getMerchantKey())
                    .append("&")
                    .append(nonceStr)
                    .append("&")
                    .append(paymentResultBody.getOrderNo())
                    .append("&")
                    .append(paymentResultBody.getAmount());
            signStr = sign.toString();
        }
        String md5 = MD5Util.MD5(signStr);
        saveRequestOrderJson.setSign(md5);
        //productList
        saveRequestOrderJson.setProductList(paymentResultBody.getOrderDetails());

        Gson gson = new Gson();
        String postJson = gson.toJson(saveRequestOrderJson);

        Log.i(TAG, "saveRequestOrder: postJson=" + postJson);
        // Saves the order before billing begins. On return code "0" the loading dialog is
        // dismissed and connectGoogle starts, but only while rxDialogLoading is still set. If Back
        // already cleared it and finished the activity, billing never begins.
        HttpUtils.doPost(this, paymentResultBody.getUrlPre() + "/payment/saveRequestOrder", new HttpCallbackStringListener() {
            @Override
            public void onFinish(String response) {
                Gson gson = new Gson();
                //格式化处理json串
                String json = JsonUtils.formatJson(response);
                Log.i(TAG, "onFinish: resposeFormat" + json);
                SaveRequestOrderBean saveRequestOrderBean = gson.fromJson(json, SaveRequestOrderBean.class);
                String returnCode = saveRequestOrderBean.getReturnCode();
                if (!TextUtils.isEmpty(json) && returnCode.equals("0")) {
                    if (paymentMethod.getMethodCode().equals("GoogleInPurchage")) {

                        if (rxDialogLoading != null) {
                            rxDialogLoading.dismiss();
                            //连接google client
                            connectGoogle();
                        }

                    }
                } else {
                    // The save was rejected: the toast carries the server's description, the
                    // button is greyed, and the activity closes without a result.
                    ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_save_order_failed) + ":" + saveRequestOrderBean.getReturnDescSc());
                    //提交后禁止点击
                    btn_sure_pay.setClickable(false);
                    //改变确认付款背景颜色
                    btn_sure_pay.setBackgroundColor(Color.parseColor("#c0c0c0"));
                    if (rxDialogLoading != null) {
                        rxDialogLoading.cancel();
                    }
                    finish();
                }
            }

            @Override
            public void onError(Exception e) {
                // On a transport failure the activity toasts and closes. The loading dialog is
                // left for onDestroy, which dismisses it if it is still set.
                Log.i(TAG, "onError: ---saveRequestOrder---" + e.getMessage());
                Toast.makeText(PayCenterActivity.this, getResources().getString(R.string.string_zs_connect_serice_failed), Toast.LENGTH_SHORT).show();
                finish();
            }
        }, postJson);
    }


    /**
     * 连接BillingClient, BillingClient为全局变量
     */
    private void connectGoogle() {

        // A new BillingClient is built on each call, with this activity as its
        // PurchasesUpdatedListener, so purchase results arrive in onPurchasesUpdated. The billing
        // library does not build a client without enablePendingPurchases. startConnection is
        // asynchronous, which is why the product query is started from the OK branch of the setup
        // callback rather than after this call.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.e(TAG, "onBillingSetupFinished code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage());
                // On OK, the product query runs only if the loading dialog still exists and an
                // in-app product id was supplied. An empty getInAppProductId leaves the screen
                // open with no purchase flow.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {// 初始化成功
                    isClientInit = true;
                    if (rxDialogLoading != null) {
                        rxDialogLoading.cancel();

                        if (paymentResultBody != null && !TextUtils.isEmpty(paymentResultBody.getInAppProductId())) {
                            //调用Google 支付
                            queryAndPayPurchases(paymentResultBody, paymentResultBody.getInAppProductId());
                        }
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {

                    // A setup timeout or cancel ends the checkout: the dialog is cancelled, the
                    // matching message is shown, and the activity closes without a result.
                    if (rxDialogLoading != null)
                        rxDialogLoading.cancel();
                    //connect service timeout
                    ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_connect_time_out));
                    finish();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

                    if (rxDialogLoading != null)
                        rxDialogLoading.cancel();
                    ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_user_cancel));
                    finish();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The billing library calls this whenever the connection to the billing service is
                // lost, not only during setup. The screen is closed in every case.
                isClientInit = false;
                if (rxDialogLoading != null)
                    rxDialogLoading.cancel();

                //connect serice failed
                Log.i(TAG, "onBillingServiceDisconnected:  链接谷歌服务器失败");
                ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_connect_serice_failed));
                finish();
            }

        });
    }

    /**
     * google 支付回调
     *
     * @param billingResult
     * @param purchases
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Called by the billing library once a flow started by launchBillingFlow ends. OK with a
        // list goes on to consumption and server verification under a new loading dialog.
        // USER_CANCELED toasts and closes. Any other code, or OK with a null list, closes
        // silently.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            Log.i(TAG, "onPurchasesUpdated: purchases" + purchases.toString());
            for (Purchase purchase : purchases) {
                // Each pass overwrites purchaseBody, so only the last purchase is handled: out of
                // two purchases, the second is consumed and verified.
                purchaseBody = purchase;
            }

            //展示加载框
            rxDialogLoading = new RxDialogLoading(this);
            rxDialogLoading.setCanceledOnTouchOutside(false);//点击屏幕加载框不消失
            rxDialogLoading.setLoadingText("正在验证...");
            rxDialogLoading.show();
            Log.i(TAG, "onPurchasesUpdated: purchaseBody =" + purchaseBody );
            // handlePurchase works on the field just set, so purchaseBody and the consumed
            // purchase are the same object when the verification result is built later.
            handlePurchase(purchaseBody);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

            if (rxDialogLoading != null)
                rxDialogLoading.cancel();
            ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_user_cancel));
            finish();
        } else {
            // Handle any other error codes.
            if (rxDialogLoading != null)
                rxDialogLoading.cancel();
            finish();
        }
    }


    private void queryAndPayPurchases(PaymentResultBody paymentResultBody, final String purchaseId) {

        // Looks up the product, then either launches billing or first consumes an owned copy of
        // it. The dialog's Back listener clears the field and finishes, and the OK path below
        // continues only while the field is set. In the only call, from onBillingSetupFinished,
        // purchaseId and paymentResultBody.getInAppProductId() hold the same value.
        Log.i(TAG, "queryAndPayPurchases: ------查询商品-----");
        rxDialogLoading = new RxDialogLoading(this);
        rxDialogLoading.setLoadingText("loading...");
        rxDialogLoading.setCanceledOnTouchOutside(false);
        rxDialogLoading.show();

        //dialog监听
        rxDialogLoading.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.i(TAG, "queryAndPayPurchases:  ---关闭对话框---");
                    rxDialogLoading.dismiss();
                    rxDialogLoading = null;
                    finish();
                }
                return false;
            }
        });

        //查询商品参数
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // The query names just this one product id, with purchaseType as the SKU type. The reply
        // arrives asynchronously in the listener below.
        List<String> mSkuDetailList = new ArrayList<String>();
        mSkuDetailList.add(paymentResultBody.getInAppProductId());
        params.setSkusList(mSkuDetailList).setType(purchaseType);
        //异步查询商品
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        Log.e(TAG, "onSkuDetailsResponse code = " + billingResult.getResponseCode() + ",获取商品列表信息：skuDetailsList = " + skuDetailsList);
                        int responseCode = billingResult.getResponseCode();
                        Log.i(TAG, "onSkuDetailsResponse:  responseCode=" + responseCode);
                        // Only OK goes on toward a purchase. Every other code ends in a toast or
                        // dialog and, apart from the final dialog, an immediate finish.
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            // 查询商品信息成功

                            if (rxDialogLoading != null) {
                                rxDialogLoading.cancel();

                                SkuDetails skuDetails = null;
                                // If several entries share the id, the last one wins. If none
                                // matches, skuDetails stays null and nothing more happens once the
                                // dialog has been cancelled.
                                for (SkuDetails details : skuDetailsList) {
                                    if (purchaseId.equals(details.getSku())) {
                                        skuDetails = details;
                                    }
                                }
                                if (skuDetails != null) {
                                    Log.i(TAG, "onSkuDetailsResponse:  CallGooglePay ");
                                    //判断是否存在未消耗得商品
                                    Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                                    int responseCode1 = purchasesResult.getResponseCode();
                                    if (responseCode1 == BillingClient.BillingResponseCode.OK) {
                                        List<Purchase> purchaseList = purchasesResult.getPurchasesList();
                                        Log.i(TAG, "onSkuDetailsResponse: purchaseList==" + purchaseList.size());
                                        // Launches at once when nothing is owned or the first
                                        // owned purchase has an empty first SKU. Otherwise, each
                                        // owned purchase whose first SKU equals purchaseId goes to
                                        // handleHistoryPurchase, which relaunches after consuming.
                                        // Owned purchases for other products are passed over, and
                                        // if none matches, no flow is launched.
                                        if (purchaseList.size() <= 0 || purchaseList.get(0).getSkus().get(0).isEmpty()) {
                                            //没有未消费商品 直接应起支付
                                            CallGooglePay(skuDetails);
                                        } else {

                                            //存在未消耗得商品
                                            Log.i(TAG, "purchaseId: " + purchaseId);
                                            Log.i(TAG, "未消耗商品:  purchaseList==" + purchaseList.toString());
                                            for (Purchase purchase : purchaseList) {
                                                Log.i(TAG, "onSkuDetailsResponse: --purchase--" + purchase);
                                                if (purchaseId.equals(purchase.getSkus().get(0))) {
                                                    Log.i(TAG, " purchaseId=" + purchase.getSkus().get(0));
                                                    handleHistoryPurchase(purchase, skuDetails);
                                                }
                                            }
                                        }

                                    }
                                }

                            }

                        } else if (responseCode == -3) {
                            //connect service timeout
                            ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_connect_time_out));
                            // Each non-OK code handled by number in this chain shows its own
                            // message, cancels the dialog and finishes. Codes with no branch reach
                            // the dialog at the end, which closes the activity only when its
                            // button is pressed.
                            if (rxDialogLoading != null) {
                                rxDialogLoading.cancel();
                            }
                            finish();
                        } else if (responseCode == -1) {
                            //connect serice failed
                            ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_connect_serice_failed));
                            if (rxDialogLoading != null) {
                                rxDialogLoading.cancel();
                            }
                            finish();
                        } else if (responseCode == 2) {
                            //google play service is unavailable
                            ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_google_service_unavailable));
                            if (rxDialogLoading != null) {
                                rxDialogLoading.cancel();
                            }
                            finish();
                        } else if (responseCode == 1) {
                            ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_user_cancel));
                            if (rxDialogLoading != null) {
                                rxDialogLoading.cancel();
                            }
                            finish();
                        } else if (responseCode == 3) {
                            ToastUtil.single(PayCenterActivity.this, "BILLING_UNAVAILABLE");
                            if (rxDialogLoading != null) {
                                rxDialogLoading.cancel();
                            }
                            finish();
                        } else {
                            if (rxDialogLoading != null) {
                                rxDialogLoading.cancel();
                            }
                            //查询商品失败,未获取商品
                            final RxDialogSure rxDialogSure = new RxDialogSure(PayCenterActivity.this);
                            rxDialogSure.setTitle(getResources().getString(R.string.string_zs_query_goods_failed));
                            rxDialogSure.setContent(getResources().getString(R.string.string_zs_query_goods_tip));
                            rxDialogSure.setSureListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rxDialogSure.dismiss();
                                    finish();
                                }
                            });
                            rxDialogSure.show();

                        }
                    }
                });
    }


    /**
     * 调用谷歌支付
     *
     * @param skuDetails
     */
    private void CallGooglePay(SkuDetails skuDetails) {

        // Builds the flow for the chosen product and opens the Play purchase screen.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        // launchBillingFlow reports only whether the purchase screen could be shown; the purchase
        // itself is reported later to onPurchasesUpdated.
        int responseCode = mBillingClient.launchBillingFlow(this, flowParams).getResponseCode();
        Log.i(TAG, "CallGooglePay: code=" + responseCode);
        // If the launch fails, the button is greyed, and the activity stays open with no loading
        // dialog, because every caller cancels the dialog first.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            //提交后禁止点击
            btn_sure_pay.setClickable(false);
            //改变确认付款背景颜色
            btn_sure_pay.setBackgroundColor(Color.parseColor("#c0c0c0"));
        }

    }

    /**
     * 消耗产品
     */
    private void handlePurchase(Purchase purchaseBody) {

        // Consumes a freshly bought purchase and then verifies its token with the server, in that
        // order. Only purchases in the PURCHASED state go further. Already acknowledged purchases,
        // and any purchaseType other than INAPP, are skipped as well.
        final Purchase purchase = purchaseBody;

        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            //失败
            return;
        }

        // purchase found
        if (purchase.isAcknowledged() || !BillingClient.SkuType.INAPP.equals(purchaseType)) {
            //已经消耗品，不再消耗
            return;
        }

        // Purchase retrieved from BillingClient#queryPurchases or your PurchasesUpdatedListener.
        Purchase purchase1 = purchase;

        // Create a new ConsumeParams object.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase1.getPurchaseToken())
                        .build();

        // Verification runs only after a successful consume. On OK, the token handed back by the
        // callback is sent to getGoogleVerification together with the current order and the
        // selected method. Any other consume result does nothing further here.
        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

                Log.e(TAG, "onConsumeResponse code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage()
                        + " , purchaseToken = " + purchase.getPurchaseToken());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    Log.i(TAG, "onConsumeResponse: " + billingResult.toString());
                    //成功消耗产品  verification
                    getGoogleVerification(paymentResultBody, paymentMethod, purchaseToken);
                }
            }
        };

        // Asynchronously consume the purchase and do something with the result.
        mBillingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * 处理未消耗的历史商品，消耗后重新拉起支付
     *
     * @param purchase
     * @param skuDetails
     */
    private void handleHistoryPurchase(Purchase purchase, final SkuDetails skuDetails) {

        // Clears an owned copy of the product so that it can be bought again. A PURCHASED,
        // unacknowledged in-app purchase is consumed, and the flow is relaunched from the consume
        // callback. A purchase in any other state launches the flow straight away. An acknowledged
        // purchase, or a purchaseType other than INAPP, returns without launching. Unlike
        // handlePurchase, no server verification follows this consume.
        final Purchase purchase1 = purchase;

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Log.i(TAG, "handleHistoryPurchase: ----");
            // purchase found
            if (purchase.isAcknowledged() || !BillingClient.SkuType.INAPP.equals(purchaseType)) {
                //已经消耗品，不再处理
                return;
            }

            // Purchase retrieved from BillingClient#queryPurchases or your PurchasesUpdatedListener.
            Purchase purchase2 = purchase;

            // Create a new ConsumeParams object.
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase2.getPurchaseToken())
                            .build();

            final ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

                    Log.e(TAG, "handleHistoryPurchase onConsumeResponse code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage()
                            + " , purchaseToken = " + purchase1.getPurchaseToken());
                    // The relaunch waits for this callback because the product stays owned until
                    // consumption completes. If the consume fails, no flow starts.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        //消耗商品成功，重新拉起支付
                        Log.i(TAG, "---消耗商品，重新拉起支付---: " + billingResult.toString());
                        CallGooglePay(skuDetails);

                    }
                }
            };

            // Asynchronously consume the purchase and do something with the result.
            mBillingClient.consumeAsync(consumeParams, listener);
        } else {
            // Not in the PURCHASED state, for example still pending, so nothing is consumed and
            // the purchase screen opens directly.
            Log.i(TAG, "handleHistoryPurchase: ---唤起Google支付--");
            CallGooglePay(skuDetails);
        }


    }


    /**
     * 获取verification
     *
     * @param paymentResultBody
     * @param paymentMethod
     * @param purchaseTokens
     */
    private void getGoogleVerification(PaymentResultBody paymentResultBody, PaymentMethod paymentMethod, String purchaseTokens) {
        //时间戳
        String messageId = String.valueOf(System.currentTimeMillis());
        //随机数
        String nonceStr = String.valueOf(RadomUtils.getNum(0, 20000));
        //加密: merchantCode&merchantKey&nonceStr&token
        String merchantCode = paymentResultBody.getMerchantCode();
        String merchantKey = paymentResultBody.getMerchantKey();
        String token = purchaseTokens;
        String strMd5 = merchantCode + "&" + merchantKey + "&" + nonceStr + "&" + token;

        // The verification sign appends the purchase token:
        // merchantCode&merchantKey&nonceStr&token. For token t1 with code M01, key K9 and nonce
        // 512, the hashed text is M01&K9&512&t1.
        String sign = MD5Util.MD5(strMd5);
        Log.i(TAG, "getGoogleVerification: ===" + sign);
        // Besides the sign, the body carries the token itself, the order number, the in-app
        // product id and the method's merchantMethodId, along with the list and env fields every
        // request sends.
        GooglePurchaseVerificationJson verificationJson = new GooglePurchaseVerificationJson();
        verificationJson.setMerchantCode(merchantCode);
        verificationJson.setMessageId(messageId);
        verificationJson.setNonceStr(nonceStr);
        verificationJson.setSign(sign);
        verificationJson.setToken(token);
        //blacklist
        verificationJson.setBlackList(paymentResultBody.getBlackList());
        //whiteList
        verificationJson.setWhiteList(paymentResultBody.getWhiteList());
        //env
        verificationJson.setEnv(paymentResultBody.getEnv());
        //orderNo
        verificationJson.setOrderNo(paymentResultBody.getOrderNo());
        //productId
        verificationJson.setProductId(paymentResultBody.getInAppProductId());
        //merchantMethodId
        verificationJson.setMerchantMethodId(paymentMethod.getMerchantMethodId());

        Gson gson = new Gson();
        String json = gson.toJson(verificationJson);
        Log.i(TAG, "getGoogleVerification: json=" + json);
        // Unlike the other requests in this class, the reply goes to this activity's own onFinish
        // and onError, by way of getGooglePurchaseVerification.
        getGooglePurchaseVerification(this, paymentResultBody.getUrlPre() + "/payment/googlePurchaseVerification", json);

    }

    /**
     * google验证
     *
     * @param activity
     * @param url
     * @param json
     */
    private void getGooglePurchaseVerification(Activity activity, String url, String json) {
        // Passes this activity as the listener, so the class-level onFinish and onError handle the
        // reply. In this class, this is the only request that uses them.
        HttpUtils.doPost(activity, url, this, json);
    }

    /**
     * 验证结果
     *
     * @param response
     */
    @Override
    public void onFinish(String response) {
        // Handles the verification reply. Return code "0" completes the payment and returns a
        // result. Any other code toasts the server's description and finishes without setResult,
        // so the caller receives RESULT_CANCELED with no data.
        Log.i(TAG, "onFinish: Str=" + response);

        Gson gson = new Gson();
        String json = JsonUtils.formatJson(response);
        googlePurchaseVerificationBean = gson.fromJson(json, GooglePurchaseVerificationBean.class);
        // returnCode is stored in the field before the check and is sent to the caller unchanged
        // on success.
        returnCode = googlePurchaseVerificationBean.getReturnCode();
        Log.i(TAG, "onFinish: googlePurchaseVerificationBean" + googlePurchaseVerificationBean.toString());
        if (!TextUtils.isEmpty(returnCode) && returnCode.equals("0")) {
            if (rxDialogLoading != null)
                rxDialogLoading.cancel();
            //google verification
            Intent intent = new Intent();
            // pay_result carries the Purchase's toString when a purchase was recorded, and falls
            // back to the server's description otherwise.
            if (purchaseBody != null) {
                intent.putExtra("pay_result", purchaseBody.toString());
            } else {
                intent.putExtra("pay_result", googlePurchaseVerificationBean.getReturnDescSc());
            }

            intent.putExtra("pay_returnCode", returnCode);
            // The same result code that the bill and forwarded paths use, so the caller reads
            // every method's outcome from one code and two extras.
            setResult(GOOGLE_PAY_RESULT_CODE, intent);
            finish();
        } else {
            if (rxDialogLoading != null)
                rxDialogLoading.cancel();
            //google verification
            Log.i(TAG, "getGoogleVerification: Google pay verification fail!");
            ToastUtil.single(this, getResources().getString(R.string.string_zs_verifying_failed) + ":" + googlePurchaseVerificationBean.getReturnDescSc());
            finish();
        }
    }

    @Override
    public void onError(Exception e) {
        // A transport failure during verification comes after the purchase has already been
        // consumed. The screen closes with a toast and no result.
        Log.i(TAG, "onError: " + e.getMessage());

        if (rxDialogLoading != null)
            rxDialogLoading.cancel();
        ToastUtil.single(this, getResources().getString(R.string.string_zs_connect_serice_failed));
        finish();
    }

    /**
     * 保存paydollar订单
     *
     * @param paymentResultBody
     * @param payMentBean
     * @param paymentMethod
     */
    private void savePayDollarOrder(final PaymentResultBody paymentResultBody, PayMentBean payMentBean, PaymentMethod paymentMethod) {

        // Same signing scheme as saveRequestOrder:
        // merchantCode&merchantKey&nonceStr&orderNo&price. The price is totalFee when
        // isNeedHandlingFee is "Y" and the order amount otherwise, and the same text is written
        // into orderPrice. With no fee, an amount of 12.0 signs as …&orderNo&12.0 and is sent as
        // orderPrice "12.0".
        String signStr = "";
        //时间戳
        String messageId = String.valueOf(System.currentTimeMillis());
        //随机数
        String nonceStr = String.valueOf(RadomUtils.getNum(0, 20000));
        //签名semantics（语义）
        StringBuilder sign = new StringBuilder();

        SaveOrderInfo saveOrderInfo = new SaveOrderInfo();
        //blackList
        saveOrderInfo.setBlackList(paymentResultBody.getBlackList());
        //whiteList
        saveOrderInfo.setWhiteList(paymentResultBody.getWhiteList());
        //env
        saveOrderInfo.setEnv(paymentResultBody.getEnv());
        //messageId
        saveOrderInfo.setMessageId(messageId);
        if (payMentBean.getIsNeedHandlingFee().equals("Y")) {

            //orderPrice
            saveOrderInfo.setOrderPrice(paymentMethod.getTotalFee());
            //加密: merchantCode&merchantKey&nonceStr&orderNo&orderPrice
            sign.append(paymentResultBody.getMerchantCode())
                    .append("&")
                    .append(paymentResultBody.getMerchantKey())
                    .append("&")
                    .append(nonceStr)
                    .append("&")
                    .append(paymentResultBody.getOrderNo())
                    .append("&")
                    .append(paymentMethod.getTotalFee());
            signStr = sign.toString();
            Log.i(TAG, "savePayDollarOrder: Y");
        } else {
            Log.i(TAG, "savePayDollarOrder: N");
            //orderPrice
            saveOrderInfo.setOrderPrice(paymentResultBody.getAmount() + "");
            //加密: merchantCode&merchantKey&nonceStr&orderNo&orderPrice
            sign.append(paymentResultBody.getMerchantCode())
                    .append("&")
                    .append(paymentResultBody.getMerchantKey())
                    .append("&")
                    .append(nonceStr)
                    .append("&")
                    .append(paymentResultBody.getOrderNo())
                    .append("&")
                    .append(paymentResultBody.getAmount());
            signStr = sign.toString();
        }

        String md5 = MD5Util.MD5(signStr);
        //nonceStr
        saveOrderInfo.setNonceStr(nonceStr);
        //terminalType
        saveOrderInfo.setTerminalType("Android");
        //merchantCode
        saveOrderInfo.setMerchantCode(paymentResultBody.getMerchantCode());
        //orderDesc
        saveOrderInfo.setOrderDesc(paymentResultBody.getOrderDesc());
        //currency
        saveOrderInfo.setCurrency(paymentResultBody.getCurrencyType());
        //lang
        saveOrderInfo.setLang(paymentResultBody.getLang());
        //methodCode
        saveOrderInfo.setMethodCode(paymentMethod.getMethodCode());
        //sign
        saveOrderInfo.setSign(md5);
        //orderNo
        saveOrderInfo.setOrderNo(paymentResultBody.getOrderNo());
        //merchantMethodId
        saveOrderInfo.setMerchantMethodId(paymentMethod.getMerchantMethodId());
        //productList
        saveOrderInfo.setProductList(paymentResultBody.getOrderDetails());

        Gson gson = new Gson();
        String postJson = gson.toJson(saveOrderInfo);
        Log.i(TAG, "savePayDollarOrder: postJson=" + postJson);

        // Posts the saved order. On success, the reply is handed to PayDollarActivity; on
        // rejection or a transport failure, the screen closes without a result.
        HttpUtils.doPost(this, paymentResultBody.getUrlPre() + "/payment/savePaydollarOrder", new HttpCallbackStringListener() {
            @Override
            public void onFinish(String response) {
                Log.i(TAG, "onFinish: " + response);
                Gson gson = new Gson();
                //格式化处理json串
                String json = JsonUtils.formatJson(response);
                // Formatted JSON is used only for the return-code check. The extra passed on below
                // is the unformatted response text.
                SaveOrderRespose saveOrderRespose = gson.fromJson(json, SaveOrderRespose.class);
                Log.i(TAG, "onFinish: saveOrderRespose" + saveOrderRespose.toString());

                //校验结果
                if (!TextUtils.isEmpty(response) && saveOrderRespose.getReturnCode().equals("0")) {

                    if (rxDialogLoading != null) {
                        rxDialogLoading.cancel();
                        // PayDollarActivity receives the raw reply, the colour and the base URL.
                        // As in the other save paths, it is launched only while the loading dialog
                        // is still set.
                        Intent intent = new Intent(PayCenterActivity.this, PayDollarActivity.class);
                        //json
                        intent.putExtra("dollar_json", response);
                        //color
                        intent.putExtra("colorStr", colorStr);
                        //url
                        intent.putExtra("url", urlPrc);
                        // Started for a result with request code 0x03. onActivityResult relays the
                        // answer only when the result code is 0x04.
                        startActivityForResult(intent, 0x03);
                    }
                } else {
                    if (rxDialogLoading != null)
                        rxDialogLoading.cancel();

                    ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_save_order_failed) + ":" + saveOrderRespose.getReturnDescSc());
                    //提交后禁止点击
                    btn_sure_pay.setClickable(false);
                    //改变确认付款背景颜色
                    btn_sure_pay.setBackgroundColor(Color.parseColor("#c0c0c0"));
                    if (radioButton != null) {
                        radioButton.setChecked(false);
                    }
                    finish();
                }
            }

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "onError: ----savePayDollarOrder---" + e.getMessage());
                if (rxDialogLoading != null)
                    rxDialogLoading.cancel();
                ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_connect_serice_failed));
                finish();
            }
        }, postJson);

    }


    /**
     * 保存ChinaPay订单
     *
     * @param paymentResultBody
     * @param payMentBean
     * @param paymentMethod
     */
    private void saveChinaPayOrder(final PaymentResultBody paymentResultBody, PayMentBean payMentBean, PaymentMethod paymentMethod) {

        // Uses the same signing and price choice as the other save methods. The body fields match
        // savePayDollarOrder's; setting them in a different order does not change the JSON, whose
        // key order Gson takes from the bean's field declarations.
        String signStr = "";
        //时间戳
        String messageId = String.valueOf(System.currentTimeMillis());
        //随机数
        String nonceStr = String.valueOf(RadomUtils.getNum(0, 20000));
        //签名semantics（语义）
        StringBuilder sign = new StringBuilder();

        SaveOrderInfo saveOrderInfo = new SaveOrderInfo();
        //messageId
        saveOrderInfo.setMessageId(messageId);

        if (payMentBean.getIsNeedHandlingFee().equals("Y")) {
            //orderPrice
            saveOrderInfo.setOrderPrice(paymentMethod.getTotalFee());
            //加密: merchantCode&merchantKey&nonceStr&orderNo&orderPrice
            sign.append(paymentResultBody.getMerchantCode())
                    .append("&")
                    .append(paymentResultBody.getMerchantKey())
                    .append("&")
                    .append(nonceStr)
                    .append("&")
                    .append(paymentResultBody.getOrderNo())
                    .append("&")
                    .append(paymentMethod.getTotalFee());
            signStr = sign.toString();
            Log.i(TAG, "saveChinaPayOrder: Y");
        } else {
            Log.i(TAG, "saveChinaPayOrder: N");
            //orderPrice
            saveOrderInfo.setOrderPrice(paymentResultBody.getAmount() + "");

            //加密: merchantCode&merchantKey&nonceStr&orderNo&orderPrice
            sign.append(paymentResultBody.getMerchantCode())
                    .append("&")
                    .append(paymentResultBody.getMerchantKey())
                    .append("&")
                    .append(nonceStr)
                    .append("&")
                    .append(paymentResultBody.getOrderNo())
                    .append("&")
                    .append(paymentResultBody.getAmount() + "");
            signStr = sign.toString();
        }

        String md5 = MD5Util.MD5(signStr);
        //nonceStr
        saveOrderInfo.setNonceStr(nonceStr);
        //terminalType
        saveOrderInfo.setTerminalType("Android");
        //merchantCode
        saveOrderInfo.setMerchantCode(paymentResultBody.getMerchantCode());
        //orderNo
        saveOrderInfo.setOrderNo(paymentResultBody.getOrderNo());
        //orderDesc
        saveOrderInfo.setOrderDesc(paymentResultBody.getOrderDesc());
        //currency
        saveOrderInfo.setCurrency(paymentResultBody.getCurrencyType());
        //lang
        saveOrderInfo.setLang(paymentResultBody.getLang());
        //sign
        saveOrderInfo.setSign(md5);
        //blackList
        saveOrderInfo.setBlackList(paymentResultBody.getBlackList());
        //whiteList
        saveOrderInfo.setWhiteList(paymentResultBody.getWhiteList());
        //env
        saveOrderInfo.setEnv(paymentResultBody.getEnv());
        //methodCode
        saveOrderInfo.setMethodCode(paymentMethod.getMethodCode());
        //merchantMethodId
        saveOrderInfo.setMerchantMethodId(paymentMethod.getMerchantMethodId());
        //productList
        saveOrderInfo.setProductList(paymentResultBody.getOrderDetails());

        Gson gson = new Gson();
        String postJson = gson.toJson(saveOrderInfo);
        Log.i(TAG, "saveChinaPayOrder: postJson=" + postJson);

        // Posts to the ChinaPay save endpoint. Success opens ChinaPayActivity; a rejection or
        // transport failure toasts and closes.
        HttpUtils.doPost(this, paymentResultBody.getUrlPre() + "/payment/saveChinaPayOrder", new HttpCallbackStringListener() {
            @Override
            public void onFinish(String response) {
                Log.i(TAG, "onFinish: " + response);
                Gson gson = new Gson();
                //格式化处理json串
                String json = JsonUtils.formatJson(response);
                SaveChinaPayResult saveChinaPayResult = gson.fromJson(json, SaveChinaPayResult.class);
                Log.i(TAG, "onFinish: html=" + saveChinaPayResult.getHtml());

                //校验结果
                if (!TextUtils.isEmpty(response) && saveChinaPayResult.getReturnCode().equals("0")) {
                    if (rxDialogLoading != null) {
                        rxDialogLoading.cancel();
                        Log.i(TAG, "onFinish: ---rxDialogLoading---已关闭");
                        Intent intent = new Intent(PayCenterActivity.this, ChinaPayActivity.class);
                        //获取html内容，为正常url
                        JsonParser jsonParser = new JsonParser();
                        // The html value is read again from the raw response with JsonParser. It
                        // must be present and not JSON null, or get and getAsString fail.
                        JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                        String htm = jsonObject.get("html").getAsString();
                        Log.i(TAG, "onFinish: htm2=" + htm);

                        intent.putExtra("chinaPay_json", htm);
                        intent.putExtra("colorStr", colorStr);//传递颜色
                        // Started without a result request, so this activity stays open underneath
                        // it and relays nothing from it.
                        startActivity(intent);
                    }
                } else {
                    if (rxDialogLoading != null)
                        rxDialogLoading.cancel();

                    ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_save_order_failed) + ":" + saveChinaPayResult.getReturnDescSc());
                    //提交后禁止点击
                    btn_sure_pay.setClickable(false);
                    //改变确认付款背景颜色
                    btn_sure_pay.setBackgroundColor(Color.parseColor("#c0c0c0"));
                    if (radioButton != null) {
                        radioButton.setChecked(false);
                    }
                    finish();
                }
            }

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "onError: ---saveChinaPayOrder--" + e.getMessage());

                if (rxDialogLoading != null)
                    rxDialogLoading.cancel();
                ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_connect_serice_failed));
                finish();
            }
        }, postJson);

    }

    /**
     * 账单支付
     *
     * @param paymentResultBody
     */
    private void payBill(final PaymentResultBody paymentResultBody) {

        //时间戳
        String messageId = String.valueOf(System.currentTimeMillis());
        //merchantCode
        String merchantCode = paymentResultBody.getMerchantCode();
        //随机数
        String nonceStr = String.valueOf(RadomUtils.getNum(0, 20000));

        //加密: merchantCode&merchantKey&nonceStr&msisdn
        String String_sign = merchantCode + "&" + paymentResultBody.getMerchantKey() + "&" + nonceStr + "&" + paymentResultBody.getMsisdn();
        // Bill payment has no separate save step. The sign covers
        // merchantCode&merchantKey&nonceStr&msisdn, so for msisdn N1 with code M01, key K9 and
        // nonce 77 the hashed text is M01&K9&77&N1.
        String sign = MD5Util.MD5(String_sign);

        // The body carries msisdn and vas from the order next to the usual message id, nonce,
        // sign, list and env fields.
        PayBillBean payBillBean = new PayBillBean();
        payBillBean.setMessageId(messageId);
        payBillBean.setMerchantCode(merchantCode);
        payBillBean.setNonceStr(nonceStr);
        payBillBean.setSign(sign);
        //blackList
        payBillBean.setBlackList(paymentResultBody.getBlackList());
        //whiteList
        payBillBean.setWhiteList(paymentResultBody.getWhiteList());
        //env
        payBillBean.setEnv(paymentResultBody.getEnv());
        //orderNo
        payBillBean.setOrderNo(paymentResultBody.getOrderNo());
        //msisdn
        payBillBean.setMsisdn(paymentResultBody.getMsisdn());
        //vas
        payBillBean.setVas(paymentResultBody.getVas());

        Gson gson = new Gson();
        String json = gson.toJson(payBillBean);
        Log.i(TAG, "payBill: json=" + json);

        HttpUtils.doPost(this, paymentResultBody.getUrlPre() + "/payment/payBill", new HttpCallbackStringListener() {
            @Override
            public void onFinish(String response) {
                Log.i(TAG, "onFinish: " + response);
                // Any non-empty reply ends the screen with GOOGLE_PAY_RESULT_CODE, whatever its
                // return code, so the caller must read pay_returnCode ("0" for success, per the
                // inline comment) and pay_result, the server's description. An empty reply, or a
                // loading dialog already cleared by Back, leaves the screen as it is.
                if (!TextUtils.isEmpty(response) && rxDialogLoading != null) {
                    rxDialogLoading.cancel();
                    // This reply is parsed with JsonUtils.JSONToObject on the raw text, not with
                    // Gson after formatJson as the other replies are.
                    PayBliiRespose payBliiRespose = (PayBliiRespose) JsonUtils.JSONToObject(response, PayBliiRespose.class);
                    //returnCode  0 成功
                    Intent intent = new Intent();
                    intent.putExtra("pay_result", payBliiRespose.getReturnDescSc());
                    intent.putExtra("pay_returnCode", payBliiRespose.getReturnCode());
                    setResult(GOOGLE_PAY_RESULT_CODE,intent);
                    finish();
                }
            }

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "onError: payBill" + e.getMessage());

                if (rxDialogLoading != null)
                    rxDialogLoading.cancel();
                ToastUtil.single(PayCenterActivity.this, getResources().getString(R.string.string_zs_connect_serice_failed));
                finish();
            }
        }, json);

    }

    /**
     * 查询订单状态,主动去获取订单结果，默认不需要调用
     */
    private void getOrderStatus() {
        //时间戳
        String messageId = String.valueOf(System.currentTimeMillis());
        //merchantCode
        String merchantCode = "YOUR_MERCHANT_CODE";
        //随机数
        String nonceStr = String.valueOf(RadomUtils.getNum(0, 20000));
        // Signs merchantCode&merchantKey&nonceStr&orderNo like the other requests, but merchant
        // code, key and order number come from the literals written here, not from
        // paymentResultBody. Only the URL prefix comes from the order.
        String orderNo = "122333";

        //加密: merchantCode&merchantKey&nonceStr&orderNo
        String String_sign = merchantCode + "&" + "YOUR_MERCHANT_KEY" + "&" + nonceStr + "&" + orderNo;
        String sign = MD5Util.MD5(String_sign);

        GetOrderStatus getOrderStatus = new GetOrderStatus();

        getOrderStatus.setMerchantCode(merchantCode);
        getOrderStatus.setMessageId(messageId);
        getOrderStatus.setNonceStr(nonceStr);
        getOrderStatus.setSign(sign);
        getOrderStatus.setOrderNo(orderNo);

        Gson gson = new Gson();
        String json = gson.toJson(getOrderStatus);
        Log.i(TAG, "getOrderStatus: postJson=" + json);

        // The reply is only checked for emptiness and logged; errors are logged as well.
        HttpUtils.doPost(this, paymentResultBody.getUrlPre() + "/payment/getOrderStatus", new HttpCallbackStringListener() {
            @Override
            public void onFinish(String response) {
                Log.i(TAG, "onFinish: getOrderStatus=" + response);
                if (!TextUtils.isEmpty(response)) {
                    //解析数据
                }
            }

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "onError: " + e.getMessage());
            }
        }, json);


    }


    /**
     * 保存微信支付第三方订单
     *
     * @param paymentResultBody
     * @param payMentBean
     * @param paymentMethod
     */
    private void saveWxPayOrder(final PaymentResultBody paymentResultBody, PayMentBean payMentBean, PaymentMethod paymentMethod) {

        // Same signing scheme as the other save methods:
        // merchantCode&merchantKey&nonceStr&orderNo&price, with totalFee or the order amount as
        // price.
        String signStr = "";
        //时间戳
        String messageId = String.valueOf(System.currentTimeMillis());
        //随机数
        String nonceStr = String.valueOf(RadomUtils.getNum(0, 20000));
        //签名semantics（语义）
        StringBuilder sign = new StringBuilder();

        SaveOrderInfo saveOrderInfo = new SaveOrderInfo();
        //messageId
        saveOrderInfo.setMessageId(messageId);
        //blackList
        saveOrderInfo.setBlackList(paymentResultBody.getBlackList());
        //whiteList
        saveOrderInfo.setWhiteList(paymentResultBody.getWhiteList());
        //env
        saveOrderInfo.setEnv(paymentResultBody.getEnv());

        if (payMentBean.getIsNeedHandlingFee().equals("Y")) {
            //orderPrice
            saveOrderInfo.setOrderPrice(paymentMethod.getTotalFee());
            //加密: merchantCode&merchantKey&nonceStr&orderNo&orderPrice
            sign.append(paymentResultBody.getMerchantCode())
                    .append("&")
                    .append(paymentResultBody.getMerchantKey())
                    .append("&")
                    .append(nonceStr)
                    .append("&")
                    .append(paymentResultBody.getOrderNo())
                    .append("&")
                    .append(paymentMethod.getTotalFee());
            signStr = sign.toString();
        } else {
            //orderPrice
            saveOrderInfo.setOrderPrice(paymentResultBody.getAmount() + "");

            //加密: merchantCode&merchantKey&nonceStr&orderNo&orderPrice
            sign.append(paymentResultBody.getMerchantCode())
                    .append("&")
                    .append(paymentResultBody.getMerchantKey())
                    .append("&")
                    .append(nonceStr)
                    .append("&")
                    .append(paymentResultBody.getOrderNo())
                    .append("&")
                    .append(paymentResultBody.getAmount() + "");
            signStr = sign.toString();
        }

        // Unlike the other save bodies, methodCode below is always the literal APP rather than the
        // selected method's code.
        String md5 = MD5Util.MD5(signStr);
        //nonceStr
        saveOrderInfo.setNonceStr(nonceStr);
        //terminalType
        saveOrderInfo.setTerminalType("Android");
        //merchantCode
        saveOrderInfo.setMerchantCode(paymentResultBody.getMerchantCode());
        //orderNo
        saveOrderInfo.setOrderNo(paymentResultBody.getOrderNo());
        //orderDesc
        saveOrderInfo.setOrderDesc(paymentResultBody.getOrderDesc());
        //currency
        saveOrderInfo.setCurrency(paymentResultBody.getCurrencyType());
        //lang
        saveOrderInfo.setLang(paymentResultBody.getLang());
        //sign
        saveOrderInfo.setSign(md5);
        //methodCode
        saveOrderInfo.setMethodCode("APP");
        //merchantMethodId
        saveOrderInfo.setMerchantMethodId(paymentMethod.getMerchantMethodId());
        //productList
        saveOrderInfo.setProductList(paymentResultBody.getOrderDetails());

        Gson gson = new Gson();
        String postJson = gson.toJson(saveOrderInfo);
        Log.i(TAG, "saveChinaPayOrder: postJson=" + postJson);

        HttpUtils.doPost(this, paymentResultBody.getUrlPre() + "/payment/saveWXpayOrder", new HttpCallbackStringListener() {
            @Override
            public void onFinish(String response) {
                Log.i(TAG, "onFinish: " + response);
                Gson gson = new Gson();
                //格式化处理json串
                String json = JsonUtils.formatJson(response);
                // On return code "0" the parsed reply serves twice: as the SDK pay request and as
                // the payload of the entry activity.
                WxPayRepose wxPayRepose = gson.fromJson(json, WxPayRepose.class);

                //校验结果
                if (!TextUtils.isEmpty(response) && wxPayRepose.getReturnCode().equals("0")) {
                    //开始支付
                    startWxPay(wxPayRepose);
                    // After startWxPay hands the prepay data to the SDK, WXPayEntryActivity is
                    // also started directly, with the whole reply as the Serializable extra
                    // wxRepose and the colour.
                    Intent intent = new Intent(PayCenterActivity.this, WXPayEntryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("wxRepose", wxPayRepose);
                    intent.putExtras(bundle);
                    intent.putExtra("colorStr", colorStr);//传递颜色
                    startActivity(intent);
                } else {
                    // Rejection toasts the server's description, greys the button and closes. A
                    // transport failure below is only logged.
                    Toast.makeText(PayCenterActivity.this, wxPayRepose.getReturnDescSc(), Toast.LENGTH_SHORT).show();

                    btn_sure_pay.setClickable(false);
                    //改变确认付款背景颜色
                    btn_sure_pay.setBackgroundColor(Color.GRAY);
                    //清除选项
                    if (radioButton != null) {
                        radioButton.setChecked(false);
                    }
                    finish();
                }
            }

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "onError: " + e.getMessage());
            }
        }, postJson);
    }

    /**
     * 微信开始支付
     *
     * @param wxPayRepose
     */
    private void startWxPay(WxPayRepose wxPayRepose) {
        Log.i(TAG, "startWxPay " + wxPayRepose.toString());
        // Registers the app id from the reply with the SDK, then fills a PayReq entirely from the
        // server's prepay data, sign included; packageX maps to packageValue. sendReq only hands
        // the request over, and no outcome comes back to this method.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, wxPayRepose.getAppid());
        iwxapi.registerApp(wxPayRepose.getAppid());
        PayReq request = new PayReq();
        request.appId = wxPayRepose.getAppid();
        request.partnerId = wxPayRepose.getPartnerid();
        request.prepayId = wxPayRepose.getPrepayid();
        request.packageValue = wxPayRepose.getPackageX();
        request.nonceStr = wxPayRepose.getNonceStr();
        request.timeStamp = wxPayRepose.getTimeStamp();
        request.sign = wxPayRepose.getSign();
        iwxapi.sendReq(request);

    }

    /**
     * 保存支付宝第三方订单
     *
     * @param paymentResultBody
     * @param payMentBean
     * @param paymentMethod
     */
    private void saveAliPayOrder(final PaymentResultBody paymentResultBody, PayMentBean payMentBean, PaymentMethod paymentMethod) {

        String signStr = "";
        //时间戳
        String messageId = String.valueOf(System.currentTimeMillis());
        //随机数
        String nonceStr = String.valueOf(RadomUtils.getNum(0, 20000));
        //签名semantics（语义）
        StringBuilder sign = new StringBuilder();

        // Builds and signs the same SaveOrderInfo as saveChinaPayOrder, with the selected method's
        // code, and posts it to the AliPay save endpoint. The reply is only logged.
        SaveOrderInfo saveOrderInfo = new SaveOrderInfo();
        //messageId
        saveOrderInfo.setMessageId(messageId);

        if (payMentBean.getIsNeedHandlingFee().equals("Y")) {
            //orderPrice
            saveOrderInfo.setOrderPrice(paymentMethod.getTotalFee());
            //加密: merchantCode&merchantKey&nonceStr&orderNo&orderPrice
            sign.append(paymentResultBody.getMerchantCode())
                    .append("&")
                    .append(paymentResultBody.getMerchantKey())
                    .append("&")
                    .append(nonceStr)
                    .append("&")
                    .append(paymentResultBody.getOrderNo())
                    .append("&")
                    .append(paymentMethod.getTotalFee());
            signStr = sign.toString();
            Log.i(TAG, "saveAliPayOrder: Y");
        } else {
            Log.i(TAG, "saveAliPayOrder: N");
            //orderPrice
            saveOrderInfo.setOrderPrice(paymentResultBody.getAmount() + "");
            //加密: merchantCode&merchantKey&nonceStr&orderNo&orderPrice
            sign.append(paymentResultBody.getMerchantCode())
                    .append("&")
                    .append(paymentResultBody.getMerchantKey())
                    .append("&")
                    .append(nonceStr)
                    .append("&")
                    .append(paymentResultBody.getOrderNo())
                    .append("&")
                    .append(paymentResultBody.getAmount() + "");
            signStr = sign.toString();
        }

        String md5 = MD5Util.MD5(signStr);
        //nonceStr
        saveOrderInfo.setNonceStr(nonceStr);
        //terminalType
        saveOrderInfo.setTerminalType("Android");
        //merchantCode
        saveOrderInfo.setMerchantCode(paymentResultBody.getMerchantCode());
        //orderNo
        saveOrderInfo.setOrderNo(paymentResultBody.getOrderNo());
        //orderDesc
        saveOrderInfo.setOrderDesc(paymentResultBody.getOrderDesc());
        //currency
        saveOrderInfo.setCurrency(paymentResultBody.getCurrencyType());
        //lang
        saveOrderInfo.setLang(paymentResultBody.getLang());
        //sign
        saveOrderInfo.setSign(md5);
        //blackList
        saveOrderInfo.setBlackList(paymentResultBody.getBlackList());
        //whiteList
        saveOrderInfo.setWhiteList(paymentResultBody.getWhiteList());
        //env
        saveOrderInfo.setEnv(paymentResultBody.getEnv());
        //methodCode
        saveOrderInfo.setMethodCode(paymentMethod.getMethodCode());
        //merchantMethodId
        saveOrderInfo.setMerchantMethodId(paymentMethod.getMerchantMethodId());
        //productList
        saveOrderInfo.setProductList(paymentResultBody.getOrderDetails());

        Gson gson = new Gson();
        String postJson = gson.toJson(saveOrderInfo);
        Log.i(TAG, "saveAliPayOrder: postJson=" + postJson);

        HttpUtils.doPost(this, paymentResultBody.getUrlPre() + "/payment/saveAliPayOrder", new HttpCallbackStringListener() {
            @Override
            public void onFinish(String response) {
                Log.i(TAG, "onFinish: " + response);
                if (!TextUtils.isEmpty(response)) {
                    //解析数据
                }
            }

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "onError: " + e.getMessage());
            }
        }, postJson);
    }

    /**
     * 构造支付订单参数信息
     *
     * @return created order payInfo
     */
    private String createAliPayOrderInfo(String paymentGateway, String body, String currency, String extraData, String notifyUrl, String outTradeNo, String partner, String returnUrl,
                                         String sellerId, String service, String sign, String signType, String subject, String timeoutRule, String totalFee) {
        // Joins the parameters as key=value pairs, each followed by '&', then appends sign and
        // sign_type. _input_charset is always utf-8. A null argument is written as the text null
        // through string concatenation.
        Map<String, String> params = new HashMap<String, String>();
        params.put("service", service);
        params.put("partner", partner);
        params.put("subject", subject);
        params.put("body", body);
        params.put("out_trade_no", outTradeNo);
        params.put("total_fee", totalFee);
        params.put("currency", currency);
        params.put("return_url", returnUrl);
        params.put("notify_url", notifyUrl);
        params.put("_input_charset", "utf-8");//字符集
        params.put("timeout_rule", timeoutRule);//交易有效时间
        params.put("seller_id", sellerId);

        params.put("paymentGateway", paymentGateway);
        // Keys come out in HashMap iteration order, not in the order they were put. For a map
        // holding only service=s and partner=p, the result is
        // service=s&partner=p&sign=X&sign_type=T, or the same with the two pairs swapped.
        List<String> keys = new ArrayList<String>(params.keySet());

        String parameter = "";
        for (int i = 0; i < keys.size(); i++) {
            String keyString = keys.get(i);
            String valueString = params.get(keyString);
            parameter += keyString + "=" + valueString + "&";
        }
        parameter = parameter + "sign=" + sign + "&sign_type=" + signType;
        Log.i(TAG, "createAliPayOrderInfo:  parameter=" + parameter);
        return parameter;
    }


    /**
     * 暴露出activity回调方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the 0x03 request used for PayDollarActivity with result 0x04 is relayed. Any other
        // result, for example when that screen is closed without setting one, leaves this screen
        // open.
        if (requestCode == 0x03 && resultCode == 0x04) {

            // data must not be null on this path. The child's result and returnCode extras are
            // renamed pay_result and pay_returnCode.
            String pay_result = data.getStringExtra("result");
            Log.i(TAG, "onActivityResult:pay_result=" + pay_result);
            String pay_returnCode = data.getStringExtra("returnCode");
            Log.i(TAG, "onActivityResult: pay_returnCode=" + pay_returnCode);

            Intent intent = new Intent();

            intent.putExtra("pay_result", pay_result);
            intent.putExtra("pay_returnCode", pay_returnCode);
            // Returned with the same code and extras as the Google and bill paths, so the caller
            // reads all methods the same way.
            setResult(GOOGLE_PAY_RESULT_CODE, intent);
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        // Clears queued handler messages and dismisses a loading dialog that is still set. Some
        // failure paths call finish without cancelling it, and a dialog must not stay attached to
        // a destroyed activity's window.
        myHandler.removeCallbacksAndMessages(null);
        if (rxDialogLoading != null)
            rxDialogLoading.dismiss();
    }

    /**
     * Keeps the activity in a WeakReference and looks it up on every message. Once the activity
     * has been collected, messages are ignored.
     */
    private class MyHandler extends Handler {
        private WeakReference<PayCenterActivity> mWeakReference;

        public MyHandler(PayCenterActivity activity) {
            mWeakReference = new WeakReference<PayCenterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final PayCenterActivity activity = mWeakReference.get();
            if (activity != null) {
                // Only what 0x0 has a case, and it takes no action; other what values are ignored.
                switch (msg.what) {
                    case 0x0:

                        break;
                }
            }
        }
    }
}
