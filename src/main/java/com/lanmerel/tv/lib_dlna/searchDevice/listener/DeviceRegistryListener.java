/*
 * Adapts registry callbacks from UpnpRegistryListener to a single OnDeviceChangeListener, wrapping
 * each added or removed Device in a new DeviceDisplay. The target is set through
 * addonDeviceChangeListener. Until then, or after null is passed, device events are only logged.
 */
package com.lanmerel.tv.lib_dlna.searchDevice.listener;

import android.util.Log;

import com.lanmerel.tv.lib_dlna.base.OnDeviceChangeListener;
import com.lanmerel.tv.lib_dlna.searchDevice.moduls.DeviceDisplay;
import com.lanmerel.tv.lib_dlna.upnp.UpnpRegistryListener;

import org.jupnp.model.meta.Device;
import org.jupnp.registry.Registry;

/**
 * @Description 设备搜索时注册的监听
 */
public class DeviceRegistryListener extends UpnpRegistryListener {

    // ----------------------------------------------------------------------[self log info]
    private static final String TAG = "DeviceRegistryListener";

    // ----------------------------------------------------------------------[self param]
    private OnDeviceChangeListener onDeviceChangeListener;

    /**
     * Single slot: a later call overwrites the earlier listener, and passing null silences the
     * callbacks.
     */
    public void addonDeviceChangeListener(OnDeviceChangeListener deviceChangeListener) {
        onDeviceChangeListener = deviceChangeListener;
    }

    @Override
    public void deviceAdded(Device device) {
        // Logged at error level even though this is normal discovery output.
        Log.e(TAG, "---deviceAdded--->>>" + device);
        if (onDeviceChangeListener != null) {
            onDeviceChangeListener.onDeviceAdded(new DeviceDisplay(device));
        }
    }

    @Override
    public void deviceRemoved(Device device) {
        Log.e(TAG, "---deviceRemoved---");
        if (onDeviceChangeListener != null) {
            // A fresh DeviceDisplay is built here, so receivers cannot match it by identity with
            // the object given to onDeviceAdded.
            onDeviceChangeListener.onDeviceRemoved(new DeviceDisplay(device));
        }
    }

    @Override
    public void beforeShutdown(Registry registry) {
        // Only delegates to the base class. No local state is cleared on shutdown.
        super.beforeShutdown(registry);
    }

    @Override
    public void afterShutdown() {
        super.afterShutdown();
    }
}
