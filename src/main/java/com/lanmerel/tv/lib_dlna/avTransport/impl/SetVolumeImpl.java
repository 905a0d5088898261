/*
 * Wraps the SetVolume action on the master channel. The constructor converts desiredVolume into
 * the unsigned type the action expects. Results are forwarded to onSetVolumeSuccess and
 * onSetVolumeFailure, which the caller's subclass implements.
 */
package com.lanmerel.tv.lib_dlna.avTransport.impl;

import com.lanmerel.tv.lib_dlna.upnp.UpnpActionCallback;

import java.util.Map;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.InvalidValueException;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.model.Channel;

/**
 * @Description 设置音量
 */
public abstract class SetVolumeImpl extends UpnpActionCallback {

    public SetVolumeImpl(UnsignedIntegerFourBytes instanceId, Service service, long desiredVolume) {
        super(new ActionInvocation(service.getAction("SetVolume")));
        try {
            setInput("InstanceID", instanceId);
            setInput("Channel", Channel.Master.toString());
            // desiredVolume is wrapped as an unsigned 16-bit value, so it must fit 0 to 65535. A
            // typical request such as 50 passes through unchanged.
            setInput("DesiredVolume", new UnsignedIntegerTwoBytes(desiredVolume));
        } catch (InvalidValueException e) {
            // Only InvalidValueException is caught and printed. The callback object is still
            // created when an input could not be set.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ActionInvocation invocation, Map<String, Object> outputMap) {
        onSetVolumeSuccess(invocation, outputMap);
    }

    @Override
    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        onSetVolumeFailure(invocation, operation, defaultMsg);
    }


    public abstract void onSetVolumeSuccess(ActionInvocation invocation, Map<String, Object> outputMap);

    public abstract void onSetVolumeFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
