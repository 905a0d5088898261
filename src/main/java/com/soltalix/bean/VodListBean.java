/*
 * Describes one playable stream by its output type, id, CDN type, definition, bitrate values and
 * name, and play URL. Every field is set and read independently.
 */
package com.soltalix.bean;

public class VodListBean {

    private String outputStreamType;
    private String vodId;
    /**
     * The only numeric field; it reads as 0 when never set.
     */
    private int cdnType;
    private String definition;
    /**
     * Bitrates are Strings, so arithmetic first needs parsing, and Integer.parseInt on null or
     * non-numeric text throws NumberFormatException.
     */
    private String videoBitrate;
    private String audioBitrate;
    private String bitrateName;
    /**
     * Just a string; nothing here checks that it is a well-formed URL.
     */
    private String playUrl;

    public String getOutputStreamType() {
        return outputStreamType;
    }

    public void setOutputStreamType(String outputStreamType) {
        this.outputStreamType = outputStreamType;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public int getCdnType() {
        return cdnType;
    }

    public void setCdnType(int cdnType) {
        this.cdnType = cdnType;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(String videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public String getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(String audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public String getBitrateName() {
        return bitrateName;
    }

    public void setBitrateName(String bitrateName) {
        this.bitrateName = bitrateName;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
