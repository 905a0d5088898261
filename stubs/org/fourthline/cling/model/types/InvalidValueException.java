// Stand-in for Cling's (org.fourthline.cling, UPnP library, not served) InvalidValueException:
// a value that does not fit an action argument.
package org.fourthline.cling.model.types;

public class InvalidValueException extends Exception {

    public InvalidValueException(String message) {
        super(message);
    }
}
