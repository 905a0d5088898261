/*
 * Room server broadcast topic with the sub-topic "msg". App "live" and room 7 give the basic topic
 * "live/server/broadcast/room/7".
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.room;

/**
 * 服务器发送直播间服务器广播消息的Topic。
 *
 */
public final class RoomServerMsgBroadcastTopic extends AbstractRoomServerBroadcastTopic {

    /**
     * 构造实例。
     *
     * @param appName 应用名称
     * @param roomId    房间Id
     */
    public RoomServerMsgBroadcastTopic(String appName, long roomId) {
        super(appName, roomId);
    }

    @Override
    public String getSubTopic() {
        return "msg";
    }
}
