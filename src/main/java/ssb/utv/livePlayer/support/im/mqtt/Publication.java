/*
 * Pairs an MQTT message with the topic it goes to and a trace id. When no trace id is given, a
 * random 15-letter alphabetic string is generated.
 */
package ssb.utv.livePlayer.support.im.mqtt;

import org.apache.commons.lang3.RandomStringUtils;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import ssb.utv.livePlayer.support.im.mqtt.protocol.topic.Topic;

public class Publication {

    public final Topic topic;
    public final MqttMessage message;
    public final String traceId;

    public Publication(Topic topic, MqttMessage message) {
        // The generated id is random and is not checked against other publications, so uniqueness
        // is not guaranteed.
        this(topic, message, RandomStringUtils.randomAlphabetic(15));
    }

    public Publication(Topic topic, MqttMessage message, String traceId) {
        this.topic = topic;
        this.message = message;
        this.traceId = traceId;
    }

    public MqttMessage getMessage() {
        return message;
    }

    public Topic getTopic() {
        return topic;
    }

    public String getTraceId() {
        return traceId;
    }
}
