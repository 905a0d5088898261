package com.soltalix.activity;

import static com.soltalix.activity.UserSteps.follow;
import static com.soltalix.activity.UserSteps.inRow;
import static com.soltalix.activity.UserSteps.start;
import static com.soltalix.activity.UserSteps.tap;
import static com.soltalix.activity.UserSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.dlna.SearchDeviceActivity;
import com.soltalix.comp.SampleVideo;
import com.lanmerel.tv.lib_dlna.LocalRenderer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class VarietyVideoActivityTest {

    @Before
    public void mediaPlays() {
        // a device's media player opens any stream; Robolectric's is told its length (an hour, so
        // that no episode ends and plays on to the next while a test runs)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /** The detail screen the home row's poster (its view of id poster) opens, once its episode tab has the asset. */
    private static VarietyVideoActivity open(MainActivity main, String row, String title, int poster) throws Exception {
        tap(inRow(main.getWindow().getDecorView(), row, title, poster));
        VarietyVideoActivity detail = follow(VarietyVideoActivity.class);
        // the episode tab asks for the asset when the network is reported (a device sends this
        // sticky broadcast when the receiver registers)
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ScreensTestServer.waitFor(() -> text(detail.getWindow().getDecorView(), title) != null && playing(detail) != null);
        // the first detail screen shows the gesture guide over it; a tap closes it
        tap(((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("showGesture")).getView());
        ScreensTestServer.settle();
        return detail;
    }

    /** The address of the stream the detail's player has open (null before it opens one). */
    private static String playing(VarietyVideoActivity detail) {
        SampleVideo player = detail.findViewById(R.id.ijkPlayer);
        DataSource source = player.getGSYVideoManager().getPlayer() == null ? null
                : shadowOf(player.getGSYVideoManager().getPlayer().getMediaPlayer()).getDataSource();
        return source == null ? null : ReflectionHelpers.getField(source, "dataSource");
    }

    /** The stand-in's stream of an episode (itemId) in a bitrate. */
    private static String stream(String name) {
        return ScreensTestServer.root("h5") + "/media/" + name + ".m3u8";
    }

    /** Whether the view lies on the 360x640dp screen, with a size. */
    private static boolean onScreen(View view) {
        Rect r = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(r) && r.height() > 0
                && r.bottom <= view.getRootView().getHeight();
    }

    @Test
    public void aSeriesFromTheHomeRowShowsItsEpisodesUnderThePlayerAndPlaysTheOneTapped() throws Exception {
        ScreensTestServer.signIn(ScreensTestServer.newUser());
        VarietyVideoActivity detail = open(start(), "Drama series", "The Tea House", R.id.ivImg);

        View screen = detail.getWindow().getDecorView();
        assertTrue(onScreen(detail.findViewById(R.id.ijkPlayer)));
        assertTrue(onScreen(text(screen, "The Tea House")));
        assertTrue(onScreen(text(screen, "Three generations of a family keep an old tea house open.")));
        assertTrue(onScreen(text(screen, detail.getString(R.string.comment_video))));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(stream("201-1-600"), playing(detail));

        // all episodes, in the grid over the tabs
        tap((View) text(screen, detail.getString(R.string.pay_info_more)).getParent());
        GridView grid = detail.findViewById(R.id.varietyGridView);
        ScreensTestServer.waitFor(() -> grid.getChildCount() == 3);
        tap(grid.getChildAt(1).findViewById(R.id.iv_img));
        ScreensTestServer.waitFor(() -> stream("201-2-600").equals(playing(detail)));
        assertEquals(stream("201-2-600"), playing(detail));

        // episode 3 is paid: its mask stays over the player
        tap(grid.getChildAt(2).findViewById(R.id.iv_img));
        ScreensTestServer.waitFor(() -> detail.findViewById(R.id.player_mask_charge_root).isShown());
        assertTrue(onScreen(detail.findViewById(R.id.player_mask_charge_button)));
    }

    @Test
    public void aMovieFromTheHomeRowPlaysInTheDefinitionChosen() throws Exception {
        VarietyVideoActivity detail = open(start(), "Hot movies", "Harbour Lights", R.id.root);

        View screen = detail.getWindow().getDecorView();
        assertTrue(onScreen(detail.findViewById(R.id.ijkPlayer)));
        assertTrue(onScreen(text(screen, "Harbour Lights")));
        assertTrue(onScreen(text(screen, detail.getString(R.string.comment_video))));
        assertTrue(onScreen(text(screen, "A ferry captain takes the last crossing of the night and meets a stranger with a map.")));
        assertEquals(stream("101-1-600"), playing(detail));

        tap(detail.findViewById(R.id.btn_definition));
        ScreensTestServer.waitFor(() -> text(Start.shownDialog().getWindow().getDecorView(), "720P") != null);
        tap((View) text(Start.shownDialog().getWindow().getDecorView(), "720P").getParent());
        ScreensTestServer.waitFor(() -> stream("101-1-1500").equals(playing(detail)));
        assertEquals(stream("101-1-1500"), playing(detail));
        assertEquals("720P", ((TextView) detail.findViewById(R.id.btn_definition)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSharePanelShowsEachEntrysWordUnderItsIcon() throws Exception {
        VarietyVideoActivity detail = open(start(), "Hot movies", "Harbour Lights", R.id.root);
        tap(detail.findViewById(R.id.bottom_input_view).findViewById(R.id.share_container));
        ScreensTestServer.waitFor(() -> detail.findViewById(R.id.mMorePopupLayout).isShown());

        int[] entries = {R.id.share_wx_wechat, R.id.share_wx_discover, R.id.share_facebook, R.id.share_whatsapp, R.id.shoucang};
        int[] words = {R.string.share_wechat_txt, R.string.share_moments_txt, R.string.share_facebook_txt, R.string.share_whatsapp_txt, R.string.news_collect_txt};
        for (int i = 0; i < entries.length; i++) {
            ViewGroup entry = detail.findViewById(entries[i]);
            TextView word = text(entry, detail.getString(words[i]));
            assertTrue(detail.getString(words[i]), onScreen(word) && word.getTop() >= entry.getChildAt(0).getBottom());
        }
        assertTrue(onScreen(text((View) detail.findViewById(R.id.switchButton).getParent(), detail.getString(R.string.detail_auto_play))));
        Start.screenshot(detail, new File("target/detail-share-panel.png"));
    }

    /** The panel lies opaque over all of the view under it and takes the touches there. */
    private static void assertCovers(View panel, View under) {
        Rect covered = new Rect();
        Rect hidden = new Rect();
        panel.getGlobalVisibleRect(covered);
        under.getGlobalVisibleRect(hidden);
        assertTrue(covered.contains(hidden) && panel.isClickable());
        assertEquals(0xff, ((ColorDrawable) panel.getBackground()).getAlpha());
    }

    /** A finger put on the middle of the view through the window, then lifted (UP) or slid off (CANCEL): whether the view took it. */
    private static boolean touch(View view, int lift) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        boolean taken = view.isPressed();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, lift, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMovieCastToTheTvShowsTheCastPanelOverThePlayerUntilCastingEnds() throws Exception {
        try (LocalRenderer tv = new LocalRenderer()) {
            tv.serveUpnpTo(RuntimeEnvironment.getApplication());
            VarietyVideoActivity detail = open(start(), "Hot movies", "Harbour Lights", R.id.root);
            String played = playing(detail);
            tap(detail.findViewById(R.id.screenMode));
            SearchDeviceActivity search = follow(SearchDeviceActivity.class);
            ScreensTestServer.waitFor(() -> text(search.getWindow().getDecorView(), "Living Room TV") != null);
            tap((View) text(search.getWindow().getDecorView(), "Living Room TV").getParent());
            assertTrue(search.isFinishing());

            // the panel lies opaque over the whole player area, its top bar and controls (their seek bar too)
            View panel = ((ViewGroup) detail.findViewById(R.id.dlna_view_container)).getChildAt(0);
            ScreensTestServer.waitFor(() -> text(panel, "已連接") != null);
            assertTrue(played + " " + tv.received.get("SetAVTransportURI"), tv.received.get("SetAVTransportURI").contains("<CurrentURI>" + played + "</CurrentURI>"));
            assertCovers(panel, detail.findViewById(R.id.video_surface_frame));
            for (String word : new String[] {"Living Room TV", "切換裝置", "已連接", "結束投放"}) {
                assertTrue(word, onScreen(text(panel, word)));
            }
            assertTrue(onScreen(detail.findViewById(R.id.dlna_seekBar)));
            assertTrue(touch(panel.findViewById(R.id.dlna_back_img), MotionEvent.ACTION_CANCEL));
            Start.screenshot(detail, new File("target/detail-cast-panel.png"));

            assertTrue(touch(text(panel, "切換裝置"), MotionEvent.ACTION_UP));
            assertEquals(SearchDeviceActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            // 結束投放 stops the TV and plays on the phone again
            assertTrue(touch((View) text(panel, "結束投放").getParent(), MotionEvent.ACTION_UP));
            ScreensTestServer.waitFor(() -> tv.received.containsKey("Stop") && played.equals(playing(detail)));
            assertTrue(tv.received.containsKey("Stop"));
            assertEquals(View.GONE, detail.findViewById(R.id.dlna_view_container).getVisibility());
            assertEquals(View.GONE, detail.findViewById(R.id.dlna_seekBar).getVisibility());
            assertEquals(played, playing(detail));
        }
    }

    /** Opens the comment input from the bar under the tabs, as a tap on its box does. */
    private static View openInput(VarietyVideoActivity detail) throws Exception {
        View input = detail.findViewById(R.id.input_container);
        tap(detail.findViewById(R.id.bottom_input_view).findViewById(R.id.editText));
        ScreensTestServer.waitFor(input::isShown);
        return input;
    }

    /** Types text into the open input and sends it once Send takes taps again (10 s after the last send). */
    private static void send(View input, String text) throws Exception {
        ((EditText) input.findViewById(R.id.editText)).setText(text);
        TextView send = input.findViewById(R.id.send_comment_txt);
        String ready = input.getContext().getString(R.string.comment_send);
        for (int i = 0; i < 3 && !send.getText().toString().equals(ready); i++) {
            ScreensTestServer.waitFor(() -> send.getText().toString().equals(ready));
        }
        tap(send);
    }

    /** A list the comment stand-in answers (path and query after "comment/"). */
    private static JSONArray stored(String query, String list) {
        try {
            return new JSONObject(ScreensTestServer.get(ScreensTestServer.root("comment") + "/" + query))
                    .getJSONObject("data").getJSONArray(list);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The comments on The Tea House as the user sees them (newest first). */
    private static JSONArray comments(String userId) {
        return stored("comment?version=1&s=65&userId=" + userId + "&objectId=201&objectType=0&pageNum=1&pageSize=10", "commentList");
    }

    private static JSONArray replies(String commentId) {
        return stored("reply?version=1&s=65&objectId=201&commentId=" + commentId + "&pageNum=1&pageSize=10", "replyList");
    }

    /** The row of the comment list that shows content. */
    private static View commentRow(VarietyVideoActivity detail, String content) {
        ViewGroup list = detail.findViewById(R.id.expand_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.comment_item_content_txt);
            if (text != null && text.getText().toString().startsWith(content)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commentsArePostedRepliedToAndLiked() throws Exception {
        // another user has commented on The Tea House
        String other = ScreensTestServer.newUser().getString("userId");
        ScreensTestServer.post(ScreensTestServer.root("comment") + "/send?version=1&s=65", "objectId", "201",
                "objectName", "The Tea House", "objectType", "0", "userId", other, "type", "1", "content", "Lovely old tea house.");
        String me = ScreensTestServer.signIn(ScreensTestServer.newUser()).getString("userId");
        int before = comments(me).length();
        VarietyVideoActivity detail = open(start(), "Drama series", "The Tea House", R.id.ivImg);
        UserSteps.keyboardOn(detail);

        // Send with nothing written is refused
        View input = openInput(detail);
        tap(input.findViewById(R.id.send_comment_txt));
        assertEquals("評論內容不能為空", ShadowToast.getTextOfLatestToast());

        send(input, "First visit to the tea house.");
        ScreensTestServer.waitFor(() -> comments(me).length() == before + 1);
        send(openInput(detail), "Episode 2 was the best.");
        ScreensTestServer.waitFor(() -> comments(me).length() == before + 2);
        JSONArray listed = comments(me);
        assertEquals("Episode 2 was the best.", listed.getJSONObject(0).getString("content"));
        assertEquals("First visit to the tea house.", listed.getJSONObject(1).getString("content"));
        assertEquals(me, listed.getJSONObject(1).getString("userId"));

        // the count under the tabs reloads the list; the other user's comment gets a like and a reply
        tap(detail.findViewById(R.id.comment_num_container));
        ScreensTestServer.waitFor(() -> commentRow(detail, "Episode 2") != null);
        View others = commentRow(detail, "Lovely old tea house.");
        tap(others.findViewById(R.id.comment_item_like_img));
        tap(others.findViewById(R.id.comment_item_content_txt));
        ScreensTestServer.waitFor(input::isShown);
        send(input, "Agreed, a lovely place.");
        JSONObject liked = listed.getJSONObject(2);
        assertEquals(other, liked.getString("userId"));
        ScreensTestServer.waitFor(() -> replies(liked.optString("commentId")).length() > 0);

        assertEquals(1, comments(me).getJSONObject(2).getInt("isLike"));
        assertEquals("Agreed, a lovely place.", replies(liked.getString("commentId")).getJSONObject(0).getString("content"));
        assertEquals(me, replies(liked.getString("commentId")).getJSONObject(0).getString("userId"));

        // a tap on the reply opens the comment's detail over the tabs and the list; close shows the list again
        View panel = detail.findViewById(R.id.comment_detail_container);
        tap(replyText(detail, "Agreed, a lovely place."));
        ScreensTestServer.waitFor(() -> text(panel, "Agreed, a lovely place.") != null);
        assertCovers(panel, detail.findViewById(R.id.expand_list_view));
        assertTrue(onScreen(text(panel, "回覆（1）")));
        assertTrue(onScreen(text(panel, "Lovely old tea house.")));
        assertTrue(onScreen(text(panel, "Agreed, a lovely place.")));
        Start.screenshot(detail, new File("target/detail-comment-replies.png"));
        View reply = ((ViewGroup) panel.findViewById(R.id.recyclerView)).getChildAt(0);
        tap(panel.findViewById(R.id.reply_detail_close_btn));
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(onScreen(commentRow(detail, "Lovely old tea house.")));
        Start.screenshot(detail, new File("target/detail-comments.png"));

        // a reply of the panel and a comment of the list read their date and time apart
        for (View row : new View[] {reply, commentRow(detail, "Lovely old tea house.")}) {
            TextView date = row.findViewById(R.id.comment_item_date_txt);
            TextView time = row.findViewById(R.id.comment_item_time_txt);
            assertTrue(date.length() > 0 && time.length() > 0);
            assertTrue(time.getLeft() > date.getRight());
        }
    }

    /** The shown reply under a comment of the list whose text ends with content. */
    private static TextView replyText(VarietyVideoActivity detail, String content) {
        ViewGroup list = detail.findViewById(R.id.expand_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.reply_item_user_name_txt);
            if (text != null && text.getText().toString().endsWith(content)) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void aPaidEpisodeOpenedLoggedOutAsksOnceForALogin() throws Exception {
        VarietyVideoActivity detail = open(start(), "Drama series", "The Tea House", R.id.ivImg);
        RecyclerView episodes = detail.findViewById(R.id.recyclerView);
        int toasts = ShadowToast.shownToastCount();
        tap(episodes.getChildAt(2).findViewById(R.id.container));
        ScreensTestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        for (int i = 0; i < 4; i++) {
            ScreensTestServer.settle();
        }

        // the paid episode's authorisation finds no session: one logout, one message, one login
        assertEquals(detail.getString(R.string.error_5), ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        int logins = 0;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            logins += LoginActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, logins);
    }

    @Test
    public void aPaidEpisodeShowsTheChargeMask() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VarietyVideoActivity.class)
                .putExtra("url", ScreensTestServer.root("epgds") + "/api?siteId=1&func=mAsset&assetId=103")
                .putExtra("assetType", "UTV_App_Page_Detail_Variety");
        VarietyVideoActivity activity = Robolectric.buildActivity(VarietyVideoActivity.class, intent).setup().get();
        // The episode tab asks for the asset when the network is reported (a device sends this
        // sticky broadcast when the receiver registers).
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ScreensTestServer.waitFor(() -> activity.findViewById(R.id.player_mask_charge_root).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_mask_charge_root).getVisibility());
    }
}
