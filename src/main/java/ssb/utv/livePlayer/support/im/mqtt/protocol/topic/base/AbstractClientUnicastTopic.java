/*
 * Builds per-user topics under the client root. App "live", user 42 and module "chat/private" give
 * "live/client/unicast/42/chat/private".
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.base;

/**
 * 客户端单播消息目标Topic抽象类。
 * 客户端单播消息：是单一的发送给某个特定用户的消息。
 */
public abstract class AbstractClientUnicastTopic extends AbstractTopic {

    /**
     * 消息目标用户ID
     */
    public final long userId;

    /**
     * 构造实例。
     *
     * @param appName 应用名称
     * @param userId    接收消息的用户Id
     */
    public AbstractClientUnicastTopic(String appName, long userId) {
        super(appName);

        // Only positive user ids pass, so a zero or negative id fails at construction instead of
        // producing a topic path.
        if (userId <= 0L) {
            throw new IllegalArgumentException("Illegal user id: " + userId);
        }

        this.userId = userId;
    }

    @Override
    public String getBasicTopic() {
        return clientRootTopic() + "/unicast/" + userId + "/" + getModule();
    }

    public long getUserId() {
        return userId;
    }
}
