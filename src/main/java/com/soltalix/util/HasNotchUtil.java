/*
 * Reports a display cutout from the window's root insets on Android 9 and later; earlier versions
 * always report none.
 */
package com.soltalix.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * 是否刘海屏
 */
public class HasNotchUtil {

    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        // Root insets are null until the decor view is attached, so calling this too early yields
        // false.
        return insets != null && insets.getDisplayCutout() != null;
    }
}
