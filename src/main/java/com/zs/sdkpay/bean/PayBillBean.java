/*
 * Gathers the fields of a bill payment request through setters only; the class has no getters or
 * checks, so whatever is set is what it holds.
 */
package com.zs.sdkpay.bean;

import java.util.List;

/**
 * Request of /payment/payBill: the order is charged to the bill of the msisdn (vas names the service).
 */
public class PayBillBean {

    private String messageId;
    private String merchantCode;
    private String nonceStr;
    private String sign;
    private String orderNo;
    /**
     * Stored as given, with no format check on the number.
     */
    private String msisdn;
    private String vas;
    /**
     * The setters keep the caller's list objects rather than copies, so later edits to them show
     * here.
     */
    private List<String> blackList;
    private List<String> whiteList;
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

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setVas(String vas) {
        this.vas = vas;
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
