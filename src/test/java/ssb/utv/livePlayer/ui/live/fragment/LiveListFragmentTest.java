/*
 * Checks the live tab of the main activity against the shared screens server. The tests read the
 * tab's pages, banner count and entry popup, and measure that the selected page title is drawn
 * dark. They follow taps to the ranking, room and replay screens through their launch intents. One
 * test rebuilds a screen that holds the popup to check it keeps its banner. Another signs in for
 * the day and checks the reward, the stored flag and silver, and the refusal of a second sign-in.
 */
package ssb.utv.livePlayer.ui.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.live.dialog.LiveAdDialog;
import app.live.fragment.LiveFollowFragment;

import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.MainActivity;
import com.youth.banner.Banner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import ssb.utv.livePlayer.LiveStart;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.HotRecord;
import ssb.utv.livePlayer.ui.live.activity.LivePlayerActivity;
import ssb.utv.livePlayer.ui.live.activity.LiveReplayActivity;
import ssb.utv.livePlayer.ui.live.activity.UserWholeServerRankingActivity;

/** The live tab (tab 2) of a logged-in user: its pages, banners, popup and daily sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveListFragmentTest {

    /**
     * Looks up the fragment of the current tab, so it returns the live tab only while tab 2 is
     * selected.
     */
    private static LiveListFragment liveTab(MainActivity main) {
        return (LiveListFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.tabHost.getCurrentTabTag());
    }

    @Test
    public void showsTheFollowHotAndExplorePagesTheBannersAndAPopupThatRoutes() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        LiveListFragment list = liveTab(main);
        List<String> texts = Start.texts(list.getView());
        // The page titles and other texts expected on the tab; the message lists every text found
        // if one is missing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("追蹤", "熱門", "Music", "Food", "Games", "Night songs")));
        Banner<?, ?> banner = list.getView().findViewById(R.id.adver_banner);
        // getRealCount counts the banner's data items, not the extra pages added for looping.
        assertEquals(4, banner.getRealCount());

        // The popup is a dialog fragment under the tab's child fragment manager, tagged
        // LiveAdverDialog, and it shows on the first visit.
        LiveAdDialog popup = (LiveAdDialog) list.getChildFragmentManager().findFragmentByTag("LiveAdverDialog");
        assertTrue(popup.getDialog().isShowing());
        Start.screenshot(main, new File("target/live-tab.png"));
        // the strip's titles show: where the hot title is, the screen holds dark text on the white
        TextView hot = list.tabLayout.getTitleView(list.tabLayout.getCurrentTab());
        // The title's position in the window gives the bitmap's pixel coordinates, because the
        // bitmap is drawn from the decor view that fills the window.
        int[] at = new int[2];
        hot.getLocationInWindow(at);
        View decor = main.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // Counts pixels inside the title's bounds whose red channel is below 0x60: 0xFF333333
        // counts (red 0x33) and white 0xFFFFFFFF does not (red 0xFF). More than 20 such pixels
        // means the title is drawn dark, not white on white.
        int dark = 0;
        for (int x = at[0]; x < at[0] + hot.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + hot.getHeight(); y++) {
                dark += Color.red(screen.getPixel(x, y)) < 0x60 ? 1 : 0;
            }
        }
        assertEquals("熱門", hot.getText().toString());
        assertTrue("dark pixels of the hot title: " + dark, dark > 20);
        // Tapping the popup's image routes to the ranking screen, on its first page.
        popup.adImageView.performClick();
        UserWholeServerRankingActivity ranking = LiveStart.follow(main, UserWholeServerRankingActivity.class);
        assertEquals(0, ranking.viewPager.getCurrentItem());
    }

    @Test
    public void thePopupShowsItsBannerAgainWhenItsScreenIsRecreated() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        // The popup that the live tab showed; only its banner is reused below.
        LiveAdDialog shown = (LiveAdDialog) liveTab(main).getChildFragmentManager().findFragmentByTag("LiveAdverDialog");
        // the same popup over a screen that the system rebuilds (rotation, process restore)
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Shows a new popup with that banner on a bare FragmentActivity, under the same tag so it
        // can be found again after the rebuild.
        LiveAdDialog.newInstance().setBanner(shown.banner).show(screen.get().getSupportFragmentManager(), "LiveAdverDialog");
        ScreensTestServer.settle();
        // recreate runs the save and restore path, and the fragment manager brings the dialog back
        // from saved state; the banner must survive that round trip for the image URLs to match.
        screen.recreate();
        LiveAdDialog popup = (LiveAdDialog) screen.get().getSupportFragmentManager().findFragmentByTag("LiveAdverDialog");
        assertTrue(popup.getDialog().isShowing());
        assertEquals(shown.banner.getImgUrl(), popup.banner.getImgUrl());
    }

    @Test
    public void theDailySignInCountsOnceAndIsRefusedTheSecondTime() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        // the first visit shows the popup; the next asks for today's sign-in
        LiveStart.closeLiveAd(main);
        // A new main activity plus a switch to tab 2 counts as the next visit.
        main = Start.toMainActivity();
        MainActivity.tabHost.setCurrentTab(2);
        // The sign-in dialog is identified by the presence of its sign button.
        ScreensTestServer.waitFor(() -> LiveStart.dialogWith(R.id.tv_signup) != null);
        Dialog sign = LiveStart.dialogWith(R.id.tv_signup);
        assertTrue(Start.texts(sign.getWindow().getDecorView()).containsAll(Arrays.asList("Day 1", "Day 7")));
        Start.screenshot(main, new File("target/live-sign.png"));

        // Signing in closes the dialog and opens a reward dialog, found by its count view, whose
        // text must contain x10.
        sign.findViewById(R.id.tv_signup).performClick();
        ScreensTestServer.waitFor(() -> LiveStart.dialogWith(R.id.tv_num) != null);
        assertFalse(sign.isShowing());
        assertTrue(Start.texts(LiveStart.dialogWith(R.id.tv_num).getWindow().getDecorView()).toString().contains("x10"));
        // The flag and the silver are read back from the server, so the sign-in must be stored and
        // not only shown; a second sign/do call must return F_UNKNOWN.
        JSONObject signs = LiveStart.live("task/sign/list", "{}").getJSONObject("data");
        assertEquals(1, signs.getInt("todaySignFlag"));
        assertEquals(510, LiveStart.live("user/account", "{}").getJSONObject("data").getInt("silver"));
        assertEquals("F_UNKNOWN", LiveStart.live("task/sign/do", "{}").getString("code"));
    }

    @Test
    public void aFollowedAnchorsRowOpensTheRoomAndEachReplayRowItsReplay() throws Exception {
        // Starts with a newly created user, so the follows come only from the call below.
        MainActivity main = Start.toMainActivityAgreed();
        LiveStart.login(ScreensTestServer.newUser());
        // followed earlier: Anchor Mei and Chef Ho
        LiveStart.live("relation/follow/multi", "{\"tids\":\"900001,900002\"}");
        MainActivity.tabHost.setCurrentTab(2);
        ScreensTestServer.settle();
        // Closes the popup first so it does not cover the taps that follow.
        LiveStart.closeLiveAd(main);
        LiveStart.tap(liveTab(main).getView(), "追蹤");
        ScreensTestServer.settle();
        Start.screenshot(main, new File("target/live-follow-page.png"));
        // The follow page is fragment 0 of the live tab; tapping a row by the anchor's name must
        // launch the player with that anchor as a Parcelable extra.
        LiveStart.tap(((LiveFollowFragment) liveTab(main).fragments.get(0)).getView().findViewById(R.id.lv_live_list), "Chef Ho");
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("Chef Ho", ((Anchor) room.getParcelableExtra("anchor")).getUser().getName());

        LiveStart.tap(liveTab(main).getView(), "熱門");
        ScreensTestServer.settle();
        String[][] replays = {{"Speed run, last night", "/h5/media/replay-1.mp4"}, {"Night songs, Sunday", "/h5/media/replay-2.mp4"}};
        for (String[] replay : replays) {
            // Clearing the started activities makes getNextStartedActivity return this tap's
            // intent, not one left by an earlier tap.
            shadowOf(main).clearNextStartedActivities();
            Start.pause();
            LiveStart.tap(LiveStart.hotPage(main).getView(), replay[0]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(LiveReplayActivity.class.getName(), next.getComponent().getClassName());
            // Each replay row launches the replay activity with a record whose URL ends in that
            // row's media path.
            assertTrue(((HotRecord) next.getParcelableExtra("hotRecord")).getRecordUrl().endsWith(replay[1]));
        }
    }

    @Test
    public void theFirstHotRoomIsACardAtTheTopAndItsCoverEntersTheRoom() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        LiveStart.closeLiveAd(main);
        View hot = LiveStart.hotPage(main).getView();
        View card = hot.findViewById(R.id.rl_hot_first);
        View cover = card.findViewById(R.id.iv_cover);
        assertTrue(Start.texts(card).toString(), Start.texts(card).contains("Night songs"));
        // the whole cover shows on the screen, above the other rooms
        Rect shown = new Rect();
        // getGlobalVisibleRect returns true if any part of the view shows; equal sizes mean none
        // of the cover is clipped.
        assertTrue(cover.getGlobalVisibleRect(shown));
        assertEquals(cover.getWidth() + "x" + cover.getHeight(), shown.width() + "x" + shown.height());
        // The card's bottom at or above the grid's top keeps the card above the other rooms.
        assertTrue(card.getBottom() <= hot.findViewById(R.id.gv_live_list).getTop());
        LiveStart.assertOnAirOnly(hot.findViewById(R.id.gv_live_list));
        // the room's tags, its recommend mark (an image) and its PK mark show on the card
        assertTrue(Start.texts(card).toString(), Start.texts(card).contains("Singing Chat"));
        // Each mark must have some visible area on screen, and the recommend mark must also carry
        // an image.
        for (int mark : new int[] {R.id.iv_recommend_tag, R.id.iv_pk_tag}) {
            assertTrue(card.findViewById(mark).getGlobalVisibleRect(shown));
        }
        assertNotNull(((ImageView) card.findViewById(R.id.iv_recommend_tag)).getDrawable());
        Start.screenshot(main, new File("target/live-hot-first.png"));
        // Tapping the cover enters the room: the player launches with the first hot room's anchor.
        cover.performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("Anchor Mei", ((Anchor) room.getParcelableExtra("anchor")).getUser().getName());
    }
}
