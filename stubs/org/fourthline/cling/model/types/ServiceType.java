// Stand-in for Cling's ServiceType (UPnP library, not served): "urn:<namespace>:service:<type>:<version>".
package org.fourthline.cling.model.types;

public class ServiceType {

    private final String namespace;
    private final String type;
    private final int version;

    public ServiceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    /** Null when the text is no service type URN. */
    public static ServiceType valueOf(String s) {
        String[] parts = s == null ? new String[0] : s.trim().split(":");
        if (parts.length != 5 || !"urn".equals(parts[0]) || !"service".equals(parts[2])) {
            return null;
        }
        try {
            return new ServiceType(parts[1], parts[3], Integer.parseInt(parts[4]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getNamespace() {
        return namespace;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    /** Same namespace and type, and at least that version. */
    public boolean implementsVersion(ServiceType that) {
        return that != null && namespace.equals(that.namespace) && type.equals(that.type) && version >= that.version;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":service:" + type + ":" + version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceType && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
