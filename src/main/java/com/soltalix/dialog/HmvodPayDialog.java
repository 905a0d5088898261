/*
 * Shows a bottom-anchored purchase sheet: setData or setSelfData parses product JSON into a
 * horizontal product list, selects the first product and posts "pay/public/getPayList" for it. The
 * reply reaches requestSuccess, which calls initPayList to show only the payment rows the server
 * returned and pre-check one of them. Confirm posts "order/create" through createOrder or
 * createSelfOrder, depending on isSelfAsset, and that reply drives pay. pay hands off to Alipay,
 * the Google Pay flow or TelPayActivity. Views and the adapter are built in onCreate, which
 * Android runs on the first show or create, so the data setters must be called after that.
 */
package com.soltalix.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.activity.TelPayActivity;
import com.soltalix.activity.TermsActivity;
import com.soltalix.bean.CreateOrderBean;
import com.soltalix.bean.HmvodProductBean;
import com.soltalix.bean.PayListBean;
import com.soltalix.bean.PayListParentBean;
import com.soltalix.bean.SelfAssetProductBean;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.DensityUtil;
import com.soltalix.util.DevicesInfoUtil;
import com.soltalix.util.DividerGridItemDecoration;
import com.soltalix.util.PayUtil;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HmvodPayDialog extends BaseDialog {
    LinearLayout mGooglePayView;
    TextView mHmvodPayDialogTitle;
    ImageView mDialogClose;
    LinearLayout mAliPayView;
    RecyclerView mDialogRecycler;
    CheckBox mDialogServiceCheckbox;
    CheckBox mAlipayCheckbox;
    CheckBox mGoogleCheckbox;
    CheckBox mTelCheckbox;
    TextView mDialogServiceText;
    TextView mDialogConfirm;
    LinearLayout mTelPayView;

    /**
     * The same list instance is given to the adapter, so clearing or refilling it changes the
     * adapter's data in place and must be followed by notifyDataSetChanged.
     */
    private List<HmvodProductBean.DataBean.ProductsBean> list = new ArrayList<>();
    private BaseQuickAdapter<HmvodProductBean.DataBean.ProductsBean, BaseViewHolder> adapter;
    private OnPayListener onPayListener;
    /**
     * Only createOrder and getPayList read this flag, and it is passed back through OnPayListener;
     * setSelfData leaves it as the last setData call set it.
     */
    private Boolean isTicket = false;
    private Activity context;
    /**
     * Index into list of the chosen product; confirm, the terms link and pay all read the product
     * at this index.
     */
    private int currentSelect = 0;
    /**
     * Pending selection timer from onItemClick; null whenever no timer is waiting.
     */
    private Disposable subscribe;
    /**
     * The three content fields come from their setters; customerId is taken from the pay-list
     * entry whose platform is "0" and is later sent to TelPayActivity.
     */
    private String contentCode, contentName, contentType, customerId;
    /**
     * Chooses between the self-asset requests (getSelfPayList, createSelfOrder) and the regular
     * ones (getPayList, createOrder).
     */
    private boolean isSelfAsset = false;

    public HmvodPayDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside or pressing back dismisses the sheet.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.hmvod_pay_dialog, null);
        setContentView(view);
        Window window = getWindow();
        // Zero decor padding combined with MATCH_PARENT width lets the sheet span the full screen
        // width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        // initView must run first, because initRecycler uses mDialogRecycler, which initView looks
        // up.
        initView(view);
        initRecycler();
    }

    private void initView(View view) {
        mHmvodPayDialogTitle = view.findViewById(R.id.hmvod_pay_dialog_title);
        mDialogClose = view.findViewById(R.id.dialog_close);
        mDialogRecycler = view.findViewById(R.id.dialog_recycler);
        mDialogServiceCheckbox = view.findViewById(R.id.dialog_service_checkbox);
        mDialogServiceText = view.findViewById(R.id.dialog_service_text);
        mAlipayCheckbox = view.findViewById(R.id.alipay_checkbox);
        mAliPayView = view.findViewById(R.id.aliPayView);
        mGoogleCheckbox = view.findViewById(R.id.google_checkbox);
        mGooglePayView = view.findViewById(R.id.googlePayView);
        mTelCheckbox = view.findViewById(R.id.tel_checkbox);
        mTelPayView = view.findViewById(R.id.telPayView);
        mDialogConfirm = view.findViewById(R.id.dialog_confirm);

        // All three clicks go to this dialog's onClick override, which switches on the view id.
        mDialogClose.setOnClickListener(this);
        mDialogConfirm.setOnClickListener(this);
        mDialogServiceText.setOnClickListener(this);

        // The terms checkbox only restyles confirm, full colour when checked and translucent when
        // not; confirm stays clickable, and onClick checks the box itself.
        mDialogServiceCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    int yellow = Color.parseColor("#E0A73B");
                    int font = Color.parseColor("#656D78");
                    mDialogConfirm.setBackgroundColor(yellow);
                    mDialogConfirm.setTextColor(font);
                } else {
                    int yellow = Color.parseColor("#66E0A73B");
                    int font = Color.parseColor("#55656D78");
                    mDialogConfirm.setBackgroundColor(yellow);
                    mDialogConfirm.setTextColor(font);
                }
            }
        });
        // This is set after the listener is attached, so if the state changes the listener
        // repaints confirm to match.
        mDialogServiceCheckbox.setChecked(true);
        // The three payment checkboxes act as a radio group: checking one unchecks the other two.
        // Unchecking does not check another, so all three can end up unchecked, and confirm then
        // does nothing.
        mAlipayCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mGoogleCheckbox.setChecked(false);
                    mTelCheckbox.setChecked(false);
                }
            }
        });
        mGoogleCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mAlipayCheckbox.setChecked(false);
                    mTelCheckbox.setChecked(false);
                }
            }
        });
        mTelCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mGoogleCheckbox.setChecked(false);
                    mAlipayCheckbox.setChecked(false);
                }
            }
        });
    }

    private void initRecycler() {
        adapter = new BaseQuickAdapter<HmvodProductBean.DataBean.ProductsBean, BaseViewHolder>(R.layout.dialog_hmovd_product_item, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, HmvodProductBean.DataBean.ProductsBean item) {
                // The row's selected state comes from the bean flag, which setData, setSelfData
                // and the click timer keep in step with currentSelect.
                helper.itemView.setSelected(item.isSelected());
                String price;
                //小于100时按小数显示
                String market_price = item.getPrice();
                // The price is a string in cents. "50" parses to 50.0 and shows as "HK$0.5".
                // "12800" goes down the integer branch and shows "HK$128". Integer division
                // truncates, so "12850" also shows "HK$128".
                float parseFloat = Float.valueOf(market_price);
                if (parseFloat < 100) {
                    price = String.valueOf(parseFloat / 100);
                }
                //否则按整数除以100显示
                else {
                    price = String.valueOf(Integer.valueOf(item.getPrice()) / 100);
                }
                // This is captured in a local so the "more" click handler shows the text of this
                // row.
                String explain1 = item.getExplain1();
                helper.setText(R.id.hmvod_dialog_name, item.getProductName())
                        .setText(R.id.hmvod_dialog_money, "HK$" + price)
                        .setText(R.id.hmvod_dialog_info, explain1);
                View moreView = helper.getView(R.id.hmvod_dialog_info_more);
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //显示详情的提示框
                        TopsDialog topsDialog = new TopsDialog(context);
                        topsDialog.setTips(explain1);
                        topsDialog.show();
                    }
                });
                // The "more" button is shown only for texts longer than 28 characters; INVISIBLE
                // keeps its space so rows stay aligned.
                if (explain1.length() > 28) {
                    moreView.setVisibility(View.VISIBLE);
                } else {
                    moreView.setVisibility(View.INVISIBLE);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Tapping the already selected product does nothing and sends no new pay-list
                // request.
                if (currentSelect == position) {
                    Log.e("Tag", "current select is same last select, return");
                    return;
                }
                // The first tap starts a 300 ms timer. A second tap before it fires only cancels
                // that timer and starts none. For example, taps at 0 ms and 100 ms leave the
                // selection unchanged, and a later tap starts a fresh timer.
                if (subscribe == null) {
                    Log.e("Tag", "subscribe is null");
                    subscribe = Flowable.timer(300, TimeUnit.MILLISECONDS)
                            .onBackpressureLatest()
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // This runs on the main thread, so the list, the adapter and
                                    // the checkbox views can be touched directly here.
                                    currentSelect = position;
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setSelected(i == position);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Switching products reloads the payment options, because each
                                    // product has its own pay list.
                                    if (isSelfAsset) {
                                        getSelfPayList(list.get(position).getProductCode());
                                    } else {
                                        getPayList(list.get(position).getCanAutoSub() + "", list.get(position).getProductType() + "", list.get(position).getProductCode(), isTicket);
                                    }
                                    // Clearing the field after the timer fires lets the next tap
                                    // start a new timer instead of being treated as a cancel.
                                    if (!subscribe.isDisposed()) {
                                        subscribe.dispose();
                                        subscribe = null;
                                    }
                                }
                            });
                } else {
                    Log.e("Tag", "subscribe is not null");
                    //已有未执行的计时器时取消它
                    if (!subscribe.isDisposed()) {
                        subscribe.dispose();
                        subscribe = null;
                    }
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mDialogRecycler.setLayoutManager(linearLayoutManager);
        mDialogRecycler.setAdapter(adapter);
        // Transparent 10 dp dividers space the product cards apart.
        mDialogRecycler.addItemDecoration(new DividerGridItemDecoration(context, android.R.color.transparent, DensityUtil.dip2px(context, 10), 1));
    }

    /**
     * Fills the list from a regular product JSON, resets the selection to the first item and
     * clears isSelfAsset.
     */
    public void setData(String productsBean, boolean isTicket) {
        this.isTicket = isTicket;
        isSelfAsset = false;
        Gson gson = new Gson();
        HmvodProductBean productBean = gson.fromJson(productsBean, HmvodProductBean.class);
        List<HmvodProductBean.DataBean.ProductsBean> products = productBean.getData().getProducts();
        list.clear();
        currentSelect = 0;
        list.addAll(products);
        // With an empty product list, no pay-list request is sent, the title keeps its old text
        // and the payment rows keep whatever state they had.
        if (list.size() > 0) {
            list.get(0).setSelected(true);
            // canAutoSub and productType are turned into strings by concatenation, because the
            // request map holds only strings.
            getPayList(list.get(0).getCanAutoSub() + "", list.get(0).getProductType() + "", list.get(0).getProductCode(), isTicket);
            // The sheet title comes from the first product's serviceTitle.
            String serviceTitle = productBean.getData().getProducts().get(0).getServiceTitle();
            mHmvodPayDialogTitle.setText(serviceTitle);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Self-asset variant: the JSON's data array is the product list itself, and its payment
     * options come from getSelfPayList.
     */
    public void setSelfData(String productBean) {
        isSelfAsset = true;
        Gson gson = new Gson();
        SelfAssetProductBean selfAssetProductBean = gson.fromJson(productBean, SelfAssetProductBean.class);
        list.clear();
        currentSelect = 0;
        list.addAll(selfAssetProductBean.getData());
        if (list.size() > 0) {
            list.get(0).setSelected(true);
            getSelfPayList(selfAssetProductBean.getData().get(0).getProductCode());
            String serviceTitle = selfAssetProductBean.getData().get(0).getServiceTitle();
            mHmvodPayDialogTitle.setText(serviceTitle);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hits the same endpoint as getPayList but sends no canAutoSub, productType or ticketFlag; the
     * credentials are read from preferences on every call.
     */
    private void getSelfPayList(String productCode) {
        Map<String, String> params = new HashMap<>();
        params.put("platformCode", "65");
        params.put("platType", "ANDROID");
        params.put("userId", PreferencesUtil.getString("userId"));
        params.put("userToken", PreferencesUtil.getString("userToken"));
        params.put("productCode", productCode);
        params.put("version", "2");
        StringReqEntity requestEntity = new StringReqEntity("pay/public/getPayList", params);
        RequestManager.postBMS(requestEntity, this);
    }

    private void getPayList(String canAutoSub, String productType, String productCode, boolean isTicket) {
        Map<String, String> params = new HashMap<>();
        params.put("platformCode", "65");
        params.put("platType", "ANDROID");
        params.put("userId", PreferencesUtil.getString("userId"));
        params.put("userToken", PreferencesUtil.getString("userToken"));
        params.put("productCode", productCode);
        params.put("version", "2");
        params.put("canAutoSub", canAutoSub);
        params.put("productType", productType);
        // ticketFlag is sent only when true; a non-ticket request leaves the key out instead of
        // sending "false".
        if (isTicket) params.put("ticketFlag", "true");
        StringReqEntity requestEntity = new StringReqEntity("pay/public/getPayList", params);
        // Passing this as the callback sends the reply to requestSuccess with the same path
        // string.
        RequestManager.postBMS(requestEntity, this);
    }

    @Override
    public void requestSuccess(String path, JSONObject jsonObject) {
        super.requestSuccess(path, jsonObject);
        // Replies are told apart by request path: a pay-list reply rebuilds the payment rows, and
        // an order reply starts payment.
        if (TextUtils.equals("pay/public/getPayList", path)) {
            JSONObject data = jsonObject.optJSONObject("data");
            Gson gson = new Gson();
            PayListParentBean payListParentBean = gson.fromJson(data.toString(), PayListParentBean.class);
            initPayList(payListParentBean);
        } else if (TextUtils.equals("order/create", path)) {
            JSONObject data = jsonObject.optJSONObject("data");
            Gson gson = new Gson();
            CreateOrderBean createOrderBean = gson.fromJson(data.toString(), CreateOrderBean.class);
            pay(createOrderBean);
        }
    }

    private void initPayList(PayListParentBean payListParentBean) {
        // Every row is hidden and unchecked first, so options from the previously selected product
        // never linger.
        mTelPayView.setVisibility(View.GONE);
        mAliPayView.setVisibility(View.GONE);
        mGooglePayView.setVisibility(View.GONE);
        mTelCheckbox.setChecked(false);
        mAlipayCheckbox.setChecked(false);
        mGoogleCheckbox.setChecked(false);
        List<PayListBean> payList = payListParentBean.getPayList();
        // A null list leaves every option hidden with no message; an empty list shows the "cannot
        // order" tip.
        if (payList == null) return;
        if (payList.size() > 0) {
            for (int i = 0; i < payList.size(); i++) {
                String payPlatform = payList.get(i).getPayPlatform();
                // Pre-checking follows the priority tel > Alipay > Google, whatever the order of
                // entries. For [2,1], Google is checked first, then Alipay is checked and its
                // listener unchecks Google. For [0,1], Alipay stays unchecked because the tel row
                // is already visible. Values other than "0", "1" and "2" are ignored.
                switch (payPlatform) {
                    case "0"://通讯计费
                        // If several entries have platform "0", the last one's customerId is kept.
                        customerId = payList.get(i).getCustomerId();
                        mTelPayView.setVisibility(View.VISIBLE);
                        mTelCheckbox.setChecked(true);
                        break;
                    case "1":
                        mAliPayView.setVisibility(View.VISIBLE);
                        if (mTelPayView.getVisibility() == View.GONE) {
                            mAlipayCheckbox.setChecked(true);
                        }
                        break;
                    case "2":
                        mGooglePayView.setVisibility(View.VISIBLE);
                        if ((mAliPayView.getVisibility() == View.GONE && mTelPayView.getVisibility() == View.GONE)) {
                            mGoogleCheckbox.setChecked(true);
                        }
                        break;
                }
            }
        } else {
            TopsDialog topsDialog = new TopsDialog(context);
            topsDialog.setTips("抱歉，暫時無法訂購，請稍後再試");
            topsDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_close:
                dismiss();
                break;
            case R.id.dialog_confirm:
                // Without the terms checkbox ticked, confirm shows a toast and sends no order.
                if (!mDialogServiceCheckbox.isChecked()) {
                    ToastUtils.showShort(context.getResources().getString(R.string.order_tips8));
                    break;
                }
                // The order request is sent only when some payment method is checked; the checkbox
                // used is read again in pay once the order reply arrives.
                if (mAlipayCheckbox.isChecked() || mGoogleCheckbox.isChecked() || mTelCheckbox.isChecked()) {
                    if (isSelfAsset) {
                        createSelfOrder();
                    } else {
                        createOrder();
                    }
                }
                break;
            case R.id.dialog_service_text:
                Intent intent = new Intent(context, TermsActivity.class);
                // The bounds check keeps the terms screen openable even while the list is empty;
                // it then opens without a TermContent extra.
                if (list != null && list.size() > currentSelect) {
                    intent.putExtra("TermContent", list.get(currentSelect).getServiceTerm());
                }
                context.startActivity(intent);
                break;
        }
    }

    //后台支付信息
    private void pay(CreateOrderBean createOrderBean) {
        // The three branches below each test their own checkbox, but the mutual-exclusion
        // listeners leave at most one checked, so one payment path runs.
        if (createOrderBean == null) {
            Log.e("Google Pay", "createOrderBean is null, return");
            return;
        }
        if (mAlipayCheckbox.isChecked()) {
            // Alipay needs only the server's transactionId. On success the sheet closes and the
            // listener is told hasPay is true.
            PayUtil.getInstance().Alipay(context, createOrderBean.getTransactionId(), new PayUtil.OnPayListener() {
                @Override
                public void onPaySuccess() {
                    ToastUtils.showShort(getContext().getResources().getString(R.string.order_rst_4));
                    HmvodPayDialog.this.dismiss();
                    if (onPayListener != null) onPayListener.onPayResult(true, isTicket);
                }

                @Override
                public void opPayResult(int result) {

                }
            });
        }
        if (mGoogleCheckbox.isChecked()) {
            if (list != null && list.size() > currentSelect) {
                // Google Pay uses the selected product's Google-side product code together with
                // the whole order bean.
                String productCodeGoogle = list.get(currentSelect).getProductCodeGoogle();
                PayUtil.getInstance().handleGooglePayFlow(context, productCodeGoogle, createOrderBean, new PayUtil.OnPayListener() {
                    @Override
                    public void onPaySuccess() {
                        HmvodPayDialog.this.dismiss();
                        ToastUtils.showShort(getContext().getResources().getString(R.string.order_rst_4));
                        if (onPayListener != null) onPayListener.onPayResult(true, isTicket);
                    }

                    @Override
                    public void opPayResult(int result) {

                    }
                });
            }
        }
        // Telecom billing opens TelPayActivity with the transaction, the customerId saved in
        // initPayList and the product's planId. The sheet closes at once, and OnPayListener is not
        // called on this path.
        if (mTelCheckbox.isChecked()) {
            Intent intent = new Intent(context, TelPayActivity.class);
            intent.putExtra("transactionId", createOrderBean.getTransactionId());
            intent.putExtra("customerId", customerId);
            intent.putExtra("planId", list.get(currentSelect).getPlanId());
            context.startActivity(intent);
            dismiss();

        }
    }

    //创建自助资产的订购订单
    private void createSelfOrder() {
        // Content fields are always sent here, so setContentCode, setContentName and
        // setContentType must be called before confirm, or null values go into the map.
        String productCode = list.get(currentSelect).getProductCode();
        Map<String, String> params = new HashMap<>();
        params.put("platformCode", "65");
        params.put("lang", PreferencesUtil.getString("LANG"));
        params.put("userId", PreferencesUtil.getString("userId"));
        params.put("accountId", PreferencesUtil.getString("accountId"));
        params.put("userToken", PreferencesUtil.getString("userToken"));
        params.put("mac", DevicesInfoUtil.fetchDeviceID(context));
        params.put("productCode", productCode);
        params.put("version", RequestManager.version);
        params.put("contentCode", contentCode);
        params.put("contentName", contentName);
        params.put("contentType", contentType);
        StringReqEntity requestEntity = new StringReqEntity("order/create", params);
        RequestManager.postBMS(requestEntity, this);
    }

    private void createOrder() {
        String productCode = list.get(currentSelect).getProductCode();
        Map<String, String> params = new HashMap<>();
        params.put("platformCode", "65");
        params.put("lang", PreferencesUtil.getString("LANG"));
        params.put("userId", PreferencesUtil.getString("userId"));
        params.put("accountId", PreferencesUtil.getString("accountId"));
        params.put("userToken", PreferencesUtil.getString("userToken"));
        params.put("mac", DevicesInfoUtil.fetchDeviceID(context));
        params.put("productCode", productCode);
        // Order creation uses RequestManager.version, while the pay-list calls send the fixed "2".
        params.put("version", RequestManager.version);
        // Content is attached only for ticket purchases, and contentType is fixed to "0"
        // regardless of setContentType.
        if (isTicket) {
            params.put("contentCode", contentCode);
            params.put("contentName", contentName);
            params.put("contentType", "0");
        }
        StringReqEntity requestEntity = new StringReqEntity("order/create", params);
        RequestManager.postBMS(requestEntity, this);
    }

    /**
     * Read only when an order is created, so it can be set at any time before confirm.
     */
    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    /**
     * hasPay is reported as true by the Alipay and Google success callbacks; isTicket echoes the
     * flag set by setData.
     */
    public interface OnPayListener {
        void onPayResult(boolean hasPay, boolean isTicket);
    }

    /**
     * A centred tip dialog with a fixed width from the dp_313 dimension. Unlike the outer sheet,
     * it builds its views in the constructor, so setTips works before show.
     */
    public static class TopsDialog extends BaseDialog {

        private final TextView tv;
        private final ImageView closeImg;

        public TopsDialog(@NonNull Context context) {
            super(context);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(context).inflate(R.layout.hmvod_pay_dialog_tips, null);
            setContentView(view);
            Window window = getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = context.getResources().getDimensionPixelSize(R.dimen.dp_313);
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
            tv = view.findViewById(R.id.tips);
            closeImg = view.findViewById(R.id.closeImg);
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        /**
         * Replaces the tip text; it can be called before or after show.
         */
        public void setTips(String explain1) {
            tv.setText(explain1);
        }
    }


}
