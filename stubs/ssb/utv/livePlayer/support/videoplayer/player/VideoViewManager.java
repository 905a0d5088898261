/*
 * Stand-in for the module's copy of DKVideoPlayer's VideoViewManager: a thin class under the
 * copy's name that hands the config on to the served DKVideoPlayer (xyz.doikki).
 */
package ssb.utv.livePlayer.support.videoplayer.player;

public class VideoViewManager {

    public static void setConfig(VideoViewConfig config) {
        xyz.doikki.videoplayer.player.VideoViewManager.setConfig(config.config);
    }
}
