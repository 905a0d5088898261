/*
 * Room server broadcast topic with the sub-topic "penetration". It shares the basic topic
 * "live/server/broadcast/room/7" (app "live", room 7) with the "msg" variant.
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.room;

/**
 * 服务器发送直播间服务器广播消息目标Topic实现。服务器发布，服务器订阅。
 */
public final class RoomServerPenetrationBroadcastTopic extends AbstractRoomServerBroadcastTopic {

    /**
     * 构造实例。
     *
     * @param appName 应用名称
     * @param roomId    房间Id
     */
    public RoomServerPenetrationBroadcastTopic(String appName, long roomId) {
        super(appName, roomId);
    }

    @Override
    public String getSubTopic() {
        return "penetration";
    }
}
