/*
 * Keeps a list of booked programmes as a JSON array in preferences, and mirrors each booking as an
 * event with an alert reminder in a local calendar that the app creates for itself. Booking and
 * cancelling both read the whole list, change it and write it back. Both touch the calendar only
 * when both calendar permissions are granted, so a booking can exist without an event. The
 * calendar event and the stored entry are linked only by the title "channel program" and the start
 * instant in milliseconds, which add2LocalStorage and delLocalStorage must build the same way.
 */
package com.soltalix.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soltalix.bean.BookingBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 节目预约: a booked programme is kept in the app's list of bookings and put into the device's
 * calendar as an event with a reminder before it starts.
 */
public class CalendarReminderUtils {

    /**
     * Request code passed to requestPermissions; the caller's permission-result callback uses it
     * to tell this request apart from others.
     */
    public static final int CALENDARS_PERMISSION_CODE = 1001;

    /**
     * Preference key of the JSON array of bookings; each element holds channelName, programName,
     * startTime, endTime and time, which is the start in ms.
     */
    private static final String KEY_BOOKINGS = "booking_programs";
    /**
     * Serves as the name, account name, display name and owner of the app's calendar, and as the
     * lookup key in calendarId.
     */
    private static final String CALENDAR_NAME = "soltalix";
    /**
     * Minutes before the start at which the event's reminder alerts.
     */
    private static final int REMIND_MINUTES = 5;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /**
     * True only when every permission in PERMISSIONS is granted; a single missing one gives false.
     */
    public static boolean checkPemission(Context context) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPemission(Context context) {
        // Permissions can only be requested from an Activity, so any other context gets no request
        // and no callback.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, CALENDARS_PERMISSION_CODE);
        }
    }

    /** The bookings, earliest first. */
    public static ArrayList<BookingBean> queryLocalStorage() {
        ArrayList<BookingBean> list = new ArrayList<>();
        try {
            // An empty or missing preference is read as an empty array.
            JSONArray array = new JSONArray(TextUtils.isEmpty(PreferencesUtil.getString(KEY_BOOKINGS)) ? "[]"
                    : PreferencesUtil.getString(KEY_BOOKINGS));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // optString and optLong give empty text or 0 for missing keys instead of failing.
                list.add(new BookingBean(o.optString("channelName"), o.optString("programName"),
                        o.optString("startTime"), o.optString("endTime"), o.optLong("time")));
            }
        } catch (JSONException e) {
            // A malformed element stops the loop, but the entries read before it are still sorted
            // and returned.
            e.printStackTrace();
        }
        // Sorting by start time gives the earliest-first order.
        Collections.sort(list, new Comparator<BookingBean>() {
            @Override
            public int compare(BookingBean a, BookingBean b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        return list;
    }

    /**
     * Replaces the whole stored list, so callers must pass the complete list and not just the
     * changes.
     */
    private static void store(ArrayList<BookingBean> list) {
        JSONArray array = new JSONArray();
        try {
            for (BookingBean bean : list) {
                array.put(new JSONObject().put("channelName", bean.getChannelName()).put("programName", bean.getProgramName())
                        .put("startTime", bean.getStartTime()).put("endTime", bean.getEndTime()).put("time", bean.getTime()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PreferencesUtil.saveString(KEY_BOOKINGS, array.toString());
    }

    private static long parse(String date, String time) {
        try {
            // Date and time are joined with no separator to match the pattern, for example a
            // yyyy-MM-dd date followed by "20:30". The result is read in the device's default time
            // zone. A null part becomes the text "null" and fails to parse.
            return new SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.getDefault()).parse(date + time).getTime();
        } catch (ParseException | NullPointerException e) {
            // Unreadable input gives 0, which then also becomes the booking's stored time.
            return 0;
        }
    }

    /**
     * Books a programme.
     *
     * @param startTime   "HH:mm"
     * @param endTime     "HH:mm"
     * @param programDate "yyyy-MM-dd"
     */
    public static void add2LocalStorage(Context context, String channelName, String programName, String startTime,
                                        String endTime, String programDate) {
        long start = parse(programDate, startTime);
        long end = parse(programDate, endTime);
        // A programme that ends at or before its start crosses midnight. For 23:30 to 00:30, the
        // end parses to an hour before the start, so one day is added to make it a one-hour event.
        if (end <= start) {
            end += 24 * 60 * 60 * 1000L;
        }
        ArrayList<BookingBean> list = queryLocalStorage();
        for (BookingBean bean : list) {
            // Booking the same channel, programme and start again changes nothing, including the
            // calendar.
            if (same(bean, channelName, programName, start)) {
                return;
            }
        }
        // The stored entry keeps the raw HH:mm texts for display and the parsed start for matching
        // and sorting; the end instant goes only to the calendar.
        list.add(new BookingBean(channelName, programName, startTime, endTime, start));
        store(list);
        // Without permission the booking is still stored, but no event is made.
        if (checkPemission(context)) {
            addCalendarEvent(context, channelName + " " + programName, start, end);
        }
    }

    /** Cancels the booking of a programme starting at {@code time} (ms). */
    public static void delLocalStorage(Context context, String channelName, String programName, long time) {
        ArrayList<BookingBean> list = queryLocalStorage();
        ArrayList<BookingBean> kept = new ArrayList<>();
        for (BookingBean bean : list) {
            // Every entry that matches channel, programme and time is dropped, so any duplicates
            // go together.
            if (!same(bean, channelName, programName, time)) {
                kept.add(bean);
            }
        }
        store(kept);
        if (checkPemission(context)) {
            try {
                // Matches events by title and start only, in any calendar the resolver sees, which
                // finds the event that addCalendarEvent built from the same strings and start.
                context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                        CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DTSTART + " = ?",
                        new String[]{channelName + " " + programName, String.valueOf(time)});
            } catch (RuntimeException e) {
                // Provider failures are only logged, and the stored list stays changed.
                e.printStackTrace();
            }
        }
    }

    private static boolean same(BookingBean bean, String channelName, String programName, long time) {
        // TextUtils.equals treats two nulls as equal.
        return bean.getTime() == time && TextUtils.equals(bean.getChannelName(), channelName)
                && TextUtils.equals(bean.getProgramName(), programName);
    }

    private static void addCalendarEvent(Context context, String title, long start, long end) {
        try {
            // Looks up or creates the app's calendar; a query or insert refused by the provider
            // throws inside this try and is logged.
            long calendarId = calendarId(context);
            if (calendarId < 0) {
                return;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, end);
            // Flags that the event has reminders; the reminder row itself is added below.
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider requires a time zone for an event with a fixed end.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            // Without an event Uri there is no id to attach the reminder to.
            if (uri == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last segment of the Uri that the insert returned.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
            reminder.put(CalendarContract.Reminders.MINUTES, REMIND_MINUTES);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The app's own local calendar, made on first use; -1 when there is none. */
    private static long calendarId(Context context) {
        // Looks for an existing calendar of this name first, so that repeated bookings share one
        // calendar.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.NAME + " = ?",
                new String[]{CALENDAR_NAME}, null);
        if (cursor != null) {
            try {
                // If several calendars share the name, the first row's id is used.
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Calendars can only be inserted as a sync adapter, which needs the caller flag plus the
        // account name and type in the Uri. ACCOUNT_TYPE_LOCAL makes a calendar with no server
        // behind it.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        Uri created = context.getContentResolver().insert(uri, values);
        // A result of -1 tells addCalendarEvent to skip the event.
        return created == null ? -1 : ContentUris.parseId(created);
    }
}
