/*
 * Drives LiveSearchActivity from the live tab's search icon. A word typed and submitted with
 * IME_ACTION_SEARCH fills searchResultFragment, whose fragments list holds room results at index 0
 * and user results at index 1. Opening search again shows defaultFragment with the history
 * heading, the history, the hot words and the recommended lives stacked in that order. Each hot
 * word tapped there fills both the edit box and the results, and tv_cancel brings the default view
 * back.
 */
package ssb.utv.livePlayer.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import app.live.fragment.SearchLiveFragment;
import app.live.fragment.SearchResultFragment2;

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
import ssb.utv.livePlayer.R;

/** Searching the live list for rooms and users, from the live tab's search button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveSearchActivityTest {

    @Test
    public void aWordListsTheRoomsOnAirAndTheUsersItNames() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        main.findViewById(R.id.iv_search).performClick();
        LiveSearchActivity search = LiveStart.follow(main, LiveSearchActivity.class);

        search.searchEdit.setText("mei");
        // The editor action with the search id submits the word, as the keyboard's search key
        // would.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ScreensTestServer.settle();
        SearchLiveFragment rooms = (SearchLiveFragment) search.searchResultFragment.fragments.get(0);
        SearchResultFragment2 users = (SearchResultFragment2) search.searchResultFragment.fragments.get(1);
        // For mei, exactly one room and exactly one user must come back.
        ScreensTestServer.waitFor(() -> rooms.anchors.size() == 1 && users.adapter.getData().size() == 1);
        assertEquals("Night songs", rooms.anchors.get(0).getLive().getTitle());
        assertEquals("Anchor Mei", users.adapter.getData().get(0).getUser().getName());
        assertTrue(Start.texts(search.getWindow().getDecorView()).contains("Anchor Mei"));
        Start.screenshot(search, new File("target/live-search.png"));

        // Gamer Lin is off air: a user, no room
        search.searchEdit.setText("Gamer");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The same fragment instances are reused: rooms must empty and users hold only Gamer Lin.
        ScreensTestServer.waitFor(() -> rooms.anchors.isEmpty() && users.adapter.getData().size() == 1
                && "Gamer Lin".equals(users.adapter.getData().get(0).getUser().getName()));
        assertTrue(rooms.anchors.isEmpty());

        // opened again: the History heading over the words searched, then the hot words, then the lives
        main.findViewById(R.id.iv_search).performClick();
        // A new activity instance starts on defaultFragment, and its history keeps both words
        // searched earlier.
        LiveSearchActivity again = LiveStart.follow(main, LiveSearchActivity.class);
        View start = again.defaultFragment.getView();
        View[] parts = {start.findViewById(R.id.tv_history_title), start.findViewById(R.id.rv_history),
                start.findViewById(R.id.rv_hot), start.findViewById(R.id.rv_recommend)};
        // Waits until rv_recommend has children before the layout is measured.
        ScreensTestServer.waitFor(() -> ((ViewGroup) parts[3]).getChildCount() > 0);
        assertTrue(Start.texts(parts[1]).containsAll(Arrays.asList("mei", "Gamer")));
        LiveStart.assertOnAirOnly(parts[3]);
        // Each part from index 1 on must have height and start at or below the previous part's
        // bottom; an empty list or an overlap, rv_hot rising above rv_history's end say, fails.
        for (int i = 1; i < parts.length; i++) {
            assertTrue(i + ": " + parts[i].getHeight(), parts[i].getHeight() > 0 && parts[i - 1].getBottom() <= parts[i].getTop());
        }
        Start.screenshot(again, new File("target/live-search-start.png"));
        // the three hot words side by side on one line, each a tap that searches it
        ViewGroup hot = (ViewGroup) parts[2];
        // Exact texts and order: Mei, Chef, Games, nothing more.
        assertEquals(Arrays.asList("Mei", "Chef", "Games"), Start.texts(hot));
        // Children 1 and 2 share child 0's top, each starts at or right of its left neighbour's
        // right edge, and each has a click listener.
        for (int i = 1; i < 3; i++) {
            assertEquals(hot.getChildAt(0).getTop(), hot.getChildAt(i).getTop());
            assertTrue(hot.getChildAt(i - 1).getRight() <= hot.getChildAt(i).getLeft() && hot.getChildAt(i).hasOnClickListeners());
        }
        // each word finds someone: Anchor Mei, Chef Ho, and Games the room tagged Games (Kart cup); cancel goes back to the words
        String[][] finds = {{"Mei", "Anchor Mei"}, {"Chef", "Chef Ho"}, {"Games", "Kart cup"}};
        // Each pass first waits for the default view to show the word again, since the previous
        // cancel switches back to it; after the tap, the edit box must hold the word and the
        // results the expected name.
        for (String[] find : finds) {
            ScreensTestServer.waitFor(() -> again.defaultFragment.isVisible()
                    && Start.texts(again.defaultFragment.getView().findViewById(R.id.rv_hot)).contains(find[0]));
            LiveStart.tap(again.defaultFragment.getView().findViewById(R.id.rv_hot), find[0]);
            ScreensTestServer.waitFor(() -> again.searchResultFragment.isVisible() && Start.texts(again.searchResultFragment.getView()).contains(find[1]));
            assertTrue(find[0], find[0].contentEquals(again.searchEdit.getText()) && Start.texts(again.searchResultFragment.getView()).contains(find[1]));
            // Compares array references, so only the third pair skips cancel and the Games results
            // stay on screen for the last screenshot.
            if (find != finds[2]) {
                again.findViewById(R.id.tv_cancel).performClick();
            }
        }
        Start.screenshot(again, new File("target/live-search-games.png"));
    }
}
