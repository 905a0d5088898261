package com.soltalix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;

import com.soltalix.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 评论工具: counts for display, the repeat-tap guard, and the folder of compressed images that
 * a comment uploads.
 */
public class CommentUtils {

    private static final long FAST_CLICK_MS = 800;
    private static long lastClickTime;

    /** "0" for nothing, the number below 1000, else thousands as "1K+", "12K+"...; other text stays. */
    public static String formatTotalCount(String count) {
        if (TextUtils.isEmpty(count) || "null".equals(count)) {
            return "0";
        }
        long n;
        try {
            n = Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            return count;
        }
        return n < 1000 ? String.valueOf(Math.max(n, 0)) : (n / 1000) + "K+";
    }

    /** True when called again within a short time of the last call. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    private static File cacheDir() {
        File dir = new File(App.getContext().getCacheDir(), "comment");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Scales the image down to about the given size, saves it as a JPEG in the comment folder and
     * returns that file's path (the original path when it cannot be read).
     */
    public static String getSmallBitmapFilepath(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return filePath;
        }
        File out = new File(cacheDir(), System.currentTimeMillis() + "_" + new File(filePath).getName() + ".jpeg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            return filePath;
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    /** Deletes the compressed image of that file name. */
    public static void delete(String fileName) {
        new File(cacheDir(), fileName).delete();
    }

    /** Empties the compressed-image folder. */
    public static void deleteCacheFile() {
        File[] files = cacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
