/*
 * Holds the reply to a playback request as five strings: result, message and error code, then the
 * play url and a second address, codeCsUrl.
 */
package com.soltalix.bean;

/**
 * Filled by PlaybackHandler from the HMVOD playback.action XML.
 */
public class PlaybackBean {

    private String result;
    private String message;
    private String errorCode;
    /**
     * Playback address as received; it is null when the reply carried none, so check it before
     * handing it to a player.
     */
    private String url;
    private String codeCsUrl;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCodeCsUrl() {
        return codeCsUrl;
    }

    public void setCodeCsUrl(String codeCsUrl) {
        this.codeCsUrl = codeCsUrl;
    }
}
