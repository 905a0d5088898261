/*
 * Requests a screen orientation for an activity from orientation sensor readings, and holds the
 * activity weakly so that the listener does not keep it alive. Listening starts in the
 * constructor. Readings in the gaps between bands change nothing, and the two locks each veto one
 * direction.
 */
package com.soltalix.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * Turns the player screen with the device: portrait when held upright, landscape when held
 * sideways, unless it is locked to one of them.
 */
public class MySensorHelper extends OrientationEventListener {

    private final WeakReference<Activity> mActivity;
    private boolean portLock;
    private boolean landLock;

    public MySensorHelper(Activity activity) {
        super(activity);
        mActivity = new WeakReference<>(activity);
        enable();
    }

    public void setPortLock(boolean lock) {
        portLock = lock;
    }

    public void setLandLock(boolean lock) {
        landLock = lock;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Activity activity = mActivity.get();
        if (activity == null || orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int requested;
        // Bands in degrees: below 30 or above 330 is portrait, 61 to 119 is reverse landscape, and
        // 241 to 299 is landscape; a reading of 45 returns without a change.
        if (orientation < 30 || orientation > 330) {
            requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientation > 60 && orientation < 120) {
            requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (orientation > 240 && orientation < 300) {
            requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        boolean portrait = requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // portLock blocks both landscapes, landLock blocks portrait, and a repeat of the
        // orientation already requested is skipped.
        if ((portrait && landLock) || (!portrait && portLock) || activity.getRequestedOrientation() == requested) {
            return;
        }
        activity.setRequestedOrientation(requested);
    }
}
