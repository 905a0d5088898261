/*
 * Sets the activity's requested orientation from two sources: the sensor through follow(), and
 * explicit toggleFullscreen() calls. mLand records whether the last request was a landscape one.
 * The listener is built on the application context, starts in the constructor and keeps running
 * until releaseListener(). setEnable() and setRotateWithSystem() gate only the sensor path. The
 * activity is held weakly, and every path returns once it is gone.
 */
package com.soltalix.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 播放器的旋转辅助: toggles the player between portrait and full-screen landscape, and, while
 * enabled, follows the device when it is turned (only with the system auto-rotation on, when
 * rotateWithSystem is set).
 */
public class OrientationUtils {

    private final WeakReference<Activity> mActivity;
    private final OrientationEventListener mListener;
    private boolean mEnable = true;
    private boolean mRotateWithSystem = true;
    private boolean mLand;

    public OrientationUtils(Activity activity, View player) {
        mActivity = new WeakReference<>(activity);
        mListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                follow(rotation);
            }
        };
        mListener.enable();
    }

    private void follow(int rotation) {
        Activity activity = mActivity.get();
        if (activity == null || !mEnable || rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // When mRotateWithSystem is set, the system auto-rotate setting must be 1; a missing
        // setting reads as 0 and stops the window from following the device.
        if (mRotateWithSystem && Settings.System.getInt(activity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
            return;
        }
        // Uses the same bands as MySensorHelper: near 0 is portrait, near 270 is landscape and
        // near 90 is reverse landscape; readings in the gaps are ignored.
        if (rotation < 30 || rotation > 330) {
            setLand(activity, false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (rotation > 240 && rotation < 300) {
            setLand(activity, true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (rotation > 60 && rotation < 120) {
            setLand(activity, true, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    private void setLand(Activity activity, boolean land, int orientation) {
        // mLand is updated even when that orientation is already requested, so toggleFullscreen()
        // always reads the latest state.
        mLand = land;
        if (activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }

    /** Switches between portrait and full-screen landscape. */
    public void toggleFullscreen() {
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        // For example, with mLand false this requests LANDSCAPE and sets mLand to true; while
        // enabled, the next sensor reading inside a band can replace this request.
        setLand(activity, !mLand, mLand ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public void releaseListener() {
        mListener.disable();
    }
}
