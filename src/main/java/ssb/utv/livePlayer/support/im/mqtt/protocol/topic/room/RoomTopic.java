/*
 * Holds only the module segment "room" used by the room topics.
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.room;

/**
 * 直播间相关定义。
 *
 */
public interface RoomTopic {
    String MODULE = "room";
}
