/*
 * Stand-in for the module's copy of DKVideoPlayer's VideoViewConfig: a thin class under the copy's
 * name that builds the served DKVideoPlayer (xyz.doikki) config.
 */
package ssb.utv.livePlayer.support.videoplayer.player;

import xyz.doikki.videoplayer.player.PlayerFactory;

public class VideoViewConfig {

    public final xyz.doikki.videoplayer.player.VideoViewConfig config;

    private VideoViewConfig(xyz.doikki.videoplayer.player.VideoViewConfig config) {
        this.config = config;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final xyz.doikki.videoplayer.player.VideoViewConfig.Builder builder =
                xyz.doikki.videoplayer.player.VideoViewConfig.newBuilder();

        public Builder setLogEnabled(boolean enabled) {
            builder.setLogEnabled(enabled);
            return this;
        }

        public Builder setPlayerFactory(PlayerFactory<?> factory) {
            builder.setPlayerFactory(factory);
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(builder.build());
        }
    }
}
