/*
 * Live topic with the anchor before the user; constructor arguments (uid 42, anchorId 7) give
 * "utv/live/7/pub/42".
 */
package ssb.utv.livePlayer.data.im.topic.live;

public class LivePubSendTopic extends LiveTopic {
    public long mAnchorUid;
    public long mUid;

    public LivePubSendTopic(long uid, long anchorId) {
        mUid = uid;
        mAnchorUid = anchorId;
    }

    @Override
    public String getSubTopic() {
        return mAnchorUid + "/pub/" + mUid;
    }
}
