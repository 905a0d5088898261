/*
 * Extends the server broadcast path with the room module and the room id. App "live" and room 7
 * give "live/server/broadcast/room/7", and subclasses supply only the sub-topic.
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.room;

import ssb.utv.livePlayer.support.im.mqtt.protocol.topic.base.AbstractServerBroadcastTopic;

/**
 * 直播间内服务器广播消息目标Topic抽象类。
 * 直播间内服务器广播消息：在房间服务器接受到相应事件后，需要向所有在房间内在线或某个群体服务器发送该广播消息。
 *
 */
public abstract class AbstractRoomServerBroadcastTopic extends AbstractServerBroadcastTopic implements RoomTopic {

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
    public AbstractRoomServerBroadcastTopic(String appName, long roomId) {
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
