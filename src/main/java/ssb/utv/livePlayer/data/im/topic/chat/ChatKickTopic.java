/*
 * Per-user chat kick topic; uid 42 gives "utv/chat/kick/42", as subscribed by
 * TopicSubscriber.subChatTopic.
 */
package ssb.utv.livePlayer.data.im.topic.chat;

public class ChatKickTopic extends ChatTopic {

    public long mUid;

    public ChatKickTopic(long uid) {
        super();
        mUid = uid;
    }

    @Override
    public String getSubTopic() {
        return "kick/" + mUid;
    }
}
