/*
 * Appends the room id after the server unicast path with module "room". App "live", user 42 and
 * room 7 give "live/server/unicast/42/room/7". getModule is final, so subclasses cannot change
 * that segment.
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.room;

import ssb.utv.livePlayer.support.im.mqtt.protocol.topic.base.AbstractServerUnicastTopic;

/**
 * 直播间内服务器单播消息目标Topic抽象类。
 * 直播间内服务器单播消息：是单一的发给某个在直播间内的特定用户的消息。
 *
 */
public abstract class AbstractRoomServerUnicastTopic extends AbstractServerUnicastTopic implements RoomTopic {

    /**
     * 房间Id。
     */
    public final long roomId;

    /**
     * 构造实例。
     *
     * @param appName 应用名称
     * @param roomId 房间Id
     * @param userId 用户Id
     */
    public AbstractRoomServerUnicastTopic(String appName, long roomId, long userId) {
        super(appName, userId);
        // The superclass validates the user id, while the room id is stored without a check.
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
    public final String getModule() {
        return MODULE;
    }
}
