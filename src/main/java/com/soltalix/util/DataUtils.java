/*
 * Formats and parses instants, play positions and day strings in the device's default time zone
 * and locale, and adds thousands separators to numeric text. Every date conversion uses a fresh
 * SimpleDateFormat, and the day-based helpers build or compare yyyy-MM-dd strings.
 */
package com.soltalix.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间与数字格式
 */
public class DataUtils {

    private static String format(String pattern, long time) {
        // A new formatter on each call means no SimpleDateFormat, which keeps mutable state, is
        // shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** A play position: "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String getFormatTimeMillsToStr(long millis) {
        // Negative input is clamped to zero, which gives "00:00".
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        // Example: 3725000 ms is 3725 s, so h=1, m=2, s=5 and the result is "01:02:05"; 65000 ms
        // gives "01:05".
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** The clock time of an instant, "HH:mm:ss". */
    public static String getTime(long time) {
        return format("HH:mm:ss", time);
    }

    /** The instant of a clock time "HH:mm:ss" today (0 when it cannot be read). */
    public static long parseTime(String time) {
        try {
            Calendar clock = Calendar.getInstance();
            clock.setTime(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(time));
            Calendar today = Calendar.getInstance();
            // Only hour, minute and second are taken from the parsed value, and the date stays
            // today's.
            today.set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY));
            today.set(Calendar.MINUTE, clock.get(Calendar.MINUTE));
            today.set(Calendar.SECOND, clock.get(Calendar.SECOND));
            today.set(Calendar.MILLISECOND, 0);
            return today.getTimeInMillis();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Milliseconds since midnight today. */
    public static int getTodayTimeMillis() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // The result is at most one day of milliseconds, about 86.4 million, which fits in an int.
        return (int) (System.currentTimeMillis() - midnight.getTimeInMillis());
    }

    public static boolean isToday(long time) {
        // Compares calendar days in the default time zone, not 24-hour spans.
        return TextUtils.equals(getYMDDate(time), getYMDDate(System.currentTimeMillis()));
    }

    /** "yyyy-MM-dd" of the day {@code index - 2} days from today (index 2 = today). */
    public static String getDate(int index) {
        Calendar day = Calendar.getInstance();
        // Index 0 is two days ago and index 4 is two days ahead.
        day.add(Calendar.DAY_OF_MONTH, index - 2);
        return getYMDDate(day.getTimeInMillis());
    }

    public static String getMDDate(long time) {
        return format("MM-dd", time);
    }

    public static String getTodayHHMMDate(long time) {
        return format("HH:mm", time);
    }

    public static String getYMDHMSDate(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String getYMDDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** Thousands separators: "1234567" gives "1,234,567" (text that is no number stays). */
    public static String addComma(String number) {
        try {
            return new DecimalFormat("#,###").format(Long.parseLong(number.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            // Non-numeric or null input comes back unchanged.
            return number;
        }
    }
}
