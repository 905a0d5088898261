/*
 * Gathers static shortcuts, most of which only forward to other helpers. Activity and application
 * state come from ActivityTracker.INSTANCE, which init and setup hand the Application to. File,
 * string, logging and threading calls go to their own utility classes. isDebuggable and
 * getScreenWidth dereference getApplication() with no null check, so they depend on the tracker
 * already holding an application. getContext and executeAll add logic of their own rather than
 * forwarding.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppUtils2 {

    public static void init(Application app) {
        ActivityTracker.INSTANCE.init(app);
    }

    public static void setup(Application app) {
        ActivityTracker.INSTANCE.setup(app);
    }

    public static boolean isActivityAlive(final Activity activity) {
        return ActivityUtils2.isActivityAlive(activity);
    }

    public static Application getApplication() {
        return ActivityTracker.INSTANCE.getApplication();
    }

    public static Activity getTopActivity() {
        return ActivityTracker.INSTANCE.getTopActivity();
    }

    /**
     * Prefers the top activity only while the app is in the foreground. If no top activity is
     * tracked, or the app is in the background, it falls back to the application context, so
     * callers get an Activity context only in the first case.
     */
    public static Context getContext() {
        if (AppUtils.isAppInForeground()) {
            Activity activity = getTopActivity();
            return (activity != null) ? activity : AppContextProvider.getAppContext();
        }
        return AppContextProvider.getAppContext();
    }

    public static List<Activity> getActivityList() {
        return ActivityTracker.INSTANCE.getActivityList();
    }

    /**
     * The reset task is handed to the shared executor through executeAll, so it runs off the
     * calling thread and this method returns before it finishes.
     */
    public static void recycleActivities() {
        executeAll(AdaptScreenUtils.createResetTask());
    }

    /**
     * Passes the path, text and append flag straight to FileIOUtils.writeStringToPath and returns
     * its success flag unchanged.
     */
    public static boolean fileRecreateEquals(String path, String text, boolean append) {
        return FileIOUtils.writeStringToPath(path, text, append);
    }

    public static File resolveUrlToFile(String url) {
        return FileUtils2.resolveFile(url);
    }

    public static boolean createFileDirs(File f) {
        return FileUtils2.createDirs(f);
    }

    public static boolean deleteFile(File f) {
        return FileUtils2.deleteFile(f);
    }

    public static boolean isNonBlankString(String str) {
        return !StringUtils2.isBlank(str);
    }

    /**
     * Masks the manifest flags with FLAG_DEBUGGABLE; any non-zero result means that bit is set.
     * For example, flags 0x2 gives true and flags 0x0 gives false.
     */
    public static boolean isDebuggable() {
        return (getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Gson getGson() {
        return GsonUtils.getLogGson();
    }

    public static SpUtils getTagLogger() {
        return SpUtils.getInstance("Utils");
    }

    public static void fixInputMethodLeak(Activity activity) {
        InputMethodUtils.clearInputViews(activity);
    }

    public static void applyStatusBar(Activity activity) {
        StatusBarUtils2.apply(activity);
    }

    /**
     * Reads the width from the application's resources, not from a particular activity, so it
     * reflects the application-level display metrics.
     */
    public static int getScreenWidth() {
        return getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getVersionName() {
        return AppInfo.getVersionName();
    }

    public static String getChannelName() {
        return AppInfo.getChannelName();
    }

    public static boolean equalsCharSequence(CharSequence obj, CharSequence other) {
        return StringUtils2.isContentEqual(obj, other);
    }

    public static void runDelayed(Runnable runnable, long delayTime) {
        ThreadUtils.runDelayed(runnable, delayTime);
    }

    /**
     * Hashes the UTF-8 bytes of s, so a null s throws before hashing. Each of the 16 digest bytes
     * becomes two lowercase hex digits, and "%02x" treats a byte as unsigned: -1 becomes "ff" and
     * 10 becomes "0a". The result is always 32 characters long.
     */
    public static String getMd5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this branch only converts the checked exception
            // into an unchecked one for callers.
            throw new IllegalStateException(e);
        }
    }

    public static String getStackTraceString(Throwable throwable) {
        return ThrowableUtils.buildCauseTrace(throwable);
    }

    /**
     * Submits each runnable on its own, in argument order, and returns without waiting. An empty
     * call submits nothing.
     */
    public static void executeAll(Runnable... runnables) {
        for (Runnable runnable : runnables) {
            ThreadUtils.getExecutor().execute(runnable);
        }
    }
}
