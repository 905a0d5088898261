// Stand-in for Cling support's RenderingControlLastChangeParser (UPnP library, not served): the
// RenderingControl variables of a LastChange event; Mute and Volume carry their channel.
package org.fourthline.cling.support.renderingcontrol.lastchange;

import org.fourthline.cling.support.lastchange.EventedValue;
import org.fourthline.cling.support.lastchange.LastChangeParser;
import org.fourthline.cling.support.model.Channel;

import java.util.Map;

public class RenderingControlLastChangeParser extends LastChangeParser {

    @Override
    protected EventedValue createValue(String name, Map<String, String> attributes) {
        String val = attributes.get("val");
        String channelName = attributes.get("channel");
        Channel channel = null;
        try {
            channel = channelName == null ? null : Channel.valueOf(channelName);
        } catch (IllegalArgumentException ignored) {
            // a channel this side does not know
        }
        if ("Mute".equals(name) && val != null) {
            return new EventedValue<>(name, new ChannelMute(channel, "1".equals(val) || "true".equalsIgnoreCase(val)));
        }
        if ("Volume".equals(name) && val != null) {
            try {
                return new EventedValue<>(name, new ChannelVolume(channel, Integer.valueOf(val.trim())));
            } catch (NumberFormatException ignored) {
                // not a number: handed on as text
            }
        }
        return super.createValue(name, attributes);
    }
}
