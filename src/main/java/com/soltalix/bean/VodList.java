/*
 * Wraps a single list of stream entries; the getter returns the stored reference, which is null
 * until set.
 */
package com.soltalix.bean;

import java.util.List;

public class VodList {
    private List<VodListBean> vodList;

    public List<VodListBean> getVodList() {
        return vodList;
    }

    public void setVodList(List<VodListBean> vodList) {
        this.vodList = vodList;
    }
}
