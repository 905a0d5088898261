/*
 * Declares what an image-loading backend must provide. This covers attaching a remote image to an
 * ImageView with optional size limits, corner radii, border and circle shape, or delivering it to
 * a listener. It also covers cancelling and stopping loads, setup and cache clearing. ImageLoader
 * picks one implementation and calls init on it before forwarding any load.
 */
package com.lanmerel.tv.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片请求加载
 */
public interface IImageFetcher {

    /**
     * @param width     图片限定宽度
     * @param height    图片限定高度
     */
    void attachImage(Context context, String url, int width, int height, ImageView iv);

    void attachImage(Context context, String url, int width, int height, ImageView iv, ImageFetchListener listener);
    void attachImage(final Context context, String url, int width, int height, ImageView iv, int radius);
    void attachImage(final Context context, String url, int width, int height, ImageView iv, int borderWidth, int borderColor);
    void attachImage(final Context context, String url, int width, int height, ImageView iv, int borderWidth, int borderColor, int radius);
    void attachImage(final Context context, String url, int width, int height, ImageView iv, int borderWidth, int borderColor, boolean isCircle);
    /**
     * The four flags choose which corners get the radius, and their order here is top-left,
     * top-right, bottom-left, bottom-right.
     */
    void attachImage(final Context context, String url, int width, int height, ImageView iv, int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight);
    void attachImage(final Context context, String url, int width, int height, ImageView iv, int borderWidth, int borderColor, int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight);
    void attachImage(Context context, String url, ImageView iv);
    /**
     * Takes no view, so the result reaches the caller only through the listener.
     */
    void attachImage(Context context, String url, ImageFetchListener listener);

    void cancelTask(ImageView iv);
    void stopAllTask();
    void init(Context context);
    void init(Context context, InitConfig config);
    void clearMemoryCache();
    void clearDiskCache();

    /**
     * Options passed to init: by default bitmaps use RGB_565, the timeout is 5 seconds and no
     * proxy is set, and the port is held as a String.
     */
    class InitConfig {
        private Bitmap.Config bmpConfig = Bitmap.Config.RGB_565;
        private int timeOutSecs = 5;
        private String proxyServer;
        private String proxyPort;

        public Bitmap.Config getBmpConfig() {
            return bmpConfig;
        }

        public void setBmpConfig(Bitmap.Config bmpConfig) {
            this.bmpConfig = bmpConfig;
        }

        public int getTimeOutSecs() {
            return timeOutSecs;
        }

        public void setTimeOutSecs(int timeOutSecs) {
            this.timeOutSecs = timeOutSecs;
        }

        public String getProxyServer() {
            return proxyServer;
        }

        public void setProxyServer(String proxyServer) {
            this.proxyServer = proxyServer;
        }

        public String getProxyPort() {
            return proxyPort;
        }

        public void setProxyPort(String proxyPort) {
            this.proxyPort = proxyPort;
        }
    }
}
