/*
 * Turns GENA event notifications into flat lists of evented values. On each event the LastChange
 * variable is parsed with the subclass's parser, and the values of every instance are merged into
 * one list for onReceive. Events without LastChange and parse errors are dropped, and subscription
 * failures are only logged, so subclasses get no signal for either. The established, ended and
 * missed-events hooks are left empty.
 */
package com.lanmerel.tv.lib_dlna.upnp;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.jupnp.controlpoint.SubscriptionCallback;
import org.jupnp.model.gena.CancelReason;
import org.jupnp.model.gena.GENASubscription;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.state.StateVariableValue;
import org.jupnp.support.lastchange.EventedValue;
import org.jupnp.support.lastchange.InstanceID;
import org.jupnp.support.lastchange.LastChangeParser;

/**
 * 订阅服务事件: 每个事件的 LastChange 由 getLastChangeParser() 解析后交给 onReceive.
 * 通过 UpnpServiceBiz.execute 开始订阅, end() 结束.
 */
public abstract class UpnpSubscriptionCallback extends SubscriptionCallback {

    private static final String TAG = "UpnpSubscription";

    protected UpnpSubscriptionCallback(Service service) {
        super(service);
    }

    /**
     * requestedDurationSeconds is passed to jUPnP as the subscription length requested from the
     * device.
     */
    protected UpnpSubscriptionCallback(Service service, int requestedDurationSeconds) {
        super(service, requestedDurationSeconds);
    }

    @Override
    protected void eventReceived(GENASubscription subscription) {
        // Only the LastChange variable is read; any other evented variables of the service are
        // ignored.
        StateVariableValue lastChange = (StateVariableValue) subscription.getCurrentValues().get("LastChange");
        if (lastChange == null) {
            return;
        }
        try {
            List<EventedValue> values = new ArrayList<>();
            // The LastChange text is parsed as a whole, and the values of all InstanceIDs are
            // joined in order, so a subclass cannot tell which instance a value came from.
            for (InstanceID instanceID : getLastChangeParser().parse(lastChange.toString()).getInstanceIDs()) {
                values.addAll(instanceID.getValues());
            }
            onReceive(values);
        } catch (Exception e) {
            // onReceive runs inside the same try, so an exception it throws is logged here like a
            // parse error.
            Log.e(TAG, "parse LastChange fail: " + e);
        }
    }

    @Override
    protected void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception, String message) {
        Log.e(TAG, "subscription failed: " + message);
    }

    @Override
    protected void established(GENASubscription subscription) {
    }

    @Override
    protected void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus) {
    }

    @Override
    protected void eventsMissed(GENASubscription subscription, int numberOfMissedEvents) {
    }

    public abstract LastChangeParser getLastChangeParser();

    public abstract void onReceive(List<EventedValue> values);
}
