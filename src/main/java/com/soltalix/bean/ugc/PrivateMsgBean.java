/*
 * Holds one private message row's head image string, user name, content, date and count, all as
 * Strings.
 */
package com.soltalix.bean.ugc;

public class PrivateMsgBean {

    private String headImgUrl;
    private String userName;
    private String msgContent;
    /**
     * The date and count are stored as text and not parsed; a caller that needs a number or a time
     * must convert them and handle a null or non-numeric value.
     */
    private String msgDate;
    private String msgCount;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }
}
