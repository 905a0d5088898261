/*
 * Login response bean holding result, message, errorCode, partner and token, all as strings.
 * errorCode is text too, so compare it as a string, not as a number. Any field that is never set
 * stays null.
 */
package com.soltalix.bean;

public class CmLoginBean {

    private String result;
    private String message;
    private String errorCode;
    private String partner;
    private String token;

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

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
