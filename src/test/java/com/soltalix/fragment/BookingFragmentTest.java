package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.App;
import com.soltalix.R;
import com.soltalix.activity.BookingActivity;
import com.soltalix.util.CalendarReminderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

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
}
