package ssb.utv.livePlayer.support.im.mqtt;

import java.util.Objects;

import ssb.utv.livePlayer.support.im.mqtt.protocol.topic.Topic;

/**
 * MQTT topic with QoS
 */
public class Subscription {

    public final Topic topic;
    public final QoS qos;

    public Subscription(Topic topic, QoS qos) {
        this.topic = topic;
        this.qos = qos;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Subscription)) return false;
        Subscription other = (Subscription) obj;
        // Topic literals are compared case-sensitively, so "a/B" does not equal "a/b" even when both
        // have the same QoS value.
        return this.topic.getLiteral().equals(other.topic.getLiteral())
                && this.qos.value == other.qos.value;
    }

    public QoS getQos() {
        return qos;
    }

    public Topic getTopic() {
        return topic;
    }

    @Override
    public int hashCode() {
        return Objects.hash(topic.getLiteral(), qos.value);
    }

    @Override
    public String toString() {
        // For example, this gives "Topic: a/b, QoS: 1".
        return String.format("Topic: %s, QoS: %d", topic.getLiteral(), qos.value);
    }
}
