/*
 * Runs LitePal tables directly under Robolectric, with LitePalApplication as the app so the
 * database is available. Each test saves rows the way the comments describe the app saving them,
 * then runs the same queries. The tests check ordering, row limits, and that each asset, search
 * word or message id keeps a single row.
 */
package com.soltalix.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.LitePalApplication;
import org.litepal.exceptions.LitePalSupportException;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Records kept on the device when nobody is logged in, queried the way the screens query them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class LocalRecordsTest {

    /**
     * Builds a history row. The time is stored as a string, so ordering by historyTime compares
     * text; that works here only because all three times have four digits.
     */
    private static HistoryBean history(String id, long time, int watchTime) {
        HistoryBean bean = new HistoryBean();
        bean.setHistoryId(id);
        bean.setHistoryTime(String.valueOf(time));
        bean.setWatchTime(watchTime);
        // Marks the row selected; the result string checks that this flag survives a save and
        // reload.
        bean.setbSel(true);
        return bean;
    }

    @Test
    public void watchHistoryIsListedNewestFirstAndOneRowPerAsset() {
        history("A", 1000, 5).save();
        history("B", 3000, 6).save();
        // addHistory replaces the asset's row: delete the old one, save the new one
        LitePal.where("historyId=?", "A").find(HistoryBean.class).get(0).delete();
        history("A", 5000, 7).save();

        // Newest first: A at 5000 comes before B at 3000, and the old A at 1000 is gone, leaving
        // one row per asset.
        List<HistoryBean> list = LitePal.order("historyTime desc").find(HistoryBean.class);
        List<String> rows = new ArrayList<>();
        for (HistoryBean bean : list) {
            rows.add(bean.getHistoryId() + "@" + bean.getHistoryTime() + "/" + bean.getWatchTime() + "/" + bean.getbSel());
        }
        assertEquals("[A@5000/7/true, B@3000/6/true]", rows.toString());

        try {
            // Querying a column the table lacks throws LitePalSupportException instead of
            // returning an empty list.
            LitePal.where("collectId=?", "A").find(HistoryBean.class);
            fail("HistoryBean has no collectId");
        } catch (LitePalSupportException expected) {
            // the screens catch this and show the asset as not collected
        }
    }

    @Test
    public void searchWordsAreSavedOnceAndTheLastSixteenListedNewestFirst() {
        // The table starts empty, so there is no w0 yet.
        assertEquals(0, LitePal.where("name=?", "w0").count("SerchKeyBean"));
        for (int i = 0; i < 20; i++) {
            // i % 18 gives w0 to w17 and then w0 and w1 again. The count check skips those two
            // repeats, so 18 rows are saved and their ids follow word order.
            String word = "w" + (i % 18);
            if (LitePal.where("name=?", word).count("SerchKeyBean") == 0) {
                SerchKeyBean bean = new SerchKeyBean();
                bean.setName(word);
                bean.save();
            }
        }
        // Highest id first and at most 16 rows: w17 down to w2, which leaves out w1 and w0.
        List<SerchKeyBean> keys = LitePal.order("id desc").limit(16).find(SerchKeyBean.class);
        assertEquals(16, keys.size());
        assertEquals("w17", keys.get(0).getName());
        assertEquals("w2", keys.get(15).getName());

        LitePal.deleteAll(SerchKeyBean.class);
        assertEquals(0, LitePal.where("name=?", "w17").count("SerchKeyBean"));
    }

    @Test
    public void aClickedPushMessageIsStoredOncePerMessageId() {
        PushMsgBean first = new PushMsgBean();
        first.setMsg_id("m1");
        first.setTitle("old");
        // With the msg_id condition, saveOrUpdate inserts when no row matches and updates the
        // matching row otherwise.
        first.saveOrUpdate("msg_id=?", "m1");
        PushMsgBean again = new PushMsgBean();
        again.setMsg_id("m1");
        again.setTitle("new");
        again.setClickFlag(true);
        again.saveOrUpdate("msg_id=?", "m1");

        // The second call updated the first row, leaving one row with the new title and the click
        // flag set.
        List<PushMsgBean> rows = LitePal.findAll(PushMsgBean.class);
        assertEquals(1, rows.size());
        assertEquals("new", rows.get(0).getTitle());
        assertEquals(true, rows.get(0).isClickFlag());
    }
}
