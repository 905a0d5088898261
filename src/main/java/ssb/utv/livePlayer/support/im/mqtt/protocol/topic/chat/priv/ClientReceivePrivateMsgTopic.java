/*
 * Extends the server-side private-chat unicast topic and has an empty sub-topic. App "live" and
 * user 42 give the basic topic "live/server/unicast/42/chat/private".
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.chat.priv;

/**
 * 客户端接收用户的私聊消息Topic，这个Topic的消息源来自与服务器。客户端订阅，服务器发布。
 *
 */
public final class ClientReceivePrivateMsgTopic extends AbstractPrivateChatServerUnicastTopic {
    /**
     * 构造实例。
     *
     * @param appName 应用名称
     * @param userId    主题所有人Id
     */
    public ClientReceivePrivateMsgTopic(String appName, long userId) {
        super(appName, userId);
    }

    @Override
    public String getSubTopic() {
        return "";
    }
}
