package ssb.utv.livePlayer.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
        long me = LiveStart.liveUser.getUserBase().getUid();
        LiveStart.live("relation/follow", "{\"tid\":900001,\"onoff\":true}");
        LiveStart.live("relation/follow", "{\"tid\":900002,\"onoff\":true}");
        JSONObject other = LiveStart.otherLiveUser(ScreensTestServer.newUser());
        LiveStart.live(other.getString("token"), "relation/follow", "{\"tid\":" + me + ",\"onoff\":true}");

        MainActivity.tabHost.setCurrentTab(4);
        ScreensTestServer.settle();
        main.findViewById(R.id.userImg).performClick();
        UserMainPageActivity page = LiveStart.follow(main, UserMainPageActivity.class);
        TextView follows = page.findViewById(ssb.utv.livePlayer.R.id.tv_follows);
        TextView fans = page.findViewById(ssb.utv.livePlayer.R.id.tv_fans);
        ScreensTestServer.waitFor(() -> "2".contentEquals(follows.getText()) && "1".contentEquals(fans.getText()));
        assertEquals(LiveStart.liveUser.getUserBase().getName(),
                ((TextView) page.findViewById(ssb.utv.livePlayer.R.id.tv_name)).getText().toString());
        // the gender icon and the level label
        assertEquals(2, ((LinearLayout) page.findViewById(ssb.utv.livePlayer.R.id.ll_lables)).getChildCount());
        Start.screenshot(page, new File("target/live-profile.png"));

        page.findViewById(ssb.utv.livePlayer.R.id.ll_follows).performClick();
        UserFansActivity lists = LiveStart.follow(page, UserFansActivity.class);
        FansFragment followList = (FansFragment) lists.getSupportFragmentManager().getFragments().get(0);
        FansFragment fanList = (FansFragment) lists.getSupportFragmentManager().getFragments().get(1);
        ScreensTestServer.waitFor(() -> followList.users.size() == 2 && fanList.users.size() == 1);
        assertEquals("Anchor Mei", followList.users.get(0).getUserBase().getName());
        assertEquals("Chef Ho", followList.users.get(1).getUserBase().getName());
        assertEquals(other.getString("name"), fanList.users.get(0).getUserBase().getName());
        assertTrue(Start.texts(lists.getWindow().getDecorView()).contains("Chef Ho"));
        Start.screenshot(lists, new File("target/live-follows.png"));
    }
}
