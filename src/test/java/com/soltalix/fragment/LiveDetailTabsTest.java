/*
 * Opens the live channel screen for channel c1 under Robolectric and checks its three tabs. The
 * comment count it expects comes from the test server's own answer, so the test follows what the
 * server holds. Pages are found through the fragment managers, searched recursively, by the type
 * and arguments of each fragment.
 */
package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.activity.vr.VrLiveVideoActivity;
import com.soltalix.bean.GroupsBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The tabs of the live channel page: the day's programmes, the comments and the channel's H5 pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class LiveDetailTabsTest {

    @Test
    public void theChannelPageShowsTodaysProgrammesItsCommentsAndItsH5Tab() throws Exception {
        String epgds = ScreensTestServer.root("epgds") + "/api?siteId=1&func=";
        // Asks the comment service for channel c1's first page of ten comments, so the expected
        // count matches whatever that answer holds.
        int comments = new JSONObject(ScreensTestServer.get(ScreensTestServer.root("comment")
                + "/comment?userId=&objectId=c1&objectType=1&pageNum=1&pageSize=10")).getJSONObject("data").getJSONArray("commentList").length();
        // The url, layout, channel id and name extras are what the screen reads to load channel
        // c1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VrLiveVideoActivity.class)
                .putExtra("url", epgds + "mLiveChannel&channelId=c1").putExtra("layout", "UTV_App_Page_Detail_Live")
                .putExtra("channelId", "c1").putExtra("channelName", "News 24");
        VrLiveVideoActivity activity = Robolectric.buildActivity(VrLiveVideoActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ScreensTestServer.waitFor(() -> comments(activity) == comments);

        // the page opens on the comments; the programme tab shows today's guide
        assertEquals(comments, comments(activity));
        assertEquals(3, tabs.getTabCount());
        // Selecting the first tab shows the programme page, which loads the day's guide from its
        // own address.
        tabs.getTabAt(0).select();
        String programs = epgds + "mLivePrograms&channelId=c1";
        ScreensTestServer.waitFor(() -> programmesOf(activity, programs) > 0);
        // The day's guide lists 24 programmes.
        assertEquals(24, programmesOf(activity, programs));
        // The third tab's custom view is itself the TextView, unlike the tabs that wrap a tabText
        // view.
        assertEquals("Vote", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());
    }

    /** Programmes listed on the day page of the given address, or -1 while it is not there. */
    private static int programmesOf(VrLiveVideoActivity activity, String jsonUrl) {
        for (Fragment f : all(activity.getSupportFragmentManager())) {
            // A day page is recognised by the JSON url in its groupsBean argument, since one such
            // page exists per address.
            if (f instanceof LiveActivityTabFragment && f.getView() != null
                    && jsonUrl.equals(((GroupsBean) f.getArguments().getParcelable("groupsBean")).getJsonUrl())) {
                return ((RecyclerView) f.getView().findViewById(R.id.listView)).getAdapter().getItemCount();
            }
        }
        return -1;
    }

    /** The fragments of the manager and of their children. */
    private static List<Fragment> all(FragmentManager manager) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            out.add(f);
            out.addAll(all(f.getChildFragmentManager()));
        }
        return out;
    }

    private static int comments(VrLiveVideoActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabCommentFragment && f.getView() != null) {
                ExpandableListView list = f.getView().findViewById(R.id.expand_list_view);
                // -1 while the comment list has no adapter yet, so the wait keeps polling.
                return list.getExpandableListAdapter() == null ? -1 : list.getExpandableListAdapter().getGroupCount();
            }
        }
        return -1;
    }
}
