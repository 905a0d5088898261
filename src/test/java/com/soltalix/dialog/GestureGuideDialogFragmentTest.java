/*
 * Checks that closing the gesture guide writes a preference for its own orientation only:
 * land_gesture_guide for landscape and portrait_gesture_guide for portrait. setUp points App's
 * static context at the test application before PreferencesUtil is used, then starts a
 * FragmentActivity to host the fragment. Every way of closing the guide is followed by idling the
 * main looper, so the dismissal and the preference write run before the assertions.
 */
package com.soltalix.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;

import com.soltalix.App;
import com.soltalix.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The player's gesture guide: once seen, its preference keeps the player from showing it again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureGuideDialogFragmentTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        // The app here is a plain Application, not App, so App's static context field is filled in
        // by reflection.
        ReflectionHelpers.setStaticField(App.class, "context", RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void tappingTheLandscapeGuideAwayMarksOnlyItAsSeen() {
        GestureGuideDialogFragment guide = new GestureGuideDialogFragment(activity, Configuration.ORIENTATION_LANDSCAPE);
        // show() adds the fragment, and idling runs the pending transaction so the fragment's view
        // exists.
        guide.show(activity.getSupportFragmentManager(), "showGesture");
        ShadowLooper.idleMainLooper();
        // Showing the guide records nothing on its own.
        assertFalse(PreferencesUtil.getBoolean("land_gesture_guide", false));

        // A tap on the fragment's root view closes the guide and records the landscape flag; the
        // portrait flag stays false and the fragment is removed.
        guide.getView().performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(PreferencesUtil.getBoolean("land_gesture_guide", false));
        assertFalse(PreferencesUtil.getBoolean("portrait_gesture_guide", false));
        assertFalse(guide.isAdded());
    }

    @Test
    public void backingOutOfThePortraitGuideMarksItAsSeen() {
        // 1 is the value of Configuration.ORIENTATION_PORTRAIT.
        GestureGuideDialogFragment guide = new GestureGuideDialogFragment(activity, 1);
        // Added through a transaction instead of show(); the fragment still gets a dialog, which
        // the next step cancels.
        activity.getSupportFragmentManager().beginTransaction().add(guide, "showGesture").commitAllowingStateLoss();
        ShadowLooper.idleMainLooper();

        // Cancelling is what the back key does to a dialog, and it records only the portrait flag.
        guide.getDialog().cancel();
        ShadowLooper.idleMainLooper();

        assertTrue(PreferencesUtil.getBoolean("portrait_gesture_guide", false));
        assertFalse(PreferencesUtil.getBoolean("land_gesture_guide", false));
    }
}
