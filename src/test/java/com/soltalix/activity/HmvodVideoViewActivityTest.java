/*
 * Tests HmvodVideoViewActivity using an intent carrying a local stream address and the movie's
 * ids, names, images, layout, type and length. One test leaves the player twice and checks LitePal
 * then holds a single history row for prog7 with the layout, asset type, layout URL, name and
 * length taken from the extras. The other checks that back finishes the activity.
 */
package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltalix.bean.HistoryBean;

import com.soltalix.ScreensTestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class HmvodVideoViewActivityTest {

    private Intent movie() {
        return new Intent(RuntimeEnvironment.getApplication(), HmvodVideoViewActivity.class)
                .putExtra("url", "http://127.0.0.1:9/movie.m3u8")
                .putExtra("historyId", "prog7").putExtra("historyName", "A Movie").putExtra("historyImg", "img.png")
                .putExtra("coverImg", "cover.png").putExtra("layout", "Page_Detail_HM")
                .putExtra("layoutUrl", "detail.action?id=7").putExtra("assetFrom", "cat1").putExtra("vodType", "Movie")
                .putExtra("itemId", "prog7").putExtra("itemName", "A Movie").putExtra("itemNum", 1)
                .putExtra("lenght", "5400").putExtra("playPermission", "1");
    }

    @Test
    public void leavingThePlayerRecordsTheHistoryThatReopensTheHmvodPage() {
        ActivityController<HmvodVideoViewActivity> controller = Robolectric.buildActivity(HmvodVideoViewActivity.class, movie()).setup();
        // Pausing twice with a resume between checks that a second leave updates the same history
        // row instead of adding another.
        controller.pause();
        controller.resume().pause();

        List<HistoryBean> rows = LitePal.where("historyId=?", "prog7").find(HistoryBean.class);
        assertEquals(1, rows.size());
        HistoryBean row = rows.get(0);
        assertEquals("Page_Detail_HM", row.getLayout());
        // The vodType extra becomes the row's asset type.
        assertEquals("Movie", row.getAssetType());
        assertEquals("detail.action?id=7", row.getLayoutUrl());
        assertEquals("A Movie", row.getHistoryName());
        assertEquals(5400, row.getItemLength());
    }

    @Test
    public void backClosesThePlayer() {
        HmvodVideoViewActivity player = Robolectric.buildActivity(HmvodVideoViewActivity.class, movie()).setup().get();
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
