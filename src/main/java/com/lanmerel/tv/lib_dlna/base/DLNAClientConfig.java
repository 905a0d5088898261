package com.lanmerel.tv.lib_dlna.base;

/**
 * Constants only. The intent keys must match between sender and receiver, and 30000 ms is 30
 * seconds.
 */
public final class DLNAClientConfig {

    /**
     * 最新设备选择, 选择的投屏设备
     */
    public static final int EVENT_BUS_MSG_TYPE_SELECT_DEVICE = 999;

    /**
     * 注册表维护间隔, 30000 毫秒
     */
    public static final int UPNP_SERVICE_REGISTRY_MAINTENANCE_INTERVAL_MILLIS = 30000;

    /**
     * 投屏设备的UUID, intent传递 key
     */
    public static final String DLNA_DEVICE_UUID = "device_uuid";

    /**
     * 投屏设备当前资产, intent传递 key
     */
    public static final String DLNA_DEVICE_PLAYING_ASSET_ID = "assetID";
}
