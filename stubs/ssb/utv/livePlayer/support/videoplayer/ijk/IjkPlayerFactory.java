/*
 * Stand-in for DKVideoPlayer's IjkPlayerFactory (the ijkplayer-based factory; the native ijkplayer
 * is not served): it hands on to DKVideoPlayer's served AndroidMediaPlayerFactory, which plays
 * through android.media.MediaPlayer.
 */
package ssb.utv.livePlayer.support.videoplayer.ijk;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;

public class IjkPlayerFactory extends AndroidMediaPlayerFactory {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }
}
