/*
 * Lazily creates a single process-wide manager that wraps a GeneralMessageProcessor, and forwards
 * received MQTT messages to it after logging them.
 */
package ssb.utv.livePlayer.support.im.mqtt.manager;

import android.util.Log;

import com.google.common.base.Predicate;

import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Simple singleton wrapper of MessageProcessor
 */
public class MessageProcessorManager {

    public static final String TAG = MessageProcessorManager.class.getName();
    public final MessageProcessor processor;

    public static volatile MessageProcessorManager instance = null;

    /**
     * Double-checked locking on a volatile field. Only the first call that creates the instance
     * uses its filters; later calls get the same object, and their filters are ignored.
     */
    public static MessageProcessorManager getInstance(List<Predicate<String>> filters) {
        if (instance == null) {
            synchronized (MessageProcessorManager.class) {
                if (instance == null) instance = new MessageProcessorManager(filters);
            }
        }
        return instance;
    }

    public MessageProcessorManager(List<Predicate<String>> filters) {
        this.processor = new GeneralMessageProcessor(filters);
    }

    public void dispatchMessage(String topic, MqttMessage message) {
        Log.d(TAG, String.format("Receive message, topic: %s, message: %s, qos: %d", topic,
                new String(message.getPayload()), message.getQos()));
        try {
            // Only exceptions thrown while handing the message over are caught here; exceptions
            // raised later inside tasks on the processor's executor thread do not reach this
            // catch.
            processor.process(topic, message);
        } catch (Exception e) {
            Log.e(TAG, String.format("Processor raised error while processing topic: %s, payload: %s",
                    topic, new String(message.getPayload())), e);
        }
    }
}
