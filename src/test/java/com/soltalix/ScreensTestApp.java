package com.soltalix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;


import com.lanmerel.tv.lib_dlna.searchDevice.SearchDeviceHelper;
import com.tencent.bugly.crashreport.CrashReport;

import org.eclipse.paho.android.service.MqttService;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ssb.utv.livePlayer.ui.live.fragment.LiveListFragment;

/**
 * The app for the screen tests: App itself, on a JVM, with the stand-in server as its server
 * setting before App reads it (several roots are constants). Robolectric's app has no native
 * library dir (App reads it to choose the player libraries), and each test makes a new App in the
 * same process, so the live module's session must not stay registered from the test before.
 * The live module's MQTT client gets paho's service bound.
 */
public class ScreensTestApp extends App {
    /**
     * The live list pages made by the test before, which ends without destroying them. Their
     * refresh Timer ticks on its own thread every two minutes of wall time: a tick in a later test
     * would refresh a page of a test that has ended, against that later test's server and session.
     */
    private static final List<LiveListFragment> LIVE_LISTS = new ArrayList<>();

    @Override
    public void onCreate() {
        for (LiveListFragment page : LIVE_LISTS) {
            if (page.timer != null) {
                page.timer.cancel();
            }
        }
        LIVE_LISTS.clear();
        forgetLocalReceivers();
        ScreensTestServer.start();
        // Robolectric connects a bound service only when told which: the live module's MQTT client
        // binds paho's MqttService.
        Intent mqtt = new Intent().setClassName(this, MqttService.class.getName());
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(mqtt, mqtt.getComponent(),
                Robolectric.buildService(MqttService.class, mqtt).create().get().onBind(mqtt));
        // The UPnP service binding is kept per process: this app binds its own when MainActivity starts.
        SearchDeviceHelper.getInstance().unBindUpnpService();
        getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib/x86_64";
        // A new default EventBus, as a new process has: the screens of the tests before, never
        // destroyed, stay subscribed to the old one (a cast would reach their players too); the app
        // registers AppSession on the new one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Bugly reports to its own host unless it is given another: the stand-in server (no Bugly paths).
        CrashReport.setServerUrl(BuildConfig.server("bugly"));
        super.onCreate();
        // App's crash reporters (UMeng, Bugly) end the process on an uncaught exception: on the JVM
        // that would end every test of the run, so it is only printed here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("Uncaught in " + thread.getName());
            e.printStackTrace();
        });
    }

    /**
     * On a device each test's app is a new process. Here paho's MQTT clients of the tests before stay
     * registered with the process-wide LocalBroadcastManager, and an IM callback reaching one of them
     * (its connection closed or its service not this test's) throws "Invalid ClientHandle" in this test.
     */
    @SuppressWarnings("unchecked")
    private void forgetLocalReceivers() {
        try {
            LocalBroadcastManager local = LocalBroadcastManager.getInstance(this);
            Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
            receivers.setAccessible(true);
            for (BroadcastReceiver receiver : new ArrayList<>(((Map<BroadcastReceiver, ?>) receivers.get(local)).keySet())) {
                local.unregisterReceiver(receiver);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle state) {
                            if (f instanceof LiveListFragment) {
                                LIVE_LISTS.add((LiveListFragment) f);
                            }
                        }
                    }, true);
        }
    }

    /**
     * As on a device, a service that the manifest does not declare can't be bound (bindService
     * answers false). Robolectric would connect it with no name and no binder: the push SDK binds
     * its own services, which come with its manifest, not this one.
     */
    @Override
    public boolean bindService(Intent service, ServiceConnection connection, int flags) {
        return getPackageManager().resolveService(service, 0) != null && super.bindService(service, connection, flags);
    }
}
