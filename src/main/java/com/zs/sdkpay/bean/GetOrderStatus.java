/*
 * Collects the fields of an order status query through setters; the class has no getters, so
 * nothing here reads them back.
 */
package com.zs.sdkpay.bean;

/**
 * Request of /payment/getOrderStatus: the signed merchant and the order number.
 */
public class GetOrderStatus {

    /**
     * The setters store values as given; there is no check for null or empty values.
     */
    private String messageId;
    private String merchantCode;
    private String nonceStr;
    private String sign;
    private String orderNo;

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
}
