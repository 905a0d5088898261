package app.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
import java.util.Arrays;

import ssb.utv.livePlayer.LiveStart;
import ssb.utv.livePlayer.ui.live.fragment.LiveListFragment;

/** The live tab's explore pages (Music, Food, Games): a tab row of sub-categories where a catalog has them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveListExploreFragmentTest {

    private static LiveListExploreFragment page(LiveListFragment list, String title) throws Exception {
        LiveStart.tap(list.getView(), title);
        ScreensTestServer.settle();
        return (LiveListExploreFragment) list.fragments.get(list.viewPager.getCurrentItem());
    }

    @Test
    public void gamesShowsItsSubCategoriesWhoseTabsListTheirRoomsAndMusicNoTabRow() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        LiveListFragment list = (LiveListFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.tabHost.getCurrentTabTag());
        LiveStart.closeLiveAd(main);

        LiveListExploreFragment games = page(list, "Games");
        assertTrue(games.typeLayout.isShown());
        assertEquals(Arrays.asList("全部", "Mobile games", "PC games"), Start.texts(games.contentLayout));
        assertFalse(games.moreButton.isShown());
        // Games' room on air (Kart cup), not the one off air (Speed run)
        assertEquals(1, games.anchors.size());
        LiveStart.assertOnAirOnly(games.gridView);
        Start.screenshot(main, new File("target/live-explore-games.png"));
        // PC games has no rooms: the empty hint; Mobile games the same room on air
        LiveStart.tap(games.contentLayout, "PC games");
        ScreensTestServer.waitFor(() -> games.anchors.isEmpty());
        assertTrue(games.emptyTips.isShown());
        LiveStart.tap(games.contentLayout, "Mobile games");
        ScreensTestServer.waitFor(() -> games.anchors.size() == 1);
        LiveStart.assertOnAirOnly(games.gridView);
        // two tabs tapped at once: one loading, then the last tab's rooms
        LiveStart.tap(games.contentLayout, "PC games");
        LiveStart.tap(games.contentLayout, "Mobile games");
        ScreensTestServer.waitFor(() -> games.anchors.size() == 1 && !games.loadingDialog.isAdded());
        LiveStart.assertOnAirOnly(games.gridView);

        LiveListExploreFragment music = page(list, "Music");
        assertFalse(music.typeLayout.isShown());
        assertFalse(music.moreButton.isShown());
        assertEquals("Night songs", music.anchors.get(0).getLive().getTitle());
    }
}
