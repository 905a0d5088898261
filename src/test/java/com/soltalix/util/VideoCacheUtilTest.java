/*
 * Robolectric tests of VideoCacheUtil against the LitePal database, all keyed by the same asset
 * URL. They cover saving a watched asset with its episodes, storing play positions and the history
 * ratio, resetting watch marks, and replacing the episode list while keeping marks. states() reads
 * back each stored episode of the asset as id:state, so one assertion compares the whole list at
 * once.
 */
package com.soltalix.util;

import static org.junit.Assert.assertEquals;

import com.soltalix.bean.AssetPlayProgressBean;
import com.soltalix.bean.DetailBean;
import com.soltalix.bean.ItemBean;
import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.LitePalApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The local cache of watched assets, episodes and play positions (kept in LitePal). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class VideoCacheUtilTest {

    /**
     * Used as the mAsset column value; every query in these tests selects rows by it.
     */
    private static final String ASSET = "http://127.0.0.1:8080/epgds/api?siteId=1&func=mAsset&assetId=A1";

    /**
     * Builds episode beans that carry only an item id, in the order given.
     */
    private static List<ItemListBean> episodes(String... ids) {
        List<ItemListBean> list = new ArrayList<>();
        for (String id : ids) {
            ItemListBean bean = new ItemListBean();
            bean.setItemId(id);
            list.add(bean);
        }
        return list;
    }

    private static List<String> states() {
        List<String> states = new ArrayList<>();
        // Lists every episode row stored for ASSET as id:state; an empty state prints as nothing
        // after the colon.
        for (ItemListBean bean : LitePal.where("mAsset=?", ASSET).find(ItemListBean.class)) {
            states.add(bean.getItemId() + ":" + bean.getState());
        }
        return states;
    }

    @Test
    public void aWatchedAssetKeepsItsEpisodesAndWherePlaybackStopped() {
        VideoBean videoBean = new VideoBean();
        ItemBean item = new ItemBean();
        item.setList(episodes("e1", "e2", "e3"));
        videoBean.setItem(item);
        DetailBean detail = new DetailBean();
        detail.setAssetId("A1");
        videoBean.setDetail(detail);

        // Passes the ItemBean rows already stored for the asset, here none.
        ItemBean cached = VideoCacheUtil.saveVideoCache(ASSET, videoBean,
                LitePal.where("mAsset=?", ASSET).find(ItemBean.class), "vod");
        // Two saves for episode index 1; the second position, 45000, is the one read back.
        VideoCacheUtil.saveItemProgress(ASSET, 1, 30000, 60000);
        VideoCacheUtil.saveItemProgress(ASSET, 1, 45000, 60000);
        VideoCacheUtil.upDataProgress(ASSET, 1, 45000, 60000, 0.75f);

        assertEquals("[e1:watch, e2:, e3:]", states().toString());
        assertEquals(45000, cached.getmProgress(1));
        // Repeated progress saves leave one progress row for the episode.
        assertEquals(1, LitePal.where("itemId=?", "e2").find(AssetPlayProgressBean.class).size());
        // The ratio given to upDataProgress is what getHistoryState returns.
        assertEquals(0.75f, VideoCacheUtil.getHistoryState(ASSET), 0f);
        // All the updates still leave a single ItemBean row.
        assertEquals(1, LitePal.findAll(ItemBean.class).size());

        // The reset clears both the history ratio and every episode's mark.
        VideoCacheUtil.resetWatchState(ASSET);
        assertEquals(0f, VideoCacheUtil.getHistoryState(ASSET), 0f);
        assertEquals("[e1:, e2:, e3:]", states().toString());
    }

    @Test
    public void aNewEpisodeListKeepsTheWatchMarksOfTheSameEpisodesAtTheSamePlaces() {
        VideoCacheUtil.saveJi(ASSET, episodes("e1", "e2", "e3"), 1, false);
        // e2 keeps its mark because it has the same id at index 1, where the first save marked it;
        // index 2 now marks e4.
        VideoCacheUtil.saveJi(ASSET, episodes("e1", "e2", "e4"), 2, false);
        assertEquals("[e1:, e2:watch, e4:watch]", states().toString());

        // Index -1 marks nothing new, and with e1 and e2 swapped only e4 is still at its marked
        // place.
        VideoCacheUtil.saveJi(ASSET, episodes("e2", "e1", "e4"), -1, false);
        assertEquals("[e2:, e1:, e4:watch]", states().toString());

        // A null list keeps the stored episodes, and index 0 marks the first stored one, e2.
        VideoCacheUtil.saveJi(ASSET, null, 0, false);
        assertEquals("[e2:watch, e1:, e4:watch]", states().toString());
    }

    @Test
    public void anAssetWithoutDetailsIsStillRecordedAsWatched() {
        // Even with no VideoBean and no existing rows, one ItemBean is stored with watch state
        // "1".
        ItemBean saved = VideoCacheUtil.saveVideoCache(ASSET, null, new ArrayList<>(), "vod");

        assertEquals("1", saved.getWatchState());
        assertEquals(1, LitePal.where("mAsset=?", ASSET).find(ItemBean.class).size());
    }
}
