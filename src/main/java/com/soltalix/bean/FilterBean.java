/*
 * Top level of a filter tree: a list of FilterListBean categories, each holding its own list of
 * options.
 */
package com.soltalix.bean;

import java.util.List;

public class FilterBean {

    private List<FilterListBean> list;

    public List<FilterListBean> getList() {
        return list;
    }

    public void setList(List<FilterListBean> list) {
        this.list = list;
    }
}
