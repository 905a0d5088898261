/*
 * Pairs a list of HistoryBean entries with a resultNum kept as an unparsed String.
 */
package com.soltalix.bean;

import java.util.List;

public class HistoryListBean {
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<HistoryBean> resultList;
    private String resultNum;

    public List<HistoryBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<HistoryBean> resultList) {
        this.resultList = resultList;
    }

    public String getResultNum() {
        return resultNum;
    }

    public void setResultNum(String resultNum) {
        this.resultNum = resultNum;
    }
}
