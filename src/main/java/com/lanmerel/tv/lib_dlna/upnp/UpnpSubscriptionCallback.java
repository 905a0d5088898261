package com.lanmerel.tv.lib_dlna.upnp;

import android.util.Log;

import java.util.List;
import java.util.Map;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.lastchange.EventedValue;
import org.fourthline.cling.support.lastchange.LastChangeParser;

/**
 * 订阅服务事件: 每个事件的 LastChange 由 getLastChangeParser() 解析后交给 onReceive.
 * 通过 UpnpServiceBiz.execute 开始订阅, end() 结束.
 */
public abstract class UpnpSubscriptionCallback extends SubscriptionCallback {

    private static final String TAG = "UpnpSubscription";

    protected UpnpSubscriptionCallback(Service service) {
        super(service);
    }

    protected UpnpSubscriptionCallback(Service service, int requestedDurationSeconds) {
        super(service, requestedDurationSeconds);
    }

    @Override
    protected void eventReceived(Map<String, String> values) {
        String lastChange = values.get("LastChange");
        if (lastChange == null) {
            return;
        }
        try {
            onReceive(getLastChangeParser().parse(lastChange));
        } catch (Exception e) {
            Log.e(TAG, "parse LastChange fail: " + e);
        }
    }

    @Override
    protected void failed(String message) {
        Log.e(TAG, "subscription failed: " + message);
    }

    public abstract LastChangeParser getLastChangeParser();

    public abstract void onReceive(List<EventedValue> values);
}
