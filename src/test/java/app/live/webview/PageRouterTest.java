/*
 * Robolectric tests for PageRouter and JsBridge. These cover routing a personal link to a user
 * page, finishing the host on a close link, appending a query parameter, and forwarding bridge
 * calls through the callback. The bridge posts its calls to the main looper, so the test idles the
 * looper before reading what was recorded.
 */
package app.live.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.data.model.callback.ICallBack;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageRouterTest {

    @Test
    public void personalLinkOpensThatUsersPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The tid query value becomes the long "id" extra of the intent that starts
        // UserMainPageActivity.
        PageRouter.route(activity, activity, null, "utvlive://personal?tid=123", null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserMainPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(123L, started.getLongExtra("id", 0));
    }

    @Test
    public void closeLinkFinishesTheHost() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The close link is fully percent-encoded, so routing it still finishing the activity
        // shows that it is decoded before matching.
        PageRouter.route(activity, activity, null, "utvlive%3A%2F%2Fclose", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSharedLinkWithoutAQueryGetsItsParamsAfterAQuestionMark() {
        // With no query in the URL yet, the pair is appended after a question mark.
        assertEquals("http://127.0.0.1/invite?token=abc", PageRouter.appendParam("http://127.0.0.1/invite", "token", "abc"));
    }

    @Test
    public void pageCallsReachTheHostOnTheUiThread() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object[]> calls = new ArrayList<>();
        // Records each callback as a pair of type and values, in arrival order.
        JsBridge bridge = new JsBridge(activity, (type, values) -> calls.add(new Object[]{type, values}));
        bridge.fullScreen("http://127.0.0.1/v.m3u8");
        bridge.touristLogin();
        // Until the main looper is idled, the posted calls have not yet reached the callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ICallBack.TYPE_FULL_SCREEN, calls.get(0)[0]);
        // values arrives as an Object[] whose first element is the URL passed to fullScreen.
        assertEquals("http://127.0.0.1/v.m3u8", ((Object[]) calls.get(0)[1])[0]);
        assertEquals(ICallBack.TYPE_TOURIST_LOGIN, calls.get(1)[0]);
    }
}
