/*
 * Tests AllCollectActivity, the collections list, against ScreensTestServer: loading a logged-in
 * user's collections, picking up favourites added on the server through pull-to-refresh, deleting
 * them in edit mode, and the page-visit event the screen reports. Login state is either written to
 * PreferencesUtil before the activity is built or set by ScreensTestServer.signIn.
 * ScreensTestServer.waitFor polls a condition while background requests finish, and visitName
 * reads back the events the server recorded.
 */
package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.comp.MySmartRefreshLayout;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class AllCollectActivityTest {

    @Test
    public void loggedInTheCollectionsComeFromTheServer() throws Exception {
        JSONObject user = ScreensTestServer.login("+85291234567", "secret123");
        // Saved before the activity is built so that it starts as this logged-in user.
        PreferencesUtil.saveString("userId", user.getString("userId"));
        PreferencesUtil.saveString("userToken", user.getString("userToken"));
        AllCollectActivity activity = Robolectric.buildActivity(AllCollectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // RecyclerView creates its child views only after measure and layout; a 1080x1920 layout
        // gives the rows room so getChildAt can reach them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // the stand-in's seed collection of user 10001 (other tests' logins may have added more)
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so the expected item has to fall within this first
        // screenful.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.assetName)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("The Tea House"));
    }

    @Test
    public void favouritesThatArriveOnARefreshCanBeEditedAndRefreshedAgain() throws Exception {
        JSONObject user = ScreensTestServer.signIn(ScreensTestServer.newUser());
        AllCollectActivity activity = Robolectric.buildActivity(AllCollectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        MySmartRefreshLayout refresh = activity.findViewById(R.id.mySmart);
        TextView edit = activity.getSupportActionBar().getCustomView().findViewById(R.id.tool);
        // The edit button being hidden shows the first load finished with an empty list before any
        // items are added.
        ScreensTestServer.waitFor(() -> edit.getVisibility() == View.GONE);
        for (String asset : new String[]{"101", "201"}) {
            // Adds both assets on the server directly, with collectType 0, so the activity can
            // only learn of them through a refresh.
            ScreensTestServer.post(ScreensTestServer.root("uds") + "/collection/collect", "userId", user.getString("userId"),
                    "collectId", asset, "collectType", "0");
        }

        // autoRefresh returns true when it starts a refresh; the same call at the end checks the
        // layout is not stuck refreshing after the delete.
        assertTrue(refresh.autoRefresh());
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, edit.getVisibility());
        UserSteps.tap(edit);
        // Waits until the select-all view has a nonzero height, meaning edit mode's controls have
        // been laid out, before tapping it.
        ScreensTestServer.waitFor(() -> activity.findViewById(R.id.checkAllView).getHeight() > 0);
        UserSteps.tap(activity.findViewById(R.id.checkAllView));
        UserSteps.tap(activity.findViewById(R.id.tvDelete));
        // Select all followed by delete should leave the adapter empty once the server has
        // answered.
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Lets outstanding work from the delete finish before the second refresh is tried.
        ScreensTestServer.settle();
        assertTrue("pull to refresh works again", refresh.autoRefresh());
    }

    @Test
    public void theVisitIsCountedUnderThePagesOwnName() throws Exception {
        AllCollectActivity activity = Robolectric.buildActivity(AllCollectActivity.class).setup().get();
        // Waits until the server has recorded a visit for page type 0501.
        ScreensTestServer.waitFor(() -> !visitName("0501").isEmpty());

        // the name the page shows as its title
        assertEquals(activity.getString(R.string.mine_16), visitName("0501"));
    }

    /** The page name of the last page visit (BI event 104) of the page type, or "". */
    private static String visitName(String pageType) {
        try {
            // Fetches every recorded event with id 104 from the server's BI endpoint.
            JSONArray visits = new JSONObject(ScreensTestServer.get(ScreensTestServer.root("bi") + "?event=104")).getJSONArray("events");
            String name = "";
            // The loop runs over the whole array and overwrites name on each match, so the last
            // matching event wins and no match leaves the empty string.
            for (int i = 0; i < visits.length(); i++) {
                if (pageType.equals(visits.getJSONObject(i).optString("page_type"))) {
                    name = visits.getJSONObject(i).optString("page_name");
                }
            }
            return name;
        } catch (Exception e) {
            // Wraps parse or network failures in AssertionError so callers, including the waitFor
            // lambda, need not handle checked exceptions.
            throw new AssertionError(e);
        }
    }
}
