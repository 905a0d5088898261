/*
 * Holds a list of AssetsBean as a plain bean with no default, so the list stays null until it is
 * set.
 */
package com.soltalix.bean;

import java.util.List;

public class AssetsRecommend {

    private List<AssetsBean> assets;

    public List<AssetsBean> getAssets() {
        return assets;
    }

    public void setAssets(List<AssetsBean> assets) {
        this.assets = assets;
    }
}
