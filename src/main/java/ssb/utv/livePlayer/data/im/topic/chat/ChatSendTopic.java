/*
 * Chat topic with tid before uid; the constructor takes (uid 42, tid 9) and yields
 * "utv/chat/9/send/42".
 */
package ssb.utv.livePlayer.data.im.topic.chat;

public class ChatSendTopic extends ChatTopic {
    public long mTid;
    public long mUid;

    public ChatSendTopic(long uid, long tid) {
        mUid = uid;
        mTid = tid;
    }

    @Override
    public String getSubTopic() {
        return mTid + "/send/" + mUid;
    }
}
