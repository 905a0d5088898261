/*
 * Declares a single no-argument callback, onDelCollect, for reporting a delete-collect event.
 */
package com.soltalix.comp.helper;

public interface OnDelCollectListener {
    public void onDelCollect();
}
