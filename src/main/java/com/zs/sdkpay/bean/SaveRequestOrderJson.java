/*
 * Holds the request body that saves an order ahead of a purchase. It has the same order fields as
 * SaveOrderInfo, with orderPeriod in place of methodCode and terminalType. There are setters only,
 * so the values leave the object through code that reads its fields directly.
 */
package com.zs.sdkpay.bean;

import java.util.List;

/**
 * Request of /payment/saveRequestOrder: the order saved before a Google Play purchase.
 */
public class SaveRequestOrderJson {

    private String messageId;
    private String merchantCode;
    private String nonceStr;
    private String sign;
    private String orderNo;
    /**
     * Kept as text; the string the caller sets goes out unchanged, with no rounding or format
     * check.
     */
    private String orderPrice;
    private String orderDesc;
    private String currency;
    private String lang;
    private String merchantMethodId;
    /**
     * The list objects are kept as given, not copied, so later edits to them change this request.
     */
    private List<String> blackList;
    private List<String> whiteList;
    private String env;
    private List<OrderDetail> productList;
    /**
     * Set like the other fields and never read in this class; whatever value the caller gives is
     * carried as is.
     */
    private String orderPeriod;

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

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setLang(String lang) {
        this.lang = lang;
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

    public void setProductList(List<OrderDetail> productList) {
        this.productList = productList;
    }

    public void setOrderPeriod(String orderPeriod) {
        this.orderPeriod = orderPeriod;
    }
}
