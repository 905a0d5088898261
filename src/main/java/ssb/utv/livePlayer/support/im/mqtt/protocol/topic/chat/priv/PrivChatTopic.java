/*
 * Holds only the module segment "chat/private" shared by the private-chat topics.
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.chat.priv;

/**
 * 私聊相关定义。
 *
 */
public interface PrivChatTopic {
    String MODULE = "chat/private";
}
