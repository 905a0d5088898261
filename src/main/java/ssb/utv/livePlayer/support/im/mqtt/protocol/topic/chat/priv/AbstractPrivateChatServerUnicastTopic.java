/*
 * Fixes the module of server unicast topics to "chat/private", so app "live" and user 42 give
 * "live/server/unicast/42/chat/private". Concrete subclasses add only the sub-topic.
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.chat.priv;

import ssb.utv.livePlayer.support.im.mqtt.protocol.topic.base.AbstractServerUnicastTopic;

/**
 * 私聊服务器单播消息Topic实现类。
 */
public abstract class AbstractPrivateChatServerUnicastTopic extends AbstractServerUnicastTopic implements PrivChatTopic {

    /**
     * 构造实例。
     *
     * @param appName 应用名称
     * @param userId    主题所有人Id
     */
    public AbstractPrivateChatServerUnicastTopic(String appName, long userId) {
        super(appName, userId);
    }

    @Override
    public String getModule() {
        return MODULE;
    }

}
