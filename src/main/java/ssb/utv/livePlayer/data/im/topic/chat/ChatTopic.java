/*
 * Places every subclass topic under the "chat" module, as "utv/chat/<sub-topic>".
 */
package ssb.utv.livePlayer.data.im.topic.chat;

import ssb.utv.livePlayer.data.im.topic.BaseTopic;

public abstract class ChatTopic extends BaseTopic {

    @Override
    public String getModule() {
        return "chat";
    }
}
