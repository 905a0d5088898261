/*
 * Converts between second counts and colon-separated time strings. Parsing never throws: anything
 * it cannot read becomes 0.
 */
package com.lanmerel.tv.lib_dlna.utils;

/**
 * UPnP 时间格式 (H+:MM:SS) 与秒数互转.
 */
public final class ModelUtil {

    private ModelUtil() {
    }

    /**
     * 例如 3725 -> "01:02:05".
     */
    public static String toTimeString(long seconds) {
        // Hours are not capped or wrapped, so 360000 gives "100:00:00".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + (secs < 10 ? "0" : "") + secs;
    }

    /**
     * "H+:MM:SS[.F]" -> 秒数; 空或格式不对 (例如 "NOT_IMPLEMENTED") 时为 0.
     */
    public static long fromTimeString(String time) {
        if (time == null) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            return 0;
        }
        try {
            // Fractional seconds are cut off, not rounded, so "0:01:05.900" gives 0 + 60 + 5 = 65.
            int dot = parts[2].indexOf('.');
            String secs = dot >= 0 ? parts[2].substring(0, dot) : parts[2];
            return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(secs);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
