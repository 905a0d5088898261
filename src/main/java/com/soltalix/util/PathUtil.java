package com.soltalix.util;

import android.content.Context;

import java.io.File;

public class PathUtil {

    /** The app's own storage root: its external files folder, or its internal one. */
    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
