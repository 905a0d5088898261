/*
 * Gates a screenshot action on the external-storage write permission for VarietyVideoActivity and
 * LiveVideoActivity. shotImageWithPermissionCheck either calls shotImage at once, shows the
 * activity's rationale with a pending request, or asks the system directly. The activity must pass
 * its permission result to onRequestPermissionsResult, which grants or denies the pending request
 * and then clears it. Any other activity type gets no action on any path.
 */
package com.soltalix.util;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.soltalix.activity.LiveVideoActivity;
import com.soltalix.activity.VarietyVideoActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public class PermissionsDispatcher {

    /**
     * Request code echoed back to onRequestPermissionsResult; it is the only code handled there.
     */
    private static final int REQUEST_SHOTIMAGE = 0;

    private static final int REQUEST_STARTGIF = 1;

    private static final String[] PERMISSION_SHOTIMAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_STARTGIF = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Holds the request while the rationale or the system dialog is showing; being static, each
     * new check replaces it, so only one screenshot can be pending.
     */
    private static GrantableRequest PENDING_SHOTIMAGE;

    private PermissionsDispatcher() {
    }

    public static void shotImageWithPermissionCheck(@NonNull Activity target, View view) {
        // Every permission in the array must already be granted to take the direct path.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOTIMAGE)) {
            if (target instanceof VarietyVideoActivity) {
                VarietyVideoActivity varietyVideoActivity = (VarietyVideoActivity) target;
                varietyVideoActivity.shotImage();
            }
            if (target instanceof LiveVideoActivity) {
                LiveVideoActivity liveVideoActivity = (LiveVideoActivity) target;
                liveVideoActivity.shotImage();
            }
        } else {
            PENDING_SHOTIMAGE = new PermissionsDispatcher.PermissionRequest(target, view);
            // When a rationale is due, the activity decides through the pending request's proceed
            // or cancel; otherwise the system dialog opens at once.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOTIMAGE)) {
                if (target instanceof VarietyVideoActivity) {
                    VarietyVideoActivity varietyVideoActivity = (VarietyVideoActivity) target;
                    varietyVideoActivity.showRationaleForCamera(PENDING_SHOTIMAGE);
                }
                if (target instanceof LiveVideoActivity) {
                    LiveVideoActivity liveVideoActivity = (LiveVideoActivity) target;
                    liveVideoActivity.showRationaleForCamera(PENDING_SHOTIMAGE);
                }
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOTIMAGE, REQUEST_SHOTIMAGE);
            }
        }
    }

    public static void onRequestPermissionsResult(@NonNull Activity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOTIMAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SHOTIMAGE != null) {
                        // grant calls shotImage through the weak reference and does nothing if the
                        // activity has been collected.
                        PENDING_SHOTIMAGE.grant();
                    }
                } else {
                    if (target instanceof VarietyVideoActivity) {
                        VarietyVideoActivity varietyVideoActivity = (VarietyVideoActivity) target;
                        varietyVideoActivity.showDeniedForCamera();
                    }
                    if (target instanceof LiveVideoActivity) {
                        LiveVideoActivity liveVideoActivity = (LiveVideoActivity) target;
                        liveVideoActivity.showDeniedForCamera();
                    }
                }
                // Cleared after either outcome so a later result cannot grant a stale request.
                PENDING_SHOTIMAGE = null;
                break;
            default:
                break;
        }
    }



    /**
     * Links the rationale UI back to the permission flow; the weak reference lets a destroyed
     * activity be collected, after which every callback returns early.
     */
    private static final class PermissionRequest implements GrantableRequest {

        private final WeakReference<Activity> weakTarget;

        private final View view;

        private PermissionRequest(@NonNull Activity target, View view) {
            this.weakTarget = new WeakReference<Activity>(target);
            this.view = view;
        }

        @Override
        public void proceed() {
            Activity target = weakTarget.get();
            if (target == null) return;
            // Uses the same request code so the answer returns through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_SHOTIMAGE, REQUEST_SHOTIMAGE);
        }

        @Override
        public void cancel() {
            // Reports denial to the activity without asking the system.
            Activity target = weakTarget.get();
            if (target == null) return;
            if (target instanceof VarietyVideoActivity) {
                VarietyVideoActivity varietyVideoActivity = (VarietyVideoActivity) target;
                varietyVideoActivity.showDeniedForCamera();
            }
            if (target instanceof LiveVideoActivity) {
                LiveVideoActivity liveVideoActivity = (LiveVideoActivity) target;
                liveVideoActivity.showDeniedForCamera();
            }

        }

        @Override
        public void grant() {
            Activity target = weakTarget.get();
            if (target == null) return;
            if (target instanceof VarietyVideoActivity) {
                VarietyVideoActivity varietyVideoActivity = (VarietyVideoActivity) target;
                varietyVideoActivity.shotImage();
            }
            if (target instanceof LiveVideoActivity) {
                LiveVideoActivity liveVideoActivity = (LiveVideoActivity) target;
                liveVideoActivity.shotImage();
            }
        }
    }





}
