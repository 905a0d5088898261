/*
 * Holds a message id, a return code and that code's description in three languages, all strings
 * with plain getters and setters. Its fields match PayBliiRespose and PayDollarDataResponse one
 * for one. The classes share no supertype, though, so each must be handled through its own class.
 * toString lists all five fields in quotes.
 */
package com.zs.sdkpay.bean;

public class GooglePurchaseVerificationBean {
    /**
     * messageId : 068C9BDF48DF4EF9901373FD46C8E66F
     * returnCode : HMP10000
     * returnDescSc : 成功
     * returnDescTc : 成功
     * returnDescEn : succ
     */

    private String messageId;
    /**
     * A string, not a number or an enum, and this class gives no value any meaning.
     */
    private String returnCode;
    private String returnDescSc;
    private String returnDescTc;
    private String returnDescEn;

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

    public String getReturnDescEn() {
        return returnDescEn;
    }

    public void setReturnDescEn(String returnDescEn) {
        this.returnDescEn = returnDescEn;
    }

    @Override
    public String toString() {
        return "GooglePurchaseVerificationBean{" +
                "messageId='" + messageId + '\'' +
                ", returnCode='" + returnCode + '\'' +
                ", returnDescSc='" + returnDescSc + '\'' +
                ", returnDescTc='" + returnDescTc + '\'' +
                ", returnDescEn='" + returnDescEn + '\'' +
                '}';
    }
}
