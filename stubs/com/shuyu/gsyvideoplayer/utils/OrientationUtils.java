// Stand-in for GSYVideoPlayer's OrientationUtils (not served): turns the activity with the device
// and on request.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * While enabled, follows the device's orientation sensor: the activity turns to landscape when
 * the device is held sideways and back to portrait when held upright (with rotateWithSystem, only
 * while the system's auto-rotate is on). toggleFullscreen() turns it by hand.
 */
public class OrientationUtils {
    private final Activity activity;
    private final GSYBaseVideoPlayer videoPlayer;
    private final OrientationEventListener orientationEventListener;
    private boolean rotateWithSystem = true;
    private boolean landscape;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
        orientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                onSensorRotation(rotation);
            }
        };
        orientationEventListener.enable();
    }

    void onSensorRotation(int rotation) {
        if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN || (rotateWithSystem && !systemAutoRotate())) {
            return;
        }
        if (videoPlayer != null && videoPlayer.isLockCurScreen()) {
            return;
        }
        if ((rotation >= 0 && rotation <= 30) || rotation >= 330) {
            setLandscape(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (rotation >= 230 && rotation <= 310) {
            setLandscape(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (rotation >= 50 && rotation <= 130) {
            setLandscape(true, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    private boolean systemAutoRotate() {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    private void setLandscape(boolean toLandscape, int requested) {
        if (landscape != toLandscape || activity.getRequestedOrientation() != requested) {
            landscape = toLandscape;
            activity.setRequestedOrientation(requested);
        }
    }

    /**
     * Landscape when the activity stands upright, portrait otherwise.
     */
    public void toggleFullscreen() {
        if (landscape) {
            setLandscape(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setLandscape(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void setEnable(boolean enable) {
        if (enable) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
    }

    public void releaseListener() {
        orientationEventListener.disable();
    }
}
