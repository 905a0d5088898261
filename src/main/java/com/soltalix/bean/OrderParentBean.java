/*
 * Groups a page of OrderBean records with a totalCount string, which may be larger than
 * orders.size() when the list holds only part of the records.
 */
package com.soltalix.bean;

import java.util.List;

public class OrderParentBean {

    private String totalCount;
    /**
     * Null until set; callers should check it before iterating.
     */
    private List<OrderBean> orders;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<OrderBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
    }
}
