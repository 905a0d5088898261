/*
 * Checks the whole-server rankings reached from the live tab's ranking icon. The charm and wealth
 * fragments each cache rankings by period; once both hold DAILY, their names are read in rank
 * order and compared by position. The test then follows the top charm entry to that user's profile
 * and on to the list of who sent gifts to that user, checking its order from the screen's texts.
 */
package ssb.utv.livePlayer.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.live.fragment.WholeServerRankingFragment;
import ssb.utv.livePlayer.LiveStart;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.UserRank;
import ssb.utv.livePlayer.data.model.bean.UserRankBean;

/**
 * The live tab's rankings: whole-server charm and wealth, from the gifts; the first of the charm
 * ranking and her own gift ranking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserWholeServerRankingActivityTest {

    /**
     * Turns a ranking into its users' names in rank order, so positions can be compared with
     * indexOf.
     */
    private static List<String> names(UserRankBean ranking) {
        List<String> names = new ArrayList<>();
        for (UserRank rank : ranking.getList()) {
            names.add(rank.getUser().getName());
        }
        return names;
    }

    @Test
    public void theRankingsShowWhoReceivedAndSentTheMostAndAnAnchorsSenders() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        main.findViewById(R.id.iv_ranking).performClick();
        UserWholeServerRankingActivity ranking = LiveStart.follow(main, UserWholeServerRankingActivity.class);
        // Fragment 0 is the charm ranking (gifts received) and fragment 1 the wealth ranking
        // (gifts sent).
        WholeServerRankingFragment charm = (WholeServerRankingFragment) ranking.fragments.get(0);
        WholeServerRankingFragment wealth = (WholeServerRankingFragment) ranking.fragments.get(1);
        ScreensTestServer.waitFor(() -> charm.rankCache.containsKey("DAILY") && wealth.rankCache.containsKey("DAILY"));
        // received: Mei 50 (hearts and roses), Ho 10; sent: Ho 30, Lin 20, Mei 10 (and what other
        // users of this server gave)
        List<String> received = names(charm.rankCache.get("DAILY"));
        List<String> sent = names(wealth.rankCache.get("DAILY"));
        // indexOf gives -1 for a missing name, so with the order [A, B] the check passes (0 < 1);
        // it fails if A is missing (-1) or if B is missing (0 < -1 is false).
        assertTrue(received.toString(), received.indexOf("Anchor Mei") >= 0 && received.indexOf("Anchor Mei") < received.indexOf("Chef Ho"));
        assertTrue(sent.toString(), sent.indexOf("Chef Ho") >= 0 && sent.indexOf("Chef Ho") < sent.indexOf("Gamer Lin"));
        // I sent nothing yet: not ranked
        assertEquals(ranking.getString(R.string.live_user_not_rank), charm.selfRank.getText().toString());
        Start.screenshot(ranking, new File("target/live-ranking.png"));

        // The top charm entry's frame opens that user's profile.
        charm.rankOneFrame.performClick();
        UserMainPageActivity mei = LiveStart.follow(ranking, UserMainPageActivity.class);
        ScreensTestServer.waitFor(() -> "Anchor Mei".contentEquals(((TextView) mei.findViewById(R.id.tv_name)).getText()));
        mei.findViewById(R.id.ll_gift).performClick();
        UserGiftRankingActivity senders = LiveStart.follow(mei, UserGiftRankingActivity.class);
        // Waits for the last expected sender to appear before reading all texts, since the rows
        // load after the screen opens.
        ScreensTestServer.waitFor(() -> Start.texts(senders.getWindow().getDecorView()).contains("Gamer Lin"));
        List<String> texts = Start.texts(senders.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.indexOf("Chef Ho") >= 0 && texts.indexOf("Chef Ho") < texts.indexOf("Gamer Lin"));
        Start.screenshot(senders, new File("target/live-gift-ranking.png"));
    }
}
