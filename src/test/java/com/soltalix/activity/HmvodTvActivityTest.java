/*
 * Tests HmvodTvActivity, the drama season screen, and its XML parser HmvodTvDetailHandler. The
 * first test goes from the second tab of hmvodPage to a drama card, plays the free first episode
 * and checks the second opens HmvodPayDialog without starting a player. The second opens a season
 * straight from a HistoryBean and reads the episode count on the episode tab. The last two parse
 * hand-written XML to check that episodes, their ids and their fields survive trailer items, items
 * without a displayType and a displayType placed directly under program.
 */
package com.soltalix.activity;

import static com.soltalix.activity.UserSteps.follow;
import static com.soltalix.activity.UserSteps.hmvodPage;
import static com.soltalix.activity.UserSteps.inRow;
import static com.soltalix.activity.UserSteps.tap;
import static com.soltalix.activity.UserSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.bean.HistoryBean;
import com.soltalix.bean.HmvodTvDetailHandler;
import com.soltalix.bean.HmvodTvProgramItemBean;
import com.soltalix.dialog.HmvodPayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class HmvodTvActivityTest {

    @Test
    public void theDramasTabListsADramaWhoseFreeEpisodePlaysAndPaidEpisodeAsksForATicket() throws Exception {
        // Gives every media source a one-hour duration so the shadow player has media info for any
        // address.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ScreensTestServer.signIn(ScreensTestServer.newUser());
        View page = hmvodPage();
        TabLayout tabs = page.findViewById(R.id.tablayout);
        tap(tabs.getTabAt(1).view);
        ViewPager pages = page.findViewById(R.id.tab_viewpager);
        // Waits for both the page switch and the Family Shop card in the loaded tab, since either
        // can lag behind the tap.
        ScreensTestServer.waitFor(() -> pages.getCurrentItem() == 1 && text(pages, "Family Shop") != null);
        tap(inRow(pages, "Dramas", "Family Shop", R.id.pView));
        HmvodTvActivity drama = follow(HmvodTvActivity.class);
        RecyclerView episodes = drama.findViewById(R.id.recyclerViewList);
        // Two episode rows must be shown before either is tapped.
        ScreensTestServer.waitFor(() -> episodes.getChildCount() == 2);

        tap(episodes.getChildAt(0));
        HmvodVideoViewActivity player = follow(HmvodVideoViewActivity.class);
        // The first episode plays hmvod-hd1-s1-e1.m3u8 under the h5 root.
        assertEquals(ScreensTestServer.root("h5") + "/media/hmvod-hd1-s1-e1.m3u8", HmvodMovieActivityTest.playing(player));

        tap(episodes.getChildAt(1));
        ScreensTestServer.waitFor(() -> Start.shownDialog() instanceof HmvodPayDialog);
        assertTrue(Start.shownDialog() instanceof HmvodPayDialog);
        // A null result shows the paid episode's tap started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theSeasonOfTheHmvodServerCountsItsEpisodesOnTheEpisodeTab() throws Exception {
        HistoryBean history = new HistoryBean();
        // dramaId hd1 and seasonId s1 select the season whose episodes the tab counts.
        history.setLayoutUrl(ScreensTestServer.root("hmvod") + "/seasonDetail.action?dramaId=hd1&seasonId=s1&mobileno=0&token=0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmvodTvActivity.class)
                .putExtra("historyBean", history);
        HmvodTvActivity activity = Robolectric.buildActivity(HmvodTvActivity.class, intent).setup().get();
        ScreensTestServer.settle();

        TabLayout tabs = activity.findViewById(R.id.tablayout);
        TextView episodes = tabs.getTabAt(1).getCustomView().findViewById(R.id.tabText);
        // The tab text is the hmvod_15 string, a space and the episode count, 2.
        assertEquals(activity.getString(R.string.hmvod_15) + " 2", episodes.getText().toString());
    }

    /** A season whose first episode's orders end with a trailer and whose second has an order without a definition. */
    @Test
    public void aTrailerOrAnOrderWithoutDefinitionKeepsTheEpisodesAndTheirIds() throws Exception {
        // The first program's orders are an sd item then a trailer; the second program's only item
        // has an orderURL and no displayType. programId follows orderList in each program, so the
        // handler must still attach it after the nested items close.
        String xml = "<seasonDetail><title>Family Shop</title><programList>"
                + "<program><orderList><item><displayType>sd</displayType></item><item><displayType>trailer</displayType></item>"
                + "</orderList><programId>e1</programId></program>"
                + "<program><orderList><item><orderURL>http://h/checkPlay.action</orderURL></item></orderList>"
                + "<programId>e2</programId></program></programList></seasonDetail>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        HmvodTvDetailHandler handler = new HmvodTvDetailHandler();
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes()), handler);
        List<HmvodTvProgramItemBean> programs = handler.getHmvodTvDetailBean().getProgramListLocal().getProgramLocal();
        // Neither the trailer nor the missing definition drops a whole program.
        assertEquals(2, programs.size());
        assertEquals("e1", programs.get(0).getProgramId());
        // The trailer is left out of the first episode's items, leaving one.
        assertEquals(1, programs.get(0).getOrderListLocal().getItemArray().size());
        assertEquals("e2", programs.get(1).getProgramId());
    }

    /** A program's own displayType is its display type, and its key art stays its key art. */
    @Test
    public void aProgramsDisplayTypeKeepsItsKeyArt() throws Exception {
        // displayType sits directly under program, beside keyartImageURL, not inside an order
        // item.
        String xml = "<seasonDetail><programList><program><keyartImageURL>http://h/k1.jpg</keyartImageURL>"
                + "<displayType>hd</displayType><programId>e1</programId></program></programList></seasonDetail>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        HmvodTvDetailHandler handler = new HmvodTvDetailHandler();
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes()), handler);
        HmvodTvProgramItemBean program = handler.getHmvodTvDetailBean().getProgramListLocal().getProgramLocal().get(0);
        assertEquals("http://h/k1.jpg", program.getKeyartImageURL());
        // The program-level displayType is read as the program's own value, and the key art is not
        // replaced.
        assertEquals("hd", program.getDisplayType());
    }
}
