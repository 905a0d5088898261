/*
 * Tests LivePlayerActivity in two setups. Tests annotated with ScreensTestApp, ShadowTXLivePlayer
 * and native graphics go through the live tab against the screens test server. They check chat,
 * gifts, the anchor card, the finish screen and sharing, and measure view rects on a 360x640dp
 * xhdpi screen. The four tests that call answerTheEntry use the plain Application. They build the
 * activity for anchor uid 9 directly and drive it by calling its methods or feeding
 * CustomMessageHandler raw IM JSON. tearDown stops the LocalServer after each test.
 */
package ssb.utv.livePlayer.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.AppSession;
import app.live.dialog.LiveGiftDialog;
import app.live.dialog.LiveSendDialog;
import app.live.fragment.LiveHotFragment;
import app.live.fragment.LiveRoomFragment;

import com.google.gson.Gson;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.MainActivity;
import com.soltalix.activity.ShareDialogActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ssb.utv.livePlayer.LiveStart;
import ssb.utv.livePlayer.LocalServer;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.ShadowTXLivePlayer;
import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.data.db.DatabaseFactory;
import ssb.utv.livePlayer.data.im.CustomMessageHandler;
import ssb.utv.livePlayer.data.im.payload.live.LiveGift;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.support.im.api.events.biz.InstantMessage;

/**
 * Entering a live room: the room is entered on the live server, the session follows the room,
 * and the room's messages (here a mute) reach the screen. From the start: the live tab's first
 * hot room opens whole, its chat and its gifts; a room whose anchor ends the live gives way to
 * the finish screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivePlayerActivityTest {

    /**
     * Set only by answerTheEntry; it stays null in the screens-server tests, which is why tearDown
     * checks it before stopping.
     */
    private LocalServer server;

    /** A live server on this machine that answers only the room entry. */
    private void answerTheEntry() throws Exception {
        // Nulls the static AppSession and DatabaseFactory instances so this test does not begin
        // with one left by an earlier test in the same run.
        AppSession.instance = null;
        DatabaseFactory.sInstance = null;
        // The canned entry answer has code S_OK and forbidden false, which is what lets a test
        // expect anchorForbidden to start false, plus an empty liveBanner and a fullLive with a
        // live and a detail object.
        server = new LocalServer()
                .answer("/live/live/entry", "{\"code\":\"S_OK\",\"data\":{\"forbidden\":false,"
                        + "\"liveBanner\":{},\"fullLive\":{\"live\":{\"coverUrl\":\"\"},\"detail\":{}}}}");
        Application app = RuntimeEnvironment.getApplication();
        UGCManager.ugcInit(app, null, null, null);
        // The current user gets uid 1, distinct from the anchor uid 9 that every direct-build test
        // uses.
        User me = new User();
        me.setUid(1);
        UserManager.getInstance().setUser(me);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** From the start: the live tab's first hot room (Anchor Mei's). */
    private static LivePlayerActivity enterTheFirstHotRoom() throws Exception {
        // toLiveTab opens the main activity on the live tab; the first iv_cover in the hot page
        // belongs to the first hot room, Anchor Mei's.
        MainActivity main = LiveStart.toLiveTab();
        LiveHotFragment hot = LiveStart.hotPage(main);
        hot.getView().findViewById(R.id.iv_cover).performClick();
        LivePlayerActivity room = LiveStart.follow(main, LivePlayerActivity.class);
        // Returns only once liveEntry is set, so callers can read entry data and views filled from
        // it without a wait of their own.
        ScreensTestServer.waitFor(() -> room.getRoomFragment() != null && room.getRoomFragment().liveEntry != null);
        return room;
    }

    @Test
    @Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowTXLivePlayer.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRoomOpensWholeAndTheMessagesSentComeBackInItsChat() throws Exception {
        LivePlayerActivity room = enterTheFirstHotRoom();
        LiveRoomFragment roomFragment = room.getRoomFragment();
        // the whole entry ran: the anchor, the room's banners, the audience the server keeps
        assertTrue(Start.texts(roomFragment.getView()).contains("Anchor Mei"));
        // Both banners showing means the entry's banner data reached the fragment.
        assertEquals(View.VISIBLE, roomFragment.liveBannerLeftTop.getVisibility());
        assertEquals(View.VISIBLE, roomFragment.liveBannerCenter.getVisibility());
        // live/audiences for lid 70001 must include the test's own live user, so the entry
        // registered this viewer on the server as well.
        assertTrue(LiveStart.live("live/audiences", "{\"lid\":70001}").toString().contains(LiveStart.liveUser.getUserBase().getName()));
        Start.screenshot(room, new File("target/live-room.png"));

        // Each message goes through the real input: tv_pub opens the LiveSendDialog tagged
        // liveSendMsgDialog, et_msg takes the text and tv_send sends it. The line expected back is
        // the sender's name, a colon, a space, then the text, e.g. "Name: Hello Mei".
        for (String text : new String[]{"Hello Mei", "Sing it again"}) {
            roomFragment.getView().findViewById(R.id.tv_pub).performClick();
            ScreensTestServer.settle();
            LiveSendDialog send = (LiveSendDialog) roomFragment.getChildFragmentManager().findFragmentByTag("liveSendMsgDialog");
            ((EditText) send.getDialog().findViewById(R.id.et_msg)).setText(text);
            send.getDialog().findViewById(R.id.tv_send).performClick();
            String line = LiveStart.liveUser.getUserBase().getName() + ": " + text;
            // Polls the room's texts through shown, which turns non-breaking spaces into plain
            // ones, so the expected line can be written with ordinary spaces.
            ScreensTestServer.waitFor(() -> shown(roomFragment).contains(line));
            assertTrue(shown(roomFragment).contains(line));
        }
    }

    @Test
    @Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowTXLivePlayer.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void threeChatsAndAGiftShowTogetherWithTheAnchorsHeader() throws Exception {
        // A second server user gets a live identity before the room is entered; its token and name
        // let the gift be sent from outside the app.
        JSONObject other = LiveStart.otherLiveUser(ScreensTestServer.newUser());
        LivePlayerActivity room = enterTheFirstHotRoom();
        LiveRoomFragment roomFragment = room.getRoomFragment();
        List<String> lines = new ArrayList<>();
        // All three messages are sent back to back without waiting for each, so the list must
        // later hold them all at once.
        for (String text : new String[]{"Hi Mei", "Lovely song", "One more"}) {
            roomFragment.getView().findViewById(R.id.tv_pub).performClick();
            ScreensTestServer.settle();
            LiveSendDialog send = (LiveSendDialog) roomFragment.getChildFragmentManager().findFragmentByTag("liveSendMsgDialog");
            ((EditText) send.getDialog().findViewById(R.id.et_msg)).setText(text);
            send.getDialog().findViewById(R.id.tv_send).performClick();
            lines.add(LiveStart.liveUser.getUserBase().getName() + ": " + text);
        }
        // another viewer sends Mei a rose
        LiveStart.live(other.getString("token"), "gift/send", "{\"gid\":1,\"tid\":900001,\"lid\":70001,\"giftCount\":1}");
        // The expected gift line is the sender's name, the fixed text, the receiver, the count 1
        // joined to the gift name, and U+FFFC, the Unicode object replacement character.
        lines.add(other.getString("name") + " 送給 Anchor Mei 1Rose \uFFFC");
        ViewGroup pub = roomFragment.getView().findViewById(R.id.rv_pub);
        // Polls rv_pub alone, not the whole room, so the four lines have to be rows of the chat
        // list.
        ScreensTestServer.waitFor(() -> shown(pub).containsAll(lines));
        ((LiveSendDialog) roomFragment.getChildFragmentManager().findFragmentByTag("liveSendMsgDialog")).dismiss();
        ScreensTestServer.settle();
        Start.screenshot(room, new File("target/live-room-messages.png"));

        // all four rows are drawn in the list at once, each as wide as its text, below the header
        assertTrue(shown(pub).toString(), shown(pub).containsAll(lines));
        View header = roomFragment.getView().findViewById(R.id.ll_anchor_info);
        assertTrue(Start.texts(header).contains("Anchor Mei"));
        Rect headerArea = new Rect();
        Rect listArea = new Rect();
        header.getGlobalVisibleRect(headerArea);
        pub.getGlobalVisibleRect(listArea);
        // Global visible rects compare screen positions: the header's bottom edge may not fall
        // below the list's top edge.
        assertTrue(headerArea + " above " + listArea, headerArea.bottom <= listArea.top);
        for (int i = 0; i < pub.getChildCount(); i++) {
            View row = pub.getChildAt(i);
            // Only rows whose texts are all expected lines are measured; each row's content_ll
            // bubble must be narrower than rv_pub, so a bubble stretched to the full list width
            // fails.
            if (lines.containsAll(shown(row))) {
                View bubble = row.findViewById(R.id.content_ll);
                assertTrue(bubble.getWidth() + " of " + pub.getWidth(), bubble.getWidth() < pub.getWidth());
            }
        }
    }

    @Test
    @Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowTXLivePlayer.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAnchorsCardShowsItsCountsAndButtonsOnScreenAndAFollowIsStored() throws Exception {
        LivePlayerActivity room = enterTheFirstHotRoom();
        LiveStart.closeGuide(room.getRoomFragment());
        room.getRoomFragment().getView().findViewById(R.id.ll_anchor_info).performClick();
        // dialogWith finds the open dialog holding the given view id; the wait also needs the
        // anchor's name drawn in it, so the card's data has arrived and not only its layout.
        ScreensTestServer.waitFor(() -> LiveStart.dialogWith(R.id.ll_fans) != null
                && Start.texts(LiveStart.dialogWith(R.id.ll_fans).getWindow().getDecorView()).contains("Anchor Mei"));
        Dialog card = LiveStart.dialogWith(R.id.ll_fans);
        TextView fans = card.findViewById(R.id.tv_fans);
        // The card's own fan count is the baseline; text that is not an integer throws
        // NumberFormatException and fails the test.
        int fansBefore = Integer.parseInt(fans.getText().toString());
        // live_uid is a format string filled here with the short id 8001; the follows and fans
        // labels are compared with their string resources.
        assertTrue(Start.texts(card.getWindow().getDecorView()).containsAll(Arrays.asList(String.format(room.getString(R.string.live_uid), "8001"),
                room.getString(R.string.live_user_follows), room.getString(R.string.live_user_fans))));
        // the counts, the message and the follow buttons show whole on the 640dp screen
        for (int id : new int[]{R.id.ll_follow, R.id.ll_fans, R.id.iv_msg, R.id.iv_follow}) {
            View view = card.findViewById(id);
            Rect shown = new Rect();
            // A view shows whole when its visible rect exists and is as tall as the view, the view
            // has height, and the rect ends within the decor view; a button cut by the screen's
            // bottom gives shown.height() smaller than getHeight().
            assertTrue(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && view.getHeight() > 0
                    && shown.bottom <= room.getWindow().getDecorView().getHeight());
        }
        Start.screenshot(room, new File("target/live-user-card.png"));

        card.findViewById(R.id.iv_follow).performClick();
        // The follow shows first on the card, with tv_fans reaching fansBefore + 1 (12 becomes 13,
        // say), then in the selected follow button and the server's follow list.
        ScreensTestServer.waitFor(() -> String.valueOf(fansBefore + 1).contentEquals(fans.getText()));
        assertTrue(card.findViewById(R.id.iv_follow).isSelected());
        assertTrue(LiveStart.live("relation/list/follow", "{}").toString().contains("Anchor Mei"));

        // the card's mention opens the chat input with the anchor's mention alone
        card.findViewById(R.id.iv_atta).performClick();
        ScreensTestServer.settle();
        // Gathers the draft of every LiveSendDialog among the room's child fragments; the list
        // must equal exactly one draft, so a second open dialog or extra text fails.
        List<String> drafts = new ArrayList<>();
        for (Fragment fragment : room.getRoomFragment().getChildFragmentManager().getFragments()) {
            if (fragment instanceof LiveSendDialog) {
                drafts.add(((EditText) ((LiveSendDialog) fragment).getDialog().findViewById(R.id.et_msg)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("@Anchor Mei "), drafts);
    }

    /** The room's texts, the chat's HTML spaces as plain ones. */
    private static List<String> shown(LiveRoomFragment room) {
        return shown(room.getView());
    }

    /**
     * Copies Start.texts of the view with every U+00A0 replaced by a space; the order of the texts
     * is kept.
     */
    private static List<String> shown(View view) {
        List<String> out = new ArrayList<>();
        for (String text : Start.texts(view)) {
            out.add(text.replace('\u00A0', ' '));
        }
        return out;
    }

    @Test
    @Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowTXLivePlayer.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGiftTheJewelsCoverIsSentAndShownOneTheyDoNotIsRefused() throws Exception {
        LivePlayerActivity room = enterTheFirstHotRoom();
        LiveRoomFragment roomFragment = room.getRoomFragment();
        // iv_gift sets giftSendDialog; the wait needs Rose listed in its window before anything is
        // tapped.
        roomFragment.getView().findViewById(R.id.iv_gift).performClick();
        ScreensTestServer.waitFor(() -> roomFragment.giftSendDialog != null
                && Start.texts(roomFragment.giftSendDialog.getWindow().getDecorView()).contains("Rose"));
        LiveGiftDialog gifts = roomFragment.giftSendDialog;
        TextView jewels = gifts.findViewById(R.id.tv_gift_diamond);
        // The test user starts with 100 jewels, the baseline for both sends below.
        assertEquals("100", jewels.getText().toString());

        LiveStart.tap(gifts.getWindow().getDecorView(), "Rose");
        gifts.findViewById(R.id.tv_send).performClick();
        String me = LiveStart.liveUser.getUserBase().getName();
        // One Rose costs one jewel: the label goes from 100 to 99 and the room's chat shows the
        // gift line; both must hold in the same poll.
        ScreensTestServer.waitFor(() -> "99".contentEquals(jewels.getText())
                && shown(roomFragment).contains(me + " 送給 Anchor Mei 1Rose \uFFFC"));
        // the sender's own animation plays from the answer, the room's chat from the broadcast
        assertEquals(me, roomFragment.giftAnimationView1.nameText.getText().toString());
        assertEquals("Rose", roomFragment.giftAnimationView1.toNameText.getText().toString());
        assertTrue(shown(roomFragment).contains(me + " 送給 Anchor Mei 1Rose \uFFFC"));
        // The server account shows 99 too, so the charge was stored and not only displayed.
        assertEquals(99, LiveStart.live("user/account", "{}").getJSONObject("data").getInt("jewel"));
        Start.screenshot(room, new File("target/live-gift.png"));

        // the rocket costs 500: refused, the wallet is offered and nothing is paid
        LiveStart.tap(gifts.getWindow().getDecorView(), "Rocket");
        gifts.findViewById(R.id.tv_send).performClick();
        ScreensTestServer.waitFor(() -> LiveStart.dialogWith(R.id.tv_confirm_message) != null);
        assertEquals(room.getString(R.string.live_coins_not_enough_tips),
                ((TextView) LiveStart.dialogWith(R.id.tv_confirm_message).findViewById(R.id.tv_confirm_message)).getText().toString());
        assertEquals("99", jewels.getText().toString());
        assertEquals(99, LiveStart.live("user/account", "{}").getJSONObject("data").getInt("jewel"));
    }

    @Test
    @Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowTXLivePlayer.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void whenTheAnchorEndsTheLiveTheRoomTurnsToItsFinishScreen() throws Exception {
        // another user goes live on the own device
        JSONObject anchor = LiveStart.otherLiveUser(ScreensTestServer.newUser());
        String token = anchor.getString("token");
        // live/on with the other user's token starts a live titled Last song tonight; its lid is
        // kept to end that live and to query it afterwards.
        long lid = LiveStart.live(token, "live/on", "{\"title\":\"Last song tonight\",\"coverUrl\":\"\",\"streamName\":\"s1\"}")
                .getJSONObject("data").getJSONObject("fullLive").getJSONObject("live").getLong("lid");
        MainActivity main = LiveStart.toLiveTab();
        // The new room is found on the hot page by its title rather than by position.
        LiveStart.tap(LiveStart.hotPage(main).getView(), "Last song tonight");
        LivePlayerActivity room = LiveStart.follow(main, LivePlayerActivity.class);
        ScreensTestServer.waitFor(() -> room.getRoomFragment() != null && room.getRoomFragment().liveEntry != null);

        // the anchor ends it: the live server tells the room, which gives way to the finish screen
        assertEquals("S_OK", LiveStart.live(token, "live/off", "{\"lid\":" + lid + "}").getString("code"));
        // The room finishes itself on the server's notice; follow then picks up LiveFinishActivity
        // as the activity the room started.
        ScreensTestServer.waitFor(room::isFinishing);
        LiveFinishActivity finish = LiveStart.follow(room, LiveFinishActivity.class);
        ScreensTestServer.waitFor(() -> finish.recommendView1.getVisibility() == View.VISIBLE);
        assertEquals(anchor.getString("name"), finish.nameText.getText().toString());
        // The audience shown is 1, the single viewer this test brought in.
        assertEquals("1", finish.audienceText.getText().toString());
        assertTrue(Start.texts(finish.recommendView1).contains("Anchor Mei"));
        Start.screenshot(finish, new File("target/live-finish.png"));
        // After live/off, an entry for the same lid answers F_UNKNOWN.
        assertEquals("F_UNKNOWN", LiveStart.live("live/entry", "{\"lid\":" + lid + "}").getString("code"));
    }

    @Test
    @Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowTXLivePlayer.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareInARoomOffersFourAppsWithTheAnchorsLinkEachNotInstalled() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        // Each positional placeholder such as %1$s in uninstall_tip becomes .+, so every toast is
        // matched as a regex whatever app name fills it.
        String notInstalled = main.getString(com.soltalix.R.string.uninstall_tip).replaceAll("%\\d\\$s", ".+");
        // Anchor Mei's room (the hot page's first), then Chef Ho's
        for (String shortId : new String[]{"8001", "8002"}) {
            // 8001's room is the first cover; 8002's is opened by its title, so each short id
            // pairs with one room.
            if (shortId.equals("8001")) {
                LiveStart.hotPage(main).getView().findViewById(R.id.iv_cover).performClick();
            } else {
                LiveStart.tap(LiveStart.hotPage(main).getView(), "Late-night noodles");
            }
            LivePlayerActivity room = LiveStart.follow(main, LivePlayerActivity.class);
            ScreensTestServer.waitFor(() -> room.getRoomFragment() != null && room.getRoomFragment().liveEntry != null);
            // the first room's guide, closed as the user goes on
            LiveStart.closeGuide(room.getRoomFragment());
            room.getRoomFragment().getView().findViewById(R.id.iv_share).performClick();
            ShareDialogActivity share = LiveStart.follow(room, ShareDialogActivity.class);
            // share_url must begin with the h5 root, /live/share?anchor=, the room's short id and
            // &, so another anchor's id or a missing query fails.
            assertTrue(share.getIntent().getStringExtra("share_url"),
                    share.getIntent().getStringExtra("share_url").startsWith(ScreensTestServer.root("h5") + "/live/share?anchor=" + shortId + "&"));
            Start.screenshot(share, new File("target/live-share.png"));
            for (String app : new String[]{"微信", "朋友圈", "Facebook", "WhatsApp"}) {
                // Toasts are counted before each tap, so each app label must raise exactly one new
                // toast.
                int toasts = ShadowToast.shownToastCount();
                LiveStart.tap(share.getWindow().getDecorView(), app);
                ScreensTestServer.settle();
                assertEquals(toasts + 1, ShadowToast.shownToastCount());
                assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches(notInstalled));
            }
            // Tapping this label must leave the share screen finishing.
            LiveStart.tap(share.getWindow().getDecorView(), "取消");
            assertTrue(share.isFinishing());
            // Finishing the room brings back main, so the next pass opens the second room from the
            // same hot page.
            room.finish();
        }
    }

    @Test
    public void entersTheRoomAndFollowsItsMuteMessages() throws Exception {
        answerTheEntry();
        // an anchor that is not live: the room is looked up by the anchor's uid (the native player
        // of a live stream cannot run here)
        Anchor anchor = new Gson().fromJson("{\"user\":{\"uid\":9,\"name\":\"Bo\"}}", Anchor.class);
        // Builds the activity straight from newIntent with an Anchor parsed by Gson (uid 9, name
        // Bo); setup takes it through create, start and resume.
        LivePlayerActivity activity = Robolectric.buildActivity(LivePlayerActivity.class,
                LivePlayerActivity.newIntent(RuntimeEnvironment.getApplication(), anchor)).setup().get();

        // Waits until the entry path is recorded and loading has ended; the recorded entry request
        // must carry blackLiveUid 9.
        LocalServer.waitUntil(() -> server.requests.containsKey("/live/live/entry") && !activity.loading);
        assertTrue(server.requests.get("/live/live/entry").contains("\"blackLiveUid\":9"));
        assertFalse(activity.isFinishing());
        // The session's liveRoomId is set to the anchor's uid, 9.
        assertEquals(9, AppSession.getInstance().liveRoomId);
        assertFalse(activity.anchorForbidden);

        // The IM message is a LIVE action with payloadType LIVE_FORBID for liveUid 9 and onoff
        // true; the test passes once anchorForbidden becomes true.
        new CustomMessageHandler().receiveMessage(new InstantMessage("{\"action\":\"LIVE\",\"data\":{"
                + "\"payloadType\":\"LIVE_FORBID\",\"liveUid\":9,\"payload\":{\"onoff\":true}}}"));
        LocalServer.waitUntil(() -> activity.anchorForbidden);
    }

    @Test
    public void theWinnerSideShowsVictoryAndEffectsHiddenEarlyStayHidden() throws Exception {
        answerTheEntry();
        Anchor anchor = new Gson().fromJson("{\"user\":{\"uid\":9,\"name\":\"Bo\"}}", Anchor.class);
        LivePlayerActivity activity = Robolectric.buildActivity(LivePlayerActivity.class,
                LivePlayerActivity.newIntent(RuntimeEnvironment.getApplication(), anchor)).setup().get();
        // the PK is won by this room's anchor (the winner's uid, then the anchor's)
        activity.showPkResult(9, 9);
        assertEquals(View.VISIBLE, activity.victoryView1.getVisibility());
        assertEquals(View.VISIBLE, activity.defeatView2.getVisibility());
        // the PK ends before the defeat icon's timeline has run
        activity.hideAllEffects();
        // hideAllEffects runs first; idling the main looper 3 seconds then lets any delayed step
        // run, and defeatView2 must still be GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.defeatView2.getVisibility());
    }

    @Test
    public void comboGiftsMergedWhileACountRisesAddTheirCountsToTheRow() throws Exception {
        answerTheEntry();
        Anchor anchor = new Gson().fromJson("{\"user\":{\"uid\":9,\"name\":\"Bo\"}}", Anchor.class);
        LivePlayerActivity activity = Robolectric.buildActivity(LivePlayerActivity.class,
                LivePlayerActivity.newIntent(RuntimeEnvironment.getApplication(), anchor)).setup().get();
        // a combo of 10 rises; three more queue behind it, the last two one combo (10, then 20)
        int[][] gifts = {{1, 10, 1}, {2, 10, 1}, {3, 10, 2}, {3, 20, 3}};
        // Each row is gid, loopCount and the sender's uid, all sent with count 10, so the four
        // gifts queue behind the first.
        for (int[] gift : gifts) {
            activity.getRoomFragment().giftAnimationController.playGift(new Gson().fromJson(String.format(
                    "{\"gid\":%d,\"count\":10,\"loopCount\":%d,\"user\":{\"uid\":%d,\"name\":\"Al\"},"
                            + "\"recvUser\":{\"uid\":9,\"name\":\"Bo\"}}", gift[0], gift[1], gift[2]), LiveGift.class));
        }
        // One second of main-looper time passes before giftAnimationView1's number, with padding
        // trimmed, must read 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("20", activity.getRoomFragment().giftAnimationView1.giftNumText.getText().toString().trim());
    }

    @Test
    public void aCarThatComesWithoutADurationIsShownInTheRoom() throws Exception {
        answerTheEntry();
        Anchor anchor = new Gson().fromJson("{\"user\":{\"uid\":9,\"name\":\"Bo\"}}", Anchor.class);
        LivePlayerActivity activity = Robolectric.buildActivity(LivePlayerActivity.class,
                LivePlayerActivity.newIntent(RuntimeEnvironment.getApplication(), anchor)).setup().get();
        // The entry has to finish before the car message arrives, so the room is ready to show it.
        LocalServer.waitUntil(() -> server.requests.containsKey("/live/live/entry") && !activity.loading);

        // a viewer's car enters; the message has no webpMillis
        new CustomMessageHandler().receiveMessage(new InstantMessage("{\"action\":\"LIVE\",\"data\":{"
                + "\"payloadType\":\"LIVE_CAR\",\"liveUid\":9,\"payload\":{\"user\":{\"uid\":2,\"name\":\"Al\"},"
                + "\"webpUrl\":\"http://127.0.0.1:1/car.webp\",\"webpWidth\":750,\"webpHeight\":1334}}}"));
        // Passes once webpAnimationView has an imageView, so a car with no webpMillis is still
        // shown.
        LocalServer.waitUntil(() -> activity.getRoomFragment().webpAnimationView.imageView != null);
    }
}
