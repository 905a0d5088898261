// Stand-in for Cling's ControlPoint (UPnP library, not served): searches the network for devices,
// reads the description of each new one into the registry, and runs action and subscription
// callbacks on its threads.
package org.fourthline.cling.controlpoint;

import android.util.Log;

import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.transport.DescriptorReader;
import org.fourthline.cling.transport.Ssdp;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class ControlPoint {

    private static final String TAG = "ControlPoint";

    private final Registry registry;
    private final ExecutorService executor;
    private final Set<UDN> reading = Collections.synchronizedSet(new HashSet<UDN>());
    private final Ssdp ssdp = new Ssdp(new Ssdp.Handler() {
        @Override
        public void onAlive(UDN udn, URL location, int maxAgeSeconds) {
            found(udn, location, maxAgeSeconds);
        }

        @Override
        public void onByeBye(UDN udn) {
            registry.removeDevice(udn);
        }

        @Override
        public void onTick() {
            registry.removeExpiredDevices();
        }
    });

    public ControlPoint(Registry registry, ExecutorService executor) {
        this.registry = registry;
        this.executor = executor;
    }

    public Registry getRegistry() {
        return registry;
    }

    public void search() {
        search(3);
    }

    /** Searches for all devices; found ones reach the registry's listeners as they are read. */
    public void search(final int mxSeconds) {
        ssdp.listen();
        executor.execute(() -> {
            try {
                ssdp.search(mxSeconds);
            } catch (IOException e) {
                Log.w(TAG, "search failed: " + e);
            }
        });
    }

    public Future<?> execute(ActionCallback callback) {
        return executor.submit(callback);
    }

    public void execute(SubscriptionCallback callback) {
        executor.execute(callback);
    }

    public void shutdown() {
        ssdp.stop();
    }

    private void found(final UDN udn, final URL location, final int maxAgeSeconds) {
        if (registry.isPaused() || registry.update(udn, maxAgeSeconds) || registry.getDevice(udn, false) != null
                || !reading.add(udn)) {
            return;
        }
        executor.execute(() -> {
            try {
                registry.addDevice(DescriptorReader.read(location, maxAgeSeconds));
            } catch (Exception e) {
                Log.w(TAG, "can not read " + location + ": " + e);
            } finally {
                reading.remove(udn);
            }
        });
    }
}
