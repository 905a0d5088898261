/*
 * Chat topic keyed by a uid; uid 5 gives "utv/chat/ack/5".
 */
package ssb.utv.livePlayer.data.im.topic.chat;

public class ChatAckTopic extends ChatTopic {
    public long mUid;

    public ChatAckTopic(long uid) {
        mUid = uid;
    }

    @Override
    public String getSubTopic() {
        return "ack/" + mUid;
    }
}
