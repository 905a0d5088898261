/*
 * Plays an episode with two definitions in SampleVideo against Robolectric's ShadowMediaPlayer,
 * which is told that every source lasts 60 seconds so prepare succeeds without a network. The
 * callback records each URL that reaches onPrepared. Idling the main looper after each start or
 * switch lets the queued player events run. The test steps through start, a switch, an
 * out-of-range switch, pause and resume, and checks the player state at each step.
 */
package com.soltalix.comp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.soltalix.bean.SwitchVideoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SampleVideoTest {
    private static final String URL_480 = "http://127.0.0.1/vod/480.m3u8";
    private static final String URL_720 = "http://127.0.0.1/vod/720.m3u8";

    @After
    public void tearDown() {
        // GSYVideoManager is a process-wide singleton, so its listener and media player are
        // cleared after each test to keep them from carrying into the next one.
        GSYVideoManager.instance().setListener(null);
        GSYVideoManager.instance().releaseMediaPlayer();
    }

    @Test
    public void episodePlaysTheChosenDefinitionAndSwitchesToAnother() {
        // MediaInfo(60000, 0) means a duration of 60000 ms and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SampleVideo player = new SampleVideo(activity);
        activity.setContentView(player);
        final List<String> prepared = new ArrayList<>();
        player.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                prepared.add(url);
            }
        });

        // The position is chosen before setUp, so the first start uses index 1, the 720P entry,
        // rather than the first entry in the list.
        player.setSourcePosition(1);
        player.setUp(Arrays.asList(new SwitchVideoModel("480P", URL_480), new SwitchVideoModel("720P", URL_720)), false, "Episode 1");
        player.startPlayLogic();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the 720 URL was prepared, and the duration is the one the provider gave.
        assertEquals(Arrays.asList(URL_720), prepared);
        assertEquals(SampleVideo.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertEquals(60000, player.getDuration());

        // Switching to index 0 prepares the 480 URL and makes 0 the source position.
        player.switchDifinition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(URL_720, URL_480), prepared);
        assertEquals(0, player.getSourcePosition());
        assertEquals(SampleVideo.CURRENT_STATE_PLAYING, player.getCurrentState());

        // A definition that does not exist changes nothing.
        player.switchDifinition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, player.getSourcePosition());
        assertEquals(2, prepared.size());

        // Pause and resume(false) move the state between PAUSE and PLAYING.
        player.onVideoPause();
        assertEquals(SampleVideo.CURRENT_STATE_PAUSE, player.getCurrentState());
        player.onVideoResume(false);
        assertEquals(SampleVideo.CURRENT_STATE_PLAYING, player.getCurrentState());
    }
}
