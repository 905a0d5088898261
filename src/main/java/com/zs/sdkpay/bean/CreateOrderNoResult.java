/*
 * Holds a return code, its description in three languages (the Sc, Tc and En fields) and a token,
 * all as plain strings. The setters store what they get without checks, and any field may stay
 * null. toString prints every field in quotes, so a null field appears as 'null'.
 */
package com.zs.sdkpay.bean;

public class CreateOrderNoResult {

    private String returnCode;
    private String returnDescSc;
    private String returnDescTc;
    private String returnDescEn;
    /**
     * Kept as received; this class neither reads nor checks it.
     */
    private String token;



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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "CreateOrderNoResult{" +
                "returnCode='" + returnCode + '\'' +
                ", returnDescSc='" + returnDescSc + '\'' +
                ", returnDescTc='" + returnDescTc + '\'' +
                ", returnDescEn='" + returnDescEn + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
