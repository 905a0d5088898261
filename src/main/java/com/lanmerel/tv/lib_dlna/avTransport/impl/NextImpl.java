/*
 * Wraps the AVTransport Next action as a jupnp callback for one instance ID. On success the raw
 * output map goes straight to the subclass; on failure the invocation, response and message do.
 */
package com.lanmerel.tv.lib_dlna.avTransport.impl;

import com.lanmerel.tv.lib_dlna.upnp.UpnpActionCallback;

import java.util.Map;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.InvalidValueException;
import org.jupnp.model.types.UnsignedIntegerFourBytes;

public abstract class NextImpl extends UpnpActionCallback {


    public NextImpl(UnsignedIntegerFourBytes mInstanceID, Service avTransportService) {
        super(new ActionInvocation<>(avTransportService.getAction("Next")));

        // A rejected instance ID only prints a stack trace; the callback is still built, without
        // that input.
        try {
            setInput("InstanceID", mInstanceID);
        } catch (InvalidValueException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(ActionInvocation invocation, Map<String, Object> outputs) {
        onNextSuccess(invocation,outputs);
    }

    @Override
    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        onNextFailure(invocation,operation,defaultMsg);
    }

    public abstract void onNextSuccess(ActionInvocation actionInvocation, Map<String, Object> stringObjectMap);

    public abstract void onNextFailure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg);
}
