/*
 * Describes one programme in a live schedule: name, start and end times, date, duration, status
 * and channel name, all as strings, plus a playing flag. The time and date strings are not parsed
 * or checked here, so duration does not have to agree with the start and end times.
 */
package com.soltalix.bean;

public class LiveProgramBean {

    private String programName;
    private String startTime;
    private String endTime;
    private String programDate;
    private String duration;
    private String status;
    private String channelName;
    /**
     * A primitive boolean that starts false. Nothing here derives it from status or the times, so
     * it changes only through setPlaying.
     */
    private boolean playing;

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getProgramDate() {
        return programDate;
    }

    public void setProgramDate(String programDate) {
        this.programDate = programDate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
