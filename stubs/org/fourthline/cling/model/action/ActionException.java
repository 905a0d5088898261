// Stand-in for Cling's ActionException (UPnP library, not served): a failed invocation with the
// UPnP error code the device gave.
package org.fourthline.cling.model.action;

public class ActionException extends Exception {

    private final int errorCode;

    public ActionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
