/*
 * Outcome of a disconnect operation, always tagged OP_DISCONNECT_SERVER, with only the inherited
 * result.
 */
package ssb.utv.livePlayer.support.im.api.events.connection;

import ssb.utv.livePlayer.support.im.api.events.BaseOpEvent;
import ssb.utv.livePlayer.support.im.api.events.EventTag;

public final class DisconnectEvent extends BaseOpEvent {

    public DisconnectEvent(Result result) {
        super(EventTag.OP_DISCONNECT_SERVER, result);
    }
}
