/*
 * Topic for one user in one anchor's room; uid 42 and anchor 7 give "utv/live/7/ucast/42",
 * subscribed only when UserManager has a user.
 */
package ssb.utv.livePlayer.data.im.topic.live;

public class LiveUnicastTopic extends LiveTopic {

    public long mUid;
    public long mAnchorUid;

    public LiveUnicastTopic(long uid, long anchorUid) {
        mUid = uid;
        mAnchorUid = anchorUid;
    }

    @Override
    public String getSubTopic() {
        return mAnchorUid + "/ucast/" + mUid;
    }
}
