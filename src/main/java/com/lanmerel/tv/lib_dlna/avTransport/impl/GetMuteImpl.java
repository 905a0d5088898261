/*
 * Wraps the RenderingControl GetMute action as a jupnp callback for one instance ID and the Master
 * channel. Results are not converted. Success hands the raw output map to the subclass, and
 * failure hands over the response and message, through the two abstract methods.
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

public abstract class GetMuteImpl extends UpnpActionCallback {


    public GetMuteImpl(UnsignedIntegerFourBytes mInstanceID, Service renderingControlService) {
        super(new ActionInvocation<>(renderingControlService.getAction("GetMute")));
        try {
            setInput("InstanceID", mInstanceID);
            // The channel is sent as the enum constant's name string. Only the Master channel's
            // mute state is requested.
            setInput("Channel", Channel.Master.toString());
        } catch (InvalidValueException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ActionInvocation invocation, Map<String, Object> outputs) {
        onGetMuteSuccess(invocation, outputs);
    }

    @Override
    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        onGetMuteFailure(invocation, operation, defaultMsg);
    }


    public abstract void onGetMuteSuccess(ActionInvocation actionInvocation, Map<String, Object> outputs);

    public abstract void onGetMuteFailure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg);


}
