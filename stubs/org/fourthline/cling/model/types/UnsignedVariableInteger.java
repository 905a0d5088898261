// Stand-in for Cling's UnsignedVariableInteger (UPnP library, not served): an unsigned UPnP
// integer of a fixed byte size; a value out of range throws NumberFormatException.
package org.fourthline.cling.model.types;

public abstract class UnsignedVariableInteger {

    protected final long value;

    protected UnsignedVariableInteger(long value, int bytes) {
        long max = bytes >= 8 ? Long.MAX_VALUE : (1L << (bytes * 8)) - 1;
        if (value < 0 || value > max) {
            throw new NumberFormatException("Value " + value + " does not fit " + bytes + " unsigned bytes");
        }
        this.value = value;
    }

    public Long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((UnsignedVariableInteger) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}
