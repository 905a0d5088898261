/*
 * Wraps MqttManager's asynchronous publish, subscribe and unsubscribe requests so that a concrete
 * module learns the outcome of each request through success or failure callbacks. Each request
 * method asks the MqttManager for a token. With no token, it reports failure at once on the
 * caller's thread with a null cause. Otherwise it queues a check operation on a shared pool, which
 * blocks on the token and then calls the matching callback on a pool thread. Subclasses supply the
 * module name and the six callbacks, and those callbacks must cope with running on background
 * threads.
 */
package ssb.utv.livePlayer.support.im.mqtt.manager;

import android.util.Log;

import com.google.common.base.Optional;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.IMqttToken;

import ssb.utv.livePlayer.support.im.api.MqttOpts;
import ssb.utv.livePlayer.support.im.mqtt.Publication;
import ssb.utv.livePlayer.support.im.mqtt.Subscription;

public abstract class ModuleManager {
    public static final String TAG = ModuleManager.class.getName();

    /**
     * Static, so one pool of four threads serves every module: at most four checks block at the
     * same time, and any further ones wait in the pool's queue.
     */
    public static final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(4);

    /**
     * Required, so the constructor rejects null. opts is not checked, but every request that gets
     * a token reads its operation timeout from it.
     */
    public final MqttManager manager;
    public final MqttOpts opts;

    public ModuleManager(MqttManager manager, MqttOpts opts) {
        if (manager == null) {
            throw new IllegalArgumentException("MQTT manager cannot be null");
        }
        this.manager = manager;
        this.opts = opts;
    }

    public abstract String module();

    public abstract void onPublishSucceeded(final Publication publication);

    public abstract void onPublishFailed(final Publication publication, Throwable cause);

    public abstract void onSubscribeSucceeded(final Subscription[] subscriptions);

    public abstract void onSubscribeFailed(final Subscription[] subscriptions, Throwable cause);

    public abstract void onUnsubscribeSucceeded(final Subscription[] subscriptions);

    public abstract void onUnsubscribeFailed(final Subscription[] subscriptions, Throwable cause);

    /**
     * MqttManager throws for a null publication or a missing client, and that exception reaches
     * the caller without any callback being called.
     */
    public void publish(final Publication publication) {
        Optional<IMqttToken> tokenOpt = manager.publish(publication);
        if (!tokenOpt.isPresent()) {
            onPublishFailed(publication, null);
        } else {
            CheckPublishOperation operation = new CheckPublishOperation(this, tokenOpt.get(),
                    opts.getOpTimeoutMs(), publication);
            EXECUTOR_SERVICE.submit(operation);
        }
    }

    /**
     * When a client exists, a null or empty array gets no token from MqttManager, so
     * onSubscribeFailed runs immediately with a null cause.
     */
    public void subscribe(final Subscription[] subscriptions) {
        Optional<IMqttToken> tokenOpt = manager.subscribe(subscriptions);
        if (!tokenOpt.isPresent()) {
            onSubscribeFailed(subscriptions, null);
        } else {
            CheckSubscribeOperation operation = new CheckSubscribeOperation(this, tokenOpt.get(),
                    opts.getOpTimeoutMs(), subscriptions);
            EXECUTOR_SERVICE.submit(operation);
        }
    }

    /**
     * Unlike subscribe, MqttManager throws for a null or empty array here, so a null cause on
     * onUnsubscribeFailed only means the request could not be sent.
     */
    public void unsubscribe(final Subscription[] subscriptions) {
        Optional<IMqttToken> tokenOpt = manager.unsubscribe(subscriptions);
        if (!tokenOpt.isPresent()) {
            onUnsubscribeFailed(subscriptions, null);
        } else {
            CheckUnsubscribeOperation operation = new CheckUnsubscribeOperation(this, tokenOpt.get(),
                    opts.getOpTimeoutMs(), subscriptions);
            EXECUTOR_SERVICE.submit(operation);
        }
    }

    /**
     * Takes a snapshot of the active set first and stops on an empty one, which avoids the
     * exception MqttManager.unsubscribe throws for empty arrays. The snapshot, not the live set,
     * is what the callbacks receive.
     */
    public void unsubscribeAll() {
        Subscription[] activeSubs = manager.getCurrentActiveSubscriptions();
        if (activeSubs == null || activeSubs.length == 0) {
            Log.w(TAG, "No any active subscriptions, aborting");
            return;
        }
        Optional<IMqttToken> tokenOpt = manager.unsubscribe(activeSubs);
        if (!tokenOpt.isPresent()) {
            onUnsubscribeFailed(activeSubs, null);
        } else {
            CheckUnsubscribeOperation operation = new CheckUnsubscribeOperation(this, tokenOpt.get(),
                    opts.getOpTimeoutMs(), activeSubs);
            EXECUTOR_SERVICE.submit(operation);
        }
    }

    public static class CheckPublishOperation extends BaseCheckOperation {
        public final Publication publication;

        public CheckPublishOperation(ModuleManager manager, IMqttToken token, long opTimeout, Publication publication) {
            super(manager, token, opTimeout);
            this.publication = publication;
        }

        @Override
        public void onFailure(Throwable cause) {
            moduleManager.onPublishFailed(publication, cause);
        }

        @Override
        public void onSuccess() {
            moduleManager.onPublishSucceeded(publication);
        }
    }

    public static class CheckSubscribeOperation extends BaseCheckOperation {
        public final Subscription[] subscriptions;

        public CheckSubscribeOperation(ModuleManager manager, IMqttToken token, long opTimeout,
                                                   Subscription[] subscriptions) {
            super(manager, token, opTimeout);
            this.subscriptions = subscriptions;
        }

        @Override
        public void onFailure(Throwable cause) {
            moduleManager.onSubscribeFailed(subscriptions, cause);
        }

        @Override
        public void onSuccess() {
            moduleManager.onSubscribeSucceeded(subscriptions);
        }
    }

    /**
     * Reuses its parent's subscriptions field and overrides both callbacks, so results are
     * reported only through the unsubscribe callbacks.
     */
    public static class CheckUnsubscribeOperation extends CheckSubscribeOperation {
        public CheckUnsubscribeOperation(ModuleManager manager, IMqttToken token, long opTimeout,
                                                           Subscription[] subscriptions) {
            super(manager, token, opTimeout, subscriptions);
        }

        @Override
        public void onFailure(Throwable cause) {
            moduleManager.onUnsubscribeFailed(subscriptions, cause);
        }

        @Override
        public void onSuccess() {
            moduleManager.onUnsubscribeSucceeded(subscriptions);
        }
    }

    /**
     * Runnable run on the shared pool that turns a token's outcome into exactly one call of
     * onSuccess or onFailure.
     */
    public static abstract class BaseCheckOperation implements Runnable {
        public ModuleManager moduleManager;
        public final IMqttToken token;
        public final long opTimeout;

        public BaseCheckOperation(ModuleManager moduleManager, IMqttToken token, long opTimeout) {
            this.moduleManager = moduleManager;
            this.token = token;
            this.opTimeout = opTimeout;
        }

        public abstract void onFailure(Throwable cause);

        public abstract void onSuccess();

        @Override
        public void run() {
            try {
                // Paho's waitForCompletion throws on timeout or when the action failed, so those
                // cases end in the catch with that exception as the cause. For example, with an
                // opTimeout of 5000 and a broker that never answers, failure is reported after
                // about five seconds.
                token.waitForCompletion(opTimeout);
                if (token.isComplete() && token.getException() == null) {
                    onSuccess();
                } else {
                    // Reached when the wait returned but the token is not complete or holds an
                    // exception; the cause passed on may be null.
                    onFailure(token.getException());
                }
            } catch (Exception e) {
                onFailure(e);
            }
        }
    }
}
