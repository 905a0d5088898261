/*
 * Wraps a single list of PayListBean items under the key payList; the list is null until set.
 */
package com.soltalix.bean;

import java.util.List;

public class PayListParentBean {

    private List<PayListBean> payList;

    public List<PayListBean> getPayList() {
        return payList;
    }

    public void setPayList(List<PayListBean> payList) {
        this.payList = payList;
    }
}
