/*
 * Plays one video file with MediaPlayer on a non-opaque TextureView, keeping the requested path
 * until the view's surface exists. A new request, or a surface becoming available, calls play,
 * which replaces any current player and prepares it asynchronously. Start, completion, error or a
 * failed setup reach the listeners, and destroying the surface releases both the player and the
 * surface.
 */
package ssb.utv.livePlayer.widget.giftplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a gift video file once on a transparent TextureView and tells when it starts and ends
 * (an error ends it too).
 */
public class GiftVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface OnVideoStartedListener {
        void onVideoStarted();
    }

    public interface OnVideoEndedListener {
        void onVideoEnded();
    }

    public MediaPlayer mediaPlayer;
    public Surface surface;
    /**
     * Path waiting for a surface; cleared once play takes it.
     */
    public String pendingPath;
    public OnVideoStartedListener startedListener;
    public OnVideoEndedListener endedListener;

    public GiftVideoView(Context context) {
        this(context, null);
    }

    public GiftVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    public void setOnVideoStartedListener(OnVideoStartedListener listener) {
        startedListener = listener;
    }

    public void setOnVideoEndedListener(OnVideoEndedListener listener) {
        endedListener = listener;
    }

    /**
     * Plays the file at path, now or as soon as the view has its surface.
     */
    public void setVideoFromSD(String path) {
        pendingPath = path;
        if (surface != null) {
            play();
        }
    }

    private void play() {
        String path = pendingPath;
        pendingPath = null;
        // Releasing any previous player first keeps one player per view.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (startedListener != null) startedListener.onVideoStarted();
        });
        mediaPlayer.setOnCompletionListener(mp -> finishPlayback());
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener and the end is reported once.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            finishPlayback();
            return true;
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad path or a setup failure reports the end without any start.
            finishPlayback();
        }
    }

    private void finishPlayback() {
        // The player is released before notifying, so the listener can request the next video at
        // once.
        release();
        if (endedListener != null) endedListener.onVideoEnded();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surface = new Surface(st);
        // A path set before the surface existed plays now.
        if (pendingPath != null) {
            play();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the system release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }
}
