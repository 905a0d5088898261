/*
 * Wraps the RenderingControl GetVolume action as a jupnp callback that asks for the Master channel
 * of one instance ID. On success the raw output map goes to the subclass, so reading the volume
 * value from it is left to the implementer. Failures pass through unchanged.
 */
package com.lanmerel.tv.lib_dlna.avTransport.impl;

import com.lanmerel.tv.lib_dlna.upnp.UpnpActionCallback;

import java.util.Map;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.InvalidValueException;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.model.Channel;

public abstract class GetVolumeImpl extends UpnpActionCallback {


    public GetVolumeImpl(UnsignedIntegerFourBytes mInstanceID, Service renderingControlService) {

        super(new ActionInvocation<>(renderingControlService.getAction("GetVolume")));
        try {
            setInput("InstanceID", mInstanceID);
            // Master is the only channel queried here; no per-channel volumes are requested.
            setInput("Channel", Channel.Master.toString());
        } catch (InvalidValueException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ActionInvocation invocation, Map<String, Object> outputs) {

        onGetVolumeSuccess(invocation, outputs);
    }

    @Override
    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        onGetVolumeFailure(invocation, operation, defaultMsg);
    }


    public abstract void onGetVolumeSuccess(ActionInvocation actionInvocation, Map<String, Object> outputs);

    public abstract void onGetVolumeFailure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg);

}
