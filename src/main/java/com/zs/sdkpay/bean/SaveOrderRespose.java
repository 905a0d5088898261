/*
 * Carries the reply to a saved order: a gateway address, the fields to post to it, and a return
 * code with its texts. Only getters are declared, so the fields are filled by code that writes
 * them directly, and nothing in this class can change them afterwards.
 */
package com.zs.sdkpay.bean;

/**
 * Reply of /payment/savePaydollarOrder: the PayDollar gateway and the form fields posted to it.
 */
public class SaveOrderRespose {

    /**
     * Kept as a plain string; this class applies no check of its form.
     */
    private String paymentGateWay;
    /**
     * The amount is text, like orderPrice in the requests, so no number parsing happens here.
     */
    private String amount;
    private String cancelUrl;
    private String currCode;
    private String failUrl;
    private String lang;
    private String merchantId;
    private String messageId;
    private String orderRef;
    private String payType;
    private String successUrl;
    /**
     * Returned as received; nothing here recomputes it from the other fields.
     */
    private String secureHash;
    private String paymentMethod;
    /**
     * Read together with the returnDesc texts below; this class does not decide which code means
     * success.
     */
    private String returnCode;
    private String returnDescEn;
    private String returnDescSc;
    private String returnDescTc;

    public String getPaymentGateWay() {
        return paymentGateWay;
    }

    public String getAmount() {
        return amount;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public String getCurrCode() {
        return currCode;
    }

    public String getFailUrl() {
        return failUrl;
    }

    public String getLang() {
        return lang;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public String getPayType() {
        return payType;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getSecureHash() {
        return secureHash;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnDescEn() {
        return returnDescEn;
    }

    public String getReturnDescSc() {
        return returnDescSc;
    }

    public String getReturnDescTc() {
        return returnDescTc;
    }

    /**
     * Lists every field in declaration order, each wrapped in single quotes. A null field prints
     * as amount='null', for example, because string concatenation turns null into that word.
     */
    @Override
    public String toString() {
        return "SaveOrderRespose{" +
                "paymentGateWay='" + paymentGateWay + '\'' +
                ", amount='" + amount + '\'' +
                ", cancelUrl='" + cancelUrl + '\'' +
                ", currCode='" + currCode + '\'' +
                ", failUrl='" + failUrl + '\'' +
                ", lang='" + lang + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", messageId='" + messageId + '\'' +
                ", orderRef='" + orderRef + '\'' +
                ", payType='" + payType + '\'' +
                ", successUrl='" + successUrl + '\'' +
                ", secureHash='" + secureHash + '\'' +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", returnCode='" + returnCode + '\'' +
                ", returnDescEn='" + returnDescEn + '\'' +
                ", returnDescSc='" + returnDescSc + '\'' +
                ", returnDescTc='" + returnDescTc + '\'' +
                '}';
    }
}
