// Stand-in for Cling's UDAServiceType (UPnP library, not served): a service type of the UPnP
// forum's namespace "schemas-upnp-org".
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {

    public static final String DEFAULT_NAMESPACE = "schemas-upnp-org";

    public UDAServiceType(String type, int version) {
        super(DEFAULT_NAMESPACE, type, version);
    }
}
