/*
 * Static date helpers for formatting and parsing, relative and duration text, local-day checks and
 * zodiac lookup. formatMillis, parseMillis and formatDate share per-thread cached formatters from
 * getFormat, while other methods build a fresh formatter on each call. formatRelativeTime and
 * isToday both rely on getTodayStartMillis, which uses the default time zone.
 */
package app.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 时间日期相关的工具类
 *
 */
public final class DateUtils {

    /**
     * 十二星座
     * {@link Calendar} 中的月份是从0开始{@see {@link Calendar#JANUARY}}
     */
    public static final int[] zodiacBoundaryDays = {20, 19, 21, 21, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Indexed like zodiacBoundaryDays; a day before a month's boundary belongs to the previous
     * entry, so entry 0 runs from January 20.
     */
    public static final String[] zodiacNames = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};

    /**
     * SimpleDateFormat 不是线程安全的，所以每个线程都要有自己独立的副本
     */
    public static final ThreadLocal<Map<String, SimpleDateFormat>> formatCache = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        public Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<>();
        }
    };

    /**
     * Finds this pattern's formatter in the calling thread's map, creating it with the default
     * locale on first use; that thread gets the same instance on every later call, so changing it,
     * such as its time zone, affects later callers.
     */
    public static SimpleDateFormat getFormat(String pattern) {

        Map<String, SimpleDateFormat> weakRefHolder = formatCache.get();

        SimpleDateFormat format = weakRefHolder.get(pattern);

        if (format == null) {
            format = new SimpleDateFormat(pattern);
            weakRefHolder.put(pattern, format);
        }

        return format;
    }

    public static String zodiacOfDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return zodiacByMonthDay(month + 1, day);//先将月份+1统一成一般老百姓认知
    }

    /**
     * The absolute difference means future timestamps count too; 1000L keeps the product in long
     * range, since 3,000,000 seconds would overflow int.
     */
    public static boolean isOlderThanSeconds(long timestamp, int seconds) {
        long delta = Math.abs(System.currentTimeMillis() - timestamp);
        return delta > (seconds * 1000L);
    }

    public static String formatRelativeTime(long timestamp) {
        long now = System.currentTimeMillis();
        long delta = now - timestamp;
        // A future timestamp gets the same text as a difference under one second.
        if (delta < 0) {
            return "剛剛";
        }

        if (delta < 1000L) {
            return "剛剛";
        }

        // Under a minute, whole seconds truncated, e.g. 59,999 ms shows 59.
        if (delta < 60_000L) {
            return String.format(Locale.getDefault(), "%d秒前", delta / 1000L);
        }

        // Under an hour, whole minutes, e.g. 150,000 ms shows 2.
        if (delta < 3_600_000L) {
            return String.format(Locale.getDefault(), "%d分鐘前", delta / 60_000L);
        }

        // Past an hour the text follows the calendar day: today and yesterday print %tR as 24-hour
        // HH:mm, and older times print %tF as yyyy-MM-dd. Yesterday means the 24 hours before
        // today's local midnight.
        long todayStart = getTodayStartMillis();
        /*
         * Today HH:mm
         */
        if (timestamp >= todayStart) {
            return String.format("今天%tR", timestamp);
        }
        /*
         * Yesterday HH:mm
         */
        else if (timestamp >= (todayStart - 86_400_000L)) {
            return String.format("昨天%tR", timestamp);
        } else {
            /*
             * yyyy-MM-DD
             */
            return String.format("%tF", timestamp);
        }
    }

    public static String zodiacOfMillis(long millis) {
        return zodiacOfDate(toDate(millis));
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isToday(long timestamp) {

        long todayStart = getTodayStartMillis();

        return timestamp >= todayStart && timestamp < (todayStart + 86_400_000L);
    }

    public static Date toDate(long timestamp) {
        return new Date(timestamp);
    }

    public static String formatDateTime(long timestamp) {
        return formatMillisSimple(timestamp, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    public static long getTodayStartMillis() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * showUnit is how many units from days down to milliseconds are printed, capped at five. Zero
     * units are skipped and anything below the last shown unit is dropped, e.g. 90,061,000 ms with
     * showUnit 4 gives 1天1小時1分鐘1秒, but 500 ms gives an empty string.
     */
    public static String formatDuration(long milliseconds, int showUnit) {

        if (showUnit <= 0) {
            return null;
        }

        int showUnitCount = Math.min(showUnit, 5);

        String[] unitNames = {"天", "小時", "分鐘", "秒", "毫秒"};

        // Zero is shown in the smallest shown unit, e.g. showUnit 3 gives 0分鐘.
        if (milliseconds == 0L) {
            return "0" + unitNames[showUnitCount - 1];
        }

        StringBuilder sb = new StringBuilder();

        if (milliseconds < 0L) {
            sb.append("-");
            milliseconds = -milliseconds;
        }

        int[] units = {86400000, 3600000, 60000, 1000, 1};

        for (int i = 0; i < showUnitCount; i++) {
            if (milliseconds >= units[i]) {
                long unit = milliseconds / units[i];
                milliseconds -= unit * units[i];
                sb.append(unit);
                sb.append(unitNames[i]);
            }
        }
        return sb.toString();
    }

    public static String formatMillis(long timestamp, String pattern) {

        return formatMillisWith(timestamp, getFormat(pattern));
    }

    public static String formatMillisWith(long timestamp, DateFormat dateFormat) {
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * 将字符串时间转换成时间戳
     *
     * @param time 时间字符串
     * @return 时间戳
     */
    public static long parseMillis(String time, String pattern) {
        return parseMillisWith(time, getFormat(pattern));
    }

    /**
     * Returns -1 when the text cannot be parsed; the exception is only printed.
     */
    public static long parseMillisWith(String time, DateFormat dateFormat) {

        long millis = -1;

        try {
            millis = dateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millis;
    }

    public static String formatDate(Date date, String pattern) {
        return getFormat(pattern).format(date);
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    public static String formatDurationBetween(long start, long end, int format) {
        return formatDuration(start - end, format);
    }

    public static int getCalendarField(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    @SuppressWarnings("NumericCastThatLosesPrecision")
    public static String zodiacByMonthDay(int monthNumberStartFromOne, int dayOfMonth) {
        // (month + 10) % 12 is the previous month's zero-based index, wrapping January to 11.
        // March 20 is below 21 and maps to index 1, while March 21 maps to index 2. The month must
        // be 1 to 12.
        return zodiacNames[dayOfMonth < zodiacBoundaryDays[monthNumberStartFromOne - 1] ?
                (monthNumberStartFromOne + 10) % 12 : monthNumberStartFromOne - 1];
    }

    public static boolean isOver2MinApart(long timestamp1, long timestamp2) {
        return Math.abs(timestamp1 - timestamp2) > 120_000L;
    }

    public static String formatMinutesSeconds(long time) {

        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // In GMT+0 a millisecond count formats as a plain duration, e.g. 3,725,000 ms gives 02:05;
        // minutes wrap past an hour.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0")); // 时区的设置
        return formatter.format(time);
    }

    /**
     * Turns the current local time into a number, e.g. 09:05:03 becomes 90503; returns 1 only if
     * the formatted text is empty.
     */
    public static long currentTimeAsHhmmss() {

        String hhmmss = formatMillisSimple(currentMillis(), new SimpleDateFormat("HHmmss"));

        if (!TextUtils.isEmpty(hhmmss)) {
            return Long.parseLong(hhmmss);
        }

        return 1;
    }

    public static String formatMillisSimple(long millis, SimpleDateFormat formatter) {
        return formatter.format(new Date(millis));
    }

    /**
     * Pads each part below ten, e.g. 3,725,000 ms gives 01:02:05; hours are not capped at 24.
     */
    public static String formatHms(long millis) {
        long hour = millis / 3_600_000L;
        long min = millis % 3_600_000L / 60_000L;
        long sec = millis % 60_000L / 1000L;

        StringBuffer time = new StringBuffer();
        if (hour < 10L) {
            time.append("0");
        }
        time.append(hour + ":");
        if (min < 10L) {
            time.append("0");
        }
        time.append(min + ":");
        if (sec < 10L) {
            time.append("0");
        }
        time.append(sec);

        return time.toString();
    }
}
