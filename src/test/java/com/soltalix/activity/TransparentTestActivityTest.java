/*
 * Checks that a USER_STATUS intent with status F_EXPIRE, handled by the transparent activity,
 * reaches UGCManager's status listener exactly once as UGC_VISITOR, and that the activity then
 * finishes with RESULT_OK. The listener is a static field of UGCManager, so the test saves the
 * app's own listener before installing its recorder. tearDown puts it back, so later tests keep
 * the app's listener.
 */
package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soltalix.ScreensTestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.UGCManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class TransparentTestActivityTest {

    /**
     * Every status the activity reports, in order.
     */
    private final List<UGCManager.UserStatus> statuses = new ArrayList<>();
    private UGCManager.UserStatusListener appListener;

    @After
    public void tearDown() {
        UGCManager.ugcSetUserStatusListener(appListener);
    }

    @Test
    public void anExpiredLiveLoginReachesTheAppAsAVisitor() {
        appListener = UGCManager.mUserStatusListener;
        UGCManager.ugcSetUserStatusListener(statuses::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransparentTestActivity.class)
                .putExtra("type", "USER_STATUS").putExtra("status", "F_EXPIRE");
        // Only create() runs, so the status and the finish must both have happened by the time it
        // returns.
        TransparentTestActivity activity = Robolectric.buildActivity(TransparentTestActivity.class, intent).create().get();

        assertEquals(1, statuses.size());
        assertEquals(UGCManager.UserStatus.UGC_VISITOR, statuses.get(0));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
