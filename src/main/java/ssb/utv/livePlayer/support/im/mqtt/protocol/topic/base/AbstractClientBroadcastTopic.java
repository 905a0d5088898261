/*
 * Places broadcast topics under the app's client root, followed by "/broadcast/" and the subclass
 * module. App "live" with module "room" gives "live/client/broadcast/room".
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.base;

/**
 * 客户端广播消息目标Topic抽象类。
 * 客户端广播消息：服务器或第三方服务器消息源在接受到相应事件后，需要向所有的在线客户端（或某个客户端群体）发送该广播消息。
 *
 */
public abstract class AbstractClientBroadcastTopic extends AbstractTopic {

    /**
     * 创建广播消息Topic实例。
     *
     * @param appName 应用名称
     */
    public AbstractClientBroadcastTopic(String appName) {
        super(appName);
    }

    @Override
    public String getBasicTopic() {
        return clientRootTopic() + "/broadcast/" + getModule();
    }
}
