// Stand-in for Cling's RegistryListener (UPnP library, not served): told when devices come and go
// and when the registry shuts down. Called on the stack's own threads.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

public interface RegistryListener {

    void remoteDeviceAdded(Registry registry, Device device);

    void remoteDeviceRemoved(Registry registry, Device device);

    void beforeShutdown(Registry registry);

    void afterShutdown();
}
