package com.soltalix.activity;

import static com.soltalix.activity.UserSteps.follow;
import static com.soltalix.activity.UserSteps.hmvodPage;
import static com.soltalix.activity.UserSteps.inRow;
import static com.soltalix.activity.UserSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.bean.HistoryBean;
import com.soltalix.comp.SampleVideo;
import com.soltalix.dialog.HmvodPayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class HmvodMovieActivityTest {

    @Test
    public void theHistoryEntryOpensTheProgrammeDetailOfTheHmvodServer() throws Exception {
        HistoryBean history = new HistoryBean();
        history.setLayoutUrl(ScreensTestServer.root("hmvod") + "/detail.action?programGuid=hm1&mobileno=0&token=0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmvodMovieActivity.class)
                .putExtra("historyBean", history);
        HmvodMovieActivity activity = Robolectric.buildActivity(HmvodMovieActivity.class, intent).setup().get();
        ScreensTestServer.settle();

        assertEquals("River Town", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        assertEquals("Fung Lai", ((TextView) activity.findViewById(R.id.directorView)).getText().toString());
        assertEquals("A town by the river floods every summer.",
                ((TextView) activity.findViewById(R.id.descriptionView)).getText().toString());
    }

    /** The detail of a movie of the HMVOD page's "New movies" row, with its play button shown. */
    private static HmvodMovieActivity open(View page, String title) throws Exception {
        tap(inRow(page, "New movies", title, R.id.pView));
        HmvodMovieActivity movie = follow(HmvodMovieActivity.class);
        ScreensTestServer.waitFor(() -> movie.findViewById(R.id.prePlayVideo).isShown());
        return movie;
    }

    /** The address of the stream the HMVOD player has open. */
    static String playing(HmvodVideoViewActivity player) {
        SampleVideo video = player.findViewById(R.id.ijkPlayer);
        return ReflectionHelpers.getField(shadowOf(video.getGSYVideoManager().getPlayer().getMediaPlayer()).getDataSource(), "dataSource");
    }

    @Test
    public void aFreeMoviePlaysItsStreamAndAPaidOneAsksForATicket() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ScreensTestServer.signIn(ScreensTestServer.newUser());
        View page = hmvodPage();

        tap(open(page, "River Town").findViewById(R.id.prePlayVideo));
        HmvodVideoViewActivity player = follow(HmvodVideoViewActivity.class);
        assertEquals(ScreensTestServer.root("h5") + "/media/hmvod-hm1.m3u8", playing(player));

        // Last Tram costs a movie ticket, which the user has not got: checkPlay refuses, and the
        // ticket's pay dialog opens; nothing plays
        tap(open(page, "Last Tram").findViewById(R.id.prePlayVideo));
        ScreensTestServer.waitFor(() -> Start.shownDialog() instanceof HmvodPayDialog);
        assertTrue(Start.shownDialog() instanceof HmvodPayDialog);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
