/*
 * Wraps the AVTransport Stop action, whose only input is InstanceID. Its success and failure
 * responses are forwarded to onStopProjectionSuccess and onStopProjectionFailure, both left
 * abstract for the caller.
 */
package com.lanmerel.tv.lib_dlna.avTransport.impl;

import com.lanmerel.tv.lib_dlna.upnp.UpnpActionCallback;

import java.util.Map;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.InvalidValueException;
import org.jupnp.model.types.UnsignedIntegerFourBytes;

/**
 * @Description stop projection service
 */
public abstract class StopProjectionImpl extends UpnpActionCallback {

    public StopProjectionImpl(UnsignedIntegerFourBytes instanceID, Service service) {
        super(new ActionInvocation(service.getAction("Stop")));

        try {
            // If setting InstanceID fails, the exception is only printed and the invocation
            // carries no instance id.
            setInput("InstanceID", instanceID);
        } catch (InvalidValueException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ActionInvocation invocation, Map<String, Object> outputMap) {
        onStopProjectionSuccess(invocation, outputMap);
    }

    @Override
    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        onStopProjectionFailure(invocation, operation, defaultMsg);
    }


    public abstract void onStopProjectionSuccess(ActionInvocation invocation, Map<String, Object> outputMap);

    public abstract void onStopProjectionFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
