// Stand-in for Cling's DefaultRegistryListener (UPnP library, not served): hands every added and
// removed device to deviceAdded / deviceRemoved.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

public class DefaultRegistryListener implements RegistryListener {

    @Override
    public void remoteDeviceAdded(Registry registry, Device device) {
        deviceAdded(registry, device);
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, Device device) {
        deviceRemoved(registry, device);
    }

    public void deviceAdded(Registry registry, Device device) {
    }

    public void deviceRemoved(Registry registry, Device device) {
    }

    @Override
    public void beforeShutdown(Registry registry) {
    }

    @Override
    public void afterShutdown() {
    }
}
