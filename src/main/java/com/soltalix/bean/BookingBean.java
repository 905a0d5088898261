/*
 * Represents one row of a booking list, which is either a header row built with the boolean
 * constructor or a program entry. The program constructor derives header text from its start
 * timestamp. Serializable lets instances pass through Java serialization.
 */
package com.soltalix.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BookingBean implements Serializable {

    /**
     * 频道名称
     */
    private String channelName;

    /**
     * 节目名称
     */
    private String programName;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 开始时间戳(ms)
     */
    private long time;

    /**
     * 标题
     */
    private String title;

    /**
     * 是否是标题
     */
    private boolean isTitle;

    /**
     * Header-row constructor: only isTitle is set, so the channel, program, times and title stay
     * null and time stays 0.
     */
    public BookingBean(boolean isTitle) {
        this.isTitle = isTitle;
    }

    /**
     * title is computed once here, and a later setTime does not update it. SimpleDateFormat and
     * Calendar use the device's default time zone, so the same time can give a different day in
     * another zone.
     */
    public BookingBean(String channelName, String programName, String startTime, String endTime, long time) {
        this.channelName = channelName;
        this.programName = programName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.time = time;

        String weekDay = getWeekDay(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        // Builds a zero-padded month and day with the 月 and 日 markers, then a space and the
        // weekday name. For example, month 3, day 5 on a Sunday gives "03月05日 星期日".
        title = simpleDateFormat.format(new Date(time)) + " " + weekDay;

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * Sets the isTitle flag, not the title text; setTitle(String) is the method that sets the
     * text.
     */
    public void setTitle(boolean title) {
        isTitle = title;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday in every locale, and each of
     * those values matches exactly one branch below; any other value returns the empty string.
     */
    private String getWeekDay(long time) {

        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayForWeek;
        String result = "";

        dayForWeek = calendar.get(Calendar.DAY_OF_WEEK);

        if (dayForWeek == 1) {
            result += "星期日";
        }

        if (dayForWeek == 2) {
            result += "星期一";
        }

        if (dayForWeek == 3) {
            result += "星期二";
        }

        if (dayForWeek == 4) {
            result += "星期三";
        }

        if (dayForWeek == 5) {
            result += "星期四";
        }

        if (dayForWeek == 6) {
            result += "星期五";
        }

        if (dayForWeek == 7) {
            result += "星期六";
        }

        return result;

    }

}
