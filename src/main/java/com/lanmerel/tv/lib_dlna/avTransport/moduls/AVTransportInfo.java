/*
 * Holds the AVTransport state variables from one LastChange event, each as the raw string the
 * device sent. A getter returns null for any variable the event left out. Nothing is parsed, so
 * callers convert times and states themselves.
 */
package com.lanmerel.tv.lib_dlna.avTransport.moduls;

/**
 * AVTransport 事件 (LastChange) 里的变量, 字段名即变量名; 事件中没有的项为 null.
 */
public class AVTransportInfo {

    private String transportState;
    private String transportStatus;
    private String transportPlaySpeed;
    private String currentTrackURI;
    private String currentTrackDuration;
    private String currentMediaDuration;
    private String relativeTimePosition;
    private String avTransportURI;

    public String getTransportState() {
        return transportState;
    }

    public String getTransportStatus() {
        return transportStatus;
    }

    public String getTransportPlaySpeed() {
        return transportPlaySpeed;
    }

    public String getCurrentTrackURI() {
        return currentTrackURI;
    }

    public String getCurrentTrackDuration() {
        return currentTrackDuration;
    }

    public String getCurrentMediaDuration() {
        return currentMediaDuration;
    }

    public String getRelativeTimePosition() {
        return relativeTimePosition;
    }

    /**
     * The getter spells AV in capitals while the field is named avTransportURI.
     */
    public String getAVTransportURI() {
        return avTransportURI;
    }
}
