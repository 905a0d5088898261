/*
 * Collects values describing the device: its Android ID, first non-loopback IPv4 address, carrier
 * name, network type label and model. When a value is unavailable, a lookup returns empty text, or
 * "none" for the network type, instead of null, so results can go straight into parameters.
 */
package com.soltalix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备信息 (BI and server parameters)
 */
public class DevicesInfoUtil {

    @SuppressLint("HardwareIds")
    public static String fetchDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings may return null, and empty text spares callers from handling it.
        return id == null ? "" : id;
    }

    /** The first IPv4 address that is not the loopback one. */
    public static String fetchIP(Context context) {
        try {
            // Interfaces and their addresses are scanned in enumeration order, and the first match
            // wins. getNetworkInterfaces may return null, which makes Collections.list throw the
            // NullPointerException caught below.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        // Empty text when no interface has a non-loopback IPv4 address or the lookup fails.
        return "";
    }

    public static String fetchCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty text when the telephony service is missing or reports no operator name.
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    public static String fetchNetworkType(Context context) {
        // Maps NetUtil's states to short labels; any state not listed here reads as "none".
        switch (NetUtil.getNetworkState(context)) {
            case NetUtil.NETWORK_WIFI:
                return "wifi";
            case NetUtil.NETWORK_2G:
                return "2G";
            case NetUtil.NETWORK_3G:
                return "3G";
            case NetUtil.NETWORK_4G:
                return "4G";
            case NetUtil.NETWORK_5G:
                return "5G";
            case NetUtil.NETWORK_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }

    public static String fetchDeviceName() {
        return Build.MODEL;
    }
}
