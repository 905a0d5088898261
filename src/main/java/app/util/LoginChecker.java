package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The permissions a viewer must grant before entering the live rooms: storage, where the gift
 * animations and pictures are kept. From Android 10 on the module only uses the app's own
 * folders, which need no permission.
 */
public final class LoginChecker {
    public static final int REQUEST_CODE = 1001;

    public static String[] requiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[0];
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static boolean hasPermissions(Activity activity) {
        for (String permission : requiredPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The answer comes to the activity's onRequestPermissionsResult with REQUEST_CODE.
     */
    public static void requestPermissions(Activity activity) {
        if (activity != null && !hasPermissions(activity)) {
            ActivityCompat.requestPermissions(activity, requiredPermissions(), REQUEST_CODE);
        }
    }
}
