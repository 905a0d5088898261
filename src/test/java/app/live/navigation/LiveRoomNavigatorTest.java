/*
 * Robolectric test of LiveRoomNavigator.canEnterLive against the AppSession singleton and the
 * logged-in user. Each refusal has to show a specific toast. The checks go in order: the own room,
 * the room already open, a pending push, and then a room that is allowed.
 */
package app.live.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hjq.toast.ToastUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.AppSession;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.manager.UserManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveRoomNavigatorTest {
    private Application app;

    /**
     * Fixes the user to uid 7 and clears pendingFlag and liveRoomId, because AppSession is a
     * singleton whose state would otherwise carry over between tests.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ToastUtils.init(app);
        User me = new User();
        me.setUid(7);
        UserManager.getInstance().setUser(me);
        AppSession.getInstance().pendingFlag = false;
        AppSession.getInstance().liveRoomId = 0;
    }

    /**
     * The toast is posted to the main looper, so the looper is idled before its text is compared.
     */
    private void assertRefused(long uid, int message) {
        assertFalse(LiveRoomNavigator.canEnterLive(uid));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roomsThatCannotBeEnteredAreRefusedWithTheReason() {
        // uid 7 is the current user, so entering it is refused as one's own room.
        assertRefused(7, R.string.enter_self_live);
        AppSession.getInstance().liveRoomId = 99;
        assertRefused(99, R.string.in_live_current);
        AppSession.getInstance().pendingFlag = true;
        // liveRoomId is still 99 here; with a push pending, room 100 is refused for that reason
        // instead.
        assertRefused(100, R.string.live_push_current);

        AppSession.getInstance().pendingFlag = false;
        // With nothing pending, room 100 is neither the user's own room nor the current one, so
        // entry is allowed.
        assertTrue(LiveRoomNavigator.canEnterLive(100));
    }
}
