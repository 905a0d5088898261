/*
 * Holds the answer to a play check: a result, a message and an error code, fields about preview
 * prompts, playability and payment, and a button and a redirect URL. Every field is a String,
 * including those documented as whether-questions, and nothing here converts or checks them.
 */
package com.soltalix.bean;

/**
 * 订阅类
 */
public class CheckPlayBean {

    /**
     * 返回类型
     */
    private String result;

    /**
     * 消息提示
     */
    private String message;

    /**
     * 错误码
     */
    private String errorCode;

    /**
     * 类型
     */
    private String type;

    /**
     * 是否提示
     */
    private String shouldPromptForPreview;

    /**
     * 是否可以播放
     */
    private String playable;

    /**
     * 免费预告
     */
    private String freePlayable;

    /**
     * 正式播放
     */
    private String payment;

    /**
     * 充值播放
     */
    private String rechargePayment;

    /**
     * 按钮
     */
    private String button;

    /**
     * 跳转URL
     */
    private String redirectURL;

    /**
     * Returned as received; this class defines no set of valid result values.
     */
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

    /**
     * errorCode is text, so a numeric code must be compared as a string or parsed first.
     */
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

    /**
     * Returns the raw string with no boolean conversion, so the caller decides which text means
     * yes and treats null as absent.
     */
    public String getShouldPromptForPreview() {
        return shouldPromptForPreview;
    }

    public void setShouldPromptForPreview(String shouldPromptForPreview) {
        this.shouldPromptForPreview = shouldPromptForPreview;
    }

    /**
     * Works like shouldPromptForPreview: raw text, null until set.
     */
    public String getPlayable() {
        return playable;
    }

    public void setPlayable(String playable) {
        this.playable = playable;
    }

    public String getFreePlayable() {
        return freePlayable;
    }

    public void setFreePlayable(String freePlayable) {
        this.freePlayable = freePlayable;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getRechargePayment() {
        return rechargePayment;
    }

    public void setRechargePayment(String rechargePayment) {
        this.rechargePayment = rechargePayment;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    /**
     * Only stored; nothing here opens or validates the URL.
     */
    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }
}
