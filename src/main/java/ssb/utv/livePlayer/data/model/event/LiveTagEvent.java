/*
 * Holds a list of live tags for delivery to a receiver.
 */
package ssb.utv.livePlayer.data.model.event;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.data.model.bean.LiveTag;

public class LiveTagEvent {
    /**
     * Starts as an empty list, so getLiveTags returns non-null until setLiveTags stores null.
     */
    public List<LiveTag> mLiveTags = new ArrayList<>();

    public List<LiveTag> getLiveTags() {
        return mLiveTags;
    }

    public void setLiveTags(List<LiveTag> liveTags) {
        this.mLiveTags = liveTags;
    }
}
