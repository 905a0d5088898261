/*
 * Holds eight string settings for payment steps, with one getter and one setter each and no other
 * logic. Every field is null until set, and nothing checks or converts the values.
 */
package com.soltalix.bean;

/**
 * Not Parcelable and not Serializable, so instances cannot go into a Parcel as they stand.
 */
public class PayListBean {

    private String precreate;
    private String verifyToken;
    private String verifyReceipt;
    private String createSignAgain;
    private String query;
    private String payPlatform;
    /**
     * The field name begins with "get", which makes its accessors getGetOrderInfo and
     * setGetOrderInfo.
     */
    private String getOrderInfo;
    private String customerId;

    public String getPrecreate() {
        return precreate;
    }

    public void setPrecreate(String precreate) {
        this.precreate = precreate;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public String getVerifyReceipt() {
        return verifyReceipt;
    }

    public void setVerifyReceipt(String verifyReceipt) {
        this.verifyReceipt = verifyReceipt;
    }

    public String getCreateSignAgain() {
        return createSignAgain;
    }

    public void setCreateSignAgain(String createSignAgain) {
        this.createSignAgain = createSignAgain;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public String getGetOrderInfo() {
        return getOrderInfo;
    }

    public void setGetOrderInfo(String getOrderInfo) {
        this.getOrderInfo = getOrderInfo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
