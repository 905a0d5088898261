/*
 * Wraps the SetAVTransportURI action. The constructor loads the media URI and its metadata into
 * the invocation. Success and failure are forwarded to onDeviceConnectSuccess and
 * onDeviceConnectFailure, which a subclass or anonymous class implements.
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
 * @Description 连接设备信号
 */
public abstract class SetAVTransportUriImpl extends UpnpActionCallback {

    /**
     * Being protected, this constructor is reachable only from subclasses, including anonymous
     * ones, and from code in the same package.
     */
    protected SetAVTransportUriImpl(UnsignedIntegerFourBytes instanceId, Service service, String uri, String metaData) {
        super(new ActionInvocation(service.getAction("SetAVTransportURI")));
        try {
            // Inputs are set in the order InstanceID, CurrentURI, CurrentURIMetaData. If one
            // throws, the later ones are left unset.
            setInput("InstanceID", instanceId);
            setInput("CurrentURI", uri);
            setInput("CurrentURIMetaData", metaData);
        } catch (InvalidValueException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ActionInvocation invocation, Map<String, Object> outputMap) {
        // A successful SetAVTransportURI response is reported under the connect-success name. No
        // other step is taken here.
        onDeviceConnectSuccess(invocation, outputMap);
    }

    @Override
    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        onDeviceConnectFailure(invocation, operation, defaultMsg);
    }


    public abstract void onDeviceConnectSuccess(ActionInvocation invocation, Map<String, Object> outputMap);

    public abstract void onDeviceConnectFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
