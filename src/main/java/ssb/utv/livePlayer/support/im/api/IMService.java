package ssb.utv.livePlayer.support.im.api;

import android.content.Context;
import android.util.Log;

import ssb.utv.livePlayer.support.im.api.events.biz.InstantMessage;
import ssb.utv.livePlayer.support.im.mqtt.Publication;
import ssb.utv.livePlayer.support.im.mqtt.Subscription;
import ssb.utv.livePlayer.support.im.mqtt.manager.GeneralModule;
import ssb.utv.livePlayer.support.im.mqtt.manager.IMSettingFetcher;
import ssb.utv.livePlayer.support.im.mqtt.manager.MqttManager;
import ssb.utv.livePlayer.support.im.util.EventBusUtils;

/**
 * {@link IMService} is the main entry of this IM sdk. It's serving as a singleton.
 */
public final class IMService {
    public static final String TAG = IMService.class.getName();

    /**
     * Created eagerly when the class loads. getInstance always returns this same object.
     */
    public static final IMService INSTANCE = new IMService();

    public GeneralModule generalModule;
    public MqttManager manager;
    public ReceiveMessageListener receiveMessageListener;

    /**
     * Check a {@link IMService} is ready for service or not when necessary, throwing an exception if service is not
     * ready and the check is not quiet.
     */
    private void checkServiceReadyOrThrow(boolean quietCheck) {
        // The service is ready only when both manager and generalModule are set. onFetched sets
        // them together and destroy clears them together.
        if (!isServiceReady()) {
            Log.w(TAG, "Service has not been initialized");
            if (!quietCheck) {
                throw new RuntimeException("Uninitialized service");
            }
        }
    }

    /**
     * After this, isServiceReady is false and init can build a new connection.
     */
    private void destroy() {
        if (manager != null) {
            manager.disconnect();
            manager = null;
            generalModule = null;
        }
    }

    /**
     * Get singleton of {@link #INSTANCE};
     * @return singleton.
     */
    public static IMService getInstance() {
        return INSTANCE;
    }

    /**
     * Enter App: subscribes the given app level channels.
     */
    public void enterApp(Subscription[] subscriptions) {
        // Throws RuntimeException until init's settings fetch has succeeded.
        checkServiceReadyOrThrow(false);
        generalModule.subscribe(subscriptions);
    }

    /**
     * Enter Room: subscribes the given room channels.
     */
    public void enterRoom(Subscription[] subscriptions) {
        checkServiceReadyOrThrow(false);
        generalModule.subscribe(subscriptions);
    }

    /**
     *  Exit App: unsubscribes everything and releases the connection, without throwing if uninitialized.
     */
    public void exitApp() {
        exitApp(true);
    }

    /**
     * Exit Room.
     */
    public void exitRoom(Subscription[] subscriptions) {
        checkServiceReadyOrThrow(false);
        generalModule.unsubscribe(subscriptions);
    }

    /**
     * Subscribe general channels.
     */
    public void generalSubscribe(Subscription[] subscriptions) {
        checkServiceReadyOrThrow(false);
        generalModule.subscribe(subscriptions);
    }

    /**
     * Unsubscribe general channels.
     */
    public void generalUnsubscribe(Subscription[] subscriptions) {
        checkServiceReadyOrThrow(false);
        generalModule.unsubscribe(subscriptions);
    }

    public ReceiveMessageListener getReceiveMessageListener() {
        return receiveMessageListener;
    }

    /**
     * Initialize a {@link IMService} object.
     * @param context      the context of app
     * @param connOpts     options for connect connection
     * @param mqttOpts     options for MQTT protocol
     * @param processCfg   options for processing MQTT payload(typed bytes)
     */
    public void init(Context context, ConnOpts connOpts, MqttOpts mqttOpts,
                     ProcessOpts processCfg) {

        // A second init while a manager exists only posts a re-init event. Call exitApp first to
        // reconnect with other options.
        if (manager != null) {
            EventBusUtils.postConnectReInitEvent();
            Log.w(TAG, "Mqtt manager has been initialized, aborting re-initialization.");
            return;
        }

        new IMSettingFetcher(new IMSettingFetcher.FetchCallback() {
            @Override
            public void onFetched(IMSettingFetcher.IMServerResponse newAddress) {
                // Readiness begins only here, after the settings fetch succeeds. The manager
                // connects before generalModule is built on top of it.
                manager = new MqttManager(newAddress.getUrl(), mqttOpts);
                manager.connect(context, processCfg);
                // General module working on top of the MQTT manager
                generalModule = new GeneralModule(manager, mqttOpts);
            }

            @Override
            public void onFailed() {
                // Nothing is assigned on failure, so the service stays not ready and checked calls
                // keep throwing.
                EventBusUtils.postConnectFailEvent();
            }
        }).fetch(connOpts);
    }

    public boolean isServiceReady() {
        return manager != null && generalModule != null;
    }

    /**
     * Forwards a web interactive message to the listener.
     */
    public void postInstantMessage(String json) {
        // With no listener set, the message is dropped silently.
        if (receiveMessageListener != null) {
            receiveMessageListener.receiveMessage(new InstantMessage(json));
        }
    }

    /**
     * Publish {@link Publication}.
     *
     * @param publication the content of publication
     * @return message id for tracing.
     */
    public String publishMessage(Publication publication) {
        return publishMessage(publication, false);
    }

    /**
     * Set interactive message listener.
     */
    public void setReceiveMessageListener(ReceiveMessageListener receiveMessageListener) {
        this.receiveMessageListener = receiveMessageListener;
    }

    public void exitApp(boolean quietCheck) {
        // Unsubscribes everything while the connection still exists, and only then disconnects and
        // clears it.
        checkServiceReadyOrThrow(quietCheck);
        if (generalModule != null) {
            generalModule.unsubscribeAll();
        }
        destroy();
    }

    public String publishMessage(Publication publication, boolean tracing) {
        checkServiceReadyOrThrow(false);
        // The trace event is posted before publishing and carries the same trace id that is
        // returned.
        if (tracing) {
            // The payload bytes are decoded with the platform default charset.
            String payloadJson = new String(publication.getMessage().getPayload());
            // Mark a publication for tracing
            EventBusUtils.postTraceableInstantMessage(publication.getTraceId(), payloadJson);
        }
        generalModule.publish(publication);
        return publication.getTraceId();
    }
}
