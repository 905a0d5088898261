// Stand-in for Cling's DeviceDetails (UPnP library, not served): the names a device describes
// itself with.
package org.fourthline.cling.model.meta;

public class DeviceDetails {

    private final String friendlyName;
    private final String manufacturer;
    private final String modelName;

    public DeviceDetails(String friendlyName, String manufacturer, String modelName) {
        this.friendlyName = friendlyName;
        this.manufacturer = manufacturer;
        this.modelName = modelName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModelName() {
        return modelName;
    }
}
