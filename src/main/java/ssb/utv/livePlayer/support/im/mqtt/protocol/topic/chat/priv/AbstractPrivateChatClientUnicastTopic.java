/*
 * Fixes the module of client unicast topics to "chat/private", so app "live" and user 42 give
 * "live/client/unicast/42/chat/private". Concrete subclasses add only the sub-topic.
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.chat.priv;

import ssb.utv.livePlayer.support.im.mqtt.protocol.topic.base.AbstractClientUnicastTopic;

/**
 * 私聊客户端单播消息Topic实现类。
 */
public abstract class AbstractPrivateChatClientUnicastTopic extends AbstractClientUnicastTopic implements PrivChatTopic {

    /**
     * 构造实例。
     *
     * @param appName 应用名称
     * @param userId    主题所有人Id
     */
    public AbstractPrivateChatClientUnicastTopic(String appName, long userId) {
        super(appName, userId);
    }

    @Override
    public String getModule() {
        return MODULE;
    }

}
