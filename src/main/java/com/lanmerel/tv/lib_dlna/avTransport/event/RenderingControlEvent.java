/*
 * Builds one RenderingControlInfo from each evented RenderingControl notification and hands it to
 * the subclass's received method. The class supplies jupnp's RenderingControl LastChange parser
 * and then walks the evented values. Mute and volume are taken only for the Master channel, and
 * the preset list is stored as text. Every other name is ignored. An empty value list still
 * produces a call, with a fresh and unfilled RenderingControlInfo.
 */
package com.lanmerel.tv.lib_dlna.avTransport.event;

import com.lanmerel.tv.lib_dlna.avTransport.moduls.RenderingControlInfo;
import com.lanmerel.tv.lib_dlna.upnp.UpnpSubscriptionCallback;

import java.util.List;

import org.jupnp.model.meta.Service;
import org.jupnp.support.lastchange.EventedValue;
import org.jupnp.support.lastchange.LastChangeParser;
import org.jupnp.support.model.Channel;
import org.jupnp.support.renderingcontrol.lastchange.ChannelMute;
import org.jupnp.support.renderingcontrol.lastchange.ChannelVolume;
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlLastChangeParser;

public abstract class RenderingControlEvent extends UpnpSubscriptionCallback {

    public RenderingControlEvent(Service service) {
        super(service);
    }

    public RenderingControlEvent(Service service, int requestedDurationSeconds) {
        super(service, requestedDurationSeconds);
    }

    @Override
    public void onReceive(List<EventedValue> values) {

        // Fields that this notification does not carry keep whatever a new RenderingControlInfo
        // holds. For example, a volume-only event reports no mute state.
        RenderingControlInfo renderingControlInfo=new RenderingControlInfo();
        for (EventedValue eventedValue : values) {

            if ("Mute".equals(eventedValue.getName())) {
                Object objVal = eventedValue.getValue();
                // Values of another type, or values for a non-Master channel, are skipped. If
                // several Master mute entries arrive in one notification, the last one wins.
                if (objVal instanceof ChannelMute) {
                    ChannelMute channelMute = (ChannelMute) objVal;
                    if (Channel.Master.equals(channelMute.getChannel())) {
                        renderingControlInfo.setMute(channelMute.getMute());
                    }
                }

            }

            if ("Volume".equals(eventedValue.getName())) {
                Object objVal = eventedValue.getValue();
                if (objVal instanceof ChannelVolume) {
                    ChannelVolume channelVolume = (ChannelVolume) objVal;
                    // The same rule as for mute applies here: volumes for any other channel are
                    // dropped, and only the Master volume is kept. The last Master entry wins.
                    if (Channel.Master.equals(channelVolume.getChannel())) {
                        renderingControlInfo.setVolume(channelVolume.getVolume());
                    }
                }
            }

            if ("PresetNameList".equals(eventedValue.getName())) {
                Object objVal = eventedValue.getValue();
                // The preset list is kept as the value's toString text and is not parsed.
                renderingControlInfo.setPresetNameList(objVal.toString());
            }

        }

        received(renderingControlInfo);

    }

    @Override
    public LastChangeParser getLastChangeParser() {
        return new RenderingControlLastChangeParser();
    }


    public abstract void received(RenderingControlInfo data);



}
