/*
 * Base event carrying an immutable string tag that names the event kind.
 */
package ssb.utv.livePlayer.support.im.api.events;

public abstract class BaseEvent {

    public final String tag;

    public BaseEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
