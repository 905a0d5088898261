/*
 * Reply envelope whose data is a list of HmvodProductBean.DataBean.ProductsBean, so it reuses that
 * nested product type instead of declaring its own.
 */
package com.soltalix.bean;

import java.util.List;

public class SelfAssetProductBean {

    private int code;
    private String msg;
    /**
     * Null until set; it may also be empty, so check both before reading items.
     */
    private List<HmvodProductBean.DataBean.ProductsBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<HmvodProductBean.DataBean.ProductsBean> getData() {
        return data;
    }

    public void setData(List<HmvodProductBean.DataBean.ProductsBean> data) {
        this.data = data;
    }
}
