/*
 * Holds the reply to a pay-and-play request as eight strings. Three of them are the usual result,
 * message and error code. The others are a type, a watch id, a redirect address and two flag-like
 * strings.
 */
package com.soltalix.bean;

/**
 * Filled by HmvodPayPlayHandler from the HMVOD payPlay.action XML.
 */
public class PayPlayBean {

    private String result;
    private String message;
    private String errorCode;
    private String type;
    private String watchId;
    /**
     * Redirect address as received; this class neither checks nor opens it.
     */
    private String redirectURL;
    private String shouldPromptForPreview;
    /**
     * shouldPromptForPreview and playable are kept as raw strings, not booleans, so callers must
     * compare text and treat null as unset.
     */
    private String playable;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWatchId() {
        return watchId;
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public String getShouldPromptForPreview() {
        return shouldPromptForPreview;
    }

    public void setShouldPromptForPreview(String shouldPromptForPreview) {
        this.shouldPromptForPreview = shouldPromptForPreview;
    }

    public String getPlayable() {
        return playable;
    }

    public void setPlayable(String playable) {
        this.playable = playable;
    }
}
