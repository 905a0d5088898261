/*
 * Adds to the tagged event the outcome of an operation (success, failure or re-initialisation),
 * fixed at construction with the tag.
 */
package ssb.utv.livePlayer.support.im.api.events;

public abstract class BaseOpEvent extends BaseEvent {

    /**
     * result of some operation
     */
    public enum Result {
        SUCCESS, FAIL,
        RE_INIT
    }

    public final Result result;

    public BaseOpEvent(String tag, Result result) {
        super(tag);
        this.result = result;
    }

    public Result getResult() {
        return result;
    }
}
