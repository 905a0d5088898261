/*
 * Robolectric tests for FullChatFragment's send rules. The first test sets AppSession.application
 * and the fragment's activity field by hand and flips the bind-phone preference. The second
 * attaches a real fragment in ScreensTestApp after logging in against ScreensTestServer, and it
 * must wait for chat info before forcing the block flag and tapping the picture button.
 */
package app.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;

import app.core.AppSession;
import ssb.utv.livePlayer.LiveStart;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.ChatUser;
import ssb.utv.livePlayer.data.repository.UserInfoSharedPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbstractChatFragmentTest {

    @Test
    public void chatWaitsForABoundPhone() {
        Application app = RuntimeEnvironment.getApplication();
        // checkSendRestriction reads its state from this application, so it has to be set before
        // the first call.
        AppSession.application = app;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FullChatFragment chat = new FullChatFragment();
        chat.activity = activity;

        // With no BIND_PHONE preference stored, sending is restricted, and a confirm prompt
        // carrying the bind tip appears.
        assertTrue(chat.checkSendRestriction());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.live_chat_bing_tip),
                ((TextView) prompt.findViewById(R.id.tv_confirm_message)).getText().toString());
        prompt.findViewById(R.id.tv_confirm_left).performClick();
        assertFalse(prompt.isShowing());

        // commit writes synchronously, so the next check sees the flag; with the phone bound, the
        // restriction lifts.
        app.getSharedPreferences(UserInfoSharedPreferences.sharedPreference, 0).edit()
                .putBoolean(UserInfoSharedPreferences.BIND_PHONE, true).commit();
        assertFalse(chat.checkSendRestriction());
    }

    @Test
    @Config(application = ScreensTestApp.class)
    public void aBlockedChatSendsNoPicture() throws Exception {
        // Logs a fresh user into the test server before the fragment loads anything.
        LiveStart.login(ScreensTestServer.newUser());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatUser partner = new ChatUser();
        partner.setId(900002);
        FullChatFragment chat = FullChatFragment.newInstance(false, partner, false);
        // commitNow attaches the fragment at once, so its views, including picButton, exist right
        // after this line.
        activity.getSupportFragmentManager().beginTransaction().add(chat, "chat").commitNow();
        // The flag is set only after chatInfo has loaded, so the fragment's own loading comes
        // first.
        ScreensTestServer.waitFor(() -> chat.chatInfo != null);
        // the user has blocked this partner
        chat.isBlack = true;
        chat.picButton.performClick();
        // settle lets the work posted by the tap run before the toast is read.
        ScreensTestServer.settle();
        assertEquals(activity.getString(R.string.live_send_msg_black), ShadowToast.getTextOfLatestToast());
    }
}
