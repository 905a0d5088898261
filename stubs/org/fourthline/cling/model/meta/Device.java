// Stand-in for Cling's Device (UPnP library, not served): a device read from its description,
// with its services and embedded devices.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

import java.util.ArrayList;
import java.util.List;

public class Device {

    private final DeviceIdentity identity;
    private final String type;
    private final DeviceDetails details;
    private final List<Service> services = new ArrayList<>();
    private final List<Device> embeddedDevices = new ArrayList<>();
    private Device parentDevice;

    public Device(DeviceIdentity identity, String type, DeviceDetails details) {
        this.identity = identity;
        this.type = type;
        this.details = details;
    }

    public void addService(Service service) {
        service.setDevice(this);
        services.add(service);
    }

    public void addEmbeddedDevice(Device device) {
        device.parentDevice = this;
        embeddedDevices.add(device);
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public String getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public List<Service> getServices() {
        return services;
    }

    public List<Device> getEmbeddedDevices() {
        return embeddedDevices;
    }

    public boolean isRoot() {
        return parentDevice == null;
    }

    /** The first service of this device or of an embedded one that implements the type. */
    public Service findService(ServiceType serviceType) {
        for (Service service : services) {
            if (service.getServiceType().implementsVersion(serviceType)) {
                return service;
            }
        }
        for (Device device : embeddedDevices) {
            Service service = device.findService(serviceType);
            if (service != null) {
                return service;
            }
        }
        return null;
    }

    public String getDisplayString() {
        if (details != null && details.getFriendlyName() != null) {
            return details.getFriendlyName();
        }
        return details != null && details.getModelName() != null ? details.getModelName() : String.valueOf(type);
    }

    @Override
    public String toString() {
        return "(Device) " + identity + ", " + type + ", " + getDisplayString();
    }
}
