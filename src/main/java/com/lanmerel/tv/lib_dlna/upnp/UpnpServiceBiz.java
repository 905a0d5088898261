/*
 * Holds the process's single bound AndroidUpnpService and routes every search, registry and
 * control-point call through it. bindUpnpService must run after DLNAClient has an application
 * context. Until onServiceConnected fires, upnpService stays null and each wrapper quietly does
 * nothing, except execute(ActionCallback), which reports a failure to its callback.
 * closeUpnpService unbinds and clears both fields, so a later bind can start over.
 */
package com.lanmerel.tv.lib_dlna.upnp;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.lanmerel.tv.lib_dlna.DLNAClient;
import com.lanmerel.tv.lib_dlna.base.OnBindUpnpServiceListener;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.android.AndroidUpnpServiceImpl;
import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.controlpoint.SubscriptionCallback;
import org.jupnp.model.meta.Device;
import org.jupnp.model.types.UDN;
import org.jupnp.registry.RegistryListener;

/**
 * UPnP 服务单例: 通过 DLNAClient 的 Application 绑定 UPnP 服务 (AndroidUpnpServiceImpl),
 * 之后提供设备搜索、注册表监听和动作执行.
 */
public final class UpnpServiceBiz {

    private static final String TAG = "UpnpServiceBiz";

    /**
     * Created lazily in newInstance and never reset, so the binding state lasts as long as the
     * process.
     */
    private static UpnpServiceBiz instance;

    /**
     * Set when the binder arrives and cleared on disconnect or close; null means the service is
     * not yet usable.
     */
    private AndroidUpnpService upnpService;
    /**
     * Non-null from the moment a bind is requested, even before the connection completes;
     * bindUpnpService checks this field to avoid binding twice.
     */
    private ServiceConnection serviceConnection;

    /**
     * Despite the name, every call after the first returns the same shared instance.
     */
    public static UpnpServiceBiz newInstance() {
        if (instance == null) {
            synchronized (UpnpServiceBiz.class) {
                if (instance == null) {
                    instance = new UpnpServiceBiz();
                }
            }
        }
        return instance;
    }

    /**
     * 已绑定或正在绑定时不再重复绑定.
     */
    public void bindUpnpService(final OnBindUpnpServiceListener listener) {
        // A missing application context means DLNAClient was not initialized; the exception is
        // thrown before any field changes.
        Application application = DLNAClient.getInstance().getApplicationContext();
        if (application == null) {
            throw new RuntimeException("bind upnp service fail, DLNAClient has not been initialized");
        }
        if (serviceConnection != null) {
            return;
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The listener is called after the field is set, so it can use getUpnpService
                // right away.
                upnpService = (AndroidUpnpService) service;
                if (listener != null) {
                    listener.onUpNpServiceConnected(name, service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After an unexpected disconnect, serviceConnection stays set, so bindUpnpService
                // will not bind again until closeUpnpService clears it.
                upnpService = null;
                if (listener != null) {
                    listener.onUpNpServiceDisconnected(name);
                }
            }
        };
        application.bindService(new Intent(application, AndroidUpnpServiceImpl.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void closeUpnpService() {
        Application application = DLNAClient.getInstance().getApplicationContext();
        // Unbinding is skipped when no bind was requested, but both fields are cleared either way,
        // so a second close does nothing more.
        if (serviceConnection != null && application != null) {
            application.unbindService(serviceConnection);
        }
        serviceConnection = null;
        upnpService = null;
    }

    /**
     * 未绑定时为 null.
     */
    public AndroidUpnpService getUpnpService() {
        return upnpService;
    }

    /**
     * Listeners added before the service connects are dropped, not queued, so they must be added
     * after onUpNpServiceConnected.
     */
    public void addListener(RegistryListener listener) {
        if (upnpService != null) {
            upnpService.getRegistry().addListener(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        if (upnpService != null) {
            upnpService.getRegistry().removeListener(listener);
        }
    }

    /**
     * Sends a discovery request through the control point; devices that answer reach the registry
     * listeners, not this method.
     */
    public void search() {
        if (upnpService != null) {
            upnpService.getControlPoint().search();
        }
    }

    public void removeAllRemoteDevices() {
        if (upnpService != null) {
            upnpService.getRegistry().removeAllRemoteDevices();
        }
    }

    public void pauseUpnpService() {
        if (upnpService != null) {
            upnpService.getRegistry().pause();
        }
    }

    public void resumeUpnpService() {
        if (upnpService != null) {
            upnpService.getRegistry().resume();
        }
    }

    /**
     * 未绑定服务时直接以失败回调.
     */
    public void execute(ActionCallback callback) {
        // The failure is reported at once on the caller's thread with a null UpnpResponse instead
        // of going through the control point.
        if (upnpService == null) {
            Log.e(TAG, "execute fail, upnp service is not bound");
            callback.failure(callback.getActionInvocation(), null, "upnp service is null");
            return;
        }
        upnpService.getControlPoint().execute(callback);
    }

    public void execute(SubscriptionCallback callback) {
        // Unlike the action overload, a subscribe while unbound only logs, and the callback gets
        // no failure notice.
        if (upnpService == null) {
            Log.e(TAG, "subscribe fail, upnp service is not bound");
            return;
        }
        upnpService.getControlPoint().execute(callback);
    }

    /**
     * 按设备 UDN 标识查找已搜到的设备 (含内嵌设备), 没有时返回 null.
     */
    public Device getDevice(String udn) {
        if (upnpService == null || udn == null) {
            return null;
        }
        // UDN.valueOf accepts the id with or without its "uuid:" prefix.
        return upnpService.getRegistry().getDevice(UDN.valueOf(udn), false);
    }
}
