/*
 * Collects the fields of an available-payment query through setters; nothing in the class reads or
 * checks them.
 */
package com.zs.sdkpay.bean;

import java.util.List;

/**
 * Request of /payment/getAvailablePayment: the order and the signed merchant.
 */
public class PayMentBeanJson {

    private String messageId;
    private String merchantCode;
    private String nonceStr;
    private String sign;
    private String orderNo;
    /**
     * Any string is accepted; the class defines no set of terminal types.
     */
    private String terminalType;
    /**
     * Both lists are stored as the caller's own objects, not copies, so later changes show in this
     * request.
     */
    private List<String> blackList;
    private List<String> whiteList;
    /**
     * Stored as given; no default is filled in when it is never set.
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

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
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
