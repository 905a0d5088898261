/*
 * Pairs a list of CollectionBean records with a resultNum kept as an unparsed String.
 */
package com.soltalix.bean;

import java.util.List;

public class CollectionRecordBean {
    /**
     * Null until set; nothing here makes an empty list by default.
     */
    private List<CollectionBean> resultList;
    private String resultNum;

    public List<CollectionBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<CollectionBean> resultList) {
        this.resultList = resultList;
    }

    public String getResultNum() {
        return resultNum;
    }

    public void setResultNum(String resultNum) {
        this.resultNum = resultNum;
    }
}
