/*
 * Publish-operation result, always tagged OP_PUBLISH, that carries a message trace id alongside
 * the success or failure result.
 */
package ssb.utv.livePlayer.support.im.api.events.mqtt;

import ssb.utv.livePlayer.support.im.api.events.BaseOpEvent;
import ssb.utv.livePlayer.support.im.api.events.EventTag;

public class PublishMessageEvent extends MqttOpEvent {

    public final String msgTraceId;

    public PublishMessageEvent(String msgTraceId, BaseOpEvent.Result result) {
        super(EventTag.OP_PUBLISH, result);
        this.msgTraceId = msgTraceId;
    }

    public String getMsgTraceId() {
        return msgTraceId;
    }
}
