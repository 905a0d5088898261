/*
 * Client-side private-chat unicast topic with an empty sub-topic. App "live" and user 42 give the
 * basic topic "live/client/unicast/42/chat/private".
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.chat.priv;

/**
 * 客户端发送消息Topic。客户端发布，第三方服务器订阅。
 *
 */
public final class ClientSendPrivateMsgTopic extends AbstractPrivateChatClientUnicastTopic {
    /**
     * 构造实例。
     *
     * @param appName 应用名称
     * @param userId    主题所有人Id
     */
    public ClientSendPrivateMsgTopic(String appName, long userId) {
        super(appName, userId);
    }

    @Override
    public String getSubTopic() {
        return "";
    }
}
