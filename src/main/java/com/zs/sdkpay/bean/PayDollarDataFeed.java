/*
 * Holds the values of one PayDollar data feed, set field by field; the class has no getters and
 * does no parsing, so every value stays the string it was given.
 */
package com.zs.sdkpay.bean;

/**
 * Data feed of a PayDollar payment (the fields the gateway reports).
 */
public class PayDollarDataFeed {

    private String messageId;
    private String merchantId;
    private String ref;
    private String successCode;
    private String payRef;
    /**
     * The amount is a string, so no number conversion or rounding happens here.
     */
    private String amt;
    private String ord;
    private String holder;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setSuccessCode(String successCode) {
        this.successCode = successCode;
    }

    public void setPayRef(String payRef) {
        this.payRef = payRef;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }
}
