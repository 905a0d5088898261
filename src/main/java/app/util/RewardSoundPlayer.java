/*
 * Plays the reward sound with one MediaPlayer, created lazily on first play and reused afterwards.
 * Playing again during playback rewinds to the start. release frees the player and clears the
 * field so the next play creates it again. Any exception is ignored.
 */
package app.util;

import android.media.MediaPlayer;

import app.core.AppSession;
import ssb.utv.livePlayer.R;

public class RewardSoundPlayer {

    public MediaPlayer player;

    public void play() {
        try {
            if (player == null) {
                player = MediaPlayer.create(AppSession.getApplication(), R.raw.reward);
                player.start();
            } else {
                if (player.isPlaying()) {
                    player.seekTo(0);
                }
                player.start();
            }
        } catch (Exception ignored) {

        }
    }

    public void release() {
        try {
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception ignored) {

        }
    }

}
