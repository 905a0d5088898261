/*
 * Holds only the module segment "chat/group" for group chat topics.
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.chat.group;

/**
 * 群聊相关定义。
 */
public interface GroupChatTopic {
    String MODULE = "chat/group";
}
