/*
 * Turns each evented AVTransport notification into one AVTransportInfo. The class supplies jupnp's
 * AVTransport LastChange parser. It flattens the evented values into a name-to-value map, converts
 * that map with ObjectParse, and passes the result to the subclass's received method.
 */
package com.lanmerel.tv.lib_dlna.avTransport.event;

import com.lanmerel.tv.lib_dlna.avTransport.moduls.AVTransportInfo;
import com.lanmerel.tv.lib_dlna.upnp.UpnpSubscriptionCallback;
import com.lanmerel.tv.lib_dlna.utils.ObjectParse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jupnp.model.meta.Service;
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.jupnp.support.lastchange.EventedValue;
import org.jupnp.support.lastchange.LastChangeParser;

public abstract class AVTransportEvent extends UpnpSubscriptionCallback{


    public AVTransportEvent(Service service) {
        super(service);
    }

    public AVTransportEvent(Service service, int requestedDurationSeconds) {
        super(service, requestedDurationSeconds);
    }

    @Override
    public LastChangeParser getLastChangeParser() {
        return new AVTransportLastChangeParser();
    }


    @Override
    public void onReceive(List<EventedValue> values) {

        // A value whose name is already in the map overwrites the earlier one, so a name that
        // appears twice keeps only its last value.
        Map<String, Object> stringObjectMap = new HashMap<>();
        for (EventedValue eventedValue : values) {
            stringObjectMap.put(eventedValue.getName(),eventedValue.getValue());
        }

        AVTransportInfo avTransportInfo = ObjectParse.parseMapToObject(stringObjectMap, AVTransportInfo.class);
        // A null parse result is replaced by a fresh AVTransportInfo. This means received runs
        // once per notification and is never given null, even when the value list is empty.
        if(avTransportInfo==null){
            avTransportInfo=new AVTransportInfo();
        }
        received(avTransportInfo);

    }


    public abstract void received(AVTransportInfo data);


}
