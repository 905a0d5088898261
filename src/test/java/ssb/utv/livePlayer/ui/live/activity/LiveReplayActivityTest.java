/*
 * Opens the live tab's hot page, checks its replay grid, and taps the first replay's content view
 * to follow into LiveReplayActivity, then taps follow and reads the server's follow list. The
 * shadow media player knows no real media, so a provider first gives every source a 60000 ms
 * duration.
 */
package ssb.utv.livePlayer.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.live.fragment.LiveHotFragment;

import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import ssb.utv.livePlayer.LiveStart;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.widget.CustomGridView;

/** A replay row of the live tab's hot page opens the replay of that anchor's stream. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveReplayActivityTest {

    @Test
    public void aReplayRowOpensTheReplayWhoseAnchorCanBeFollowed() throws Exception {
        // the host's media player knows no media: the replay is a minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = LiveStart.toLiveTab();
        LiveHotFragment hot = LiveStart.hotPage(main);
        CustomGridView replays = hot.getView().findViewById(R.id.gv_live_replay);
        // The grid holds exactly two replay rows; one is titled Speed run, last night.
        assertEquals(2, replays.getChildCount());
        assertTrue(Start.texts(replays).contains("Speed run, last night"));
        replays.getChildAt(0).findViewById(R.id.content).performClick();

        LiveReplayActivity replay = LiveStart.follow(main, LiveReplayActivity.class);
        // nameText fills only after the replay's data arrives, so the wait comes before the name
        // is asserted.
        ScreensTestServer.waitFor(() -> "Gamer Lin".contentEquals(replay.nameText.getText()));
        assertEquals("Gamer Lin", replay.nameText.getText().toString());
        Start.screenshot(replay, new File("target/live-replay.png"));

        replay.followView.performClick();
        // followView goes GONE once the follow succeeds; the server's follow list must then name
        // Gamer Lin.
        ScreensTestServer.waitFor(() -> replay.followView.getVisibility() == View.GONE);
        assertTrue(LiveStart.live("relation/list/follow", "{}").toString().contains("Gamer Lin"));
    }
}
