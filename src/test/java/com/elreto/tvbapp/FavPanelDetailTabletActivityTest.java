/*
 * Robolectric tests for what a tap on the second episode opens in FavPanelDetailTabletActivity and
 * FavPanelDetailActivity. Each test sets the activity's fields and the static Constant.videoDetail
 * by hand, builds a cell or row through the inner ImageAdapter, taps it, and checks the next
 * started intent. clearDetail resets the static afterwards.
 */
package com.elreto.tvbapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.tvbapp.object.VideoDetail;
import com.soltalix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The older version's detail screens (tablet, and the phone one's cells and rows): what a tap on an episode cell opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppDelegate.class)
public class FavPanelDetailTabletActivityTest {

    @After
    public void clearDetail() {
        // Constant.videoDetail is static, so leaving it set would feed the next test's adapter.
        Constant.videoDetail = null;
    }

    @Test
    public void anEpisodeOfAMediaTypeZeroItemOpensThatEpisode() {
        // The activity is built without running its lifecycle; the adapter depends only on the
        // fields set below.
        FavPanelDetailTabletActivity activity = Robolectric.buildActivity(FavPanelDetailTabletActivity.class).get();
        activity.tabletSize = true;
        activity.channel_id = "1";
        Constant.videoDetail = mediaTypeZeroItem();

        // Position 1 is the second entry, whose id in the item's list is "dx2".
        View cell = activity.new ImageAdapter(activity).getView(1, null, new FrameLayout(activity));
        cell.findViewById(R.id.img).performClick();

        assertOpened(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePhoneScreensCellOfAMediaTypeZeroItemOpensThatEpisode() {
        FavPanelDetailActivity activity = Robolectric.buildActivity(FavPanelDetailActivity.class).get();
        // The same fields as in the tablet test, so only the activity class differs.
        activity.tabletSize = true;
        activity.channel_id = "1";
        Constant.videoDetail = mediaTypeZeroItem();

        View cell = activity.new ImageAdapter(activity).getView(1, null, new FrameLayout(activity));
        cell.findViewById(R.id.img).performClick();

        assertOpened(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePhoneScreensRowOfAMediaTypeZeroItemShowsAndOpensThatEpisode() {
        FavPanelDetailActivity activity = Robolectric.buildActivity(FavPanelDetailActivity.class).get();
        // The row variant needs the layout, context and settings list in place so that gridView
        // exists for the item click; tabletSize is left unset.
        activity.setContentView(R.layout.fav_detail_activity);
        activity.context = activity;
        activity.initSettingsList();
        activity.channel_id = "1";
        Constant.videoDetail = mediaTypeZeroItem();

        View row = activity.new ImageAdapter(activity).getView(1, null, new FrameLayout(activity));
        // The item click goes through the grid's listener with position 1, rather than through a
        // click on the view inside the cell.
        activity.gridView.performItemClick(row, 1, 0);

        assertEquals("第2集", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertOpened(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A detail whose two-entry id list feeds the episodes, so index 1 maps to "dx2".
     */
    private static VideoDetail mediaTypeZeroItem() {
        List<String> videos = Arrays.asList("dx1", "dx2");
        return new VideoDetail("", "0", "", "", "2", "", "", "v1", "Harbour Lights", "1", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", videos, "dx0", "0");
    }

    private static void assertOpened(Intent started) {
        // The opened intent must carry the tapped episode's id and the channel id set on the
        // activity.
        assertEquals("dx2", started.getStringExtra("dixv"));
        assertEquals("1", started.getStringExtra("ch_id"));
    }
}
