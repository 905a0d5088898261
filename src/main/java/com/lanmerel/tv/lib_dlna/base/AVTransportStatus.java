package com.lanmerel.tv.lib_dlna.base;

/**
 * @Description 播放状态 正常   出错
 */
@SuppressWarnings("all")
public enum AVTransportStatus {

    /**
     * OK and ERROR_OCCURRED follow UPnP TransportStatus. CUSTOM is extra.
     */
    OK, ERROR_OCCURRED, CUSTOM
}
