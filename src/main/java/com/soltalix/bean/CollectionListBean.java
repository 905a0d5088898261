/*
 * Holds a list of CollectionBean results together with a boolean resultNum and a collectUsers
 * string.
 */
package com.soltalix.bean;

import java.util.List;

public class CollectionListBean {
    /**
     * Stays null until set, so callers must check before iterating.
     */
    private List<CollectionBean> resultList;
    /**
     * A boolean here, while CollectionRecordBean keeps resultNum as a String.
     */
    private boolean resultNum;
    private String collectUsers;

    public List<CollectionBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<CollectionBean> resultList) {
        this.resultList = resultList;
    }

    public boolean getResultNum() {
        return resultNum;
    }

    public void setResultNum(boolean resultNum) {
        this.resultNum = resultNum;
    }

    public String getCollectUsers() {
        return collectUsers;
    }

    public void setCollectUsers(String collectUsers) {
        this.collectUsers = collectUsers;
    }
}
