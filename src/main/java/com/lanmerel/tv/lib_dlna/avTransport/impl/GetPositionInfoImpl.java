/*
 * Wraps the AVTransport GetPositionInfo action as a jupnp callback for one instance ID. On
 * success, the outputs argument is wrapped in a PositionInfo, which does its own parsing, and
 * handed to the subclass. Failures pass the invocation, response and message through unchanged.
 */
package com.lanmerel.tv.lib_dlna.avTransport.impl;

import com.lanmerel.tv.lib_dlna.avTransport.moduls.PositionInfo;
import com.lanmerel.tv.lib_dlna.upnp.UpnpActionCallback;

import java.util.Map;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.InvalidValueException;
import org.jupnp.model.types.UnsignedIntegerFourBytes;

public abstract class GetPositionInfoImpl extends UpnpActionCallback {


    public GetPositionInfoImpl(UnsignedIntegerFourBytes mInstanceID, Service avTransportService) {
        super(new ActionInvocation<>(avTransportService.getAction("GetPositionInfo")));

        // If the instance ID is rejected, the stack trace is printed and construction continues
        // without that input.
        try {
            setInput("InstanceID", mInstanceID);
        } catch (InvalidValueException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(ActionInvocation invocation, Map<String, Object> outputs) {

        PositionInfo positionInfo = new PositionInfo(outputs);
        onGetPositionInfoSuccess(positionInfo);
    }

    @Override
    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

        onGetPositionInfoFailure(invocation,operation,defaultMsg);
    }

    public abstract void onGetPositionInfoSuccess(PositionInfo positionInfo);

    public abstract void onGetPositionInfoFailure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg);


}
