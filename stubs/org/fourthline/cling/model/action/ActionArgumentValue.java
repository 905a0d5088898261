// Stand-in for Cling's ActionArgumentValue (UPnP library, not served): the value of one argument
// of an invocation, typed by the argument's UPnP data type.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.ActionArgument;
import org.fourthline.cling.model.types.InvalidValueException;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.model.types.UnsignedIntegerTwoBytes;

public class ActionArgumentValue {

    private final ActionArgument argument;
    private final Object value;

    public ActionArgumentValue(ActionArgument argument, Object value) {
        this.argument = argument;
        this.value = value;
    }

    /** The value of the text a device sent, in the argument's type. */
    public static ActionArgumentValue fromString(ActionArgument argument, String text) throws InvalidValueException {
        String s = text == null ? "" : text.trim();
        try {
            switch (argument.getDatatype()) {
                case "boolean":
                    if (s.equals("1") || s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes")) {
                        return new ActionArgumentValue(argument, Boolean.TRUE);
                    } else if (s.equals("0") || s.equalsIgnoreCase("false") || s.equalsIgnoreCase("no")) {
                        return new ActionArgumentValue(argument, Boolean.FALSE);
                    }
                    throw new InvalidValueException("Not a boolean: " + s);
                case "ui4":
                    return new ActionArgumentValue(argument, s.isEmpty() ? null : new UnsignedIntegerFourBytes(s));
                case "ui2":
                    return new ActionArgumentValue(argument, s.isEmpty() ? null : new UnsignedIntegerTwoBytes(s));
                case "i1":
                case "i2":
                case "i4":
                case "int":
                case "ui1":
                    return new ActionArgumentValue(argument, s.isEmpty() ? null : Integer.valueOf(s));
                default:
                    return new ActionArgumentValue(argument, text);
            }
        } catch (NumberFormatException e) {
            throw new InvalidValueException("Invalid " + argument.getDatatype() + " value of " + argument.getName() + ": " + s);
        }
    }

    public ActionArgument getArgument() {
        return argument;
    }

    public Object getValue() {
        return value;
    }

    /** The value as it is sent: booleans as 1 and 0. */
    @Override
    public String toString() {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return value == null ? "" : value.toString();
    }
}
