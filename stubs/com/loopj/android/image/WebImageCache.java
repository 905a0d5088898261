/*
 * Stand-in for loopj android-smart-image-view's com.loopj.android.image.WebImageCache (not
 * served by any registry): only the members the older version uses. Written from its callers.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Images fetched from the web, kept in memory and in the app's cache folder, by URL.
 */
public class WebImageCache {

    private static final String DISK_CACHE_PATH = "/web_image_cache/";
    private static final Map<String, SoftReference<Bitmap>> memoryCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

    private final String diskCachePath;

    public WebImageCache(Context context) {
        diskCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath() + DISK_CACHE_PATH;
        new File(diskCachePath).mkdirs();
    }

    /** @return the cached image of the URL, or null when it is not cached */
    public Bitmap get(String url) {
        if (url == null) {
            return null;
        }
        SoftReference<Bitmap> ref = memoryCache.get(url);
        Bitmap bitmap = ref == null ? null : ref.get();
        if (bitmap == null) {
            File file = new File(diskCachePath, key(url));
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
                }
            }
        }
        return bitmap;
    }

    public void put(String url, Bitmap bitmap) {
        memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
        try {
            FileOutputStream out = new FileOutputStream(new File(diskCachePath, key(url)));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            // the memory copy stays
        }
    }

    /** Forgets every cached image, in memory and on disk. */
    public void clear() {
        memoryCache.clear();
        File[] files = new File(diskCachePath).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static String key(String url) {
        return url.replaceAll("[^a-zA-Z0-9_.-]", "_");
    }
}
