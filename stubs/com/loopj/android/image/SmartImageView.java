/*
 * Stand-in for loopj android-smart-image-view's com.loopj.android.image.SmartImageView (not
 * served by any registry): only the members the older version uses. Written from its callers.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ImageView that shows an image from a URL: cached images at once, others fetched in the
 * background (and cached in WebImageCache).
 */
public class SmartImageView extends ImageView {

    private static final ExecutorService threadPool = Executors.newFixedThreadPool(4);
    private String currentUrl;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null, null);
    }

    /**
     * @param fallbackResource shown when the image cannot be had
     * @param loadingResource  shown while it loads
     */
    public void setImageUrl(final String url, final Integer fallbackResource, Integer loadingResource) {
        currentUrl = url;
        final WebImageCache cache = new WebImageCache(getContext());
        Bitmap cached = cache.get(url);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        if (loadingResource != null) {
            setImageResource(loadingResource);
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        cache.put(url, bitmap);
                    }
                } catch (Exception e) {
                    // falls back below
                }
                final Bitmap result = bitmap;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (url == null || !url.equals(currentUrl)) {
                            return;
                        }
                        if (result != null) {
                            setImageBitmap(result);
                        } else if (fallbackResource != null) {
                            setImageResource(fallbackResource);
                        }
                    }
                });
            }
        });
    }
}
