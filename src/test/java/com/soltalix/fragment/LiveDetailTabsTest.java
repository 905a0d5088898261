package com.soltalix.fragment;

import static com.soltalix.fragment.FragmentsServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.activity.vr.VrLiveVideoActivity;
import com.soltalix.bean.GroupsBean;
import com.soltalix.util.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tabs of the live channel page: the EPG days, the comments and the channel's H5 pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveDetailTabsTest {

    private FragmentsServer server;

    @Before
    public void setUp() throws Exception {
        server = FragmentsServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theChannelPageShowsTodaysProgrammesItsCommentsAndItsH5Tab() throws Exception {
        String programs = server.url("/epgds/programs?channelId=C1");
        server.answer("/epgds/channel1", "{\"code\":200,\"data\":{\"detail\":{\"channelId\":\"C1\",\"channelName\":\"Jade\","
                + "\"fee\":\"0\",\"livePlayurls\":[{\"playurl\":\"" + server.url("/live/jade.m3u8") + "\"}],\"jsonUrl4Program\":\""
                + programs + "\",\"h5Urls\":[{\"name\":\"Vote\",\"h5Url\":\"" + server.url("/h5/vote.html") + "\"}]}}}");
        server.answer("/comment/comment", "{\"code\":200,\"data\":{\"totalPage\":2,\"totalCount\":\"12\",\"isBanned\":0,"
                + "\"commentList\":[{\"commentId\":\"m1\",\"userName\":\"Ann\",\"content\":\"Great show\",\"createTime\":1700000000000,\"replyList\":[]}]}}");
        server.answer("/epgds/programs", "{\"code\":200,\"data\":{\"programs\":["
                + "{\"programName\":\"Morning News\",\"status\":\"1\",\"startTime\":\"08:00\"},"
                + "{\"programName\":\"Drama\",\"status\":\"2\",\"startTime\":\"20:00\"}]}}");
        Intent intent = new Intent().putExtra("url", server.url("/epgds/channel1")).putExtra("channelId", "C1").putExtra("channelName", "Jade");
        VrLiveVideoActivity activity = Robolectric.buildActivity(VrLiveVideoActivity.class, intent).setup().get();
        until(() -> programmesOf(activity, programs) == 2 && comments(activity) == 1);

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(2, programmesOf(activity, programs));
        assertTrue(server.find("POST /epgds/programs?channelId=C1&date=" + DataUtils.getDate(1)) != null);
        assertEquals(1, comments(activity));
        assertTrue(server.find("GET /comment/comment").contains("objectId=C1&objectType=1&pageNum=1"));
    }

    /** Programmes listed on the day page of the given address, or -1 while it is not there. */
    private static int programmesOf(VrLiveVideoActivity activity, String jsonUrl) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveActivityTabFragment && f.getView() != null
                    && jsonUrl.equals(((GroupsBean) f.getArguments().getParcelable("groupsBean")).getJsonUrl())) {
                return ((RecyclerView) f.getView().findViewById(R.id.listView)).getAdapter().getItemCount();
            }
        }
        return -1;
    }

    private static int comments(VrLiveVideoActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabCommentFragment && f.getView() != null) {
                ExpandableListView list = f.getView().findViewById(R.id.expand_list_view);
                return list.getExpandableListAdapter() == null ? -1 : list.getExpandableListAdapter().getGroupCount();
            }
        }
        return -1;
    }
}
