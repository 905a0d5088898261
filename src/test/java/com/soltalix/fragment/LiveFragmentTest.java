/*
 * Opens the live tab of MainActivity under Robolectric and checks what the live page builds from
 * the EPGDS answers. It shows the channel on air, a tab per channel group and each group's channel
 * list. Expected values are read from the test server where they can be, and lookups return "" or
 * -1 until the page exists, so waitFor can poll them. One test drives StatisticsArcMediaPlayer on
 * its own and reads the reported watch time back from the BI events the server received.
 */
package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.activity.MainActivity;
import com.soltalix.comp.StatisticsArcMediaPlayer;
import com.soltalix.bean.GroupsBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The live TV tab: the channel playing now and the channel groups, from EPGDS mLiveHome (the
 * stand-in plays News 24; its groups are News with two channels and Entertainment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class LiveFragmentTest {

    private static String text(MainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // An empty string while the view is missing lets waits poll before the live page exists.
        return view == null ? "" : view.getText().toString();
    }

    private static TabLayout liveTabs(MainActivity activity) {
        // Requires the live page, tagged "live", to be added and to have a view.
        return activity.getSupportFragmentManager().findFragmentByTag("live").getView().findViewById(R.id.tablayout);
    }

    /** Channels listed on the page of the given group, or -1 while it is not there. */
    private static int channels(MainActivity activity, String group) {
        for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag("live").getChildFragmentManager().getFragments()) {
            // A group's page is found by the group name in its groupsBean argument.
            if (f instanceof EightTabFragment && f.getView() != null
                    && group.equals(((GroupsBean) f.getArguments().getParcelable("groupsBean")).getGroupName())) {
                return ((RecyclerView) f.getView().findViewById(R.id.listView)).getAdapter().getItemCount();
            }
        }
        return -1;
    }

    @Test
    public void theChannelPlayingNowAndTheGroupsWithTheirChannelsAreShown() throws Exception {
        // The programme on air is read from the server's mLiveHome answer, so the title check
        // follows the data.
        String onAir = new JSONObject(ScreensTestServer.get(ScreensTestServer.root("epgds") + "/api?siteId=1&func=mLiveHome"))
                .getJSONObject("data").getJSONObject("playingWin").getJSONObject("playing").getString("programName");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab host is static on MainActivity, and tab 1 is the live tab.
        MainActivity.tabHost.setCurrentTab(1);
        ScreensTestServer.waitFor(() -> "News 24".equals(text(activity, R.id.channelNameView)) && channels(activity, "News") == 2);

        assertEquals(onAir, text(activity, R.id.titleView));
        TabLayout groups = liveTabs(activity);
        // Three group tabs, with Entertainment in the third place.
        assertEquals(3, groups.getTabCount());
        assertEquals("Entertainment", ((TextView) groups.getTabAt(2).getCustomView().findViewById(R.id.tabText)).getText().toString());
        // the channels of the first group, and the favourites page (none stored)
        assertEquals(2, channels(activity, "News"));
        assertEquals(0, channels(activity, activity.getString(R.string.mine_txt_collect)));
    }

    @Test
    public void aRepeatedAnswerAddsNoGroupTabs() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.tabHost.setCurrentTab(1);
        // Runs the pending switch to the live tab now, so the live page is attached before the
        // pause and resume.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        // The screen leaves and comes back before the channel's answer: without a stream address
        // yet, it asks again, and both answers arrive.
        controller.pause().resume();
        ScreensTestServer.waitFor(() -> "News 24".equals(text(controller.get(), R.id.channelNameView)));
        ScreensTestServer.settle();

        // Three tabs after two answers shows the second answer did not append its groups again.
        assertEquals(3, liveTabs(controller.get()).getTabCount());
    }

    @Test
    public void aChannelAddressReplyWithoutBodyShowsThePlayErrorTip() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.tabHost.setCurrentTab(1);
        ScreensTestServer.waitFor(() -> "News 24".equals(text(activity, R.id.channelNameView)));
        LiveFragment live = (LiveFragment) activity.getSupportFragmentManager().findFragmentByTag("live");
        // A channel address reply that has a code but no data must show the play error tip.
        live.requestSuccess("mMCNChannel", new JSONObject("{\"code\":200}"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_error_tip).getVisibility());
    }

    /** The watch time of the last live-watch record (BI event 9) of the channel, or "". */
    private static String liveWatchTime(String channelId) {
        try {
            JSONArray records = new JSONObject(ScreensTestServer.get(ScreensTestServer.root("bi") + "?event=9")).getJSONArray("events");
            String time = "";
            // Later records overwrite earlier ones, so the last one for the channel wins.
            for (int i = 0; i < records.length(); i++) {
                if (channelId.equals(records.getJSONObject(i).optString("channel_id"))) {
                    time = records.getJSONObject(i).optString("time");
                }
            }
            return time;
        } catch (Exception e) {
            // A failed fetch or parse becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aLiveWatchAsLongAsTheUptimeIsStillReported() throws Exception {
        StatisticsArcMediaPlayer player = new StatisticsArcMediaPlayer();
        // The player reports watch time as a live watch only when it is set to the live type with
        // a channel id.
        player.setPLAYER_TYPE(StatisticsArcMediaPlayer.LIVE_PLAYER);
        player.setChannelId("uptime-1");
        // watched from 100 s after boot to 300 s: a 200 s watch, as many digits as the uptime
        SystemClock.setCurrentTimeMillis(100_000);
        player.onrResume();
        SystemClock.setCurrentTimeMillis(300_000);
        player.pause();
        // Waits until the BI server holds a live-watch record for this channel.
        ScreensTestServer.waitFor(() -> !liveWatchTime("uptime-1").isEmpty());

        assertEquals("200000", liveWatchTime("uptime-1"));
    }
}
