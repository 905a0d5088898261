/*
 * Tests that a push message sent to a logged-in user opens the pull-screen player. pushProgramme
 * logs a user in on the test server and stores the session in preferences. It then hands
 * Robolectric the push service's binder for the app's bind, starts MainActivity and posts a media
 * message to the server's push endpoint. playerStart drains the started-activity queue looking for
 * the player intent. The three tests check the intent's extras, the player's state when it cannot
 * play, and that no player starts after the screen goes off.
 */
package com.soltalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.soltalix.activity.MainActivity;
import com.soltalix.activity.PullScreenPlayerActivity;
import com.soltalix.util.MD5;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class AppTest {

    /**
     * Kept in a field so tearDown can destroy the service each test creates.
     */
    private ServiceController<YPushService> push;

    @After
    public void tearDown() {
        push.destroy();
    }

    /** Logs the user in, starts the main screen (App binds the push service) and pushes episode 2 of 201. */
    private void pushProgramme(String accountId, String password, boolean screenOff) throws Exception {
        JSONObject user = ScreensTestServer.login(accountId, password);
        PreferencesUtil.saveString("userId", user.getString("userId"));
        PreferencesUtil.saveString("userToken", user.getString("userToken"));
        // False is the value StartTest finds under this key after Agree is tapped on the first-run
        // consent.
        PreferencesUtil.saveBoolean("true", false);
        push = Robolectric.buildService(YPushService.class).create();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), YPushService.class);
        // Robolectric connects a bind of this intent to the binder of the service created above.
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), push.get().onBind(bind));
        Robolectric.buildActivity(MainActivity.class).setup();
        ScreensTestServer.settle();
        if (screenOff) {
            // The screen goes off before the push is sent, so the app receives the push while the
            // screen is off.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            ScreensTestServer.settle();
        }
        // The message carries _playIndex 1, which the first test expects as episode 2 in the play
        // URL ("201-2-…"), and _startPos 30000, which it expects unchanged as startPos.
        ScreensTestServer.post(ScreensTestServer.root("push") + "/send", "userId", user.getString("userId"), "msg",
                "{\"msg\":{\"_mediaTitle\":\"The Tea House\",\"_mediaType\":0,\"_startPos\":30000,\"_playIndex\":1,\"_mediaId\":\"201\"}}");
    }

    /** The next started PullScreenPlayerActivity intent, other starts skipped. */
    private Intent playerStart() {
        // getNextStartedActivity removes each intent it returns, so the starts it skips are
        // consumed; the loop ends with null once the queue is empty.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (PullScreenPlayerActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void aPushedProgrammeOpensThePullScreenPlayer() throws Exception {
        pushProgramme("+85291234567", "secret123", false);
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] player = {null};
        ScreensTestServer.waitFor(() -> (player[0] = playerStart()) != null);

        assertEquals(ScreensTestServer.root("h5") + "/media/201-2-1500.m3u8", player[0].getStringExtra("playUrl"));
        assertEquals("The Tea House", player[0].getStringExtra("mediaTitle"));
        // A default of -1 tells a missing extra apart from a real 0.
        assertEquals(30000, player[0].getIntExtra("startPos", -1));
        assertEquals(0, player[0].getIntExtra("mediaType", -1));
    }

    @Test
    public void aPlayerThatCannotPlayStopsLoadingAndShowsItsControls() throws Exception {
        // a user of its own: a push to a user of another test may go to that test's push poll
        String tel = ScreensTestServer.newUser().getString("accountId");
        // The code from getCode lets changePass set a known password, stored as its MD5, so
        // pushProgramme can log in with "player789".
        String code = new JSONObject(ScreensTestServer.post(ScreensTestServer.root("bms") + "/user/login/getCode", "accountId", tel))
                .getJSONObject("data").getString("userCode");
        ScreensTestServer.post(ScreensTestServer.root("bms") + "/user/login/changePass", "accountId", tel, "userCode", code,
                "userPass", MD5.encode("player789"));
        pushProgramme(tel, "player789", false);
        Intent[] player = {null};
        ScreensTestServer.waitFor(() -> (player[0] = playerStart()) != null);
        // The player is built from the intent that the push started.
        PullScreenPlayerActivity activity = Robolectric.buildActivity(PullScreenPlayerActivity.class, player[0]).setup().get();
        ScreensTestServer.settle();

        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.control_layout_container).getVisibility());
    }

    @Test
    public void aPushWhileTheScreenIsOffIsDropped() throws Exception {
        pushProgramme("+85298765432", "viewer456", true);
        // Four settles give the push about two seconds to arrive before the check.
        for (int i = 0; i < 4; i++) {
            ScreensTestServer.settle();
        }

        // Null means that no player start is left in the queue, since playerStart consumes any
        // other starts.
        assertNull(playerStart());
    }
}
