/*
 * Builds the Fresco image pipeline configuration that FrescoImageFetcher.init passes to
 * Fresco.initialize. getConfig turns an optional InitConfig into an OkHttp client and a pipeline
 * builder. The client gets the same read, connect and write timeout, follows redirects, keeps no
 * idle pooled connections and can use an HTTP proxy. The disk cache is routed through
 * DiskStorageCacheFactory to CatchDiskStorageFactory, which creates CatchDiskStorage, so failures
 * while listing cache entries are absorbed.
 */
package com.lanmerel.tv.imageload.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.cache.common.CacheErrorLogger;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.cache.disk.DiskStorage;
import com.facebook.cache.disk.DynamicDefaultDiskStorage;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.DiskStorageCacheFactory;
import com.facebook.imagepipeline.core.DynamicDefaultDiskStorageFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.lanmerel.tv.imageload.IImageFetcher;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class FrescoConfig {

    /**
     * A null initConfig gives RGB_565 bitmaps, 5-second timeouts and no proxy; otherwise every
     * value comes from initConfig as given.
     */
    public static ImagePipelineConfig getConfig(Context context, IImageFetcher.InitConfig initConfig) {
        Bitmap.Config bmpMode;
        int timeOutSecs;
        String ip, port;

        bmpMode = initConfig == null ? Bitmap.Config.RGB_565 : initConfig.getBmpConfig();
        timeOutSecs = initConfig == null ? 5 : initConfig.getTimeOutSecs();
        ip = initConfig == null ? "" : initConfig.getProxyServer();
        port = initConfig == null ? "" : initConfig.getProxyPort();
        // ConnectionPool(0, 1, SECONDS) allows zero idle connections, so a connection is not kept
        // for reuse once its request finishes.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .readTimeout(timeOutSecs, TimeUnit.SECONDS)
                .connectTimeout(timeOutSecs, TimeUnit.SECONDS)
                .writeTimeout(timeOutSecs, TimeUnit.SECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS));

        // The proxy is set only when both host and port are non-empty. A port that is not a
        // decimal int makes Integer.parseInt throw NumberFormatException out of getConfig.
        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
            builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ip, Integer.parseInt(port))));
        }

        // Downsampling lets ResizeOptions on a request shrink decoding for every image format, not
        // only JPEG.
        return OkHttpImagePipelineConfigFactory
                .newBuilder(context, builder.build())
                .setBitmapsConfig(bmpMode)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setFileCacheFactory(new DiskStorageCacheFactory(new CatchDiskStorageFactory()))
                .build();
    }

    /**
     * Passes the version, base directory supplier, directory name and error logger from
     * DiskCacheConfig unchanged, so only entry listing behaves differently from the default
     * storage.
     */
    static class CatchDiskStorageFactory extends DynamicDefaultDiskStorageFactory {

        @Override
        public DiskStorage get(DiskCacheConfig diskCacheConfig) {
            return new CatchDiskStorage(
                    diskCacheConfig.getVersion(),
                    diskCacheConfig.getBaseDirectoryPathSupplier(),
                    diskCacheConfig.getBaseDirectoryName(),
                    diskCacheConfig.getCacheErrorLogger()
            );
        }
    }

    static class CatchDiskStorage extends DynamicDefaultDiskStorage {

        public CatchDiskStorage(int version, Supplier<File> baseDirectoryPathSupplier, String baseDirectoryName, CacheErrorLogger cacheErrorLogger) {
            super(version, baseDirectoryPathSupplier, baseDirectoryName, cacheErrorLogger);
        }

        /**
         * If the superclass listing throws, the stack trace is printed and an empty list is
         * returned in place of the exception.
         */
        @Override
        public Collection<Entry> getEntries() {
            Collection<Entry> collection = new ArrayList<>();

            try {
                collection = super.getEntries();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return collection;
        }
    }
}
