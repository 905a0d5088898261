/*
 * Implements the ModuleManager callbacks for publish, subscribe and unsubscribe outcomes by
 * logging each one and posting a matching operation event through EventBusUtils. Failures log at
 * error level with the throwable and post Result.FAIL; successes log at info level and post
 * Result.SUCCESS. The module name given to the base class is this class's fully qualified name.
 */
package ssb.utv.livePlayer.support.im.mqtt.manager;

import android.util.Log;

import java.util.Arrays;

import ssb.utv.livePlayer.support.im.api.MqttOpts;
import ssb.utv.livePlayer.support.im.api.events.BaseOpEvent;
import ssb.utv.livePlayer.support.im.mqtt.Publication;
import ssb.utv.livePlayer.support.im.mqtt.Subscription;
import ssb.utv.livePlayer.support.im.util.EventBusUtils;

public class GeneralModule extends ModuleManager {

    public static final String TAG = GeneralModule.class.getName();

    public GeneralModule(MqttManager mqttManager, MqttOpts connOpts) {
        super(mqttManager, connOpts);
    }

    @Override
    public String module() {
        return TAG;
    }

    @Override
    public void onPublishFailed(Publication publication, Throwable t) {
        // The payload is decoded with the platform default charset only for the log line; the
        // event receives the Publication itself.
        Log.e(TAG, String.format("Publish failed, topic: %s, message: %s",
                publication.getTopic().getLiteral(), new String(publication.getMessage().getPayload())), t);
        EventBusUtils.postPublishMessageEvent(publication, BaseOpEvent.Result.FAIL);
    }

    @Override
    public void onPublishSucceeded(Publication publication) {
        Log.i(TAG, String.format("Publish succeeded, topic: %s, message: %s",
                publication.getTopic().getLiteral(), new String(publication.getMessage().getPayload())));
        EventBusUtils.postPublishMessageEvent(publication, BaseOpEvent.Result.SUCCESS);
    }

    @Override
    public void onSubscribeFailed(Subscription[] subscriptions, Throwable t) {
        // Arrays.toString renders each entry through Subscription.toString, for example [Topic:
        // a/b, QoS: 1].
        Log.e(TAG, String.format("Subscribe failed, topics: %s", Arrays.toString(subscriptions)), t);
        EventBusUtils.postSubscribeTopicEvent(subscriptions, BaseOpEvent.Result.FAIL);
    }

    @Override
    public void onSubscribeSucceeded(Subscription[] subscriptions) {
        Log.i(TAG, String.format("Subscribe succeeded, topics: %s", Arrays.toString(subscriptions)));
        EventBusUtils.postSubscribeTopicEvent(subscriptions, BaseOpEvent.Result.SUCCESS);
    }

    @Override
    public void onUnsubscribeFailed(Subscription[] subscriptions, Throwable t) {
        Log.e(TAG, String.format("Unsubscribe failed, topics: %s", Arrays.toString(subscriptions)), t);
        EventBusUtils.postUnsubscribeTopicEvent(subscriptions, BaseOpEvent.Result.FAIL);
    }

    @Override
    public void onUnsubscribeSucceeded(Subscription[] subscriptions) {
        Log.i(TAG, String.format("Unsubscribe succeeded, topics: %s",
                Arrays.toString(subscriptions)));
        EventBusUtils.postUnsubscribeTopicEvent(subscriptions, BaseOpEvent.Result.SUCCESS);
    }
}
