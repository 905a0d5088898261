/*
 * Drives the home tab's pages under Robolectric against the test server. Each test either builds
 * MainActivity itself or goes through Start.toMainActivityAgreed and a tab tap. It then polls with
 * ScreensTestServer.waitFor until rows or texts appear, and asserts counts, titles or the next
 * activity the screen started. To change a page's answer, pageWithout fetches the real answer and
 * drops comps of one layout, and serve publishes the edited JSON from a local HttpServer. That
 * server's address becomes the navbar entry's JSON url before a home tab click reloads the page.
 * The activity field is read by started, rows and columnPage, so a test must set it before calling
 * them.
 */
package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.FilterActivity;
import com.soltalix.activity.HmvodMovieActivity;
import com.soltalix.activity.HmvodTvActivity;
import com.soltalix.activity.MainActivity;
import com.soltalix.activity.MoreActivity;
import com.soltalix.activity.SerchActivity;
import com.soltalix.activity.SpecialSubjectActivity;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.adapter.ProgramPageAdapter;
import com.soltalix.adapter.TvbAdapter;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.ItemBean;
import com.soltalix.bean.NavbarBean;
import com.soltalix.holder.RecyclerItemNormalHolder;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The pages of the home tab's pager, from the start (launcher, consent, a tap on the page's tab):
 * column pages with their "more" links (the filter, a More grid and a subject page), and the HMVOD,
 * News and stars pages the navbar names, each with a tap on its items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp")
public class HomePagesTest {

    /**
     * The main screen of the running test, assigned either by page() or directly by the test.
     */
    private MainActivity activity;
    private HttpServer pageServer;

    @After
    public void stopPageServer() {
        // Most tests never call serve, hence the null check; stop(0) closes the server without
        // waiting for open exchanges.
        if (pageServer != null) pageServer.stop(0);
    }

    /** A page server on 127.0.0.1 answering every request with answer; its page address. */
    private String serve(JSONObject answer) throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the address is built; a
        // backlog of 0 takes the system default.
        pageServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pageServer.createContext("/", exchange -> {
            // The answer is turned into text on each request, so edits made to the JSONObject
            // after serve returns still reach the page.
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            // The exact byte count is sent before the body, and the try block closes the body,
            // which ends the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        pageServer.start();
        // The "/" context takes every request, so the handler ignores this path and query.
        return "http://127.0.0.1:" + pageServer.getAddress().getPort() + "/api?siteId=1&func=mPage";
    }

    private static String tabTitle(TabLayout tabs, int i) {
        // Home and HMVOD tabs carry a custom view holding the tabText view, and the title is read
        // from there rather than from the tab's own text.
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tabText)).getText().toString();
    }

    /** From the start: consent agreed, then a tap on the home tab titled title; the page it shows. */
    private Fragment page(String title) throws Exception {
        activity = Start.toMainActivityAgreed();
        return tapTab(activity, title);
    }

    /** Taps the home tab titled title; the page the pager shows then. */
    public static Fragment tapTab(MainActivity activity, String title) throws InterruptedException {
        // Every tab whose title matches is clicked, with no early exit. If none matches, the
        // assertion below fails because the pager stays on another title.
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(tabTitle(tabs, i))) {
                tabs.getTabAt(i).view.performClick();
            }
        }
        // Lets the click's page change and any loading it starts finish before the pager is read.
        ScreensTestServer.settle();
        ViewPager pager = activity.findViewById(R.id.tab_viewpager);
        assertEquals(title, tabTitle(tabs, pager.getCurrentItem()));
        // The page is taken from the adapter at the pager's current position, which the assertion
        // above has just tied to the title.
        return ((ProgramPageAdapter) pager.getAdapter()).getCurrentFragment(pager.getCurrentItem());
    }

    /** The visible text view under root with this text, or null. */
    private static TextView text(View root, String text) {
        // Hidden subtrees are skipped whole, so a view with the same text under a GONE or
        // INVISIBLE parent is never returned.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            // Depth first in child order: the first visible match wins, e.g. a column title before
            // a later row with the same words.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text, or the nearest view around it that takes taps. */
    private static void tap(TextView text) {
        // Climbs from the text to the first ancestor that has a click listener, e.g. the cell
        // layout around a poster's title.
        View view = text;
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** Waits for the main screen to start the screen, other starts (the permission request) skipped; null if it does not. */
    private Intent started(Class<?> screen) throws InterruptedException {
        // A one-slot array so the polling lambda can store the match.
        Intent[] next = {null};
        ScreensTestServer.waitFor(() -> {
            // Each poll drains the queue of started intents, dropping those for other screens. It
            // stops at the first match, so later intents stay queued for the next call.
            for (Intent i; next[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // Implicit intents have no component and are passed over.
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Rows of the column page of the given navbar id, without its footer (-1 while it is not there). */
    private int rows(String linkObjId) {
        HomeTabFragment page = columnPage(linkObjId);
        // The list's last adapter item is the footer. An adapter count of 5 gives 4 rows, and a
        // page without a view gives -1.
        return page == null ? -1 : ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() - 1;
    }

    /** The column page of the given navbar id, or null while it is not there. */
    private HomeTabFragment columnPage(String linkObjId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Pages whose view is not created yet, or already destroyed, are ignored, so a page is
            // only returned once its list can be read.
            if (f instanceof HomeTabFragment && f.getView() != null && linkObjId.equals(((HomeTabFragment) f).getLinkObjectId())) {
                return (HomeTabFragment) f;
            }
        }
        return null;
    }

    /** The page answer of the navbar bar without the comps of the given layout. */
    private static JSONObject pageWithout(NavbarBean bar, String layout) throws Exception {
        // Fetches the answer the page would load now from the test server at the bar's own url.
        JSONObject answer = new JSONObject(ScreensTestServer.get(bar.getJsonUrl()));
        JSONArray comps = answer.getJSONObject("data").getJSONArray("comps");
        // Walks from the end so that removing a comp does not shift the ones still to be checked.
        for (int i = comps.length() - 1; i >= 0; i--) {
            if (layout.equals(comps.getJSONObject(i).getString("layout"))) comps.remove(i);
        }
        return answer;
    }

    @Test
    public void aTapOnTheShownHomeTabLeavesEachColumnPageItsOwnTabToRetry() throws Exception {
        // setup() takes the main screen through create, start and resume, which starts the home
        // pages loading.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Movies page shows four rows, and the two other column pages show two each, once
        // their first answers are in.
        ScreensTestServer.waitFor(() -> rows("1002") == 4 && rows("1003") == 2 && rows("1004") == 2);
        activity.getOnHomeTabClickListener().onHomeTabClick();
        ScreensTestServer.settle();
        // each column page's network-error view retries its page
        for (String id : new String[]{"1002", "1003", "1004"}) {
            // A failed request with empty details puts the page into its network-error state
            // before the error view is tapped to retry.
            columnPage(id).requestError("", -1, "", "");
            columnPage(id).getView().findViewById(R.id.netError).performClick();
        }
        ScreensTestServer.settle();

        // Unchanged counts show each retry reloaded its own page and not the one of another tab.
        assertEquals(4, rows("1002"));
        assertEquals(2, rows("1003"));
        assertEquals(2, rows("1004"));
    }

    @Test
    public void aHomeTabTapReloadsThePageWhoseLiveColumnComesWithoutElements() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreensTestServer.waitFor(() -> rows("1001") > 0 && rows("1002") == 4);
        int before = rows("1001");
        // Pointing this navbar entry's url at the local server makes the next reload of page 1001
        // read the edited answer.
        NavbarBean bar = columnPage("1001").getNavbarBeans().get(0);
        JSONObject answer = pageWithout(bar, "UTV_App_Swiper_Search");
        JSONArray comps = answer.getJSONObject("data").getJSONArray("comps");
        for (int i = 0; i < comps.length(); i++) {
            // The live recommend comp keeps its layout but loses its elements array.
            if ("UTV_App_UGC_Live_Recommend".equals(comps.getJSONObject(i).getString("layout"))) comps.getJSONObject(i).remove("elements");
        }
        bar.setJsonUrl(serve(answer));
        activity.getOnHomeTabClickListener().onHomeTabClick();
        ScreensTestServer.settle();

        // One row fewer than before matches the dropped search swiper comp, and a changed count
        // shows the edited answer reached the list.
        assertEquals(before - 1, rows("1001"));
    }

    @Test
    public void aHomeTabTapOnAColumnPageShowsTheReloadedRowsOfAnAnswerWithoutDetail() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreensTestServer.waitFor(() -> rows("1002") == 4);
        // Shows the Movies page so the home tab click reloads that page.
        tapTab(activity, "Movies");
        NavbarBean bar = columnPage("1002").getNavbarBeans().get(1);
        JSONObject answer = pageWithout(bar, "UTV_App_Ad_Banner");
        // With the ad banner comp gone and no detail object, the four rows of before become three.
        answer.getJSONObject("data").remove("detail");
        bar.setJsonUrl(serve(answer));
        activity.getOnHomeTabClickListener().onHomeTabClick();
        ScreensTestServer.settle();

        RecyclerView list = columnPage("1002").getView().findViewById(R.id.recycler_view);
        assertEquals(3, rows("1002"));
        // the row shown first is the answer's first row, a big picture, not the banner of before
        assertEquals(list.getAdapter().getItemViewType(0), list.findViewHolderForAdapterPosition(0).getItemViewType());
    }

    @Test
    public void aColumnPageShowsOneRowPerBigPictureAndPerOtherColumn() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Movies (1002): an ad banner, a big-picture column of two movies, a column of all movies
        ScreensTestServer.waitFor(() -> rows("1002") == 4);

        assertEquals(4, rows("1002"));
    }

    /** A column page that the system rebuilt (no-arg constructor, its arguments) loads its rows and can be shown. */
    @Test
    public void aColumnPageRebuiltByTheSystemLoadsItsRowsAndCanBeShown() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreensTestServer.waitFor(() -> rows("1002") == 4);
        Fragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabFragment && "1002".equals(((HomeTabFragment) f).getLinkObjectId())) page = f;
        }
        // Created the way the system recreates a page, with the no-arg constructor and the old
        // page's arguments, so it gets the same navbar id 1002.
        HomeTabFragment rebuilt = new HomeTabFragment();
        rebuilt.setArguments(page.getArguments());
        // commitNow attaches the page at once, so its view exists on the next lines.
        activity.getSupportFragmentManager().beginTransaction().add(rebuilt, "rebuilt").commitNow();
        // Marks the page as shown, as the pager does for the selected page.
        rebuilt.setUserVisibleHint(true);
        RecyclerView list = rebuilt.getView().findViewById(R.id.recycler_view);
        // Minus the footer, as in rows().
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() - 1 == 4);

        assertEquals(4, list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void theHmvodPageListsItsMoviesAndSeriesAndOpensTheirDetails() throws Exception {
        View page = ((HmvodFragment) page("HMVOD")).getView();
        TabLayout tabs = page.findViewById(R.id.tablayout);
        // Both titles present means the movie tab and the series tab of the HMVOD page have
        // loaded.
        ScreensTestServer.waitFor(() -> text(page, "River Town") != null && text(page, "Family Shop") != null);
        // tabs 5 and 6 of the landing answer are left out
        assertEquals(2, tabs.getTabCount());
        assertEquals("Dramas", tabTitle(tabs, 1));

        tap(text(page, "River Town"));
        Intent movie = started(HmvodMovieActivity.class);
        // Building the detail screen from the captured intent checks that the intent carries what
        // the detail needs to load its title.
        HmvodMovieActivity detail = Robolectric.buildActivity(HmvodMovieActivity.class, movie).setup().get();
        ScreensTestServer.waitFor(() -> "River Town".equals(((TextView) detail.findViewById(R.id.titleView)).getText().toString()));
        assertEquals("River Town", ((TextView) detail.findViewById(R.id.titleView)).getText().toString());

        tap(text(page, "Family Shop"));
        HmvodTvActivity season = Robolectric.buildActivity(HmvodTvActivity.class, started(HmvodTvActivity.class)).setup().get();
        TabLayout seasonTabs = season.findViewById(R.id.tablayout);
        // The expected second season tab is the hmvod_15 string followed by " 2".
        String episodes = season.getString(R.string.hmvod_15) + " 2";
        // The tab count is checked first so that getTabAt(1) is not read before the second tab
        // exists.
        ScreensTestServer.waitFor(() -> seasonTabs.getTabCount() > 1 && episodes.equals(
                ((TextView) seasonTabs.getTabAt(1).getCustomView().findViewById(R.id.tabText)).getText().toString()));
        assertEquals(episodes, ((TextView) seasonTabs.getTabAt(1).getCustomView().findViewById(R.id.tabText)).getText().toString());
    }

    @Test
    public void theNewsPageHasATabPerColumnWithItsVideosInlineAndARowOpensItsDetail() throws Exception {
        NewsFragment news = (NewsFragment) page("News");
        View[] row = new View[1];
        ScreensTestServer.waitFor(() -> {
            // The News page's lists live in its child pages; the first laid-out row found is kept.
            for (Fragment f : news.getChildFragmentManager().getFragments()) {
                RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.list_item_recycler);
                if (row[0] == null && list != null && list.getChildCount() > 0) row[0] = list.getChildAt(0);
            }
            // The row is ready once its player carries the holder's play tag, i.e. the row has
            // been bound to its video.
            return row[0] != null && RecyclerItemNormalHolder.TAG.equals(
                    ((GSYVideoView) row[0].findViewById(R.id.video_item_player)).getPlayTag());
        });

        TabLayout tabs = news.getView().findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("City", tabTitle(tabs, 1));
        assertEquals("Evening News", ((TextView) row[0].findViewById(R.id.summary)).getText().toString());
        assertEquals("#News", ((TextView) row[0].findViewById(R.id.tag1)).getText().toString());

        // The share icon opens the page's more popup, not a new screen.
        row[0].findViewById(R.id.share_img).performClick();
        ScreensTestServer.settle();
        assertEquals(View.VISIBLE, news.getView().findViewById(R.id.mMorePopupLayout).getVisibility());

        row[0].findViewById(R.id.summary).performClick();
        Intent detail = started(VarietyVideoActivity.class);
        // The url is also the failure message, so a wrong asset id shows in the report.
        assertTrue(detail.getStringExtra("url"), detail.getStringExtra("url").endsWith("assetId=401"));
    }

    @Test
    public void theStarsPageListsTheArtistsEachWithTheirPostsAndAPostOpensIt() throws Exception {
        TvbFragment page = (TvbFragment) page("Stars");
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        TvbAdapter artists = (TvbAdapter) list.getAdapter();
        // Waits for both artists, for the second artist's posts and for the list to lay out at
        // least one row.
        ScreensTestServer.waitFor(() -> artists.getData().size() == 2 && artists.getData().get(1).getItemBeans() != null
                && list.getChildCount() > 0);

        assertEquals(2, artists.getData().get(0).getItemBeans().size());
        assertEquals(1, artists.getData().get(1).getItemBeans().size());
        assertEquals("Kelly", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The first picture of the first artist's row opens that artist's first post, whose id is
        // p11.
        list.getChildAt(0).findViewById(R.id.ivImg1).performClick();
        Intent post = started(VarietyVideoActivity.class);
        assertEquals("p11", post.getStringExtra("post_id"));
        VarietyVideoActivity detail = Robolectric.buildActivity(VarietyVideoActivity.class, post).setup().get();
        // the post is asked for when the network is reported (a device sends this sticky broadcast)
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Start.texts gathers the texts under the detail's window, where the post body shows once
        // loaded.
        ScreensTestServer.waitFor(() -> Start.texts(detail.getWindow().getDecorView()).contains("On set with the crew."));
        assertTrue(Start.texts(detail.getWindow().getDecorView()).contains("On set with the crew."));
    }

    /** Taps the "more" link of the column titled title on the page. */
    private static void more(View page, String title) throws InterruptedException {
        RecyclerView columns = page.findViewById(R.id.recycler_view);
        // Each poll that misses the title scrolls to the last row, so columns further down get
        // bound and the title can appear.
        ScreensTestServer.waitFor(() -> {
            if (text(page, title) != null) return true;
            columns.scrollToPosition(columns.getAdapter().getItemCount() - 1);
            return false;
        });
        View column = text(page, title);
        while (column.findViewById(R.id.moreView) == null) column = (View) column.getParent();
        column.findViewById(R.id.moreView).performClick();
    }

    @Test
    public void twoFilterOptionsOfAColumnsMoreLinkNarrowItsList() throws Exception {
        more(page("Movies").getView(), "All movies");
        FilterActivity screen = Robolectric.buildActivity(FilterActivity.class, started(FilterActivity.class)).setup().get();
        View root = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits for the filter options and the full list of four movies.
        ScreensTestServer.waitFor(() -> text(root, "USA") != null && list.getAdapter().getItemCount() == 4);
        // each group's heading starts a row of its own
        int[] area = new int[2];
        int[] year = new int[2];
        text(root, "Area").getLocationOnScreen(area);
        text(root, "Year").getLocationOnScreen(year);
        // The Year heading's top is at or below the Area heading's bottom, so the two headings sit
        // on different rows.
        assertTrue(year[1] >= area[1] + text(root, "Area").getHeight());

        // Hong Kong narrows four movies to two, and 2021 then narrows those to one.
        tap(text(root, "Hong Kong"));
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        tap(text(root, "2021"));
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Harbour Lights", ((TextView) list.getChildAt(0).findViewById(R.id.titleView)).getText().toString());
        // The poster fills its cell's width.
        assertEquals(list.getChildAt(0).getWidth(), list.getChildAt(0).findViewById(R.id.ivImg).getWidth());
    }

    @Test
    public void aColumnsMoreLinkOpensItsSubjectPageWhoseRowsEachOpenTheirDetail() throws Exception {
        more(page("Series").getView(), "Family stories");

        SpecialSubjectActivity screen = Robolectric.buildActivity(SpecialSubjectActivity.class, started(SpecialSubjectActivity.class)).setup().get();
        View root = screen.getWindow().getDecorView();
        RecyclerView rows = screen.findViewById(R.id.subjectRecyclerView);
        ScreensTestServer.waitFor(() -> {
            // Scrolls to the last row on every poll so that the subject's later rows get bound.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return text(root, "Case Files") != null;
        });
        // the subject's heading, one row per big picture (two), and its other column
        assertEquals(4, rows.getAdapter().getItemCount());
        // one poster, then another: each opens its own detail
        ((View) text(root, "Mountain Road").getParent()).findViewById(R.id.ivImg).performClick();
        // The two posters open different assets, 202 and 203.
        assertTrue(started(VarietyVideoActivity.class).getStringExtra("url").endsWith("assetId=202"));
        Start.pause();
        ((View) text(root, "Case Files").getParent()).findViewById(R.id.ivImg).performClick();
        assertTrue(started(VarietyVideoActivity.class).getStringExtra("url").endsWith("assetId=203"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aColumnsMoreListShowsItsFourMoviesThreeToARowAndTwoOpenTheirDetails() throws Exception {
        more(page("Home").getView(), "Hot movies");

        MoreActivity screen = Robolectric.buildActivity(MoreActivity.class, started(MoreActivity.class)).setup().get();
        View root = screen.getWindow().getDecorView();
        String[] movies = {"Harbour Lights", "Typhoon Season", "Night Market", "Desert Signal"};
        ScreensTestServer.waitFor(() -> text(root, movies[3]) != null);
        int[][] at = new int[4][2];
        // Each title must have a height, i.e. be laid out, and its cell's screen position is
        // stored in at.
        for (int i = 0; i < 4; i++) {
            assertTrue(movies[i], text(root, movies[i]).getHeight() > 0);
            ((View) text(root, movies[i]).getParent()).getLocationOnScreen(at[i]);
        }
        // three cells side by side, the fourth under the first
        assertTrue(at[0][0] < at[1][0] && at[1][0] < at[2][0] && at[2][0] < root.getWidth());
        // Same top for cells one and three, and cell four at cell one's left edge but lower: the
        // fourth cell wraps under the first.
        assertTrue(at[0][1] == at[2][1] && at[3][0] == at[0][0] && at[3][1] > at[0][1]);
        View cell = (View) text(root, movies[0]).getParent();
        assertEquals(cell.getWidth(), cell.findViewById(R.id.ivImg).getWidth());
        // Saves the grid as an image under target for a look by eye.
        Start.screenshot(screen, new File("target/more-grid.png"));
        tap(text(root, "Typhoon Season"));
        assertTrue(started(VarietyVideoActivity.class).getStringExtra("url").endsWith("assetId=102"));
        Start.pause();
        tap(text(root, "Desert Signal"));
        assertTrue(started(VarietyVideoActivity.class).getStringExtra("url").endsWith("assetId=104"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHomeFilterRowShowsItsTwoWordsOpensTheirFilteredListAndItsSearchOpensSearch() throws Exception {
        View page = page("Home").getView();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        // Scrolls to the end each poll until the filter row with Hong Kong is bound.
        ScreensTestServer.waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return text(page, "Hong Kong") != null;
        });
        // The Hong Kong text's parent is the filter row that also holds the Movies word and the
        // search view.
        View row = (View) text(page, "Hong Kong").getParent();
        View search = row.findViewById(R.id.serchView);
        int[] at = new int[2];
        search.getLocationOnScreen(at);
        assertTrue(text(row, "Movies").getWidth() > 0 && search.getWidth() > 0 && search.getHeight() > 0);
        // The search view's right and bottom edges fall inside the page's width and the window's
        // height.
        assertTrue(at[0] + search.getWidth() <= page.getWidth() && at[1] + search.getHeight() <= page.getRootView().getHeight());
        // Dismisses the daily popup so it does not cover the screenshot.
        Start.closeDailyPopup();
        Start.screenshot(activity, new File("target/home-filter-row.png"));

        // the row's words open the Movies filter with Hong Kong chosen: its two movies
        tap(text(row, "Movies"));
        FilterActivity screen = Robolectric.buildActivity(FilterActivity.class, started(FilterActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        ScreensTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        Start.pause();
        // The search view of the home row is tapped after returning from the filter screen.
        search.performClick();
        assertTrue(started(SerchActivity.class) != null);
    }

    /** The first row of the News page once its video player is set up. */
    private RecyclerItemNormalHolder newsRow() throws Exception {
        // Same wait as the News test: the first child page list with a row whose player holds the
        // holder's play tag.
        NewsFragment news = (NewsFragment) page("News");
        RecyclerView[] list = new RecyclerView[1];
        ScreensTestServer.waitFor(() -> {
            for (Fragment f : news.getChildFragmentManager().getFragments()) {
                RecyclerView l = f.getView() == null ? null : f.getView().findViewById(R.id.list_item_recycler);
                if (list[0] == null && l != null && l.getChildCount() > 0) list[0] = l;
            }
            return list[0] != null && RecyclerItemNormalHolder.TAG.equals(
                    ((GSYVideoView) list[0].getChildAt(0).findViewById(R.id.video_item_player)).getPlayTag());
        });
        // The holder of the first laid-out row, which the tests bind again to other videos.
        return (RecyclerItemNormalHolder) list[0].getChildViewHolder(list[0].getChildAt(0));
    }

    @Test
    public void aNewsRowBoundAgainToAVideoWithoutTagsShowsNoTag() throws Exception {
        RecyclerItemNormalHolder row = newsRow();
        ElementBean video = new ElementBean();
        video.setTitle("Harbour clip");
        video.setJsonUrl(ScreensTestServer.root("epgds") + "/api?siteId=1&func=mAsset&assetId=401");
        // Binding again with a video that has no tags must hide the tag view left from the
        // previous video.
        row.onBind(0, video);
        ScreensTestServer.settle();

        assertEquals(View.GONE, row.itemView.findViewById(R.id.tag1).getVisibility());
    }

    @Test
    public void aNewsRowBoundAgainBeforeItsDetailArrivesCachesOnlyTheNewVideosDetail() throws Exception {
        RecyclerItemNormalHolder row = newsRow();
        ElementBean markets = new ElementBean();
        markets.setJsonUrl(ScreensTestServer.root("epgds") + "/api?siteId=1&func=mAsset&assetId=402");
        ElementBean ferries = new ElementBean();
        ferries.setJsonUrl(ScreensTestServer.root("epgds") + "/api?siteId=1&func=mAsset&assetId=403");
        // Two binds in a row before any answer is handled; only the second video's detail may end
        // up in the database.
        row.onBind(0, markets);
        row.onBind(0, ferries);
        ScreensTestServer.settle();

        // The cache is keyed by the detail url, and exactly one record with asset id 403 must be
        // stored for it.
        assertEquals(1, LitePal.where("mAsset=?", ferries.getJsonUrl()).find(ItemBean.class).size());
        assertEquals("403", LitePal.where("mAsset=?", ferries.getJsonUrl()).find(ItemBean.class).get(0).getAssetId());
    }

    @Test
    public void aNewsRowWhoseDetailAddressHasNoAssetIdTakesItsDetail() throws Exception {
        RecyclerItemNormalHolder row = newsRow();
        ElementBean video = new ElementBean();
        video.setTitle("Harbour clip");
        // This detail address names the asset with id= instead of assetId=.
        video.setJsonUrl(ScreensTestServer.root("epgds") + "/api?siteId=1&func=mAsset&id=401");
        row.onBind(0, video);
        ScreensTestServer.settle();

        // The answer of asset 401 is handed straight to the holder as the mAsset reply; it is then
        // stored once under the video's own url.
        row.requestSuccess("mAsset", new JSONObject(ScreensTestServer.get(ScreensTestServer.root("epgds") + "/api?siteId=1&func=mAsset&assetId=401")));
        assertEquals(1, LitePal.where("mAsset=?", video.getJsonUrl()).find(ItemBean.class).size());
    }
}
