/*
 * Room client broadcast topic with the sub-topic "msg". App "live" and room 7 give the basic topic
 * "live/client/broadcast/room/7".
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.room;

/**
 * 服务器发送直播间客户端广播消息。
 *
 */
public final class RoomClientMsgBroadcastTopic extends AbstractRoomClientBroadcastTopic {

    /**
     * 构造实例。
     *
     * @param appName 应用名称
     * @param roomId    房间Id
     */
    public RoomClientMsgBroadcastTopic(String appName, long roomId) {
        super(appName, roomId);
    }

    @Override
    public String getSubTopic() {
        return "msg";
    }
}
