/*
 * Resolves a Uri to a file path. File Uris give their path directly; other Uris are queried for
 * the MediaStore DATA column, with the Uri's own path as the fallback.
 */
package com.soltalix.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a picked image's Uri.
 */
public class RealPathFromUriUtil {

    public static String getRealPathFromUri(Context context, Uri uri) {
        // A null Uri gives null.
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A provider without the DATA column gives an index of -1, so the fallback below
                // applies.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // A failed query is logged and ends in the same fallback, and finally closes the
            // cursor in every case.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}
