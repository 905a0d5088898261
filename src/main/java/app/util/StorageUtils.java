package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Files the live module caches: gift videos under "video" and WebP animations under "webp" in
 * the app's external files folder (internal files when there is none). A file is named by the MD5
 * of its URL and keeps the URL's extension.
 */
public final class StorageUtils {
    public static final String DIR_VIDEO = "video";
    public static final String DIR_WEBP = "webp";

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File root() {
        Context context = AppContextProvider.getAppContext();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static File createStorageDir(String name) {
        File dir = new File(root(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The path a URL is stored under in that folder, or "" for an empty URL.
     */
    public static String getCachePath(String dirName, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = md5(url);
        String last = url.substring(url.lastIndexOf('/') + 1);
        int query = last.indexOf('?');
        if (query >= 0) {
            last = last.substring(0, query);
        }
        int dot = last.lastIndexOf('.');
        if (dot >= 0) {
            name += last.substring(dot);
        }
        return new File(createStorageDir(dirName), name).getAbsolutePath();
    }

    public static String getVideoPath(String url) {
        return getCachePath(DIR_VIDEO, url);
    }

    public static String getVideoTempPath(String url) {
        String path = getVideoPath(url);
        return TextUtils.isEmpty(path) ? "" : path + ".tmp";
    }

    /**
     * The cached WebP file of a URL, or "" while it has not been downloaded.
     */
    public static String getWebpCachePath(String url) {
        String path = getCachePath(DIR_WEBP, url);
        return !TextUtils.isEmpty(path) && new File(path).exists() ? path : "";
    }

    public static boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
