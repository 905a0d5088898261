package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.activity.MainActivity;
import com.soltalix.adapter.TvbAdapter;
import com.soltalix.bean.NavbarBean;
import com.soltalix.holder.RecyclerItemNormalHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pages of the home tab's pager: a column page of the stand-in's navbar, and the pages the
 * pager makes for the HMVOD, News and stars layouts (added here the way the pager adds them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class HomePagesTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private <T extends Fragment> T show(T page) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static String tabTitle(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tabText)).getText().toString();
    }

    /** Rows of the column page of the given navbar id, without its footer (-1 while it is not there). */
    private int rows(String linkObjId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabFragment && f.getView() != null && linkObjId.equals(((HomeTabFragment) f).getLinkObjectId())) {
                return ((RecyclerView) f.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() - 1;
            }
        }
        return -1;
    }

    @Test
    public void aColumnPageShowsOneRowPerBigPictureAndPerOtherColumn() throws Exception {
        // Movies (1002): an ad banner, a big-picture column of two movies, a column of all movies
        ScreensTestServer.waitFor(() -> rows("1002") == 4);

        assertEquals(4, rows("1002"));
    }

    @Test
    public void theDramaPageLeavesOutTabs5And6() throws Exception {
        HmvodFragment page = show(HmvodFragment.newIntance());
        TabLayout tabs = page.getView().findViewById(R.id.tablayout);
        ScreensTestServer.waitFor(() -> tabs.getTabCount() == 2);

        assertEquals(2, tabs.getTabCount());
        assertEquals("Dramas", tabTitle(tabs, 1));
    }

    @Test
    public void theNewsPageHasATabPerColumnWithItsVideosInline() throws Exception {
        NavbarBean news = new NavbarBean();
        news.setLayout("UTV_App_Category_NEWS");
        news.setJsonUrl(ScreensTestServer.root("epgds") + "/api?siteId=1&func=mPage&catId=1004");
        NewsFragment page = show(NewsFragment.newIntance(news));
        View[] row = new View[1];
        ScreensTestServer.waitFor(() -> {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.list_item_recycler);
                if (row[0] == null && list != null && list.getChildCount() > 0) row[0] = list.getChildAt(0);
            }
            return row[0] != null && RecyclerItemNormalHolder.TAG.equals(
                    ((GSYVideoView) row[0].findViewById(R.id.video_item_player)).getPlayTag());
        });

        TabLayout tabs = page.getView().findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("News", tabTitle(tabs, 1));
        assertEquals("Weekend Kitchen", ((TextView) row[0].findViewById(R.id.summary)).getText().toString());
        assertEquals("#Food", ((TextView) row[0].findViewById(R.id.tag1)).getText().toString());
        // the row's player got its first episode to play in place
        assertEquals(RecyclerItemNormalHolder.TAG, ((GSYVideoView) row[0].findViewById(R.id.video_item_player)).getPlayTag());
    }

    @Test
    public void theStarsPageListsTheArtistsEachWithTheirPosts() throws Exception {
        TvbFragment page = show(TvbFragment.newIntance());
        TvbAdapter artists = (TvbAdapter) ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getAdapter();
        ScreensTestServer.waitFor(() -> artists.getData().size() == 2 && artists.getData().get(1).getItemBeans() != null);

        assertEquals(2, artists.getData().size());
        assertEquals(2, artists.getData().get(0).getItemBeans().size());
        assertEquals(1, artists.getData().get(1).getItemBeans().size());
    }
}
