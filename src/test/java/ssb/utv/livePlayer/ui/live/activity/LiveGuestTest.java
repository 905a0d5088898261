/*
 * Drives the app as a user who never logged in, against the screens test server. The main activity
 * opens on the tab at index 2, and the hot page lists two rooms. Its first cover opens Anchor
 * Mei's room, where a follow tap starts LoginActivity and leaves the fan count unchanged. After
 * LiveStart.login, the same follow button raises the count by exactly one and the follow list
 * names the anchor. meisFans reads the count from the live server, so the follow checks compare
 * server state, not on-screen text.
 */
package ssb.utv.livePlayer.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.live.fragment.LiveRoomFragment;

import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.LoginActivity;
import com.soltalix.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import ssb.utv.livePlayer.LiveStart;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.ShadowTXLivePlayer;

/** A guest (never logged in) browses the live tab and a room; a follow asks for a login first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowTXLivePlayer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveGuestTest {

    /** Anchor Mei's fans, as the live server counts them. */
    private static int meisFans() throws Exception {
        // Queries user/get for tid 900001 and returns data.fansCount; every call is a new server
        // request, so two calls made around a tap can be compared.
        return LiveStart.live("", "user/get", "{\"tid\":900001}").getJSONObject("data").getInt("fansCount");
    }

    @Test
    public void aGuestSeesTheHotRoomsAndMeisRoomAndLogsInToFollow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Start.toMainActivityAgreed();
        MainActivity.tabHost.setCurrentTab(2);
        ScreensTestServer.settle();
        // no "login expired": nothing but the permission request started
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            // A started intent with no component is implicit, as the permission request is; any
            // explicit activity, a login screen for instance, fails here with the intent's text as
            // the message.
            assertNull(started.toString(), started.getComponent());
        }
        List<String> texts = Start.texts(LiveStart.hotPage(main).getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Night songs", "Late-night noodles")));
        // the day's popup, closed as the user goes on
        LiveStart.closeLiveAd(main);
        Start.screenshot(main, new File("target/live-guest-tab.png"));

        // The first iv_cover found in the hot page's view is the first hot room; follow returns
        // the LivePlayerActivity started from main.
        LiveStart.hotPage(main).getView().findViewById(R.id.iv_cover).performClick();
        LivePlayerActivity room = LiveStart.follow(main, LivePlayerActivity.class);
        // The room fragment and its liveEntry are both polled for, so the anchor header and pull
        // URL below are read only after the entry has been applied.
        ScreensTestServer.waitFor(() -> room.getRoomFragment() != null && room.getRoomFragment().liveEntry != null);
        LiveRoomFragment roomFragment = room.getRoomFragment();
        assertTrue(Start.texts(roomFragment.getView().findViewById(R.id.ll_anchor_info)).contains("Anchor Mei"));
        // The pull URL must end with room 70001's m3u8 path; the URL itself is the failure
        // message.
        assertTrue(roomFragment.getPullUrl(), roomFragment.getPullUrl().endsWith("/media/room-70001.m3u8"));
        LiveStart.closeGuide(roomFragment);
        assertFalse("the room stays", room.isFinishing());

        // follow: the app's login screen, nothing stored
        int fans = meisFans();
        // Drops activities started earlier, so the next started one can only come from the follow
        // tap.
        shadowOf(app).clearNextStartedActivities();
        roomFragment.getView().findViewById(R.id.iv_follow).performClick();
        ScreensTestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The count read before the tap still holds: the guest's tap changed nothing on the
        // server.
        assertEquals(fans, meisFans());

        // logged in, the follow is stored
        LiveStart.login(ScreensTestServer.newUser());
        Start.pause();
        roomFragment.getView().findViewById(R.id.iv_follow).performClick();
        // The lambda cannot throw checked exceptions, so a failing request is rethrown as an
        // AssertionError with its cause; the wait ends when the server count reaches the earlier
        // value plus one, e.g. 5 to 6.
        ScreensTestServer.waitFor(() -> {
            try {
                return meisFans() == fans + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(LiveStart.live("relation/list/follow", "{}").toString().contains("Anchor Mei"));
    }
}
