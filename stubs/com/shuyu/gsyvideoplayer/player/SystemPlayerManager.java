// Stand-in for GSYVideoPlayer's SystemPlayerManager (not served): plays through android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;

import java.util.Map;

/**
 * One MediaPlayer for one source: prepared asynchronously, its events given to the listeners the
 * manager sets.
 */
public class SystemPlayerManager {
    private MediaPlayer mediaPlayer;

    public void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean looping) throws Exception {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(context, Uri.parse(url), headers);
        mediaPlayer.setLooping(looping);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void seekTo(long time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) time);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 0 while no source is ready (a player still preparing refuses the question).
     */
    public long getCurrentPosition() {
        try {
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getDuration() {
        try {
            return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    /**
     * A speed the device refuses leaves the current one.
     */
    public void setSpeed(float speed) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            mediaPlayer.setPlaybackParams(params.setSpeed(speed));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
