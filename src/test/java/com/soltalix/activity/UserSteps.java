package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.fragment.HomePagesTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a user does on the detail screens' way: start the app, find a text, tap, follow the screen opened, type. */
final class UserSteps {

    private UserSteps() {
    }

    /** The launcher, the first-run consent's Agree, and the home page with the server's rows. */
    static MainActivity start() throws Exception {
        MainActivity main = Start.toMainActivityAgreed();
        ScreensTestServer.settle();
        return main;
    }

    /** The HMVOD page of the home pager after the start and a tap on its tab, once its first row has its programs. */
    static View hmvodPage() throws Exception {
        View page = HomePagesTest.tapTab(start(), "HMVOD").getView();
        ScreensTestServer.waitFor(() -> text(page, "River Town") != null);
        return page;
    }

    /** The shown text view under root that reads text, or null. */
    static TextView text(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of id in the item (a row's cell) that shows text, in the row titled rowTitle. */
    static View inRow(View root, String rowTitle, String text, int id) {
        TextView title = text(root, rowTitle);
        assertNotNull(rowTitle, title);
        TextView item = text((View) title.getParent(), text);
        assertNotNull(text + " in " + rowTitle, item);
        return ((View) item.getParent()).findViewById(id);
    }

    /** A tap: the view is on the screen with a size, and takes clicks; follow() sees what it opens. */
    static void tap(View view) {
        assertNotNull(view);
        assertTrue(view + " is shown", view.isShown());
        assertTrue(view + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view + " takes taps", view.isClickable());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
    }

    /** The screen the last tap opened (it must have opened it), created and shown as Android does. */
    static <T extends Activity> T follow(Class<T> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreensTestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * A device shows its keyboard when a view asks for it: the keyboard takes the lower part of
     * the screen and the window shrinks above it, until the keyboard is hidden again.
     */
    static void keyboardOn(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        shadowOf(activity.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(shown -> {
            shadowOf(display).setHeight(shown ? height * 3 / 5 : height);
            activity.getWindow().getDecorView().requestLayout();
        });
    }
}
