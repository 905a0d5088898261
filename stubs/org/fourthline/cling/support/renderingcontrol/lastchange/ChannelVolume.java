// Stand-in for Cling support's ChannelVolume (UPnP library, not served): the volume of a channel.
package org.fourthline.cling.support.renderingcontrol.lastchange;

import org.fourthline.cling.support.model.Channel;

public class ChannelVolume {

    protected Channel channel;
    protected Integer volume;

    public ChannelVolume(Channel channel, Integer volume) {
        this.channel = channel;
        this.volume = volume;
    }

    public Channel getChannel() {
        return channel;
    }

    public Integer getVolume() {
        return volume;
    }
}
