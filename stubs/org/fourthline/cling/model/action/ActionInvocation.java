// Stand-in for Cling's ActionInvocation (UPnP library, not served): an action with the input
// values to send and, after the call, the output values or the failure.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.ActionArgument;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.InvalidValueException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActionInvocation<S extends Service> {

    private final Action action;
    private final Map<String, ActionArgumentValue> input = new LinkedHashMap<>();
    private final Map<String, ActionArgumentValue> output = new LinkedHashMap<>();
    private ActionException failure;

    public ActionInvocation(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public void setInput(String argumentName, Object value) throws InvalidValueException {
        ActionArgument argument = action == null ? null : action.getInputArgument(argumentName);
        if (argument == null) {
            throw new InvalidValueException("No input argument " + argumentName + " in " + action);
        }
        input.put(argumentName, new ActionArgumentValue(argument, value));
    }

    public Collection<ActionArgumentValue> getInput() {
        return new ArrayList<>(input.values());
    }

    public void setOutput(ActionArgumentValue value) {
        output.put(value.getArgument().getName(), value);
    }

    public Collection<ActionArgumentValue> getOutput() {
        return new ArrayList<>(output.values());
    }

    /** Null when the device sent no such output. */
    public ActionArgumentValue getOutput(String argumentName) {
        return output.get(argumentName);
    }

    public Map<String, ActionArgumentValue> getOutputMap() {
        return new LinkedHashMap<>(output);
    }

    public ActionException getFailure() {
        return failure;
    }

    public void setFailure(ActionException failure) {
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "(ActionInvocation) " + action;
    }
}
