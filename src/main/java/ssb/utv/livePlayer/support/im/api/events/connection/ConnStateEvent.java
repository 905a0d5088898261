/*
 * Connection-state event, always tagged STATE_SERVER_CONNECTION, that reports the server link as
 * connected, disconnected or corrupted; the state is fixed at construction.
 */
package ssb.utv.livePlayer.support.im.api.events.connection;

import ssb.utv.livePlayer.support.im.api.events.BaseEvent;
import ssb.utv.livePlayer.support.im.api.events.EventTag;

public class ConnStateEvent extends BaseEvent {

    public enum State {
        CONNECTED,
        DISCONNECTED,
        CORRUPTED
    }

    public final State state;

    public ConnStateEvent(State state) {
        super(EventTag.STATE_SERVER_CONNECTION);
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
