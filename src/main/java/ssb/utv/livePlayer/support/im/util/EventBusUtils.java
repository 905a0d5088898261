/*
 * Wraps each IM outcome in its own event object and posts it on the default EventBus. The outcomes
 * are connect results, connection state changes, a failed disconnect, publish, subscribe and
 * unsubscribe results, traced messages and a user info edit. Every helper goes through one private
 * post method, and the class keeps no state.
 */
package ssb.utv.livePlayer.support.im.util;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.EventBus;

import ssb.utv.livePlayer.support.im.api.events.BaseEvent;
import ssb.utv.livePlayer.support.im.api.events.BaseOpEvent;
import ssb.utv.livePlayer.support.im.api.events.EventTag;
import ssb.utv.livePlayer.support.im.api.events.biz.TraceableInstantMessage;
import ssb.utv.livePlayer.support.im.api.events.connection.ConnStateEvent;
import ssb.utv.livePlayer.support.im.api.events.connection.ConnectEvent;
import ssb.utv.livePlayer.support.im.api.events.connection.DisconnectEvent;
import ssb.utv.livePlayer.support.im.api.events.mqtt.PublishMessageEvent;
import ssb.utv.livePlayer.support.im.api.events.mqtt.SubscribeTopicEvent;
import ssb.utv.livePlayer.support.im.api.events.mqtt.UnsubscribeTopicEvent;
import ssb.utv.livePlayer.support.im.mqtt.Publication;
import ssb.utv.livePlayer.support.im.mqtt.Subscription;

/**
 * Posts the IM events on the default EventBus.
 */
public final class EventBusUtils {

    /**
     * Private constructor, so the class is never instantiated and only its static helpers are
     * used.
     */
    private EventBusUtils() {
    }

    /**
     * The single place where events reach EventBus.getDefault(). Changing the bus here changes it
     * for every helper below.
     */
    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postConnectSuccessEvent(boolean reconnect) {
        post(new ConnectEvent(BaseOpEvent.Result.SUCCESS, reconnect));
    }

    public static void postConnectFailEvent() {
        post(new ConnectEvent(BaseOpEvent.Result.FAIL));
    }

    /**
     * Same FAIL result as the no-argument overload, with the MqttException attached so subscribers
     * can read the cause.
     */
    public static void postConnectFailEvent(MqttException e) {
        ConnectEvent event = new ConnectEvent(BaseOpEvent.Result.FAIL);
        event.setException(e);
        post(event);
    }

    public static void postConnectReInitEvent() {
        post(new ConnectEvent(BaseOpEvent.Result.RE_INIT));
    }

    /**
     * State changes use ConnStateEvent, which is separate from the ConnectEvent results of a
     * connect attempt above.
     */
    public static void postConnectedEvent() {
        post(new ConnStateEvent(ConnStateEvent.State.CONNECTED));
    }

    public static void postConnCorruptedEvent() {
        post(new ConnStateEvent(ConnStateEvent.State.CORRUPTED));
    }

    public static void postDisconnectedEvent() {
        post(new ConnStateEvent(ConnStateEvent.State.DISCONNECTED));
    }

    public static void postDisconnectFailEvent() {
        post(new DisconnectEvent(BaseOpEvent.Result.FAIL));
    }

    /**
     * Only the publication's trace id goes into the event, so subscribers match the result to the
     * message by that id. The publication must not be null.
     */
    public static void postPublishMessageEvent(Publication publication, BaseOpEvent.Result result) {
        post(new PublishMessageEvent(publication.getTraceId(), result));
    }

    /**
     * The whole subscriptions array goes into one event with a single shared result.
     */
    public static void postSubscribeTopicEvent(Subscription[] subscriptions, BaseOpEvent.Result result) {
        post(new SubscribeTopicEvent(subscriptions, result));
    }

    public static void postUnsubscribeTopicEvent(Subscription[] subscriptions, BaseOpEvent.Result result) {
        post(new UnsubscribeTopicEvent(subscriptions, result));
    }

    /**
     * The trace id and the raw JSON are passed through unchanged for subscribers to parse.
     */
    public static void postTraceableInstantMessage(String traceId, String json) {
        post(new TraceableInstantMessage(traceId, json));
    }

    public static void postUserInfoEditMessage() {
        // An empty anonymous subclass of BaseEvent is created that carries only the USERINFO_EDIT
        // tag.
        post(new BaseEvent(EventTag.USERINFO_EDIT) {
        });
    }
}
