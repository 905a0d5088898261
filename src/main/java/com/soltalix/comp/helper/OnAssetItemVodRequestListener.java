/*
 * Declares a callback that hands back a JSONObject and a status code string.
 */
package com.soltalix.comp.helper;

import org.json.JSONObject;

public interface OnAssetItemVodRequestListener {
    public void onAssetItemVodRequestSuccess(JSONObject object, String statusCode);
}
