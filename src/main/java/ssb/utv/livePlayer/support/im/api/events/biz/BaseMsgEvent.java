/*
 * Base for message events: adds an immutable string payload to the tag passed up by each subclass.
 */
package ssb.utv.livePlayer.support.im.api.events.biz;

import ssb.utv.livePlayer.support.im.api.events.BaseEvent;

public abstract class BaseMsgEvent extends BaseEvent {

    public final String data;

    public BaseMsgEvent(String tag, String data) {
        super(tag);
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
