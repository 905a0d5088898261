/*
 * Holds a list of payment methods together with a message id, a return code, that code's
 * descriptions in three languages and a handling-fee flag. getPaymentMethodList() hands back the
 * stored list itself, so anyone who passes it to an adapter shares the same elements with this
 * bean. The scalar fields are unchecked strings. toString appends the list through the list's own
 * toString, which prints each PaymentMethod.
 */
package com.zs.sdkpay.bean;

import java.util.List;

public class PayMentBean {

    /**
     * messageId : 030EB937EF1B4BBCAC414213F6426E97
     * returnCode : HMP10000
     * returnDescSc : 成功
     * returnDescTc : 成功
     * returnDescEn : succ
     * isNeedHandlingFee : 1
     * paymentMethodList : [{"accountDesc":"","iconUrl":"http://192.168.0.168:80/sdkPay/images/client/hsbulplan.png","merchantMethodId":"","merchantName":"商戶A","methodCode":"Uplan","methodNameEn":"Uplan","methodNameSc":"Uplan","methodNameTc":"Uplan","vendorName":"dollar-dollar","productFee":"2.24","handlingFee":"0","totalFee":"2.24"},{"accountDesc":"","iconUrl":"http://192.168.0.168:80/sdkPay/images/client/hsbugateway.png","merchantMethodId":"","merchantName":"商戶A","methodCode":"Gateway","methodNameEn":"Credit Card","methodNameSc":"信用卡","methodNameTc":"信用卡","vendorName":"dollar-dollar","productFee":"2.16","handlingFee":"0","totalFee":"2.16"},{"accountDesc":"","iconUrl":"http://192.168.0.168:80/sdkPay/images/client/hsbuwezone.png","merchantMethodId":"","merchantName":"商戶A","methodCode":"Wezone","methodNameEn":"轉數快","methodNameSc":"轉數快","methodNameTc":"轉數快","vendorName":"dollar-dollar","productFee":"0","handlingFee":"0","totalFee":"0"},{"accountDesc":"","iconUrl":"http://192.168.0.168:80/sdkPay/images/client/hsbutt.png","merchantMethodId":"","merchantName":"商戶A","methodCode":"BNPL","methodNameEn":"BNPL","methodNameSc":"BNPL","methodNameTc":"BNPL","vendorName":"dollar-dollar","productFee":"0.27","handlingFee":"0","totalFee":"0.27"},{"accountDesc":"","iconUrl":"http://192.168.0.168:80/sdkPay/images/client/hsbutt.png","merchantMethodId":"","merchantName":"商戶A","methodCode":"TT","methodNameEn":"銀行轉賬","methodNameSc":"銀行轉賬","methodNameTc":"銀行轉賬","vendorName":"dollar-dollar","productFee":"0","handlingFee":"0","totalFee":"0"},{"accountDesc":"","iconUrl":"http://192.168.0.168:80/sdkPay/images/client/hsbupp.png","merchantMethodId":"","merchantName":"商戶A","methodCode":"PP","methodNameEn":"PP","methodNameSc":"PP","methodNameTc":"PP","vendorName":"paypal","productFee":"0.35","handlingFee":"0","totalFee":"0.35"}]
     */

    private String messageId;
    private String returnCode;
    private String returnDescEn;
    private String returnDescSc;
    private String returnDescTc;
    /**
     * A string, not a boolean. The doc sample holds "1", so callers must compare or parse the text
     * themselves; nothing here does.
     */
    private String isNeedHandlingFee;
    /**
     * Null until set. The adapters call size() on the list they are given, so it must be non-null
     * before it is passed to one.
     */
    private List<PaymentMethod> paymentMethodList;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnDescEn() {
        return returnDescEn;
    }

    public void setReturnDescEn(String returnDescEn) {
        this.returnDescEn = returnDescEn;
    }

    public String getReturnDescSc() {
        return returnDescSc;
    }

    public void setReturnDescSc(String returnDescSc) {
        this.returnDescSc = returnDescSc;
    }

    public String getReturnDescTc() {
        return returnDescTc;
    }

    public void setReturnDescTc(String returnDescTc) {
        this.returnDescTc = returnDescTc;
    }

    public List<PaymentMethod> getPaymentMethodList() {
        return paymentMethodList;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes show up here
     * too.
     */
    public void setPaymentMethodList(List<PaymentMethod> paymentMethodList) {
        this.paymentMethodList = paymentMethodList;
    }

    /**
     * Named after the field, so the accessor pair is getIsNeedHandlingFee/setIsNeedHandlingFee
     * rather than an is-prefixed boolean getter.
     */
    public String getIsNeedHandlingFee() {
        return isNeedHandlingFee;
    }

    public void setIsNeedHandlingFee(String isNeedHandlingFee) {
        this.isNeedHandlingFee = isNeedHandlingFee;
    }

    @Override
    public String  toString() {
        // Prints returnDescEn before Sc and Tc, following declaration order rather than the order
        // in the doc sample.
        return "PayMentBean{" +
                "messageId='" + messageId + '\'' +
                ", returnCode='" + returnCode + '\'' +
                ", returnDescEn='" + returnDescEn + '\'' +
                ", returnDescSc='" + returnDescSc + '\'' +
                ", returnDescTc='" + returnDescTc + '\'' +
                ", isNeedHandlingFee='" + isNeedHandlingFee + '\'' +
                ", paymentMethodList=" + paymentMethodList +
                '}';
    }
}
