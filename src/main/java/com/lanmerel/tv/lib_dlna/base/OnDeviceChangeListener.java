/*
 * Callback pair through which discovery reports devices appearing and disappearing, each wrapped
 * as a DeviceDisplay.
 */
package com.lanmerel.tv.lib_dlna.base;

import com.lanmerel.tv.lib_dlna.searchDevice.moduls.DeviceDisplay;

public interface OnDeviceChangeListener {

    void onDeviceAdded(DeviceDisplay device);

    void onDeviceRemoved(DeviceDisplay device);
}
