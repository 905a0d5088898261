/*
 * Deletes everything inside the app's internal and external cache folders, depth first, and leaves
 * the two folders themselves in place.
 */
package com.soltalix.util;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存: empties the app's internal and external cache folders.
 */
public class ClearCacheUtil {

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        // A missing external folder, or a plain file, lists as null, which ends the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder is emptied first because delete() does not remove a folder that still has
            // contents.
            deleteChildren(child);
            child.delete();
        }
    }
}
