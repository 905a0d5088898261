/*
 * Wraps the AVTransport GetTransportInfo action as a jupnp callback for one instance ID. The
 * constructor builds the invocation and sets its single input. On success, the invocation's output
 * map is wrapped in a TransportInfo and handed to the subclass. On failure, the invocation,
 * response and message pass through unchanged.
 */
package com.lanmerel.tv.lib_dlna.avTransport.impl;

import com.lanmerel.tv.lib_dlna.avTransport.moduls.TransportInfo;
import com.lanmerel.tv.lib_dlna.upnp.UpnpActionCallback;

import java.util.Map;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.InvalidValueException;
import org.jupnp.model.types.UnsignedIntegerFourBytes;

public abstract class GetAVTransportInfoImpl extends UpnpActionCallback {


    public GetAVTransportInfoImpl(UnsignedIntegerFourBytes mInstanceID, Service avTransportService) {
        super(new ActionInvocation<>(avTransportService.getAction("GetTransportInfo")));

        // If the instance ID is rejected as an input value, the stack trace is printed and the
        // object is still constructed, without that input.
        try {
            setInput("InstanceID", mInstanceID);
        } catch (InvalidValueException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(ActionInvocation invocation, Map<String, Object> outputs) {
        TransportInfo transportInfo = new TransportInfo(invocation.getOutputMap());
        onGetAVTransportInfoSuccess(transportInfo);
    }

    @Override
    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        onGetAVTransportInfoFailure(invocation, operation, defaultMsg);
    }

    public abstract void onGetAVTransportInfoSuccess(TransportInfo transportInfo);

    public abstract void onGetAVTransportInfoFailure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg);


}
