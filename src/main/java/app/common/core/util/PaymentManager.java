package app.common.core.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zs.sdkpay.PayCenterActivity;
import com.zs.sdkpay.PaymentResultBody;
import com.zs.sdkpay.ZSPay;
import com.zs.sdkpay.bean.OrderDetail;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.data.model.bean.PayParam;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.bean.UserCharge;
import ssb.utv.livePlayer.data.model.manager.UserManager;

/**
 * Hands a charge order made by the live server to the cashier (com.zs.sdkpay PayCenterActivity):
 * the order's PayParam becomes the cashier's PaymentResultBody, and the catalog code is the
 * in-app product. The cashier answers the caller's onActivityResult with REQUEST_CODE.
 */
public class PaymentManager {
    /**
     * A caller's onActivityResult compares against this constant, so changing it changes what
     * every caller must match.
     */
    public static final int REQUEST_CODE = 0x2001;
    private static PaymentManager instance;

    /**
     * Lazily creates the one shared instance; synchronized so two threads calling at once cannot
     * each create one.
     */
    public static synchronized PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    public void pay(Activity activity, UserCharge userCharge, String chargeCode) {
        // Any of these null means nothing opens, so no result ever arrives for REQUEST_CODE.
        if (activity == null || userCharge == null || userCharge.getPayParam() == null) {
            return;
        }
        Intent intent = new Intent(activity, PayCenterActivity.class);
        intent.putExtra("paymentResultBody", ZSPay.createPaymentWithParams(
                buildBody(userCharge.getPayParam(), chargeCode), false, true, false, activity));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Public and static so a body can be built without launching anything; param must not be null,
     * since its getters are called directly.
     */
    public static PaymentResultBody buildBody(PayParam param, String chargeCode) {
        PaymentResultBody body = new PaymentResultBody();
        body.setMerchantCode(param.getMerchantCode());
        body.setMerchantKey(param.getMerchantKey());
        body.setUrlPre(param.getUrlPre());
        body.setLang(param.getLang());
        body.setOrderNo(param.getOrderNo());
        body.setCurrencyType(param.getCurrencyType());
        // The amount arrives as text: "12.5" gives 12.5, and an empty or non-numeric amount gives
        // 0.
        body.setAmount(toDouble(param.getAmount()));
        body.setInAppProductId(chargeCode);
        body.setOrderDesc(param.getProductName());
        User user = UserManager.getInstance().getUser();
        // With nobody signed in, the body carries no user code.
        if (user != null) {
            body.setUserCode(String.valueOf(user.getUid()));
        }
        // One line per unit of the order, as the cashier counts the lines.
        List<OrderDetail> details = new ArrayList<>();
        // Quantity is parsed as a double, then truncated: "3" gives 3 lines and "2.7" gives 2. "",
        // "abc", "0" or a negative value gives at most 0, which Math.max raises to 1, so at least
        // one line is always sent.
        int qty = Math.max(1, (int) toDouble(param.getQty()));
        for (int i = 0; i < qty; i++) {
            OrderDetail detail = new OrderDetail();
            detail.setProductName(param.getProductName());
            // Each line carries the unit price string as given, not the total amount.
            detail.setPrice(param.getPrice());
            details.add(detail);
        }
        body.setOrderDetails(details);
        return body;
    }

    /**
     * Null or empty text gives 0 without parsing; anything Double.parseDouble rejects is caught
     * and also gives 0.
     */
    private static double toDouble(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
