/*
 * Tests LikeSettingActivity, the list of home tabs a user can order and show or hide. Each test
 * instance uses its own user id, so the server holds saved banners for it only when a test posts
 * them. open saves the id, waits for the seven rows and lays the list out so row views exist. The
 * first test seeds an order, checks it shows, flips one row and reads the saved list back; the
 * second checks the server's order with nothing saved.
 */
package com.soltalix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stand-in's home tabs: 1001 Home (fixed), 1002 Movies, 1003 Series, 1004 Variety, 1006 News, 1007 HMVOD, 1008 Stars,
 * 1005 Vote, and the start window and personal centre (no tabs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class LikeSettingActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own user.
     */
    private final String user = "like" + System.nanoTime();

    private RecyclerView open() throws InterruptedException {
        PreferencesUtil.saveString("userId", user);
        LikeSettingActivity activity = Robolectric.buildActivity(LikeSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.like_setting_list);
        // Seven rows are expected for the server's tab set; the measure and layout after this
        // create the row views.
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() == 7);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition finds a holder only for laid-out rows, which is why
        // open lays the list out.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theTabsFollowTheSavedOrderAndASwitchSavesTheList() throws Exception {
        // Only two banners are saved: Variety (1004) first and hidden, Movies (1002) second and
        // shown.
        ScreensTestServer.post(ScreensTestServer.root("uds") + "/banner/add", "userId", user, "banners",
                "[{\"linkObjId\":\"1004\",\"sort\":\"1\",\"display\":\"false\"},{\"linkObjId\":\"1002\",\"sort\":\"2\",\"display\":\"true\"}]");
        RecyclerView list = open();

        // Saved entries come first in their sort order, followed by the remaining tabs, with
        // Series third.
        assertEquals("Variety", title(list, 0));
        assertEquals("Movies", title(list, 1));
        assertEquals("Series", title(list, 2));
        // Tapping the first row's switch flips Variety from hidden to shown, which causes a save.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selImg).performClick();
        ScreensTestServer.settle();

        JSONArray saved = new JSONObject(ScreensTestServer.get(ScreensTestServer.root("uds") + "/banner/list?userId=" + user))
                .getJSONObject("data").getJSONArray("banners");
        // The save writes all seven tabs, not only the two seeded, in the order shown, with the
        // first three displayed.
        assertEquals(7, saved.length());
        String[] order = {"1004", "1002", "1003"};
        for (int i = 0; i < 3; i++) {
            assertEquals(order[i], saved.getJSONObject(i).getString("linkObjId"));
            assertEquals("true", saved.getJSONObject(i).getString("display"));
        }
        // The change also stores 1 under FRESH_HOME_TAB in preferences.
        assertEquals("1", PreferencesUtil.getString("FRESH_HOME_TAB"));
    }

    @Test
    public void withoutSavedPreferencesTheServerOrderShows() throws Exception {
        RecyclerView list = open();

        // With nothing saved, Movies leads and Variety is third.
        assertEquals("Movies", title(list, 0));
        assertEquals("Variety", title(list, 2));
    }
}
