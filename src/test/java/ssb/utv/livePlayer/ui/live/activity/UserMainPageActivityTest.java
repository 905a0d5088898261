/*
 * Drives my live profile from the main activity's Mine tab against the shared screens server. The
 * first test makes two follows and one fan through direct live calls, then checks the counts, the
 * header and both lists. The second walks from the profile to settings to the nickname editor,
 * checking that an empty name is refused and a new one is stored. The third opens a profile for an
 * unknown uid and checks that its copy and follow buttons neither close the page nor create a
 * follow.
 */
package ssb.utv.livePlayer.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.live.fragment.FansFragment;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ssb.utv.livePlayer.LiveStart;

/** My live profile, opened from the Mine tab: my follows and fans, and their lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserMainPageActivityTest {

    @Test
    public void myProfileShowsMyFollowsAndFans() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        // My uid, needed so the second user can follow me.
        long me = LiveStart.liveUser.getUserBase().getUid();
        LiveStart.live("relation/follow", "{\"tid\":900001,\"onoff\":true}");
        LiveStart.live("relation/follow", "{\"tid\":900002,\"onoff\":true}");
        // A fresh user from the screens server turned into a live user; its token lets the next
        // call act as that user, which gives me one fan.
        JSONObject other = LiveStart.otherLiveUser(ScreensTestServer.newUser());
        LiveStart.live(other.getString("token"), "relation/follow", "{\"tid\":" + me + ",\"onoff\":true}");

        MainActivity.tabHost.setCurrentTab(4);
        ScreensTestServer.settle();
        main.findViewById(R.id.userImg).performClick();
        UserMainPageActivity page = LiveStart.follow(main, UserMainPageActivity.class);
        TextView follows = page.findViewById(ssb.utv.livePlayer.R.id.tv_follows);
        TextView fans = page.findViewById(ssb.utv.livePlayer.R.id.tv_fans);
        // The counts arrive after the page loads: 2 from the two follows above and 1 from the
        // other user's follow.
        ScreensTestServer.waitFor(() -> "2".contentEquals(follows.getText()) && "1".contentEquals(fans.getText()));
        assertEquals(LiveStart.liveUser.getUserBase().getName(),
                ((TextView) page.findViewById(ssb.utv.livePlayer.R.id.tv_name)).getText().toString());
        // the gender icon and the level label
        assertEquals(2, ((LinearLayout) page.findViewById(ssb.utv.livePlayer.R.id.ll_lables)).getChildCount());
        Start.screenshot(page, new File("target/live-profile.png"));

        page.findViewById(ssb.utv.livePlayer.R.id.ll_follows).performClick();
        UserFansActivity lists = LiveStart.follow(page, UserFansActivity.class);
        // The lists screen holds two fragments: index 0 is my follows and index 1 my fans.
        FansFragment followList = (FansFragment) lists.getSupportFragmentManager().getFragments().get(0);
        FansFragment fanList = (FansFragment) lists.getSupportFragmentManager().getFragments().get(1);
        ScreensTestServer.waitFor(() -> followList.users.size() == 2 && fanList.users.size() == 1);
        // The follows come back in the order of the two follow calls above, uid 900001 and then
        // 900002.
        assertEquals("Anchor Mei", followList.users.get(0).getUserBase().getName());
        assertEquals("Chef Ho", followList.users.get(1).getUserBase().getName());
        assertEquals(other.getString("name"), fanList.users.get(0).getUserBase().getName());
        // Checks that the name is also drawn on screen, not only held in the fragment's list.
        assertTrue(Start.texts(lists.getWindow().getDecorView()).contains("Chef Ho"));
        Start.screenshot(lists, new File("target/live-follows.png"));
    }

    @Test
    public void anEmptyNicknameIsRefusedWithTheServersMessageAndANewOneIsStored() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        String old = LiveStart.liveUser.getUserBase().getName();
        MainActivity.tabHost.setCurrentTab(4);
        ScreensTestServer.settle();
        main.findViewById(R.id.userImg).performClick();
        UserMainPageActivity page = LiveStart.follow(main, UserMainPageActivity.class);
        page.findViewById(ssb.utv.livePlayer.R.id.iv_edit).performClick();
        UserInfoSettingActivity settings = LiveStart.follow(page, UserInfoSettingActivity.class);
        // Settings loads the profile itself; the old nickname appearing shows that the load has
        // finished.
        ScreensTestServer.waitFor(() -> old.contentEquals(settings.nicknameText.getText()));
        // the ID row's label is a plain word beside the uid
        assertTrue(Start.texts(settings.getWindow().getDecorView()).contains(settings.getString(R.string.setting_user_id)));
        Start.screenshot(settings, new File("target/live-user-settings.png"));
        // The nickname row is found by its current text, and tapping it opens the editor.
        LiveStart.tap(settings.getWindow().getDecorView(), old);
        UserSetNickNameActivity nick = LiveStart.follow(settings, UserSetNickNameActivity.class);

        nick.nicknameInput.setText("");
        nick.confirmButton.performClick();
        // The empty name goes to the server, and its refusal appears as a toast; the editor stays
        // open and the stored name is unchanged.
        ScreensTestServer.waitFor(() -> "The nickname cannot be empty".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(nick.isFinishing());
        assertEquals(old, LiveStart.live("user/get", "{}").getJSONObject("data").getJSONObject("user").getString("name"));

        nick.nicknameInput.setText("Kim Live");
        nick.confirmButton.performClick();
        // A valid name makes the editor finish.
        ScreensTestServer.waitFor(nick::isFinishing);
        // Robolectric does not pass results between activities by itself, so the editor's result
        // code and intent are handed to the settings screen, whose nickname row must then show the
        // new name.
        shadowOf(settings).receiveResult(nick.getIntent(), shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("Kim Live", settings.nicknameText.getText().toString());
        assertEquals("Kim Live", LiveStart.live("user/get", "{}").getJSONObject("data").getJSONObject("user").getString("name"));
    }

    @Test
    public void copyAndFollowOnAProfileThatDidNotLoadDoNothing() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        // a uid the live server does not know: the profile request fails
        UserMainPageActivity page = Robolectric.buildActivity(UserMainPageActivity.class,
                new Intent(main, UserMainPageActivity.class).putExtra("id", 424242L)).setup().get();
        // The failed profile request shows the server's error as a toast; waiting for it makes
        // sure the load has failed before the buttons are tapped.
        ScreensTestServer.waitFor(() -> "no such user".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(ssb.utv.livePlayer.R.id.tv_copy).performClick();
        page.findViewById(ssb.utv.livePlayer.R.id.tv_follow).performClick();
        ScreensTestServer.settle();
        // Neither tap may close the page, and the follow list must not gain uid 424242.
        assertFalse(page.isFinishing());
        assertFalse(LiveStart.live("relation/list/follow", "{}").toString().contains("424242"));
    }
}
