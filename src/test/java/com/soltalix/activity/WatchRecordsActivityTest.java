/*
 * Robolectric tests of WatchRecordsActivity's history list. Signed out, the rows come from the
 * LitePal table of HistoryBean. Signed in, they come from ScreensTestServer, and each test polls
 * with waitFor until the asynchronous answer reaches the adapter. The firstName and names helpers
 * force a layout at a fixed size before reading the assetName text of the rows. Tests that need an
 * empty or exact history sign in a user from newUser, so other tests' rows on the server cannot
 * leak in.
 */
package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.bean.HistoryBean;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class WatchRecordsActivityTest {

    /**
     * Builds an unsaved Movie record whose time is the long written as a string; callers call
     * save() themselves, and the ordering test relies on 2000 sorting above 1000.
     */
    private static HistoryBean watched(String id, String name, long time) {
        HistoryBean bean = new HistoryBean();
        bean.setHistoryId(id);
        bean.setHistoryName(name);
        bean.setAssetType("Movie");
        bean.setHistoryTime(String.valueOf(time));
        return bean;
    }

    private String firstName(WatchRecordsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The measure and layout pass on a 1080x1920 box binds adapter rows into child views;
        // getChildAt reads laid-out children, so without this pass there would be no children to
        // read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(0).findViewById(R.id.assetName)).getText().toString();
    }

    private List<String> names(WatchRecordsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        // Only rows that fit in the laid-out height become children, so this returns the visible
        // rows, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.assetName)).getText().toString());
        }
        return names;
    }

    @Test
    public void loggedOutTheLocalHistoryShowsNewestFirst() {
        // Clearing the table first keeps records saved by earlier tests from taking the top row.
        LitePal.deleteAll(HistoryBean.class);
        watched("a", "Older", 1000L).save();
        watched("b", "Newer", 2000L).save();
        WatchRecordsActivity activity = Robolectric.buildActivity(WatchRecordsActivity.class).setup().get();

        // Newest first: "Newer" (time 2000) must sit above "Older" (time 1000).
        assertEquals("Newer", firstName(activity));
    }

    @Test
    public void loggedInTheHistoryComesFromTheServer() throws Exception {
        JSONObject user = ScreensTestServer.login("+85291234567", "secret123");
        // The login's userId and userToken go into preferences before the activity is built, so it
        // starts already signed in.
        PreferencesUtil.saveString("userId", user.getString("userId"));
        PreferencesUtil.saveString("userToken", user.getString("userToken"));
        WatchRecordsActivity activity = Robolectric.buildActivity(WatchRecordsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);

        // the stand-in's seed history of user 10001 (other tests' logins may have added newer rows)
        assertTrue(names(activity).contains("Harbour Lights"));
        // With rows present, the empty-history tip stays hidden.
        assertFalse(activity.findViewById(R.id.mTip).isShown());
    }

    @Test
    public void withoutHistoryTheTipIsShown() throws Exception {
        ScreensTestServer.signIn(ScreensTestServer.newUser());
        WatchRecordsActivity activity = Robolectric.buildActivity(WatchRecordsActivity.class).setup().get();
        TextView tip = activity.findViewById(R.id.mTip);
        // The empty answer arrives asynchronously, so the test waits for the tip rather than
        // checking it right after setup.
        ScreensTestServer.waitFor(tip::isShown);

        assertEquals(activity.getString(R.string.mine_27), tip.getText().toString());
        assertTrue(tip.isShown());
    }

    @Test
    public void deletingAllShownRecordsKeepsThoseOfTheNextPage() throws Exception {
        String user = ScreensTestServer.signIn(ScreensTestServer.newUser()).getString("userId");
        // Twelve records are one more page than fits, since the list first loads exactly 10.
        for (int i = 1; i <= 12; i++) {
            // The ids "10" + i run 101 to 1012 and are all distinct.
            ScreensTestServer.post(ScreensTestServer.root("uds") + "/history/add", "userId", user, "historyId", "10" + i,
                    "historyName", "Programme " + i, "historyType", "0", "assetType", "Movie");
        }
        WatchRecordsActivity activity = Robolectric.buildActivity(WatchRecordsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Order matters: the action bar tool enters edit mode, check-all then selects only the 10
        // loaded rows, and delete removes them.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.tool).performClick();
        activity.findViewById(R.id.checkAllView).performClick();
        activity.findViewById(R.id.tvDelete).performClick();
        // After the delete the list reloads, and the 2 records of the next page remain (12 - 10 =
        // 2).
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(2, list.getAdapter().getItemCount());
    }
}
