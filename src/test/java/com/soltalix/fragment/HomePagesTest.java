package com.soltalix.fragment;

import static com.soltalix.fragment.FragmentsServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pages of the home tab's pager: a column page and the HMVOD drama page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePagesTest {

    private FragmentsServer server;

    @Before
    public void setUp() throws Exception {
        server = FragmentsServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void navbar(String layout, String jsonUrl) {
        server.answer("/epgds/api#mHome", "{\"code\":200,\"data\":{\"navbar\":[{\"title\":\"Page\",\"layout\":\""
                + layout + "\",\"linkObjId\":\"1\",\"jsonUrl\":\"" + jsonUrl + "\"}]}}");
    }

    @Test
    public void aColumnPageShowsOneRowPerBigPictureAndPerOtherColumn() throws Exception {
        navbar("UTV_App_Page_Home", server.url("/epgds/page1"));
        server.answer("/epgds/page1", "{\"code\":200,\"data\":{\"comps\":["
                + "{\"layout\":\"UTV_App_Horizontal_Big_Pic\",\"title\":\"Top\",\"elements\":[{\"title\":\"A\"},{\"title\":\"B\"},{\"title\":\"C\"}]},"
                + "{\"layout\":\"UTV_App_Horizontal_Big_Pic\",\"title\":\"Empty\",\"elements\":[]},"
                + "{\"layout\":\"UTV_App_Column_Unknown\",\"title\":\"More\",\"elements\":[{\"title\":\"D\"}]}]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> page(activity, HomeTabFragment.class) != null && rows(activity) == 4);

        assertEquals(4, rows(activity));
        assertTrue(server.find("POST /epgds/page1") != null);
    }

    @Test
    public void theDramaPageLeavesOutTabs5And6() throws Exception {
        navbar("UTV_App_Category_HMVOD", "");
        server.answer("/hmvod/getDramaLandingPageCategoryList3.action", "{\"tabList\":["
                + "{\"tabId\":\"1\",\"tabName\":\"Hot\",\"mainCategoryList\":[]},{\"tabId\":\"5\",\"tabName\":\"Five\"},"
                + "{\"tabId\":\"6\",\"tabName\":\"Six\"},{\"tabId\":\"7\",\"tabName\":\"Movies\",\"promoteCategoryList\":[]}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> page(activity, HmvodFragment.class) != null && dramaTabs(activity).getTabCount() == 2);

        TabLayout tabs = dramaTabs(activity);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Movies", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tabText)).getText().toString());
        assertTrue(server.find("GET /hmvod/getDramaLandingPageCategoryList3.action").contains("token=UNKNOWN"));
    }

    @Test
    public void theNewsPageHasATabPerColumnWithItsVideosInline() throws Exception {
        navbar("UTV_App_Category_NEWS", server.url("/epgds/news"));
        server.answer("/epgds/news", "{\"code\":200,\"data\":{\"comps\":["
                + "{\"title\":\"Local\",\"elements\":[{\"title\":\"Harbour fire\",\"jsonUrl\":\"" + server.url("/epgds/asset1")
                + "\",\"layout\":\"UTV_App_Page_Detail_Variety\",\"tags\":[{\"tagName\":\"hk\"}]}]},"
                + "{\"title\":\"World\",\"elements\":[]}]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] row = new String[2];
        until(() -> {
            Fragment news = page(activity, NewsFragment.class);
            if (news == null) return false;
            for (Fragment f : news.getChildFragmentManager().getFragments()) {
                RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.list_item_recycler);
                if (list != null && list.getChildCount() > 0) {
                    row[0] = ((TextView) list.getChildAt(0).findViewById(R.id.summary)).getText().toString();
                    row[1] = ((TextView) list.getChildAt(0).findViewById(R.id.tag1)).getText().toString();
                }
            }
            return "#hk".equals(row[1]);
        });

        TabLayout tabs = page(activity, NewsFragment.class).getView().findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("World", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tabText)).getText().toString());
        assertEquals("Harbour fire", row[0]);
        assertEquals("#hk", row[1]);
        // the row asks for its video's detail to play it in place
        until(() -> server.find("POST /epgds/asset1") != null);
        assertTrue(server.find("POST /epgds/asset1") != null);
    }

    @Test
    public void theStarsPageListsTheArtistsAndAsksForFivePostsOfEach() throws Exception {
        navbar("UTV_App_Category_TVB", "");
        server.answer("/tvb/api/posts/user/list", "{\"data\":[{\"user_id\":\"a1\",\"user_nickname\":\"Ann\"},"
                + "{\"user_id\":\"a2\",\"user_nickname\":\"Bo\"}]}");
        server.answer("/tvb/api/posts/feed/list", "{\"data\":[{\"post_id\":\"p1\"}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> page(activity, TvbFragment.class) != null && server.count("POST /tvb/api/posts/feed/list") == 2);

        RecyclerView artists = page(activity, TvbFragment.class).getView().findViewById(R.id.recycler_view);
        assertEquals(2, artists.getAdapter().getItemCount());
        assertTrue(server.find("POST /tvb/api/posts/user/list").contains("partner="));
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("POST /tvb/api/posts/feed/list")
                && r.contains("artist_id=a2") && r.contains("limit=5")).count());
    }

    private static Fragment page(MainActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }

    /** Rows of the column page's list, without its footer. */
    private static int rows(MainActivity activity) {
        RecyclerView list = page(activity, HomeTabFragment.class).getView().findViewById(R.id.recycler_view);
        return list.getAdapter().getItemCount() - 1;
    }

    private static TabLayout dramaTabs(MainActivity activity) {
        return page(activity, HmvodFragment.class).getView().findViewById(R.id.tablayout);
    }
}
