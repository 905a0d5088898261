package app.util;

import android.util.Log;

import java.util.Arrays;

/**
 * Log façade of the live module over android.util.Log. log, print and logDebug write at debug
 * level, logInfo and infoValues at info level.
 */
public final class LogUtils {
    private static final String TAG = "LiveModule";

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    /**
     * The first value is the tag, the others make the message.
     */
    public static void logDebugArgs(Object[] args) {
        if (args == null || args.length == 0) {
            return;
        }
        debug(String.valueOf(args[0]), Arrays.toString(Arrays.copyOfRange(args, 1, args.length)));
    }

    public static void infoValues(String msg) {
        info(TAG, msg);
    }
}
