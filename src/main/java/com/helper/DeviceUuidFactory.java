/*
 * Gives every instance one process-wide UUID. The first constructor to run either reads it from
 * the device_id preference or builds it and saves it there; later constructors and getDeviceUuid
 * reuse the static value. Because the saved string is read first, the id stays the same across
 * launches for as long as the preference file exists.
 */
package com.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * A UUID that identifies this device, kept in the preferences once made: made from ANDROID_ID
 * when there is one, otherwise random.
 */
public class DeviceUuidFactory {

	protected static final String PREFS_FILE = "device_id.xml";
	protected static final String PREFS_DEVICE_ID = "device_id";

	protected static volatile UUID uuid;

	public DeviceUuidFactory(Context context) {
		// The volatile field plus the second check inside the lock mean that two threads
		// constructing at once build and save the id only once.
		if (uuid == null) {
			synchronized (DeviceUuidFactory.class) {
				if (uuid == null) {
					final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
					final String id = prefs.getString(PREFS_DEVICE_ID, null);
					if (id != null) {
						uuid = UUID.fromString(id);
					} else {
						final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
						try {
							uuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes("utf8")) : UUID.randomUUID();
						} catch (UnsupportedEncodingException e) {
							uuid = UUID.randomUUID();
						}
						prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
					}
				}
			}
		}
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
