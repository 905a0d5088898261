// Stand-in for Cling's Registry (UPnP library, not served): the devices found on the network, by
// UDN. A device whose announcement is older than its max-age is removed; a paused registry takes
// no new devices.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.UDN;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {

    private final Map<UDN, Device> devices = new LinkedHashMap<>();
    private final Map<UDN, Long> expires = new LinkedHashMap<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean paused;

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    /** Adds or replaces a root device; listeners hear only of new ones. */
    public void addDevice(Device device) {
        if (paused) {
            return;
        }
        UDN udn = device.getIdentity().getUdn();
        boolean added;
        synchronized (this) {
            added = devices.put(udn, device) == null;
            expires.put(udn, System.currentTimeMillis() + device.getIdentity().getMaxAgeSeconds() * 1000L);
        }
        if (added) {
            for (RegistryListener listener : listeners) {
                listener.remoteDeviceAdded(this, device);
            }
        }
    }

    /** Renews the announcement of a known device; false when the device is not known. */
    public synchronized boolean update(UDN udn, int maxAgeSeconds) {
        if (!devices.containsKey(udn)) {
            return false;
        }
        expires.put(udn, System.currentTimeMillis() + maxAgeSeconds * 1000L);
        return true;
    }

    public boolean removeDevice(UDN udn) {
        Device device;
        synchronized (this) {
            device = devices.remove(udn);
            expires.remove(udn);
        }
        if (device != null) {
            for (RegistryListener listener : listeners) {
                listener.remoteDeviceRemoved(this, device);
            }
        }
        return device != null;
    }

    public void removeAllRemoteDevices() {
        List<UDN> udns;
        synchronized (this) {
            udns = new ArrayList<>(devices.keySet());
        }
        for (UDN udn : udns) {
            removeDevice(udn);
        }
    }

    public void removeExpiredDevices() {
        List<UDN> expired = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (this) {
            for (Map.Entry<UDN, Long> e : expires.entrySet()) {
                if (e.getValue() < now) {
                    expired.add(e.getKey());
                }
            }
        }
        for (UDN udn : expired) {
            removeDevice(udn);
        }
    }

    /** The device with that UDN, also among embedded devices unless rootOnly; else null. */
    public synchronized Device getDevice(UDN udn, boolean rootOnly) {
        Device device = devices.get(udn);
        if (device != null || rootOnly) {
            return device;
        }
        for (Device root : devices.values()) {
            Device found = findEmbedded(root, udn);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Device findEmbedded(Device device, UDN udn) {
        for (Device embedded : device.getEmbeddedDevices()) {
            if (embedded.getIdentity().getUdn().equals(udn)) {
                return embedded;
            }
            Device found = findEmbedded(embedded, udn);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public synchronized Collection<Device> getDevices() {
        return new ArrayList<>(devices.values());
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void shutdown() {
        for (RegistryListener listener : listeners) {
            listener.beforeShutdown(this);
        }
        synchronized (this) {
            devices.clear();
            expires.clear();
        }
        for (RegistryListener listener : listeners) {
            listener.afterShutdown();
        }
        listeners.clear();
    }
}
