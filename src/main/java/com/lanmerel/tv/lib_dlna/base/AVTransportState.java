/*
 * Names the transport states a renderer can report, with CUSTOM as an extra value.
 */
package com.lanmerel.tv.lib_dlna.base;

/**
 * @Description Playing state
 */
@SuppressWarnings("all")
public enum AVTransportState {

    STOPPED, PLAYING, TRANSITIONING,
    PAUSED_PLAYBACK, PAUSED_RECORDING,
    RECORDING, NO_MEDIA_PRESENT, CUSTOM
}
