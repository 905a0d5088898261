/*
 * Holds the reply to a WeChat order: a return code and the fields of the pay request. It is
 * Serializable so WXPayEntryActivity can read it back from an Intent extra.
 */
package com.zs.sdkpay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of /payment/saveWXpayOrder: a return code and the fields of the WeChat PayReq.
 */
public class WxPayRepose implements Serializable {

    private String returnCode;
    private String returnDescSc;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so this annotation makes Gson map the JSON member named package
     * onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnDescSc() {
        return returnDescSc;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
