/*
 * Checks the Level screen after a gift has been sent through the live server. A gift/send call
 * sends two of gift 2 to user 900002 in room 70002. The test then opens Level from tab 4 and reads
 * the level, both experience labels and the progress bar.
 */
package ssb.utv.livePlayer.ui.live.activity;

import static org.junit.Assert.assertEquals;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import ssb.utv.livePlayer.LiveStart;

/** The Mine tab's Level entry: the level and experience that the gifts sent count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserHostLevelActivityTest {

    @Test
    public void theLevelCountsTheJewelsOfTheGiftsSent() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        // earlier, in Chef Ho's room: two hearts
        LiveStart.live("gift/send", "{\"gid\":2,\"tid\":900002,\"lid\":70002,\"giftCount\":2}");
        MainActivity.tabHost.setCurrentTab(4);
        ScreensTestServer.settle();
        LiveStart.tap(main.findViewById(R.id.recyclerView), "Level");

        UserHostLevelActivity level = LiveStart.follow(main, UserHostLevelActivity.class);
        // The level loads after the screen opens, so the test waits for its text before reading
        // the other views.
        ScreensTestServer.waitFor(() -> "Level 2".contentEquals(level.hostLevelText.getText()));
        assertEquals("Level 2", level.hostLevelText.getText().toString());
        assertEquals("Experience: 20", level.expCurrentText.getText().toString());
        assertEquals("To next level: 80", level.expNextText.getText().toString());
        // The bar's progress equals the 20 experience points; with 80 still needed, the next level
        // is at 100.
        assertEquals(20, level.levelProgress.getProgress());
        Start.screenshot(level, new File("target/live-level.png"));
    }
}
