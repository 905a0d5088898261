/*
 * Plain bean holding the programme name and its start and end times, all strings. The times are
 * not parsed here, so their format is whatever the setter supplies.
 */
package com.soltalix.bean;

/**
 * The programme coming next on a channel.
 */
public class ComingBean {

    private String programName;
    private String startTime;
    private String endTime;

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
}
