/*
 * Places broadcast topics under the app's server root, followed by "/broadcast/" and the subclass
 * module. App "live" with module "room" gives "live/server/broadcast/room".
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.base;

/**
 * 服务器广播消息目标Topic抽象类。
 * 服务器广播消息：其它服务器或的消息源在接受到相应事件后，需要向所有或某个服务器群体发送该广播消息。
 *
 */
public abstract class AbstractServerBroadcastTopic extends AbstractTopic {

    /**
     * 创建广播消息Topic实例。
     *
     * @param appName 应用名称
     */
    public AbstractServerBroadcastTopic(String appName) {
        super(appName);
    }

    @Override
    public String getBasicTopic() {
        return serverRootTopic() + "/broadcast/" + getModule();
    }
}
