package com.soltalix.fragment;

import static com.soltalix.fragment.FragmentsServer.until;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.bean.GroupsBean;
import com.soltalix.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The live TV tab: the channel playing now and the channel groups, from EPGDS mLiveHome. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveFragmentTest {

    private FragmentsServer server;

    @Before
    public void setUp() throws Exception {
        server = FragmentsServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void answerLiveHome(String playUrls) {
        server.answer("/epgds/api#mLiveHome", "{\"code\":200,\"data\":{\"playingWin\":{\"channelId\":\"C1\","
                + "\"channelName\":\"Jade\",\"fee\":\"0\",\"providerCode\":\"TVB\",\"livePlayurls\":" + playUrls + ","
                + "\"playing\":{\"programName\":\"Evening News\"}},"
                + "\"groups\":[{\"groupName\":\"Hong Kong\",\"jsonUrl\":\"" + server.url("/epgds/group1") + "\"},{\"groupName\":\"Sports\"}]}}");
    }

    @Test
    public void theChannelPlayingNowAndTheGroupsWithTheirChannelsAreShown() throws Exception {
        answerLiveHome("[{\"playurl\":\"http://127.0.0.1/live/jade.m3u8\"}]");
        server.answer("/epgds/group1", "{\"code\":200,\"data\":{\"channels\":[{\"channelId\":\"C1\",\"channelName\":\"Jade\"},"
                + "{\"channelId\":\"C2\",\"channelName\":\"Pearl\"}]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.tabHost.setCurrentTab(1);
        until(() -> "Jade".equals(FragmentsServer.text(activity, R.id.channelNameView)));

        assertEquals("Jade", FragmentsServer.text(activity, R.id.channelNameView));
        assertEquals("Evening News", FragmentsServer.text(activity, R.id.titleView));
        TabLayout groups = liveTabs(activity);
        assertEquals(3, groups.getTabCount());
        assertEquals("Sports", ((TextView) groups.getTabAt(2).getCustomView().findViewById(R.id.tabText)).getText().toString());
        // the favourites page (none stored) and the channels of the first group
        until(() -> channels(activity, "Hong Kong") == 2);
        assertEquals(2, channels(activity, "Hong Kong"));
        assertEquals(0, channels(activity, getString(activity, R.string.mine_txt_collect)));
    }

    private static String getString(MainActivity activity, int id) {
        return activity.getString(id);
    }

    /** Channels listed on the page of the given group, or -1 while it is not there. */
    private static int channels(MainActivity activity, String group) {
        for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag("live").getChildFragmentManager().getFragments()) {
            if (f instanceof EightTabFragment && f.getView() != null
                    && group.equals(((GroupsBean) f.getArguments().getParcelable("groupsBean")).getGroupName())) {
                return ((RecyclerView) f.getView().findViewById(R.id.listView)).getAdapter().getItemCount();
            }
        }
        return -1;
    }

    @Test
    public void aChannelWithoutStreamIsAskedForAgainWithoutRepeatingTheGroupTabs() throws Exception {
        answerLiveHome("[]");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.tabHost.setCurrentTab(1);
        until(() -> server.count("POST /epgds/api?siteId=1&func=mLiveHome") == 1
                && "Jade".equals(FragmentsServer.text(controller.get(), R.id.channelNameView)));

        controller.pause().resume();
        until(() -> server.count("POST /epgds/api?siteId=1&func=mLiveHome") == 2);
        FragmentsServer.settle();

        assertEquals(3, liveTabs(controller.get()).getTabCount());
    }

    private static TabLayout liveTabs(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("live").getView().findViewById(R.id.tablayout);
    }
}
