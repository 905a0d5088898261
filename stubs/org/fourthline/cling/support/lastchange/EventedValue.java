// Stand-in for Cling support's EventedValue (UPnP library, not served): one variable of a
// LastChange event with its value.
package org.fourthline.cling.support.lastchange;

public class EventedValue<V> {

    private final String name;
    private final V value;

    public EventedValue(String name, V value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public V getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
