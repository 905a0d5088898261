package ssb.utv.livePlayer.support.im.mqtt.protocol.topic;

/**
 * MQTT Topic 的基类。
 */
public interface Topic {

    /**
     * 获取主题字面值字符串。
     */
    String getLiteral();
}
