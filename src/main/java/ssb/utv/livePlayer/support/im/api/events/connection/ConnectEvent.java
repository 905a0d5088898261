/*
 * Result of a connect operation, always tagged OP_CONNECT_SERVER, with a flag telling whether it
 * was a reconnect. An MQTT exception can be attached after construction.
 */
package ssb.utv.livePlayer.support.im.api.events.connection;

import com.google.common.base.Optional;

import org.eclipse.paho.client.mqttv3.MqttException;

import ssb.utv.livePlayer.support.im.api.events.BaseOpEvent;
import ssb.utv.livePlayer.support.im.api.events.EventTag;

public final class ConnectEvent extends BaseOpEvent {

    public final boolean reconnect;

    public MqttException t;

    public ConnectEvent(Result result, boolean reconnect) {
        super(EventTag.OP_CONNECT_SERVER, result);
        this.reconnect = reconnect;
    }

    /**
     * The single-argument form treats the attempt as a first connect, with reconnect false.
     */
    public ConnectEvent(Result result) {
        super(EventTag.OP_CONNECT_SERVER, result);
        this.reconnect = false;
    }

    /**
     * Absent until setException is called with a non-null value.
     */
    public Optional<MqttException> getException() {
        return Optional.fromNullable(t);
    }

    public boolean isReconnect() {
        return reconnect;
    }

    public void setException(MqttException exception) {
        this.t = exception;
    }
}
