// Stand-in for Cling's Action (UPnP library, not served): an action of a service with its input
// and output arguments.
package org.fourthline.cling.model.meta;

import java.util.ArrayList;
import java.util.List;

public class Action {

    private final String name;
    private final List<ActionArgument> arguments;
    private Service service;

    public Action(String name, List<ActionArgument> arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    public String getName() {
        return name;
    }

    public Service getService() {
        return service;
    }

    void setService(Service service) {
        this.service = service;
    }

    public List<ActionArgument> getInputArguments() {
        return filter(ActionArgument.Direction.IN);
    }

    public List<ActionArgument> getOutputArguments() {
        return filter(ActionArgument.Direction.OUT);
    }

    public ActionArgument getInputArgument(String name) {
        return find(getInputArguments(), name);
    }

    public ActionArgument getOutputArgument(String name) {
        return find(getOutputArguments(), name);
    }

    private List<ActionArgument> filter(ActionArgument.Direction direction) {
        List<ActionArgument> list = new ArrayList<>();
        for (ActionArgument argument : arguments) {
            if (argument.getDirection() == direction) {
                list.add(argument);
            }
        }
        return list;
    }

    private static ActionArgument find(List<ActionArgument> arguments, String name) {
        for (ActionArgument argument : arguments) {
            if (argument.getName().equals(name)) {
                return argument;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "(Action) " + name;
    }
}
