/*
 * Contract for handling one received MQTT message together with its topic.
 */
package ssb.utv.livePlayer.support.im.mqtt.manager;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface MessageProcessor {

    void process(String topic, MqttMessage message);
}
