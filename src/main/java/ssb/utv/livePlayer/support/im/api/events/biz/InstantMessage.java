/*
 * Instant-message event that always uses the MSG_IM tag and carries a payload string.
 */
package ssb.utv.livePlayer.support.im.api.events.biz;

import ssb.utv.livePlayer.support.im.api.events.EventTag;

/**
 * Instant message event
 */
public class InstantMessage extends BaseMsgEvent {

    public InstantMessage(String data) {
        super(EventTag.MSG_IM, data);
    }
}
