/*
 * Carries a message id, a return code and its descriptions in three languages, all as strings,
 * with one getter and one setter per field and no logic. Nothing checks the values. toString
 * prints all five fields in declaration order, each in quotes.
 */
package com.zs.sdkpay.bean;

public class PayDollarDataResponse {
    /**
     * messageId : 033DED965E1E43CC9025D125F61F8D30
     * returnCode : HMP10000
     * returnDescSc : 成功
     * returnDescTc : 成功
     * returnDescEn : succ
     */

    private String messageId;
    /**
     * Kept as text. Whoever reads it decides what each code means, since this class only stores
     * it.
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
        return "PayDollarDataResponse{" +
                "messageId='" + messageId + '\'' +
                ", returnCode='" + returnCode + '\'' +
                ", returnDescSc='" + returnDescSc + '\'' +
                ", returnDescTc='" + returnDescTc + '\'' +
                ", returnDescEn='" + returnDescEn + '\'' +
                '}';
    }
}
