/*
 * Plain string holder for a message id, a return code and that code's Sc, Tc and En descriptions.
 * The setters store values unchanged and nothing is validated, so any field may be null. toString
 * quotes each of the five fields, printing a null one as 'null'.
 */
package com.zs.sdkpay.bean;

public class PayBliiRespose {

    /**
     * messageId : 33DECB7B51C04BF99C180E766B612623
     * returnCode : HMP10000
     * returnDescSc : 成功
     * returnDescTc : 成功
     * returnDescEn : succ
     */

    private String messageId;
    /**
     * GooglePurchaseVerificationBean and PayDollarDataResponse declare the same five fields but
     * share no supertype with this class, so each response is read through its own type.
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
        return "PayBliiRespose{" +
                "messageId='" + messageId + '\'' +
                ", returnCode='" + returnCode + '\'' +
                ", returnDescSc='" + returnDescSc + '\'' +
                ", returnDescTc='" + returnDescTc + '\'' +
                ", returnDescEn='" + returnDescEn + '\'' +
                '}';
    }
}
