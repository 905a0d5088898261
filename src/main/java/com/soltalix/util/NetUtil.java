/*
 * Classifies the active network into one of the NETWORK_* codes, using ConnectivityManager's
 * active NetworkInfo. The result is no connection, any non-mobile link, or a mobile generation
 * picked from the NetworkInfo subtype.
 */
package com.soltalix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;
    public static final int NETWORK_MOBILE = 6;

    public static int getNetworkState(Context context) {
        // A missing ConnectivityManager, no active network, or a network that is not yet connected
        // all give NETWORK_NONE.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Every connected type other than TYPE_MOBILE returns NETWORK_WIFI, not only Wi-Fi itself.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_WIFI;
        }
        // Maps the mobile subtype to a generation; for example, NETWORK_TYPE_HSPAP gives
        // NETWORK_3G and NETWORK_TYPE_LTE gives NETWORK_4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            // A subtype that is not listed, including an unknown one, gives NETWORK_MOBILE rather
            // than NETWORK_NONE, because the link is connected.
            default:
                return NETWORK_MOBILE;
        }
    }
}
