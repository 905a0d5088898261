// Stand-in for Cling's DeviceIdentity (UPnP library, not served): a device's UDN, the URL of its
// description and how long its announcement stays valid.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDN;

import java.net.URL;

public class DeviceIdentity {

    private final UDN udn;
    private final URL descriptorURL;
    private final int maxAgeSeconds;

    public DeviceIdentity(UDN udn, URL descriptorURL, int maxAgeSeconds) {
        this.udn = udn;
        this.descriptorURL = descriptorURL;
        this.maxAgeSeconds = maxAgeSeconds;
    }

    public UDN getUdn() {
        return udn;
    }

    public URL getDescriptorURL() {
        return descriptorURL;
    }

    public int getMaxAgeSeconds() {
        return maxAgeSeconds;
    }

    @Override
    public String toString() {
        return "(DeviceIdentity) UDN: " + udn + ", Descriptor: " + descriptorURL;
    }
}
