/*
 * Covers MainActivity's bottom tabs through the static MainActivity.tabHost. A tap on the home tab
 * while it is already shown goes to the registered home-tab listener, and a start that carries the
 * changeLang extra opens the mine tab. start builds the activity and waits for ScreensTestServer
 * to settle, turning an interrupt into an assertion failure. shown finds the current fragment by
 * the current tab's tag.
 */
package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.fragment.MineFragment;
import com.soltalix.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class MainActivityTest {

    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        try {
            ScreensTestServer.settle();
        } catch (InterruptedException e) {
            // Wrapping the InterruptedException lets the test methods call start without declaring
            // it.
            throw new AssertionError(e);
        }
        return activity;
    }

    /** The home tab's indicator (Robolectric's TabHost keeps the indicators out of the TabWidget). */
    private View homeTab() {
        return shadowOf(shadowOf(MainActivity.tabHost).getSpecByTag("home")).getIndicatorAsView();
    }

    private Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(MainActivity.tabHost.getCurrentTabTag());
    }

    @Test
    public void aTapOnTheShownHomeTabGoesToTheListenerOtherwiseItSwitches() {
        PreferencesUtil.saveBoolean("true", false);
        MainActivity activity = start(new Intent());
        final int[] clicks = {0};
        activity.setOnHomeTabClickListener(() -> clicks[0]++);

        // Home is already current, so the click increments the counter instead of switching tabs.
        homeTab().performClick();
        assertEquals(1, clicks[0]);

        MainActivity.tabHost.setCurrentTab(3);
        // From tab 3 the same click switches to tab 0 and leaves the counter at 1, so the listener
        // fires only while home is the shown tab.
        homeTab().performClick();
        assertEquals(0, MainActivity.tabHost.getCurrentTab());
        assertEquals(1, clicks[0]);
    }

    @Test
    public void aLanguageChangeRestartLandsOnTheMineTab() {
        PreferencesUtil.saveBoolean("true", false);
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("changeLang", "1"));
        // Index 4 is the mine tab, which the fragment found under the current tag confirms.
        assertEquals(4, MainActivity.tabHost.getCurrentTab());
        assertTrue(shown(activity) instanceof MineFragment);
    }
}
