/*
 * Live topic keyed by lid, then uid; lid 3 and uid 42 give "utv/live/3/ack/42".
 */
package ssb.utv.livePlayer.data.im.topic.live;

public class LiveAckTopic extends LiveTopic {
    public long mUid;
    public long mLid;

    public LiveAckTopic(long uid, long lid) {
        mUid = uid;
        mLid = lid;
    }

    @Override
    public String getSubTopic() {
        return mLid + "/ack/" + mUid;
    }
}
