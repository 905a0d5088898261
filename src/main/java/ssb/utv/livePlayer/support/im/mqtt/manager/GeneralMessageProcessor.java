/*
 * Handles incoming MQTT messages off the caller's thread. Each message is queued on the inherited
 * single-thread executor, decoded to a string and checked against the filters. Unless a filter
 * matches, it is posted to IMService as an instant message.
 */
package ssb.utv.livePlayer.support.im.mqtt.manager;

import android.util.Log;

import com.google.common.base.Predicate;

import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import ssb.utv.livePlayer.support.im.api.IMService;

public class GeneralMessageProcessor extends BaseMessageProcessor {

    public static final String TAG = GeneralMessageProcessor.class.getName();

    public final List<Predicate<String>> filters;

    public GeneralMessageProcessor(List<Predicate<String>> filters) {
        this.filters = filters;
    }

    @Override
    public void process(final String topic, final MqttMessage message) {
        submit(new Runnable() {
            @Override
            public void run() {
                // Decoded with the platform default charset.
                final String payload = new String(message.getPayload());
                // The first filter that returns true drops the message; with an empty list every
                // message is posted. Example: filters [p1, p2] where p1 returns false and p2
                // returns true for "ping", so "ping" is logged and dropped.
                for (Predicate<String> filter : filters) {
                    if (filter.apply(payload)) {
                        Log.i(TAG, String.format("Apply filter to payload: %s", payload));
                        return;
                    }
                }
                Log.d(TAG, String.format("Process topic: %s, message: %s, qos: %d", topic, payload,
                        message.getQos()));
                IMService.getInstance().postInstantMessage(payload);
            }
        });
    }
}
