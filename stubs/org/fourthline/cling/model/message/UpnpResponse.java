// Stand-in for Cling's UpnpResponse (UPnP library, not served): the HTTP status of a device's
// answer.
package org.fourthline.cling.model.message;

public class UpnpResponse {

    private final int statusCode;
    private final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getResponseDetails() {
        return statusCode + " " + statusMessage;
    }

    @Override
    public String toString() {
        return "(UpnpResponse) " + getResponseDetails();
    }
}
