// Stand-in for Cling's ActionArgument (UPnP library, not served): an argument's name, direction
// and the UPnP data type of its related state variable ("string", "boolean", "ui4" ...).
package org.fourthline.cling.model.meta;

public class ActionArgument {

    public enum Direction {
        IN, OUT
    }

    private final String name;
    private final Direction direction;
    private final String datatype;

    public ActionArgument(String name, Direction direction, String datatype) {
        this.name = name;
        this.direction = direction;
        this.datatype = datatype == null ? "string" : datatype;
    }

    public String getName() {
        return name;
    }

    public Direction getDirection() {
        return direction;
    }

    public String getDatatype() {
        return datatype;
    }
}
