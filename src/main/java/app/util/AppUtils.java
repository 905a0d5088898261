package app.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

/**
 * Facts about the app and the device for request parameters and notifications.
 */
public final class AppUtils {

    private static Application app() {
        return AppContextProvider.getApplication();
    }

    private static PackageInfo packageInfo() {
        try {
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : "";
    }

    /**
     * A meta-data value of the application element, or null when it is not there.
     */
    public static String getMetaDataString(String key) {
        try {
            ApplicationInfo info = app().getPackageManager()
                    .getApplicationInfo(app().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null && metaData.get(key) != null ? String.valueOf(metaData.get(key)) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The device's ANDROID_ID (the IMEI is not readable on current systems).
     */
    public static String getDeviceId2() {
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getAppIconResId(String packageName) {
        try {
            return app().getPackageManager().getApplicationInfo(packageName, 0).icon;
        } catch (PackageManager.NameNotFoundException e) {
            return android.R.drawable.sym_def_app_icon;
        }
    }

    /**
     * True when this code runs in the process of that name (the main process is named after the
     * package).
     */
    public static boolean isCurrentProcessName(String processName) {
        ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName.equals(processName);
            }
        }
        return false;
    }
}
