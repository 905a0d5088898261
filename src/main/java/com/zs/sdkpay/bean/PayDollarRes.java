package com.zs.sdkpay.bean;

/**
 * Result that the PayDollar page hands to PayDollarResult.getPayDollarResult.
 */
public class PayDollarRes {

    private String returnCode;
    private String returnDesc;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }
}
