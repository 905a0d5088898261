package com.soltalix.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具
 */
public class ImgUtils {

    private static final String AUTHORITY = "com.soltalix.fileprovider";

    /**
     * The Uri of a photo file for the camera or the crop screen.
     *
     * @param getFullPath true: {@code dir} is the file itself; false: the file {@code name} in
     *                    the folder {@code dir} (made when missing)
     */
    public static Uri getOutputMediaFileUri(Context context, String dir, String name, boolean getFullPath) {
        File file;
        if (getFullPath) {
            file = new File(dir);
        } else {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            file = new File(folder, name);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /** Saves the picture as a JPEG among the device's pictures; @return whether it was saved */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        String name = "soltalix_" + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            values.put(MediaStore.Images.Media.DATA, new File(dir, name).getAbsolutePath());
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
