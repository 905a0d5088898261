/*
 * Holds one order record as eight strings: order number, product name, payment platform, status,
 * type, price, validity start and expiry. Nothing here parses or validates them, so formatting and
 * comparison happen wherever the values are shown.
 */
package com.soltalix.bean;

public class OrderBean {

    private String orderNo;
    private String productName;
    private String payPlatform;
    /**
     * Status text as received; callers compare strings, since there is no enum here.
     */
    private String status;
    private String type;
    /**
     * Price is kept as text, so any arithmetic needs a parse first and must handle null or
     * non-numeric values.
     */
    private String price;
    /**
     * validTime and expireTime are unparsed strings; date order checks are the caller's job.
     */
    private String validTime;
    private String expireTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
