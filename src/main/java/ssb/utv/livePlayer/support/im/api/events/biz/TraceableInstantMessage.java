/*
 * Instant-message event tagged MSG_TRACEABLE_IM that pairs the payload with a trace id, exposed
 * through the TraceableMessage interface.
 */
package ssb.utv.livePlayer.support.im.api.events.biz;

import ssb.utv.livePlayer.support.im.api.events.EventTag;

/**
 * Instant message carrying a trace id.
 */
public class TraceableInstantMessage extends BaseMsgEvent implements TraceableMessage {
    public final String traceId;

    public TraceableInstantMessage(String traceId, String data) {
        super(EventTag.MSG_TRACEABLE_IM, data);
        this.traceId = traceId;
    }

    @Override
    public String getTraceId() {
        return traceId;
    }
}
