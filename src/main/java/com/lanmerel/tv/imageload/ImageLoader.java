/*
 * Static entry point for image loading: init chooses a backend once, and every other method
 * forwards to it. Each load overload unwraps an ImageLoaderView to its inner ImageView. The
 * shaping overloads also copy the corner or circle settings onto the view, so its own clipping
 * matches the request. The chosen Type is kept for ImageLoaderView, which builds its inner view to
 * suit the backend.
 */
package com.lanmerel.tv.imageload;

import android.content.Context;

import com.lanmerel.tv.imageload.util.MethodAccess;

public class ImageLoader {

    public enum Type {
        GLIDE, FRESCO;
    }

    /**
     * Null until init runs; every forwarding method dereferences it, so init must come before any
     * load, cancel or clear call.
     */
    private static IImageFetcher imageFetcher;
    /**
     * ImageLoaderView reads this when it is constructed, so views must also be created only after
     * init.
     */
    private static Type mType;

    private ImageLoader() {
    }

    public static void init(Context context, Type type, IImageFetcher.InitConfig config) {
        if (context == null || type == null) {
            throw new IllegalArgumentException();
        }
        switch (type) {
            case GLIDE:
                try {
                    // The class is looked up by name at run time; if it is absent, the
                    // ClassNotFoundException is caught and rethrown as a RuntimeException without
                    // the original cause.
                    Class<?> classGlide = Class.forName("com.lanmerel.tv.imageload.glide.GlideImageFetcher");
                    // Gets the instance through MethodAccess.invoke with the method name get, no
                    // target object and no arguments, then initializes it with the application
                    // context rather than the context passed in.
                    imageFetcher = (IImageFetcher) MethodAccess.invoke(classGlide, "get", null, (Object[]) null);
                    imageFetcher.init(context.getApplicationContext(), config);
                    mType = Type.GLIDE;
                } catch (Exception e) {
                    throw new RuntimeException("init fail");
                }
                break;
            case FRESCO:
                try {
                    Class<?> classFresco = Class.forName("com.lanmerel.tv.imageload.fresco.FrescoImageFetcher");
                    imageFetcher = (IImageFetcher) MethodAccess.invoke(classFresco, "get", null, (Object[]) null);
                    imageFetcher.init(context.getApplicationContext(), config);
                    mType = Type.FRESCO;
                } catch (Exception e) {
                    throw new RuntimeException("init fail");
                }
                break;
            default:
                throw new IllegalArgumentException("init fail, wrong type!");
        }
    }

    public static Type getType() {
        return mType;
    }

    public static void load(Context context, String url, ImageFetchListener listener) {
        imageFetcher.attachImage(context, url, listener);
    }

    public static void load(Context context, String url, ImageLoaderView iv) {
        imageFetcher.attachImage(context, url, iv.getView());
    }

    public static void load(Context context, String url, int width, int height, ImageLoaderView iv) {
        imageFetcher.attachImage(context, url, width, height, iv.getView());
    }

    public static void load(Context context, String url, int width, int height, ImageLoaderView iv, int radius) {
        iv.setRadius(radius);

        imageFetcher.attachImage(context, url, width, height, iv.getView(), radius);
    }

    public static void load(Context context, String url, int width, int height, ImageLoaderView iv, int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // ImageLoaderView.setRadius takes corners in the order top-left, top-right, bottom-right,
        // bottom-left, unlike the fetcher; for example, radius 8 with only topLeft and bottomLeft
        // true gives the view (8, 0, 0, 8).
        iv.setRadius(topLeft ? radius : 0, topRight ? radius : 0, bottomRight ? radius : 0, bottomLeft ? radius : 0);

        imageFetcher.attachImage(context, url, width, height, iv.getView(), radius, topLeft, topRight, bottomLeft, bottomRight);
    }

    public static void load(Context context, String url, int width, int height, ImageLoaderView iv, int borderWidth, int color) {
        // Border-only load, so the view's clip radii and circle flag stay as they were.
        imageFetcher.attachImage(context, url, width, height, iv.getView(), borderWidth, color);
    }

    public static void load(Context context, String url, int width, int height, ImageLoaderView iv, int borderWidth, int color, boolean isCircle) {
        // Sets the circle flag on the view so that its draw clips to a round shape.
        iv.setCircle(isCircle);

        imageFetcher.attachImage(context, url, width, height, iv.getView(), borderWidth, color, isCircle);
    }

    public static void loadWithPlaceholderImage() {

    }

    public static void load(Context context, String url, int width, int height, ImageLoaderView iv, int borderWidth, int color, int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // Uses the same corner reordering as the radius-only overload and passes border width and
        // color through to the fetcher.
        iv.setRadius(topLeft ? radius : 0, topRight ? radius : 0, bottomRight ? radius : 0, bottomLeft ? radius : 0);

        imageFetcher.attachImage(context, url, width, height, iv.getView(), borderWidth, color, radius, topLeft, topRight, bottomLeft, bottomRight);
    }

    public static void load(Context context, String url, int width, int height, ImageLoaderView iv, int borderWidth, int color, int radius) {
        iv.setRadius(radius);

        imageFetcher.attachImage(context, url, width, height, iv.getView(), borderWidth, color, radius);
    }

    public static void load(Context context, String url, int width, int height, ImageLoaderView iv, ImageFetchListener listener) {
        imageFetcher.attachImage(context, url, width, height, iv.getView(), listener);
    }

    public static void cancelTask(ImageLoaderView iv) {
        // Cancels by the inner ImageView, which is the same object the load calls passed to the
        // fetcher.
        imageFetcher.cancelTask(iv.getView());
    }

    public static void stopAllTask() {
        imageFetcher.stopAllTask();
    }

    public static void clearMemoryCache() {
        imageFetcher.clearMemoryCache();
    }

    public static void clearDiskCache() {
        imageFetcher.clearDiskCache();
    }
}
