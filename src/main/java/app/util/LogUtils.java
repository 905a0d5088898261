package app.util;

import android.util.Log;

/**
 * Log façade of the live module over android.util.Log. Each level takes a tag and the values of
 * the message, or only a message (logged under the module's tag). log, print, logDebug and
 * logDebugArgs write at debug level, logInfo and infoValues at info level.
 */
public final class LogUtils {
    public static final String TAG = "LiveModule";

    public static void debug(String tag, Object... values) {
        write(Log.DEBUG, tag, values);
    }

    public static void info(String tag, Object... values) {
        write(Log.INFO, tag, values);
    }

    public static void error(String tag, Object... values) {
        write(Log.ERROR, tag, values);
    }

    public static void log(String tag, Object... values) {
        write(Log.DEBUG, tag, values);
    }

    public static void print(String tag, Object... values) {
        write(Log.DEBUG, tag, values);
    }

    public static void logDebug(String tag, Object... values) {
        write(Log.DEBUG, tag, values);
    }

    public static void logInfo(String tag, Object... values) {
        write(Log.INFO, tag, values);
    }

    /**
     * The first value is the tag, the others make the message.
     */
    public static void logDebugArgs(Object[] args) {
        if (args != null && args.length > 0) {
            Object[] rest = new Object[args.length - 1];
            System.arraycopy(args, 1, rest, 0, rest.length);
            write(Log.DEBUG, String.valueOf(args[0]), rest);
        }
    }

    public static void infoValues(String msg) {
        write(Log.INFO, msg);
    }

    private static void write(int priority, String tag, Object... values) {
        if (values == null || values.length == 0) {
            Log.println(priority, TAG, String.valueOf(tag));
            return;
        }
        StringBuilder msg = new StringBuilder();
        for (Object value : values) {
            msg.append(value);
        }
        Log.println(priority, tag, msg.toString());
    }
}
