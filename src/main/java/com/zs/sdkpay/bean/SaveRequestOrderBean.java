package com.zs.sdkpay.bean;

/**
 * Reply of /payment/saveRequestOrder: a return code ("0" is success) and its texts.
 */
public class SaveRequestOrderBean {

    private String messageId;
    private String returnCode;
    private String returnDescSc;
    private String returnDescTc;
    private String returnDescEn;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnDescSc() {
        return returnDescSc;
    }
}
