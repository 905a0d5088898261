// Stand-in for Cling's ActionCallback (UPnP library, not served): runs one action invocation on
// the control point's threads and reports success or failure.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.transport.SoapClient;

public abstract class ActionCallback implements Runnable {

    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    @Override
    public void run() {
        UpnpResponse response = SoapClient.invoke(actionInvocation);
        if (actionInvocation.getFailure() == null) {
            success(actionInvocation);
        } else {
            failure(actionInvocation, response, createDefaultFailureMessage(actionInvocation, response));
        }
    }

    protected String createDefaultFailureMessage(ActionInvocation invocation, UpnpResponse operation) {
        String message = "Error: ";
        ActionException exception = invocation.getFailure();
        if (exception != null) {
            message = message + exception.getMessage();
        }
        if (operation != null) {
            message = message + " (HTTP response was: " + operation.getResponseDetails() + ")";
        }
        return message;
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
