/*
 * Static helpers: createPaymentWithParams returns its body argument unchanged and ignores the
 * flags and activity, and getPayVersion returns a fixed version string.
 */
package com.zs.sdkpay;

import android.app.Activity;

public class ZSPay {

    /**
     * 直接返回传入的支付参数
     *
     * @param paymentResultBody 商品信息载体
     * @return 传入的商品信息载体
     */
    public static PaymentResultBody createPaymentWithParams(PaymentResultBody paymentResultBody, Boolean domesticMode, Boolean isInternation, Boolean isManual, Activity context) {
        return paymentResultBody;
    }

    public static String getPayVersion() {
        return "1.0.6";
    }
}
