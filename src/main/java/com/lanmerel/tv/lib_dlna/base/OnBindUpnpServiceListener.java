package com.lanmerel.tv.lib_dlna.base;

import android.content.ComponentName;
import android.os.IBinder;

/**
 * Signatures match Android ServiceConnection, so its callbacks can be passed straight through.
 */
public interface OnBindUpnpServiceListener {
    /**
     * 绑定服务器
     * @param name
     * @param service
     */
    void onUpNpServiceConnected(ComponentName name, IBinder service);

    /**
     * 与服务器断开链接
     * @param name
     */
    void onUpNpServiceDisconnected(ComponentName name);
}
