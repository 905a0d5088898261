/*
 * Wraps either a list of OrderBean or a list of OrderFirstBean as one adapter row. Its kind,
 * TYPE_ONE or TYPE_TWO, is fixed at construction and reported through getItemType.
 */
package com.soltalix.bean;

import ssb.utv.livePlayer.support.brvh.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MyMultiItemEntity implements MultiItemEntity {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    private int itemType;
    /**
     * Both lists start empty, so the getters return non-null until a setter stores null. The
     * setters keep the caller's list itself rather than a copy.
     */
    private List<OrderBean> mOrderBean = new ArrayList<>();
    private List<OrderFirstBean> mFirstBean = new ArrayList<>();

    public MyMultiItemEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<OrderBean> getOrderBean() {
        return mOrderBean;
    }

    public void setOrderBean(List<OrderBean> orderBean) {
        mOrderBean = orderBean;
    }

    public List<OrderFirstBean> getFirstBean() {
        return mFirstBean;
    }

    public void setFirstBean(List<OrderFirstBean> firstBean) {
        mFirstBean = firstBean;
    }
}
