/*
 * Holds the mute flag, volume and preset list of one RenderingControl event. The boxed Boolean and
 * Integer let a missing value stay null instead of false or 0, so callers check for null before
 * unboxing.
 */
package com.lanmerel.tv.lib_dlna.avTransport.moduls;

/**
 * RenderingControl 事件里主声道的静音、音量和预设列表; 事件中没有的项为 null.
 */
public class RenderingControlInfo {

    private Boolean mute;
    private Integer volume;
    private String presetNameList;

    public Boolean getMute() {
        return mute;
    }

    public void setMute(Boolean mute) {
        this.mute = mute;
    }

    public Integer getVolume() {
        return volume;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }

    public String getPresetNameList() {
        return presetNameList;
    }

    public void setPresetNameList(String presetNameList) {
        this.presetNameList = presetNameList;
    }
}
