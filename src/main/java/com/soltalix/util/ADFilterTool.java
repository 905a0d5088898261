/*
 * Reports whether a URL contains any entry of the adBlockUrl string-array resource.
 */
package com.soltalix.util;

import android.content.Context;

import com.soltalix.R;

/**
 * @Description:广告过滤类
 */

public class ADFilterTool {
    public static boolean hasAd(Context context,String url) {
        String[] adBlockUrls=context.getResources().getStringArray(R.array.adBlockUrl);
        for (String ads : adBlockUrls) {
            // Plain substring test, and the first match returns; a null url throws here unless the
            // array is empty.
            if (url.contains(ads)) {
                return true;
            }
        }
        return false;
    }
}
