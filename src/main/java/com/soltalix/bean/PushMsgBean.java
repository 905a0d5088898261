/*
 * Stores one push message row through LitePal, whose LitePalSupport base class gives it save,
 * update and delete methods. Besides the message text, the row keeps a click flag and a receive
 * time. The time is stamped when the object is built, and getTimeStr turns it into text. There is
 * no setter for time, so setters cannot change that stamp.
 */
package com.soltalix.bean;

import org.litepal.crud.LitePalSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 推送消息: a clicked UMeng push message, kept in the local database (one row per msg_id).
 */
public class PushMsgBean extends LitePalSupport {

    /**
     * Message id, the key the class comment names for telling stored messages apart.
     */
    private String msg_id;
    private String title;
    private String text;
    private String img;
    private String layout;
    /** 跳转类型, e.g. "Type_Detail_Vedio", "Type_Detail_Live" */
    private String type;
    /** 点播节目id，或直播结果页的id */
    private String url;
    /**
     * Whether the message has been opened; false by default.
     */
    private boolean clickFlag;
    /** when the message was received, in ms */
    private long time = System.currentTimeMillis();

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isClickFlag() {
        return clickFlag;
    }

    public void setClickFlag(boolean clickFlag) {
        this.clickFlag = clickFlag;
    }

    public long getTime() {
        return time;
    }

    /**
     * Formats the stored milliseconds as year-month-day hour:minute in the device's default time
     * zone, for example "2020-01-31 09:05". It builds a new SimpleDateFormat on each call, so
     * instances are never shared across threads.
     */
    public String getTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    @Override
    public String toString() {
        // Includes every field except time, so two messages that differ only in receive time print
        // the same.
        return "PushMsgBean{msg_id='" + msg_id + "', title='" + title + "', text='" + text + "', img='" + img
                + "', layout='" + layout + "', type='" + type + "', url='" + url + "', clickFlag=" + clickFlag + "}";
    }
}
