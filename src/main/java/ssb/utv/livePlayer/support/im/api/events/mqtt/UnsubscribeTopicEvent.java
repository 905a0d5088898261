/*
 * Unsubscribe-operation result, always tagged OP_UNSUBSCRIBE_TOPIC, that keeps the subscriptions
 * involved.
 */
package ssb.utv.livePlayer.support.im.api.events.mqtt;

import java.util.Arrays;

import ssb.utv.livePlayer.support.im.api.events.BaseOpEvent;
import ssb.utv.livePlayer.support.im.api.events.EventTag;
import ssb.utv.livePlayer.support.im.mqtt.Subscription;

public class UnsubscribeTopicEvent extends MqttOpEvent {

    public final Subscription[] subscriptions;

    public UnsubscribeTopicEvent(Subscription[] subscriptions, BaseOpEvent.Result result) {
        super(EventTag.OP_UNSUBSCRIBE_TOPIC, result);
        this.subscriptions = subscriptions;
    }

    /**
     * Returns a shallow copy, so changing entries in it leaves the event's array untouched, though
     * the Subscription objects are shared; a null array throws NullPointerException here.
     */
    public Subscription[] getSubscriptions() {
        return Arrays.copyOf(subscriptions, subscriptions.length);
    }
}
