package com.soltalix.activity.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.MainActivity;
import com.soltalix.fragment.EightTabFragment;
import com.talmerex.MediaPlayer.ArcMediaPlayer;
import com.talmerex.vrkit.VRVideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class VrLiveVideoActivityTest {

    private VrLiveVideoActivity open(String channelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VrLiveVideoActivity.class)
                .putExtra("url", ScreensTestServer.root("epgds") + "/api?siteId=1&func=mLiveChannel&channelId=" + channelId)
                .putExtra("layout", "UTV_App_Page_Detail_Live").putExtra("channelId", channelId);
        return Robolectric.buildActivity(VrLiveVideoActivity.class, intent).setup().get();
    }

    @Test
    public void aPaidChannelShowsTheChargeMask() throws Exception {
        // Drama (c3) has a fee and this signed-in user did not pay for it (signed out, the auth's
        // 1004 closes the screen for the login screen instead).
        ScreensTestServer.signIn(ScreensTestServer.newUser());
        VrLiveVideoActivity activity = open("c3");
        ScreensTestServer.waitFor(() -> activity.findViewById(R.id.player_mask_charge_root).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_mask_charge_root).getVisibility());
    }

    @Test
    public void aFreeChannelShowsNoChargeMask() throws Exception {
        VrLiveVideoActivity activity = open("c1");
        ScreensTestServer.settle();
        ScreensTestServer.settle();

        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.player_mask_charge_root).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void fromTheLiveTabAVrChannelPlaysInVrAndNews24HasAudioModeAndTimeShift() throws Exception {
        MainActivity main = Start.toMainActivityAgreed();
        MainActivity.tabHost.setCurrentTab(1);
        main.getSupportFragmentManager().executePendingTransactions();
        String media = ScreensTestServer.root("h5") + "/media/";

        // Harbour VR: its vr:// address's path plays through the VR view in VR mode; no audio, no shift
        ActivityController<VrLiveVideoActivity> vr = tapChannel(main, 2, "Harbour VR");
        assertEquals("FULLVIEW " + media + "live-c4.m3u8", shown(vr.get()));
        assertEquals(View.GONE, vr.get().findViewById(R.id.screenshot).getVisibility());
        assertEquals(View.GONE, vr.get().findViewById(R.id.audioMode).getVisibility());
        seekBackInFullScreen(vr);
        assertEquals("FULLVIEW " + media + "live-c4.m3u8", shown(vr.get()));
        vr.get().finish();

        // News 24: flat, switches to its audio address and back, and seeks back in full screen
        ActivityController<VrLiveVideoActivity> news = tapChannel(main, 1, "News 24");
        assertEquals("NORMALVIEW " + media + "live-c1.m3u8", shown(news.get()));
        assertEquals(View.VISIBLE, news.get().findViewById(R.id.screenshot).getVisibility());
        news.get().findViewById(R.id.audioMode).performClick();
        ScreensTestServer.settle();
        assertTrue(news.get().findViewById(R.id.exit_audio_mode_btn).isShown());
        assertEquals("NORMALVIEW " + media + "audio-c1.m3u8", shown(news.get()));
        news.get().findViewById(R.id.exit_audio_mode_btn).performClick();
        assertNull(news.get().findViewById(R.id.exit_audio_mode_btn));
        assertEquals("NORMALVIEW " + media + "live-c1.m3u8", shown(news.get()));
        seekBackInFullScreen(news);
        assertEquals("NORMALVIEW " + media + "live-c1.m3u8?timeshift=-3600", shown(news.get()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inFullScreenBothBarsAndEveryBottomButtonShowAndTakeTaps() throws Exception {
        MainActivity main = Start.toMainActivityAgreed();
        MainActivity.tabHost.setCurrentTab(1);
        main.getSupportFragmentManager().executePendingTransactions();
        ActivityController<VrLiveVideoActivity> news = tapChannel(main, 1, "News 24");
        toFullScreenWithControls(news);

        View screen = news.get().getWindow().getDecorView();
        Rect portraitBar = new Rect();
        Rect bottomBar = new Rect();
        assertTrue(news.get().findViewById(R.id.portraitContainer).getGlobalVisibleRect(portraitBar));
        assertTrue(news.get().findViewById(R.id.layoutBottom).getGlobalVisibleRect(bottomBar));
        assertTrue(portraitBar.bottom <= bottomBar.top && bottomBar.bottom <= screen.getHeight());
        ViewGroup buttons = (ViewGroup) news.get().findViewById(R.id.fullscreenView).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            if (button.getVisibility() == View.VISIBLE) {
                // a touch at the button's middle, given to the window, reaches the button
                int[] at = new int[2];
                button.getLocationInWindow(at);
                float x = at[0] + button.getWidth() / 2f;
                float y = at[1] + button.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                assertTrue(button + " takes the tap", button.isShown() && button.isPressed());
                screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, x, y, 0));
            }
        }
        Start.screenshot(news.get(), new File("target/live-full-screen.png"));
    }

    @Test
    public void afterALineSwitchTheDefinitionDialogAndPanelShowTheNewLinesChoices() throws Exception {
        VrLiveVideoActivity news = open("c1");
        View button = news.findViewById(R.id.btn_definition);
        ScreensTestServer.waitFor(() -> button.getVisibility() == View.VISIBLE);
        // 1080P is chosen in the dialog and in the panel, then the line button resolves the line anew (auto selected,
        // 1080P not)
        button.performClick();
        ScreensTestServer.settle();
        ViewGroup dialogList = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_definition);
        dialogList.getChildAt(0).performClick();
        news.findViewById(R.id.switchDefinition).performClick();
        ScreensTestServer.settle();
        ViewGroup panelList = news.findViewById(R.id.recycler_land_definition);
        panelList.getChildAt(0).performClick();
        // the line button's tap (the stand-in gives one line, so the same line is resolved into a new list)
        news.onClick(news.findViewById(R.id.switchLineMode));
        ScreensTestServer.settle();

        button.performClick();
        ScreensTestServer.settle();
        // the dialog's rows are each as wide as the list, so only the first one shows
        assertEquals("1080P " + 0xFFFFFFFF, choices(dialogList));
        news.findViewById(R.id.switchDefinition).performClick();
        ScreensTestServer.settle();
        assertEquals("1080P " + 0xFFFFFFFF + " " + news.getString(R.string.auto_tip_txt) + " " + 0xFFD94763, choices(panelList));
    }

    @Test
    public void aChannelAddressReplyWithoutBodyLeavesTheScreenAsItWas() throws Exception {
        VrLiveVideoActivity finance = open("c2");
        ScreensTestServer.settle();
        String shown = shown(finance);

        // a reply of the channel address request without body: only logged, nothing else plays
        finance.requestSuccess("mMCNChannel", new JSONObject("{\"code\":200}"));
        assertEquals(shown, shown(finance));
    }

    @Test
    public void onALiveAddressWithAQueryASecondSeekAndTheWayBackToLivePlayTheirOwnAddress() throws Exception {
        VrLiveVideoActivity news = open("c1");
        ScreensTestServer.settle();
        String live = ScreensTestServer.root("h5") + "/media/live-c1.m3u8?k=1";
        // a line whose live address carries a query, played as the line button plays it
        news.playUrl(live, "LIVE");
        SeekBar bar = news.findViewById(R.id.seekBar);
        seekTo(bar, bar.getMax() / 2);
        assertEquals("NORMALVIEW " + live + "&timeshift=-3600", shown(news));
        seekTo(bar, bar.getMax() * 3 / 4);
        assertEquals("NORMALVIEW " + live + "&timeshift=-1800", shown(news));
        seekTo(bar, bar.getMax());
        assertEquals("NORMALVIEW " + live, shown(news));
    }

    private static void seekTo(SeekBar bar, int progress) throws Exception {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        ScreensTestServer.settle();
    }

    /** Each shown definition row's label and its colour (red when selected). */
    private static String choices(ViewGroup list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.definition_type);
            out.append(i == 0 ? "" : " ").append(label.getText()).append(" ").append(label.getCurrentTextColor());
        }
        return out.toString();
    }

    /** Taps the channel's row on the group page (tab index) of the Live TV tab and opens the screen it starts. */
    public static ActivityController<VrLiveVideoActivity> tapChannel(MainActivity main, int group, String name) throws Exception {
        Fragment live = main.getSupportFragmentManager().findFragmentByTag("live");
        TabLayout groups = live.getView().findViewById(R.id.tablayout);
        ScreensTestServer.waitFor(() -> groups.getTabCount() > group);
        groups.getTabAt(group).select();
        ScreensTestServer.waitFor(() -> row(live, name) != null);
        assertTrue(name + " is shown", row(live, name).isShown());
        row(live, name).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<VrLiveVideoActivity> screen = Robolectric.buildActivity(VrLiveVideoActivity.class, next).setup();
        TextView title = screen.get().findViewById(R.id.channelNameView);
        ScreensTestServer.waitFor(() -> name.equals(title.getText().toString()));
        ScreensTestServer.settle();
        return screen;
    }

    private static View row(Fragment live, String name) {
        for (Fragment f : live.getChildFragmentManager().getFragments()) {
            ViewGroup list = f instanceof EightTabFragment && f.getView() != null ? f.getView().findViewById(R.id.listView) : null;
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (Start.texts(list.getChildAt(i)).contains(name)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Once the player shows its first frame, turns the screen to full screen and taps the video, which shows the controls; the video. */
    private static View toFullScreenWithControls(ActivityController<VrLiveVideoActivity> screen) throws Exception {
        firstFrame(screen.get());
        screen.get().findViewById(R.id.fullscreen).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        View video = screen.get().findViewById(R.id.textureView);
        long t = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ScreensTestServer.settle();
        return video;
    }

    /**
     * In full screen the video fills the screen and a tap on it shows the controls; drags the replay bar from now to its
     * middle (an hour back) and turns back.
     */
    private static void seekBackInFullScreen(ActivityController<VrLiveVideoActivity> screen) throws Exception {
        ScreensTestServer.settle();
        View video = toFullScreenWithControls(screen);
        View frame = screen.get().findViewById(R.id.video_surface_frame);
        assertEquals(frame.getRootView().getHeight(), frame.getHeight());
        assertSame(frame, video.getParent());
        View bar = screen.get().findViewById(R.id.landSeekBar);
        assertTrue(bar.isShown());
        long t = SystemClock.uptimeMillis();
        float end = bar.getWidth() - bar.getPaddingRight();
        float middle = bar.getPaddingLeft() + (end - bar.getPaddingLeft()) / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, end, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, middle, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, middle, 1, 0));
        screen.get().findViewById(R.id.back).performClick();
        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange();
        ScreensTestServer.settle();
    }

    /** The native player (not rebuilt; the stand-in refuses its licence and plays nothing) reports its first frame. */
    private static void firstFrame(VrLiveVideoActivity activity) throws Exception {
        ArcMediaPlayer player = (ArcMediaPlayer) field(VRVideoView.class, activity.findViewById(R.id.textureView), "mediaPlayer");
        ((ArcMediaPlayer.OnInfoListener) field(ArcMediaPlayer.class, player, "onInfoListener")).onInfo(player, 900, 0);
    }

    /** What the screen's VR view shows: its render mode and the address of its player. */
    public static String shown(VrLiveVideoActivity activity) throws Exception {
        VRVideoView view = activity.findViewById(R.id.textureView);
        return field(VRVideoView.class, view, "renderMode") + " " + field(ArcMediaPlayer.class, field(VRVideoView.class, view, "mediaPlayer"), "dataSource");
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
