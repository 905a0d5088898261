package ssb.utv.livePlayer;

import com.tencent.rtmp.TXLivePlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The live player (LiteAV) under Robolectric: its native library does not load here, so a room's
 * stream is not played; the rest of the room runs.
 */
@Implements(TXLivePlayer.class)
public class ShadowTXLivePlayer {

    @Implementation
    protected int startPlay(String url, int type) {
        return 0;
    }

    @Implementation
    protected int stopPlay(boolean clearLastFrame) {
        return 0;
    }
}
