/*
 * One filter category, with a code, a display name and its options as FilterListCListBean entries.
 * It sits between FilterBean, which holds a list of these, and FilterListCListBean, and each level
 * keeps its children in a field named list.
 */
package com.soltalix.bean;

import java.util.List;

public class FilterListBean {

    private String categoryCode;
    private String categoryName;
    private List<FilterListCListBean> list;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<FilterListCListBean> getList() {
        return list;
    }

    public void setList(List<FilterListCListBean> list) {
        this.list = list;
    }
}
