/*
 * Owns one Paho Android MQTT client for a single server URI. It turns connect, disconnect,
 * publish, subscribe and unsubscribe into calls that return an optional token, which is absent
 * when no request went out. Outcomes and connection changes are posted as event-bus events from
 * the library's listeners, while callers that need to wait block on the returned token. A set of
 * active subscriptions is kept: an entry is added when the broker confirms a subscribe and removed
 * before an unsubscribe is sent, and the internal callback subscribes the whole set again after an
 * automatic reconnect. connect must run before publish, subscribe or unsubscribe, because those
 * throw while no client exists.
 */
package ssb.utv.livePlayer.support.im.mqtt.manager;

import android.content.Context;
import android.util.Log;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import ssb.utv.livePlayer.support.im.api.MqttOpts;
import ssb.utv.livePlayer.support.im.api.ProcessOpts;
import ssb.utv.livePlayer.support.im.api.events.BaseOpEvent;
import ssb.utv.livePlayer.support.im.mqtt.Publication;
import ssb.utv.livePlayer.support.im.mqtt.Subscription;
import ssb.utv.livePlayer.support.im.util.EventBusUtils;

public class MqttManager {
    public static final String TAG = MqttManager.class.getName();

    /**
     * Concurrent set, because listener callbacks and request threads change it independently.
     * Entries are matched by Subscription equality, so adding the same subscription twice keeps
     * one entry.
     */
    public CopyOnWriteArraySet<Subscription> currentActiveSubscriptions = new CopyOnWriteArraySet<>();
    public MqttAndroidClient mqttClient;
    public String uri;
    public MqttOpts mqttOpts;

    public MqttManager(String uri, MqttOpts mqttOpts) {
        this.uri = uri;
        this.mqttOpts = mqttOpts;
    }

    private void addSubscriptions(Subscription[] subs) {
        currentActiveSubscriptions.addAll(Arrays.asList(subs));
    }

    private void removeSubscriptions(Subscription[] subs) {
        currentActiveSubscriptions.removeAll(Arrays.asList(subs));
    }

    /**
     * Returns absent when the client throws synchronously. Asynchronous failures surface through
     * the listener below as events, not through the return value.
     */
    public Optional<IMqttToken> connect(Context context, ProcessOpts processOpts) {
        // Each call builds a new client and replaces the one held in the field, releasing the
        // previous one first.
        if (mqttClient != null) {
            try {
                if (mqttClient.isConnected()) {
                    mqttClient.disconnect();
                }
            } catch (MqttException e) {
                Log.w(TAG, "Failed to disconnect previous mqtt client", e);
            }
            // close and unregisterResources run even when the disconnect threw, so the old
            // client's resources are released before the field is overwritten.
            mqttClient.close();
            mqttClient.unregisterResources();
        }
        mqttClient = new MqttAndroidClient(context, uri, mqttOpts.getClientId());
        MqttConnectOptions connectOpts = new MqttConnectOptions();

        connectOpts.setUserName(mqttOpts.getUsername());
        // toCharArray is called without a null check, so a null password throws
        // NullPointerException here before any connection attempt.
        connectOpts.setPassword(mqttOpts.getPassword().toCharArray());
        // Automatic reconnect is what makes connectComplete run with reconnect set to true. With a
        // clean session the broker forgets subscriptions, so the callback restores them at that
        // point.
        connectOpts.setAutomaticReconnect(true);
        connectOpts.setCleanSession(true);
        // The options hold milliseconds, while Paho takes seconds. For example, a keep-alive of
        // 60000 becomes 60, and a connect timeout of 30000 becomes 30.
        connectOpts.setKeepAliveInterval((int)mqttOpts.getKeepAlive()/1000);
        connectOpts.setConnectionTimeout((int)( mqttOpts.getConnectTimeout()/1000L));

        // The will is set only when both topic and payload are present; its QoS and retain flag
        // are then read without further checks.
        if (mqttOpts.getLastWillTopic() != null && mqttOpts.getLastWillPayload() != null) {
            connectOpts.setWill(mqttOpts.getLastWillTopic().getLiteral(), mqttOpts.getLastWillPayload(),
                    mqttOpts.getLastWillQoS().value, mqttOpts.isLastWillRetain());
        }
        // Registered before connecting so that connectComplete and incoming messages from the
        // first connection reach this manager.
        mqttClient.setCallback(new InternalMqttCallImpl(this, processOpts.getFilters()));

        IMqttToken connectToken = null;
        try {
            connectToken = mqttClient.connect(connectOpts, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {}

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // Connect-in-progress and already-connected mean a connection is under way or
                    // already exists, so they are only logged. Any other failure posts a
                    // corrupted-connection event and then a connect-fail event, which carries the
                    // MqttException when there is one.
                    if (exception instanceof MqttException &&
                            (((MqttException) exception).getReasonCode() == MqttException.REASON_CODE_CONNECT_IN_PROGRESS ||
                             ((MqttException) exception).getReasonCode() == MqttException.REASON_CODE_CLIENT_CONNECTED)) {
                        Log.w(TAG, exception.getMessage());
                    } else {
                        Log.e(TAG, "Fail to connect to IM server", exception);
                        EventBusUtils.postConnCorruptedEvent();

                        if (exception instanceof MqttException) {
                            EventBusUtils.postConnectFailEvent((MqttException)exception);
                        } else {
                            EventBusUtils.postConnectFailEvent();
                        }
                    }
                }
            });
        } catch (MqttException e) {
            Log.e(TAG, "Connection error", e);
            // A synchronous failure posts only the connect-fail event and leaves the token null,
            // so the caller gets absent.
            EventBusUtils.postConnectFailEvent(e);
        }
        return Optional.fromNullable(connectToken);
    }

    /**
     * Returns absent without posting anything when there is no client or it is not connected; only
     * a thrown MqttException posts a disconnect-fail event.
     */
    public Optional<IMqttToken> disconnect() {
        if (mqttClient == null) {
            Log.w(TAG, "Aborting mqtt disconnection, no initialized mqtt client.");
            return Optional.absent();
        }
        if (!mqttClient.isConnected()) {
            Log.w(TAG, "Aborting mqtt disconnection, connection has been closed");
            return Optional.absent();
        }
        IMqttToken disconnectToken = null;
        try {
            disconnectToken = mqttClient.disconnect();
        } catch (MqttException e) {
            Log.e(TAG, "Disconnection error", e);
            EventBusUtils.postDisconnectFailEvent();
        }
        return Optional.fromNullable(disconnectToken);
    }

    public Subscription[] getCurrentActiveSubscriptions() {
        return currentActiveSubscriptions.toArray(new Subscription[0]);
    }

    /**
     * The listener posts publish success or failure events. A synchronous MqttException is only
     * logged and gives absent, which ModuleManager reports with a null cause.
     */
    public Optional<IMqttToken> publish(final Publication publication) {
        if (mqttClient == null) {
            Log.e(TAG, "publish failed, mqtt client is not initialized");
            throw new IllegalStateException("MQTT client not initialized");
        }
        if (publication == null) {
            Log.e(TAG, "publish failed, publication is empty");
            throw new IllegalArgumentException("MQTT publication is empty");
        }
        IMqttDeliveryToken publishToken = null;
        try {
            publishToken = mqttClient.publish(publication.getTopic().getLiteral(),
                    publication.getMessage(), null, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            Log.i(TAG, "Publish message successfully, topic: " + publication.getTopic().getLiteral());
                            EventBusUtils.postPublishMessageEvent(publication, BaseOpEvent.Result.SUCCESS);
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            Log.e(TAG, "Fail to publish message to topic: " +
                                    publication.getTopic().getLiteral(), exception);
                            EventBusUtils.postPublishMessageEvent(publication, BaseOpEvent.Result.FAIL);
                        }
                    });
        } catch (MqttException e) {
            Log.e(TAG, "Publish message error: " + e.toString(), e);
        }
        return Optional.fromNullable(publishToken);
    }

    public Optional<IMqttToken> subscribe(final Subscription[] subscriptions) {
        if (mqttClient == null) {
            Log.e(TAG, "Subscribe failed, mqtt client is not initialized");
            throw new IllegalStateException("MQTT client not initialized");
        }
        // A null or empty array returns absent instead of throwing, so connectComplete can call
        // this with an empty active set without failing.
        if (subscriptions == null || subscriptions.length <= 0) {
            Log.w(TAG, "Subscribe failed, subscriptions is empty, aborting");
            return Optional.absent();
        }
        // Parallel arrays: topics[i] and qos[i] describe subscriptions[i], matching the client's
        // multi-topic subscribe call.
        final String [] topics = new String[subscriptions.length];
        final int [] qos = new int[subscriptions.length];
        for (int i = 0; i < subscriptions.length; i++) {
            Subscription sub = subscriptions[i];
            topics[i] = sub.getTopic().getLiteral();
            qos[i] = sub.getQos().value;
        }
        IMqttToken subscribeToken = null;
        try {
            subscribeToken = mqttClient.subscribe(topics, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.i(TAG, "Subscribe topics successfully, topics: " + Arrays.toString(topics) +
                            " qos: " + Arrays.toString(qos));
                    // The set grows only after the broker confirms, so a failed subscribe is not
                    // replayed on reconnect.
                    addSubscriptions(subscriptions);
                }
                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.e(TAG, "Fail to subscribe topics", exception);
                }
            });
        } catch (MqttException e) {
            Log.e(TAG, "Subscribe topics error: " + e.toString(), e);
        }
        return Optional.fromNullable(subscribeToken);
    }

    public Optional<IMqttToken> unsubscribe(final Subscription [] subscriptions) {
        if (mqttClient == null) {
            Log.e(TAG, "Unsubscribe failed, mqtt client is not initialized");
            throw new IllegalStateException("MQTT client not initialized");
        }
        if (subscriptions == null || subscriptions.length <= 0) {
            Log.e(TAG, "Unsubscribe failed, subscriptions is empty.");
            throw new IllegalArgumentException("MQTT subscriptions is empty");
        }
        // Entries are dropped before the request is sent, so they stay dropped even if the
        // unsubscribe later fails, and a reconnect will not restore them.
        removeSubscriptions(subscriptions);

        final String [] topics = new String[subscriptions.length];
        for (int i = 0; i < subscriptions.length; i++) {
            topics[i] = subscriptions[i].getTopic().getLiteral();
        }
        IMqttToken unsubscribeToken = null;
        try {
            unsubscribeToken = mqttClient.unsubscribe(topics, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.i(TAG, "Unsubscribe topics successfully, topics: " + Arrays.toString(topics));
                }
                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.e(TAG, "Fail to unsubscribe topics", exception);
                }
            });
        } catch (MqttException e) {
            Log.e(TAG, "Unsubscribe topics error: " + e.toString(), e);
        }
        return Optional.fromNullable(unsubscribeToken);
    }

    /**
     * Paho callback bound to one MqttManager that handles reconnects, connection loss and incoming
     * messages.
     */
    public static class InternalMqttCallImpl implements MqttCallbackExtended {
        public static final String TAG = InternalMqttCallImpl.class.getName();
        public final MqttManager manager;
        public final List<Predicate<String>> filters;

        public InternalMqttCallImpl(MqttManager manager, List<Predicate<String>> filters) {
            this.manager = manager;
            this.filters = filters;
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            if (reconnect) {
                Log.i(TAG, "Re-connected to server: " + serverURI);
                // Because the session is clean, the broker has dropped the earlier subscriptions,
                // so the stored set is sent again. On success the listener re-adds entries that
                // are already present, which leaves the set unchanged.
                manager.subscribe(manager.getCurrentActiveSubscriptions());
            } else {
                Log.i(TAG, "Connected to server: " + serverURI);
            }
            EventBusUtils.postConnectSuccessEvent(reconnect);
            EventBusUtils.postConnectedEvent();
        }

        @Override
        public void connectionLost(Throwable cause) {
            // A non-null cause means the link broke and posts a corrupted-connection event; a null
            // cause is posted as a plain disconnection.
            if (cause != null) {
                Log.w(TAG, "Connection lost " + cause.toString());
                EventBusUtils.postConnCorruptedEvent();
            } else {
                EventBusUtils.postDisconnectedEvent();
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // Each message is passed on with its topic and the filter list given when the
            // connection was set up.
            MessageProcessorManager.getInstance(filters).dispatchMessage(topic, message);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }
    }
}
