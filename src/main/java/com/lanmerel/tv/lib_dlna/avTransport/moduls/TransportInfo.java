/*
 * Reads three outputs of a GetTransportInfo call into Value wrappers at construction; each Value
 * holds the output's text. An absent output, or one whose value is null, still gets a Value whose
 * getValue and toString return null. The three getters therefore never return null themselves.
 */
package com.lanmerel.tv.lib_dlna.avTransport.moduls;

import java.util.Map;

import org.jupnp.model.action.ActionArgumentValue;

/**
 * GetTransportInfo 的结果: 播放状态 (PLAYING, PAUSED_PLAYBACK, STOPPED ...), 状态 (OK, ERROR_OCCURRED)
 * 和播放速度, 均为设备返回的原始文字.
 */
public class TransportInfo {

    /**
     * 设备返回的一个值.
     */
    public static class Value {
        private final String value;

        Value(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    private final Value currentTransportState;
    private final Value currentTransportStatus;
    private final Value currentSpeed;

    public TransportInfo(Map<String, ActionArgumentValue> outputs) {
        currentTransportState = value(outputs, "CurrentTransportState");
        currentTransportStatus = value(outputs, "CurrentTransportStatus");
        currentSpeed = value(outputs, "CurrentSpeed");
    }

    private static Value value(Map<String, ActionArgumentValue> outputs, String name) {
        // outputs must not be null, since get is called on it directly.
        ActionArgumentValue value = outputs.get(name);
        return new Value(value == null || value.getValue() == null ? null : value.getValue().toString());
    }

    public Value getCurrentTransportState() {
        return currentTransportState;
    }

    public Value getCurrentTransportStatus() {
        return currentTransportStatus;
    }

    public Value getCurrentSpeed() {
        return currentSpeed;
    }
}
