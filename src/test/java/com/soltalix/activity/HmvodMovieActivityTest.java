/*
 * Tests HmvodMovieActivity, the movie detail screen, and its XML parser HmvodDetailHandler. The
 * screen is opened from a HistoryBean whose layout URL points at the server's detail endpoint,
 * reloaded with a new intent, and driven through a free playback and a paid path via
 * HmvodPayDialog to TelPayActivity. Navigation uses UserSteps: inRow finds a card in a titled row,
 * tap presses it and follow returns the activity the tap started. playing reads the stream address
 * from the player's shadowed MediaPlayer and is reused by HmvodTvActivityTest. The last test feeds
 * hand-written XML straight to the handler without any screen.
 */
package com.soltalix.activity;

import static com.soltalix.activity.UserSteps.follow;
import static com.soltalix.activity.UserSteps.hmvodPage;
import static com.soltalix.activity.UserSteps.inRow;
import static com.soltalix.activity.UserSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.bean.HistoryBean;
import com.soltalix.bean.HmvodDetailBean;
import com.soltalix.bean.HmvodDetailHandler;
import com.soltalix.comp.SampleVideo;
import com.soltalix.dialog.HmvodPayDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class HmvodMovieActivityTest {

    @Test
    public void theHistoryEntryOpensTheProgrammeDetailOfTheHmvodServer() throws Exception {
        HistoryBean history = new HistoryBean();
        // programGuid hm1 selects the detail whose title, director and description are asserted
        // below.
        history.setLayoutUrl(ScreensTestServer.root("hmvod") + "/detail.action?programGuid=hm1&mobileno=0&token=0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmvodMovieActivity.class)
                .putExtra("historyBean", history);
        HmvodMovieActivity activity = Robolectric.buildActivity(HmvodMovieActivity.class, intent).setup().get();
        // Lets the detail request and the resulting UI update finish before the texts are read.
        ScreensTestServer.settle();

        assertEquals("River Town", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        assertEquals("Fung Lai", ((TextView) activity.findViewById(R.id.directorView)).getText().toString());
        assertEquals("A town by the river floods every summer.",
                ((TextView) activity.findViewById(R.id.descriptionView)).getText().toString());
    }

    /** The screen given a new intent for another movie shows that movie's detail. */
    @Test
    public void aNewIntentForAnotherMovieShowsThatMoviesDetail() throws Exception {
        HistoryBean first = new HistoryBean();
        first.setLayoutUrl(ScreensTestServer.root("hmvod") + "/detail.action?programGuid=hm1&mobileno=0&token=0");
        HistoryBean second = new HistoryBean();
        second.setLayoutUrl(ScreensTestServer.root("hmvod") + "/detail.action?programGuid=hm3&mobileno=0&token=0");
        ActivityController<HmvodMovieActivity> controller = Robolectric.buildActivity(HmvodMovieActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HmvodMovieActivity.class).putExtra("historyBean", first)).setup();
        TextView title = controller.get().findViewById(R.id.titleView);
        ScreensTestServer.waitFor(() -> "River Town".equals(title.getText().toString()));

        // newIntent delivers the second intent to the same activity instance, so the title view
        // fetched earlier stays valid and must change to the second movie.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), HmvodMovieActivity.class).putExtra("historyBean", second));
        ScreensTestServer.waitFor(() -> "Old Harbour".equals(title.getText().toString()));

        assertEquals("Old Harbour", title.getText().toString());
        assertEquals("Lo Wai", ((TextView) controller.get().findViewById(R.id.directorView)).getText().toString());
    }

    /** The detail of a movie of the HMVOD page's "New movies" row, with its play button shown. */
    private static HmvodMovieActivity open(View page, String title) throws Exception {
        tap(inRow(page, "New movies", title, R.id.pView));
        HmvodMovieActivity movie = follow(HmvodMovieActivity.class);
        // Returns only once the prePlayVideo button is visible, so callers can tap it right away.
        ScreensTestServer.waitFor(() -> movie.findViewById(R.id.prePlayVideo).isShown());
        return movie;
    }

    /** The address of the stream the HMVOD player has open. */
    static String playing(HmvodVideoViewActivity player) {
        SampleVideo video = player.findViewById(R.id.ijkPlayer);
        // The shadow's data source object keeps the address in a field named dataSource, which
        // ReflectionHelpers reads.
        return ReflectionHelpers.getField(shadowOf(video.getGSYVideoManager().getPlayer().getMediaPlayer()).getDataSource(), "dataSource");
    }

    /** A free movie plays; a paid one asks for a ticket, whose phone-bill payment is sent and fails, the order unpaid. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFreeMoviePlaysItsStreamAndAPaidOneAsksForATicketThePhoneBillCannotPay() throws Exception {
        // Every media source reports a duration of 3,600,000 ms, one hour, so the shadow player
        // has media info for any address.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        JSONObject user = ScreensTestServer.signIn(ScreensTestServer.newUser());
        View page = hmvodPage();

        tap(open(page, "River Town").findViewById(R.id.prePlayVideo));
        HmvodVideoViewActivity player = follow(HmvodVideoViewActivity.class);
        // The free movie hm1 plays the hmvod-hm1.m3u8 stream under the h5 root.
        assertEquals(ScreensTestServer.root("h5") + "/media/hmvod-hm1.m3u8", playing(player));

        // Last Tram costs a movie ticket, which the user has not got: checkPlay refuses, and the
        // ticket's pay dialog opens; nothing plays
        tap(open(page, "Last Tram").findViewById(R.id.prePlayVideo));
        ScreensTestServer.waitFor(() -> Start.shownDialog() instanceof HmvodPayDialog);
        assertTrue(Start.shownDialog() instanceof HmvodPayDialog);
        // A null result shows the paid movie's tap started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the phone bill (checked first) -> the code screen, which sends a code and counts down
        tap(Start.shownDialog().findViewById(R.id.dialog_confirm));
        TelPayActivity tel = follow(TelPayActivity.class);
        TextView getCode = tel.findViewById(R.id.tel_get_sms);
        assertTrue(((TextView) tel.findViewById(R.id.tel_pay_number)).getText().toString().endsWith(user.getString("accountId")));
        // Idling the main looper for 60 seconds lets any running countdown finish, so the button
        // shows its idle text order_tips5 before it is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(tel.getString(R.string.order_tips5), getCode.getText().toString());
        tap(getCode);
        // Waits until the countdown label has reached (59s).
        ScreensTestServer.waitFor(() -> getCode.getText().toString().endsWith("(59s)"));
        // the SMS: asked again here, so the stand-in's latest code for the number is known
        String code = new JSONObject(ScreensTestServer.post(ScreensTestServer.root("bms") + "/user/login/getCode",
                "accountId", user.getString("accountId"))).getJSONObject("data").getString("userCode");
        EditText input = tel.findViewById(R.id.edit_num);
        // Only the first five characters are entered, so the commit is tried with an incomplete
        // code.
        input.setText(code.substring(0, 5));
        tap(tel.findViewById(R.id.tel_commit));
        ScreensTestServer.settle();
        // With the code incomplete the order exists but its payPlatform is still empty, so no
        // payment was sent.
        assertEquals("", ScreensTestServer.orders(user).getJSONObject(0).getString("payPlatform"));

        // Appending the rest completes the code; the remainder appears in the num6 box.
        input.append(code.substring(5));
        assertEquals(code.substring(5), ((TextView) tel.findViewById(R.id.num6)).getText().toString());
        tap(tel.findViewById(R.id.tel_commit));
        // The full code sends the payment, which ends with the error_23 toast.
        ScreensTestServer.waitFor(() -> tel.getString(R.string.error_23).equals(ShadowToast.getTextOfLatestToast()));
        // Saves an image of the pay screen under target for inspection.
        Start.screenshot(tel, new File("target/tel-pay.png"));
        JSONObject order = ScreensTestServer.orders(user).getJSONObject(0);
        assertEquals("P_MOVIE_1", order.getString("productCode"));
        // The order now has product P_MOVIE_1, payPlatform 0 and status 0, a sent phone-bill
        // payment left unpaid, and the screen stays open.
        assertEquals("0", order.getString("payPlatform"));
        assertEquals("0", order.getString("status"));
        assertFalse(tel.isFinishing());
    }

    /** A detail whose order URL has two parameters and whose order item names its own ids, parsed as the page parses it. */
    @Test
    public void theDetailKeepsTheWholeOrderUrlAndItsOwnProgramId() throws Exception {
        // The orderURL contains an escaped &amp; that the parser must give back as &, and the
        // order item carries its own programId p1-sd inside program p1.
        String xml = "<detail><program><programId>p1</programId><title>River Town</title><orderList><item>"
                + "<programId>p1-sd</programId><displayType>sd</displayType>"
                + "<orderURL>http://h/checkPlay.action?programGuid=hm1&amp;quality=sd</orderURL></item></orderList></program></detail>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        HmvodDetailHandler handler = new HmvodDetailHandler();
        // The handler receives the SAX events for the whole string; its bean is read only after
        // parse returns.
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes()), handler);
        HmvodDetailBean detail = handler.getHmvodDetailBean();
        assertEquals("p1", detail.getProgramId());
        // Both URL parameters must survive; SAX may deliver the text around the &amp; entity in
        // several characters calls, and keeping only one would cut the URL.
        assertEquals("http://h/checkPlay.action?programGuid=hm1&quality=sd", detail.getOrderList().getItem().get(0).getOrderURL());
        // The item's own id is kept, and the program's id p1 checked above is not overwritten by
        // it.
        assertEquals("p1-sd", detail.getOrderList().getItem().get(0).getProgramId());
    }
}
