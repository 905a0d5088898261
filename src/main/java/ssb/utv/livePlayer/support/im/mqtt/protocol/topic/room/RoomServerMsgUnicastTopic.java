package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.room;

/**
 * 服务器发送直播间服务器单播消息目标Topic实现。服务器发布，服务器订阅。
 *
 */
public final class RoomServerMsgUnicastTopic extends AbstractRoomServerUnicastTopic {

    /**
     * 构造实例。
     *
     * @param appName 应用名称
     * @param roomId    房间Id
     * @param userId  用户Id
     */
    public RoomServerMsgUnicastTopic(String appName, long roomId, long userId) {
        // The room id comes before the user id here, the reverse of their order in the path.
        super(appName, roomId, userId);
    }

    @Override
    public String getSubTopic() {
        return "msg";
    }
}
