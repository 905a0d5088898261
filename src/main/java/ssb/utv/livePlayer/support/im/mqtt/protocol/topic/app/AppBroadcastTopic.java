/*
 * Server-side broadcast topic for the module "app" with an empty sub-topic. For the app name
 * "live", its basic topic is "live/server/broadcast/app".
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.app;

import ssb.utv.livePlayer.support.im.mqtt.protocol.topic.base.AbstractServerBroadcastTopic;

/**
 * 用来进行应用业务广播的Topic。
 *
 */
public class AppBroadcastTopic extends AbstractServerBroadcastTopic {
    /**
     * 构造函数。
     *
     * @param appName 应用名称
     */
    public AppBroadcastTopic(String appName) {
        super(appName);
    }

    @Override
    public String getModule() {
        return "app";
    }

    @Override
    public String getSubTopic() {
        return "";
    }
}
