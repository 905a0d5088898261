/*
 * Per-user chat receive topic; uid 42 gives "utv/chat/recv/42", as subscribed by
 * TopicSubscriber.subChatTopic.
 */
package ssb.utv.livePlayer.data.im.topic.chat;

public class ChatRecvTopic extends ChatTopic {

    public long mUid;

    public ChatRecvTopic(long uid) {
        super();
        mUid = uid;
    }

    @Override
    public String getSubTopic() {
        return "recv/" + mUid;
    }
}
