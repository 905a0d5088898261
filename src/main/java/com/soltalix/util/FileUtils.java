/*
 * Turns a Uri into a file path by passing it to RealPathFromUriUtil and returning its answer.
 */
package com.soltalix.util;

import android.content.Context;
import android.net.Uri;

public class FileUtils {

    public static String getFilePathByUri(Context context, Uri uri) {
        return RealPathFromUriUtil.getRealPathFromUri(context, uri);
    }
}
