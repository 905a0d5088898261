/*
 * Holds the fields of a purchase verification request, filled only through setters; nothing in the
 * class reads them back or checks them.
 */
package com.zs.sdkpay.bean;

import java.util.List;

/**
 * Request of /payment/googlePurchaseVerification: the purchase token of a Google Play purchase of the order.
 */
public class GooglePurchaseVerificationJson {

    private String messageId;
    private String merchantCode;
    private String nonceStr;
    private String sign;
    private String orderNo;
    /**
     * productId and token are stored as given, with no check that they belong to orderNo.
     */
    private String productId;
    private String token;
    private String merchantMethodId;
    /**
     * Both lists keep the caller's own list objects, not copies, so later changes by the caller
     * show here.
     */
    private List<String> blackList;
    private List<String> whiteList;
    /**
     * A plain string; the class does not limit its values.
     */
    private String env;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMerchantMethodId(String merchantMethodId) {
        this.merchantMethodId = merchantMethodId;
    }

    public void setBlackList(List<String> blackList) {
        this.blackList = blackList;
    }

    public void setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList;
    }

    public void setEnv(String env) {
        this.env = env;
    }
}
