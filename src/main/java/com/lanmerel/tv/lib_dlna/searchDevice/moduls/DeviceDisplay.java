/*
 * Wraps a jUPnP Device for device lists, with equality resting on the device's UDN and not on
 * object identity, so a list or set keeps one entry per device even when the registry hands out a
 * new Device object for it.
 */
package com.lanmerel.tv.lib_dlna.searchDevice.moduls;

import org.jupnp.model.meta.Device;

/**
 * 搜到的设备的展示对象: 设备名取设备描述里的 friendlyName. 两个对象包装同一设备 (同一 UDN) 时相等.
 */
public class DeviceDisplay {

    private final Device device;

    public DeviceDisplay(Device device) {
        this.device = device;
    }

    /**
     * 设备已不在注册表中时可能为 null.
     */
    public Device getDevice() {
        return device;
    }

    public String getDeviceName() {
        return device == null ? null : device.getDetails().getFriendlyName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceDisplay)) {
            return false;
        }
        Device other = ((DeviceDisplay) o).device;
        // Two displays wrapping null are equal, and a display wrapping null never equals one that
        // holds a device.
        if (device == null || other == null) {
            return device == other;
        }
        return device.getIdentity().getUdn().equals(other.getIdentity().getUdn());
    }

    @Override
    public int hashCode() {
        return device == null ? 0 : device.getIdentity().getUdn().hashCode();
    }

    @Override
    public String toString() {
        return getDeviceName();
    }
}
