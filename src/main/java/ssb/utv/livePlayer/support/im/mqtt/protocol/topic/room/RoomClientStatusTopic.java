/*
 * Per-user client unicast topic in the room module, with the sub-topic "status" and no room id.
 * App "live" and user 42 give "live/client/unicast/42/room".
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.room;

import ssb.utv.livePlayer.support.im.mqtt.protocol.topic.base.AbstractClientUnicastTopic;

/**
 * 客户端进入房间Topic实现。服务器端发布，客户端订阅。
 */
public final class RoomClientStatusTopic extends AbstractClientUnicastTopic implements RoomTopic{

    public RoomClientStatusTopic(String appName, long userId) {
        super(appName, userId);
    }

    @Override
    public String getModule() {
        return RoomTopic.MODULE;
    }

    @Override
    public String getSubTopic() {
        return "status";
    }
}
