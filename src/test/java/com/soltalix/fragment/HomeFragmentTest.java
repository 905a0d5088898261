/*
 * Builds MainActivity under ScreensTestApp and waits until the top TabLayout reaches an expected
 * tab count as the navbar data arrives, then reads each title from the tab's custom view. One test
 * hands HomeFragment a config answer that carries no data and checks that the notice stays hidden.
 * The saved-order test must post the user's tab settings to the uds address and store the userId
 * in preferences before tabs builds the activity.
 */
package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;
import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.activity.MainActivity;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home tab of MainActivity: its top tabs come from the EPGDS navbar (the stand-in's: Home, Movies, Series, Variety,
 * News, HMVOD, Stars, Vote, the start window, personal centre).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class HomeFragmentTest {

    /**
     * Each call builds a new activity and blocks until the tab count equals count exactly.
     */
    private static TabLayout tabs(int count) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        ScreensTestServer.waitFor(() -> tabs.getTabCount() == count);
        return tabs;
    }

    private static String title(TabLayout tabs, int i) {
        // Titles are read from the tabText view inside each tab's custom view, not from the tab's
        // own text.
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tabText)).getText().toString();
    }

    @Test
    public void theHomePageShowsOneTabPerNavbarPage() throws Exception {
        TabLayout tabs = tabs(8);

        assertEquals(8, tabs.getTabCount());
        assertEquals("Home", title(tabs, 0));
        assertEquals("Variety", title(tabs, 3));
        assertEquals("Vote", title(tabs, 7));
        // the start window and the personal centre are no tabs; the centre's page address is kept for the mine tab
        assertTrue(DiskCacheHelper.get().getAsString("Personal center").endsWith("func=mPage&catId=1"));
    }

    @Test
    public void aConfigAnswerWithoutDataShowsNoNotice() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreensTestServer.waitFor(() -> ((TabLayout) activity.findViewById(R.id.tablayout)).getTabCount() == 8);
        // Every HomeFragment among the top-level fragments gets an "mConfig" answer that holds
        // only code 200.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                ((HomeFragment) f).requestSuccess("mConfig", new JSONObject("{\"code\":200}"));
            }
        }

        assertEquals(View.GONE, activity.findViewById(R.id.notifyLayout).getVisibility());
    }

    @Test
    public void aLoggedInUsersTabsFollowTheirSavedOrderAndLeaveOutHiddenOnes() throws Exception {
        // nanoTime makes the user id unique, so settings saved by other runs cannot match it.
        String user = "tabs" + System.nanoTime();
        // The entries carry sort values 1 to 3. The second has display "false" and the third has
        // no display field. The expected tabs put Variety before Series, the reverse of the navbar
        // order in which Variety sits at index 3.
        ScreensTestServer.post(ScreensTestServer.root("uds") + "/banner/add", "userId", user, "banners",
                "[{\"linkObjId\":\"1004\",\"sort\":\"1\",\"display\":\"true\"},{\"linkObjId\":\"1002\",\"sort\":\"2\",\"display\":\"false\"},"
                        + "{\"linkObjId\":\"1003\",\"sort\":\"3\"}]");
        // The id is saved before tabs(3) builds the activity, so it is already in place when the
        // tabs load.
        PreferencesUtil.saveString("userId", user);
        TabLayout tabs = tabs(3);

        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", title(tabs, 0));
        assertEquals("Variety", title(tabs, 1));
        assertEquals("Series", title(tabs, 2));
    }
}
