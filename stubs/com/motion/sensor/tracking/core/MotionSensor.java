// Stand-in for the MotionSensor of the VR motion-tracking SDK (com.motion.sensor), not served: it
// tells whether the device has a rotation sensor and whether tracking is on (between onResume and
// onPause). The VR renderer is a stand-in too and reads no orientation.
package com.motion.sensor.tracking.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class MotionSensor {

    private static MotionSensor instance;

    private final boolean present;
    private boolean tracking;

    private MotionSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        present = sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null;
    }

    public static synchronized MotionSensor getInstance(Context context) {
        if (instance == null) {
            instance = new MotionSensor(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isPresent() {
        return present;
    }

    public synchronized void onResume() {
        tracking = present;
    }

    public synchronized void onPause() {
        tracking = false;
    }

    public synchronized boolean isTracking() {
        return tracking;
    }
}
