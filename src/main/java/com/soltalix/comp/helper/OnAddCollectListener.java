/*
 * Declares a single no-argument callback, onAddCollect, for reporting an add-collect event.
 */
package com.soltalix.comp.helper;

public interface OnAddCollectListener {
    public void onAddCollect();
}
