/*
 * Event holding an int type and an untyped payload. The payload is an Object, so a reader must
 * cast it to the class its sender used, and a mismatch fails only at runtime. type is the value
 * that tells events apart.
 */
package com.soltalix.bean;

public class EventBusBean {

    private int type;
    private Object object;

    public EventBusBean(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
