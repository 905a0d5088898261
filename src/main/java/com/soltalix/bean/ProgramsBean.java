/*
 * Holds six text values for one program entry: name, date, start and end times, duration and play
 * status. Each value is read and replaced through its own getter and setter pair.
 */
package com.soltalix.bean;

public class ProgramsBean {
    /**
     * This is a String like every other field here, so nothing checks that it matches the gap
     * between the start and end times. Callers must parse it themselves.
     */
    private String duration;

    private String playStartTime;

    private String playStatus;

    private String programName;

    private String programDate;

    private String playEndTime;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPlayStartTime() {
        return playStartTime;
    }

    public void setPlayStartTime(String playStartTime) {
        this.playStartTime = playStartTime;
    }

    public String getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramDate() {
        return programDate;
    }

    public void setProgramDate(String programDate) {
        this.programDate = programDate;
    }

    public String getPlayEndTime() {
        return playEndTime;
    }

    public void setPlayEndTime(String playEndTime) {
        this.playEndTime = playEndTime;
    }
}
