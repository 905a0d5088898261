/*
 * Resumes playback by invoking the AVTransport Play action for one instance ID; there is no
 * separate resume action. On success the outputs go unchanged to the subclass; on failure the
 * invocation, response and message do.
 */
package com.lanmerel.tv.lib_dlna.avTransport.impl;

import com.lanmerel.tv.lib_dlna.upnp.UpnpActionCallback;

import java.util.Map;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.InvalidValueException;
import org.jupnp.model.types.UnsignedIntegerFourBytes;

public abstract class ResumeImpl extends UpnpActionCallback {

    public ResumeImpl(UnsignedIntegerFourBytes mInstanceID,Service avTransportService) {
        super(new ActionInvocation<>(avTransportService.getAction("Play")));

        try {
            setInput("InstanceID", mInstanceID);
            // Speed "1" asks the renderer for normal-rate playback and is passed as a string. If
            // the instance ID is rejected first, this input is skipped, because both calls share
            // the try block.
            setInput("Speed", "1");
        } catch (InvalidValueException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(ActionInvocation invocation, Map<String, Object> outputs) {

        onResumeSuccess(invocation,outputs);
    }

    @Override
    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        onResumeFailure(invocation,operation,defaultMsg);
    }

    public abstract void onResumeSuccess(ActionInvocation actionInvocation, Map<String, Object> outputs);

    public abstract void onResumeFailure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg);
}
