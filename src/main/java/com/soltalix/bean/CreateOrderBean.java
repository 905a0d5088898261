/*
 * Result of creating an order: a transaction id and an order number, both strings that stay null
 * until set.
 */
package com.soltalix.bean;

public class CreateOrderBean {

    private String transactionId;
    private String orderNo;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
