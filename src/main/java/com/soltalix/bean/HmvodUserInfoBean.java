/*
 * Holds the user-info result as strings: result, message and errorCode, then tickets, expireDate
 * and count. Every field is text, including count and the date, so callers parse them as needed.
 * Any element the handler does not set stays null.
 */
package com.soltalix.bean;

/**
 * Filled by HmvodUserInfoHandler from the HMVOD userInfo.action XML.
 */
public class HmvodUserInfoBean {

    private String result;
    private String message;
    private String errorCode;
    private String tickets;
    private String expireDate;
    /**
     * count is a String, so parse it before doing arithmetic: "2" + "3" joins to "23".
     */
    private String count;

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

    public String getTickets() {
        return tickets;
    }

    public void setTickets(String tickets) {
        this.tickets = tickets;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
