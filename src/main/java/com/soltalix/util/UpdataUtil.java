package com.soltalix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 跳转应用市场
 */
public class UpdataUtil {

    /**
     * Opens the app's page in the given market app, or its web page when that app is missing.
     */
    public static void jump2Market(Context context, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.setPackage(marketPkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        }
        context.startActivity(intent);
    }
}
