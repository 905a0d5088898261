// Stand-in for Cling's UnsignedIntegerTwoBytes (UPnP library, not served): UPnP type ui2.
package org.fourthline.cling.model.types;

public final class UnsignedIntegerTwoBytes extends UnsignedVariableInteger {

    public UnsignedIntegerTwoBytes(long value) {
        super(value, 2);
    }

    public UnsignedIntegerTwoBytes(String s) {
        super(Long.parseLong(s.trim()), 2);
    }
}
