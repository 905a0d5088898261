/*
 * Declares a callback that receives a fail flag, a second flag and a CollectionListBean.
 */
package com.soltalix.comp.helper;

import com.soltalix.bean.CollectionListBean;

public interface OnRequestCollectListListener {
    public void onRequestCollectList(boolean fail, boolean second, CollectionListBean bean);
}
