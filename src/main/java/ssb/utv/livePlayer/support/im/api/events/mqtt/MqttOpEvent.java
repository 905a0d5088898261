/*
 * Common base for MQTT operation results; passes the tag and result straight through.
 */
package ssb.utv.livePlayer.support.im.api.events.mqtt;

import ssb.utv.livePlayer.support.im.api.events.BaseOpEvent;

public abstract class MqttOpEvent extends BaseOpEvent {
    public MqttOpEvent(String tag, Result result) {
        super(tag, result);
    }
}
