/*
 * A lazily created, process-wide entry point for DLNA device discovery. Every operation is
 * delegated to UpnpServiceBiz.newInstance(). The expected order is bindUpnpService, then
 * startSearchDevice once the service exists, then stopSearchDevice and unBindUpnpService;
 * startSearchDevice throws when no upnp service is present. One DeviceRegistryListener is held for
 * the helper's lifetime, so the add and remove calls always refer to the same listener object.
 */
package com.lanmerel.tv.lib_dlna.searchDevice;

import com.lanmerel.tv.lib_dlna.base.OnBindUpnpServiceListener;
import com.lanmerel.tv.lib_dlna.base.OnDeviceChangeListener;
import com.lanmerel.tv.lib_dlna.searchDevice.listener.DeviceRegistryListener;
import com.lanmerel.tv.lib_dlna.upnp.UpnpServiceBiz;

/**
 * @Description 搜搜设备Helper
 */
public final class SearchDeviceHelper {

    // ----------------------------------------------------------------------[单例模式]
    private static SearchDeviceHelper searchDeviceHelper;

    /**
     * The first caller creates the instance under the class lock. The inner null check stops two
     * threads that both saw null from each creating one.
     */
    public static SearchDeviceHelper getInstance() {
        if (searchDeviceHelper == null) {
            synchronized (SearchDeviceHelper.class) {
                if (searchDeviceHelper == null) {
                    searchDeviceHelper = new SearchDeviceHelper();
                }
            }
        }
        return searchDeviceHelper;
    }

    // ----------------------------------------------------------------------[self param]
    private final DeviceRegistryListener deviceRegistryListener = new DeviceRegistryListener();

    // ----------------------------------------------------------------------[upnp service control metho]
    /**
     * 绑定upnp服务
     * @param upnpConnectListener onBindUpnpServiceListener upnp服务绑定监听，根据upnp服务绑定结果进行搜索操作
     */
    public void bindUpnpService(OnBindUpnpServiceListener upnpConnectListener) {
        UpnpServiceBiz.newInstance().bindUpnpService(upnpConnectListener);
    }

    /**
     * 注销upnp服务
     */
    public void unBindUpnpService() {
        UpnpServiceBiz.newInstance().closeUpnpService();
    }

    /**
     * 开启设备搜索
     * @param onDeviceChangeListener
     */
    public void startSearchDevice(OnDeviceChangeListener onDeviceChangeListener) {
        // This check runs before any listener is touched, so a failed start leaves both the
        // registry and the stored callback unchanged.
        if (UpnpServiceBiz.newInstance().getUpnpService() == null) {throw new RuntimeException(
                "search device fail, upnpService is null, please check had bind upnp service");
        }

        // DeviceRegistryListener holds one callback, so this replaces any listener passed to an
        // earlier startSearchDevice.
        deviceRegistryListener.addonDeviceChangeListener(onDeviceChangeListener);
        UpnpServiceBiz.newInstance().addListener(deviceRegistryListener);
        // The registry listener is added before search() is called, so added-device events from
        // this search already have a receiver.
        UpnpServiceBiz.newInstance().search();
    }

    /**
     * 关闭设备搜索
     */
    public void stopSearchDevice() {
        // Only the shared registry listener is detached. The OnDeviceChangeListener stored inside
        // it stays set until the next startSearchDevice replaces it.
        UpnpServiceBiz.newInstance().removeListener(deviceRegistryListener);
    }

    /**
     * 清除已搜到的设备
     */
    public void removeAllRemoteDevices() {
        UpnpServiceBiz.newInstance().removeAllRemoteDevices();
    }

    public void pauseUpnpService() {
        UpnpServiceBiz.newInstance().pauseUpnpService();
    }

    public void resumeUpnpService() {
        UpnpServiceBiz.newInstance().resumeUpnpService();
    }
}
