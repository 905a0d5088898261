/*
 * Wraps the rendering service's SetMute action for the master channel. The constructor fills
 * InstanceID, Channel and DesiredMute. The two overrides pass the outcome straight to
 * onSetMuteSuccess or onSetMuteFailure.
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

/**
 * @Description set mute, or cancel mute
 */
public abstract class SetMuteImpl extends UpnpActionCallback {

    public SetMuteImpl(UnsignedIntegerFourBytes instanceID, Service service, boolean desiredMute) {
        super(new ActionInvocation(service.getAction("SetMute")));
        try {
            setInput("InstanceID", instanceID);
            // Channel comes from the jUPnP Channel enum's string form, so only the master channel
            // is muted or unmuted.
            setInput("Channel", Channel.Master.toString());
            // desiredMute is boxed: true requests mute and false cancels it.
            setInput("DesiredMute", Boolean.valueOf(desiredMute));
        } catch (InvalidValueException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ActionInvocation invocation, Map<String, Object> outputMap) {
        onSetMuteSuccess(invocation, outputMap);
    }

    @Override
    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        onSetMuteFailure(invocation, operation, defaultMsg);
    }


    public abstract void onSetMuteSuccess(ActionInvocation invocation, Map<String, Object> outputMap);

    public abstract void onSetMuteFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
