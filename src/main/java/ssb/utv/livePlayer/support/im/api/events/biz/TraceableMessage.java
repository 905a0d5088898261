package ssb.utv.livePlayer.support.im.api.events.biz;

/**
 * Message carrying a trace id.
 */
public interface TraceableMessage {
    /**
     * @return tracing id of the message
     */
    String getTraceId();
}
