/*
 * Per-anchor live broadcast topic; anchor uid 7 gives "utv/live/7/bcast", as subscribed by
 * TopicSubscriber.subLiveTopic.
 */
package ssb.utv.livePlayer.data.im.topic.live;

public class LiveBroadcastTopic extends LiveTopic {
    public long mAnchorUid;

    public LiveBroadcastTopic(long anchorUid) {
        mAnchorUid = anchorUid;
    }

    @Override
    public String getSubTopic() {
        return mAnchorUid + "/bcast";
    }
}
