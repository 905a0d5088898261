package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.App;
import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.BookingActivity;
import com.soltalix.activity.MainActivity;
import com.soltalix.activity.vr.VrLiveVideoActivity;
import com.soltalix.activity.vr.VrLiveVideoActivityTest;
import com.soltalix.bean.GroupsBean;
import com.soltalix.util.CalendarReminderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** "My bookings": the upcoming reminders grouped by day, and cancelling one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookingFragmentTest {

    @Test
    public void upcomingBookingsAreGroupedByDayAndCancellingTheLastOfADayDropsItsHeader() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(App.class, "context", app);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String tomorrow = day.format(new Date(System.currentTimeMillis() + 86400000L));
        String later = day.format(new Date(System.currentTimeMillis() + 3 * 86400000L));
        CalendarReminderUtils.add2LocalStorage(app, "Jade", "News", "20:00", "21:00", tomorrow);
        CalendarReminderUtils.add2LocalStorage(app, "Pearl", "Drama", "08:00", "09:00", tomorrow);
        CalendarReminderUtils.add2LocalStorage(app, "Jade", "Movie", "22:00", "23:30", later);

        BookingActivity activity = Robolectric.buildActivity(BookingActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = upcoming(activity).getView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // header, Drama 08:00, News 20:00, header, Movie
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Drama", ((TextView) list.getChildAt(1).findViewById(R.id.booking_program_name)).getText().toString());
        assertEquals("08:00-09:00", ((TextView) list.getChildAt(1).findViewById(R.id.booking_time)).getText().toString());

        list.getChildAt(4).findViewById(R.id.booking_button).performClick();

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, CalendarReminderUtils.queryLocalStorage().size());
    }

    private static Fragment upcoming(BookingActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookingFragment && f.getArguments().getInt("tabIndex") == 0) return f;
        }
        throw new AssertionError("no upcoming page");
    }

    /**
     * From the start: Live TV -> News 24 -> Remind me on two coming programmes books them; the
     * on-air programme reads its on-air word, highlighted while the live stream plays; an ended
     * one's 回看 plays its replay and leaves the on-air row plain, and the on-air word plays live
     * again. Mine's "My bookings" shows the two under today on a phone screen, and cancelling one
     * leaves the other. The guide is today's from midnight, so the test runs at noon of a time
     * zone: half the day is over and half still to come.
     */
    @Test
    @Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void todaysGuidePlaysLiveOrAReplayAndRemindMeOnTwoComingProgrammesListsThemInMyBookings() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        try {
            bookTwoAndCancelOne();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void bookTwoAndCancelOne() throws Exception {
        MainActivity main = Start.toMainActivityAgreed();
        VrLiveVideoActivity channel = newsProgrammes(main);
        String todays = ScreensTestServer.root("epgds") + "/api?siteId=1&func=mLivePrograms&channelId=c1";
        RecyclerView guide = dayGuide(channel, todays);

        List<String> booked = new ArrayList<>();
        for (int i = 0; i < guide.getChildCount() && booked.size() < 2; i++) {
            TextView remind = guide.getChildAt(i).findViewById(R.id.booking);
            if (remind.getVisibility() == View.VISIBLE) {
                remind.performClick();
                assertEquals("已預約", remind.getText().toString());
                booked.add(((TextView) guide.getChildAt(i).findViewById(R.id.programNameView)).getText().toString());
            }
        }
        assertEquals(2, booked.size());

        // the noon row reads the on-air word, highlighted as the live stream plays; the ended row
        // before it plays its replay and leaves it plain; the on-air word plays live again
        String live = "NORMALVIEW " + ScreensTestServer.root("h5") + "/media/live-c1.m3u8";
        int onAir = guide.indexOfChild(row(guide, channel.getString(R.string.video_25)));
        assertEquals(12, onAir);
        assertTrue(lit(guide.getChildAt(onAir)));
        assertEquals(live, VrLiveVideoActivityTest.shown(channel));
        guide.getChildAt(onAir - 1).findViewById(R.id.living).performClick();
        ScreensTestServer.settle();
        guide = dayGuide(channel, todays);
        assertTrue(VrLiveVideoActivityTest.shown(channel).startsWith(live + "?beginTime="));
        assertFalse(lit(guide.getChildAt(onAir)));
        guide.getChildAt(onAir).findViewById(R.id.living).performClick();
        ScreensTestServer.settle();
        assertEquals(live, VrLiveVideoActivityTest.shown(channel));
        assertTrue(lit(dayGuide(channel, todays).getChildAt(onAir)));
        Start.closeDailyPopup();
        guide.requestLayout(); // back to the screen's own layout, scrolled to the on-air row
        guide.scrollToPosition(onAir);
        ScreensTestServer.settle();
        Start.screenshot(channel, new File("target/guide-on-air.png"));
        channel.finish();

        BookingActivity bookings = myBookings(main);
        RecyclerView list = upcoming(bookings).getView().findViewById(R.id.recycler_view);
        // the screen's own layout: the tabs, and today's header with the two programmes in the list
        assertTrue(bookings.findViewById(R.id.tablayout).getHeight() > 0);
        assertTrue(list.isShown() && list.getHeight() > 0);
        assertEquals(3, list.getChildCount());
        assertEquals(booked, Arrays.asList(programme(list, 1), programme(list, 2)));

        list.getChildAt(1).findViewById(R.id.booking_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, CalendarReminderUtils.queryLocalStorage().size());
        assertEquals(2, list.getChildCount());
        assertEquals(booked.get(1), programme(list, 1));
    }

    /**
     * From the start: Live TV -> News 24 -> tomorrow's tab lists tomorrow's programmes, all to come;
     * booking one shows it in My bookings under tomorrow's date; yesterday's tab lists ended ones only.
     */
    @Test
    @Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tomorrowsTabBooksAProgrammeToComeListedUnderTomorrowAndYesterdaysHasEndedOnesOnly() throws Exception {
        MainActivity main = Start.toMainActivityAgreed();
        VrLiveVideoActivity channel = newsProgrammes(main);
        ScreensTestServer.waitFor(() -> channel.findViewById(R.id.tablayout) != null);
        TabLayout days = channel.findViewById(R.id.tablayout);
        Date tomorrow = new Date(System.currentTimeMillis() + 86400000L);
        String programs = ScreensTestServer.root("epgds") + "/api?siteId=1&func=mLivePrograms&channelId=c1&date=";

        days.getTabAt(3).select();
        RecyclerView guide = dayGuide(channel, programs + new SimpleDateFormat("yyyy-MM-dd").format(tomorrow));
        for (int i = 0; i < guide.getChildCount(); i++) {
            assertEquals("預 約", ((TextView) guide.getChildAt(i).findViewById(R.id.booking)).getText().toString());
        }
        guide.getChildAt(5).findViewById(R.id.booking).performClick();
        assertEquals("已預約", ((TextView) guide.getChildAt(5).findViewById(R.id.booking)).getText().toString());

        days.getTabAt(1).select();
        guide = dayGuide(channel, programs + new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)));
        for (int i = 0; i < guide.getChildCount(); i++) {
            assertEquals(View.INVISIBLE, guide.getChildAt(i).findViewById(R.id.booking).getVisibility());
            assertEquals("回看", ((TextView) guide.getChildAt(i).findViewById(R.id.living)).getText().toString());
        }
        channel.finish();

        BookingActivity bookings = myBookings(main);
        RecyclerView list = upcoming(bookings).getView().findViewById(R.id.recycler_view);
        assertEquals(2, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.booking_title)).getText().toString()
                .startsWith(new SimpleDateFormat("MM月dd日").format(tomorrow)));
        assertEquals("05:00-06:00", ((TextView) list.getChildAt(1).findViewById(R.id.booking_time)).getText().toString());
        Start.closeDailyPopup();
        Start.screenshot(bookings, new File("target/bookings-tomorrow.png"));
    }

    /** Live TV -> News 24 -> its programme tab, with the calendar access that booking asks for. */
    private static VrLiveVideoActivity newsProgrammes(MainActivity main) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainActivity.tabHost.setCurrentTab(1);
        main.getSupportFragmentManager().executePendingTransactions();
        VrLiveVideoActivity channel = VrLiveVideoActivityTest.tapChannel(main, 1, "News 24").get();
        ScreensTestServer.waitFor(() -> ((TabLayout) channel.findViewById(R.id.tabLayout)).getTabCount() == 3);
        ((TabLayout) channel.findViewById(R.id.tabLayout)).getTabAt(0).select();
        return channel;
    }

    /** Mine -> My bookings. */
    private static BookingActivity myBookings(MainActivity main) throws InterruptedException {
        MainActivity.tabHost.setCurrentTab(4);
        ScreensTestServer.waitFor(() -> row(main.findViewById(R.id.recyclerView), "My bookings") != null);
        row(main.findViewById(R.id.recyclerView), "My bookings").performClick();
        BookingActivity bookings = Robolectric.buildActivity(BookingActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return bookings;
    }

    /** The laid-out list of the day page of the given programme address, once its 24 rows are there. */
    private static RecyclerView dayGuide(VrLiveVideoActivity channel, String jsonUrl) throws InterruptedException {
        ScreensTestServer.waitFor(() -> guide(channel, jsonUrl) != null && guide(channel, jsonUrl).getAdapter().getItemCount() == 24);
        RecyclerView guide = guide(channel, jsonUrl);
        guide.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(24 * 400, View.MeasureSpec.EXACTLY));
        guide.layout(0, 0, 1080, 24 * 400);
        return guide;
    }

    private static String programme(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.booking_program_name)).getText().toString();
    }

    /** The guide page of the given programme address, or null while it is not there. */
    private static RecyclerView guide(VrLiveVideoActivity activity, String jsonUrl) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            all.addAll(f.getChildFragmentManager().getFragments());
            if (f instanceof LiveActivityTabFragment && f.getView() != null
                    && jsonUrl.equals(((GroupsBean) f.getArguments().getParcelable("groupsBean")).getJsonUrl())) {
                return f.getView().findViewById(R.id.listView);
            }
        }
        return null;
    }

    /** Whether a guide row's live word shows highlighted: white on the live_bg_5 background. */
    private static boolean lit(View row) {
        return ((TextView) row.findViewById(R.id.living)).getCurrentTextColor() == Color.WHITE
                && shadowOf(row.findViewById(R.id.livingLayout).getBackground()).getCreatedFromResId() == R.drawable.live_bg_5;
    }

    /** The row of the list that shows the given text, or null. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (Start.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
