/*
 * The two-argument overrides drop the Registry and forward to the one-argument abstract methods.
 * An instance receives events only after it is passed to UpnpServiceBiz.addListener while the
 * service is bound.
 */
package com.lanmerel.tv.lib_dlna.upnp;

import org.jupnp.model.meta.Device;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

/**
 * 设备注册表监听: 把设备的加入和移除交给 deviceAdded(Device) / deviceRemoved(Device).
 */
public abstract class UpnpRegistryListener extends DefaultRegistryListener {

    @Override
    public void deviceAdded(Registry registry, Device device) {
        deviceAdded(device);
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        deviceRemoved(device);
    }

    public abstract void deviceAdded(Device device);

    public abstract void deviceRemoved(Device device);
}
