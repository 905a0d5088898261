// Stand-in for Cling's UDN (UPnP library, not served): a device's unique name "uuid:<id>".
package org.fourthline.cling.model.types;

public class UDN {

    private final String identifierString;

    public UDN(String identifierString) {
        this.identifierString = identifierString;
    }

    /** Accepts the name with or without its "uuid:" prefix. */
    public static UDN valueOf(String udnString) {
        return new UDN(udnString.startsWith("uuid:") ? udnString.substring(5) : udnString);
    }

    public String getIdentifierString() {
        return identifierString;
    }

    @Override
    public String toString() {
        return "uuid:" + identifierString;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDN && identifierString.equals(((UDN) o).identifierString);
    }

    @Override
    public int hashCode() {
        return identifierString.hashCode();
    }
}
