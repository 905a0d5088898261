/*
 * Robolectric tests of VRVideoView's surface handling. A media player, render mode and control
 * mode set before any surface texture exists are held, then applied once the texture becomes
 * available. Releasing the view hands the player a null surface. RecordingPlayer captures each
 * setSurface argument so the tests can count and inspect what the view passed.
 */
package com.talmerex.vrkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.talmerex.MediaPlayer.ArcMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VRVideoViewTest {

    /**
     * Overrides only setSurface, recording each surface in call order instead of passing it on.
     */
    static class RecordingPlayer extends ArcMediaPlayer {
        final List<Surface> surfaces = new ArrayList<>();

        @Override
        public void setSurface(Surface surface) {
            surfaces.add(surface);
        }
    }

    @Test
    public void playerAndSettingsGivenBeforeTheSurfaceAreAppliedWhenItComes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VRVideoView view = new VRVideoView(activity);
        RecordingPlayer player = new RecordingPlayer();
        view.setMediaPlayer(player);
        view.setRenderMode(VRConst.RenderMode.FULLVIEW);
        view.setControlMode(VRConst.ControlMode.TOUCH_AND_GYROSCOPE);
        // Nothing reaches the player before a texture exists.
        assertTrue(player.surfaces.isEmpty());
        // Scale reads 0 until a surface has been set up.
        assertEquals(0f, view.getScale(), 0f);

        SurfaceTexture texture = new SurfaceTexture(0);
        view.setSurfaceTexture(texture);
        // The available callback creates the Surface, hands it to the player and applies the
        // control mode stored earlier to the renderer.
        view.onSurfaceTextureAvailable(texture, 640, 360);
        assertEquals(1, player.surfaces.size());
        assertNotNull(player.surfaces.get(0));
        assertTrue(view.surfaceIsValid());
        assertEquals(VRConst.ControlMode.TOUCH_AND_GYROSCOPE, view.renderer.getControlMode());
        // A second available callback for the same texture must not give the player another
        // surface.
        view.onSurfaceTextureAvailable(texture, 640, 360);
        assertEquals(1, player.surfaces.size());

        view.setScale(2f);
        assertEquals(2f, view.getScale(), 0.001f);

        view.releaseView();
        // Release makes a second setSurface call, with null.
        assertNull(player.surfaces.get(1));
        assertTrue(!view.surfaceIsValid());
    }

    @Test(expected = IllegalArgumentException.class)
    public void videoCoordsMustBeTwelveFloats() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Eight floats are rejected; the array must hold exactly twelve.
        new VRVideoView(activity).setVideoCoords(new float[8]);
    }
}
