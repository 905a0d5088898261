/*
 * Declares a callback that delivers a string-to-string map through onRequestTVBAsset.
 */
package com.soltalix.comp.helper;

import java.util.Map;

public interface OnRequestTVBAssetListener {
    public void onRequestTVBAsset(Map<String, String> map);
}
