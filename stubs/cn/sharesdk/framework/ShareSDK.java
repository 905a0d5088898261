/*
 * Stand-in for MobTech ShareSDK's cn.sharesdk.framework.ShareSDK (a share SDK: not served, not
 * rebuilt). Only initSDK, which the older version calls before sharing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context sContext;

    public static void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }
}
