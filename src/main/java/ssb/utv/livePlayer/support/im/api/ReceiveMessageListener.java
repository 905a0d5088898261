/*
 * Set on IMService, whose postInstantMessage passes each JSON string here wrapped as an
 * InstantMessage.
 */
package ssb.utv.livePlayer.support.im.api;

import ssb.utv.livePlayer.support.im.api.events.biz.InstantMessage;

/**
 * Web互动消息监听器
 */
public interface ReceiveMessageListener {
    void receiveMessage(InstantMessage instantMessage);
}
