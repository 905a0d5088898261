// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:gsyVideoPlayer, not served): the one shared
// player of the app, on android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the shared player and hands its events, on the main thread, to the one video view that
 * set itself as listener. A new prepare replaces the previous player.
 */
public class GSYVideoManager {
    private static GSYVideoManager videoManager;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SystemPlayerManager player;
    private GSYMediaPlayerListener listener;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private Surface surface;
    private int bufferPoint;
    private String playTag = "";
    private int playPosition = -22;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /**
     * Stops whatever plays: the view that owns the player is told the play completed.
     */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.listener != null) {
            manager.listener.onCompletion();
        }
        manager.releaseMediaPlayer();
    }

    /**
     * The list is only stored: prepare() never hands it to the player, while in the library the
     * player manager receives these options when it sets up a player.
     */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getBufferedPercentage() {
        return bufferPoint;
    }

    /**
     * A source that cannot be opened is reported as error -1 (MEDIA_ERROR_UNKNOWN).
     */
    public void prepare(Context context, String url, Map<String, String> header, boolean looping, float speed) {
        releaseMediaPlayer();
        bufferPoint = 0;
        final SystemPlayerManager newPlayer = PlayerFactory.getPlayManager();
        player = newPlayer;
        try {
            newPlayer.initVideoPlayer(context.getApplicationContext(), url, header, looping);
            MediaPlayer mp = newPlayer.getMediaPlayer();
            mp.setOnPreparedListener(p -> post(newPlayer, () -> {
                if (speed != 1f) {
                    newPlayer.setSpeed(speed);
                }
                listener.onPrepared();
            }));
            mp.setOnCompletionListener(p -> post(newPlayer, () -> listener.onAutoCompletion()));
            mp.setOnBufferingUpdateListener((p, percent) -> post(newPlayer, () -> {
                bufferPoint = percent;
                listener.onBufferingUpdate(percent);
            }));
            mp.setOnSeekCompleteListener(p -> post(newPlayer, () -> listener.onSeekComplete()));
            mp.setOnErrorListener((p, what, extra) -> {
                post(newPlayer, () -> listener.onError(what, extra));
                return true;
            });
            mp.setOnInfoListener((p, what, extra) -> {
                post(newPlayer, () -> listener.onInfo(what, extra));
                return false;
            });
            mp.setOnVideoSizeChangedListener((p, w, h) -> post(newPlayer, () -> listener.onVideoSizeChanged()));
            if (surface != null) {
                newPlayer.setSurface(surface);
            }
            newPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            post(newPlayer, () -> listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }
    }

    /**
     * Events of a player that was replaced or released meanwhile are dropped.
     */
    private void post(final SystemPlayerManager from, final Runnable event) {
        mainHandler.post(() -> {
            if (from == player && listener != null) {
                event.run();
            }
        });
    }

    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    public SystemPlayerManager getPlayer() {
        return player;
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void seekTo(long time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public int getCurrentVideoWidth() {
        return player != null ? player.getVideoWidth() : 0;
    }

    public int getCurrentVideoHeight() {
        return player != null ? player.getVideoHeight() : 0;
    }

    public void releaseMediaPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        bufferPoint = 0;
    }
}
