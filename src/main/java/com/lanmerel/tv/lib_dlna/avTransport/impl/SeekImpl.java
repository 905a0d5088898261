/*
 * Builds a jUPnP invocation of the service's Seek action and routes its result to two abstract
 * callbacks that a subclass supplies. The constructor fills InstanceID, Unit and Target. onSuccess
 * and onFailure only forward to onSeekSuccess and onSeekFailure.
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
 * @Description 跳转播放信号
 */
public abstract class SeekImpl extends UpnpActionCallback {

    public SeekImpl(UnsignedIntegerFourBytes instanceID, Service service, String target) {
        // The service must not be null, because getAction is called on it to look up the action
        // named Seek.
        super(new ActionInvocation(service.getAction("Seek")));
        try {
            setInput("InstanceID", instanceID);
            // Unit is fixed to REL_TIME, so target is read as a relative time position in the UPnP
            // AVTransport format, for example 00:01:30 for ninety seconds in.
            setInput("Unit", "REL_TIME");
            setInput("Target", target);
        } catch (InvalidValueException e) {
            // An InvalidValueException is only printed. Inputs after the failing one stay unset,
            // and the object is still constructed.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ActionInvocation invocation, Map<String, Object> outputMap) {
        onSeekSuccess(invocation, outputMap);
    }

    @Override
    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        onSeekFailure(invocation, operation, defaultMsg);
    }


    public abstract void onSeekFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);

    public abstract void onSeekSuccess(ActionInvocation invocation, Map<String, Object> outputMap);
}
