/*
 * Extends the client broadcast path with the room module and the room id. App "live" and room 7
 * give "live/client/broadcast/room/7", and subclasses supply only the sub-topic.
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.room;

import ssb.utv.livePlayer.support.im.mqtt.protocol.topic.base.AbstractClientBroadcastTopic;

/**
 * 直播间内客户端广播消息Topic抽象类。
 * 直播间内客户端广播消息：服务器或第三方服务器接受到消息源相应事件后，需要向所有的在房间内在线的客户端发送该广播消息。
 *
 */
public abstract class AbstractRoomClientBroadcastTopic extends AbstractClientBroadcastTopic implements RoomTopic {

    /**
     * 房间Id。
     */
    public final long roomId;

    /**
     * 构造实例。
     *
     * @param appName 应用名称
     * @param roomId    房间Id
     */
    public AbstractRoomClientBroadcastTopic(String appName, long roomId) {
        super(appName);
        // Unlike user ids in the unicast topics, the room id is not range-checked, so any long
        // value is accepted, including zero.
        this.roomId = roomId;
    }

    @Override
    public String getBasicTopic() {
        return super.getBasicTopic() + "/" + roomId;
    }

    public final long getRoomId() {
        return roomId;
    }

    @Override
    public String getModule() {
        return MODULE;
    }

}
