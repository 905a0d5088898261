// Stand-in for Cling's UnsignedIntegerFourBytes (UPnP library, not served): UPnP type ui4.
package org.fourthline.cling.model.types;

public final class UnsignedIntegerFourBytes extends UnsignedVariableInteger {

    public UnsignedIntegerFourBytes(long value) {
        super(value, 4);
    }

    public UnsignedIntegerFourBytes(String s) {
        super(Long.parseLong(s.trim()), 4);
    }
}
