/*
 * Downloads a URL into local storage through a queue that each finished step advances.
 * startDownload records the callback, replaces the queue with the one URL and calls processQueue,
 * which removes the head and passes it to downloadUrl. downloadUrl skips files already present,
 * otherwise fetches with OkHttp asynchronously. writeToFile streams the body into a temp file,
 * renames it to the final path and notifies the callback. Success, failure, HTTP errors and
 * invalid URLs all call processQueue, but an empty path from StorageUtils returns without
 * advancing. OkHttp runs the enqueued callbacks on its own threads, so onDownloaded is not called
 * on the main thread.
 */
package app.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ResourceLoader {

    public DownloadCallback callback;

    public List<String> pendingUrls = new ArrayList<>();

    public boolean downloading;

    public interface DownloadCallback {

        void onDownloaded(String url);

    }

    public void startDownload(String url, DownloadCallback listener) {
        // The callback is replaced before the URL is checked, so even an empty URL overwrites the
        // previous listener.
        callback = listener;

        if (url == null || url.isEmpty()) {
            return;
        }

        if (!StorageUtils.isExternalStorageMounted()) {
            LogUtils.error("ResourceLoader", "Download failed: SD card don't exist.");
            return;
        }

        StorageUtils.createStorageDir("video");

        // A new list drops any URLs still queued from an earlier call, so only this URL is
        // processed.
        pendingUrls = new ArrayList<>();
        pendingUrls.add(url);
        processQueue();
    }

    public void downloadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String path = StorageUtils.getVideoPath(url);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // A file already at the final path is treated as done: the callback is not fired and the
        // queue simply moves on.
        if (file.exists()) {
            processQueue();
            return;
        }

        String tempPath = StorageUtils.getVideoTempPath(url);
        if (TextUtils.isEmpty(tempPath)) {
            return;
        }
        file = new File(tempPath);
        // A leftover temp file is removed so the new write starts from an empty file instead of
        // mixing with old bytes.
        if (file.exists()) {
            LogUtils.info("ResourceLoader", "Downloading: " + tempPath);
            file.delete();
        }
        LogUtils.info("ResourceLoader", "Start downloading: " + tempPath);

        Request request;
        // Request.Builder.url throws IllegalArgumentException for a malformed or unsupported URL.
        // That URL is logged and skipped, and the next one is tried.
        try {
            request = new Request.Builder()
                    .url(url)
                    .build();
        } catch (IllegalArgumentException e) {
            LogUtils.error("ResourceLoader", "Invalid URL: " + url + " " + e.getMessage());
            processQueue();
            return;
        }
        // A fresh client is built for each download: 60 s to connect, 120 s between reads, and 600
        // s for writes.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(120L, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10 * 60L, TimeUnit.SECONDS)//设置写入超时时间
                .build();
        Call call = client.newCall(request);
        final File finalFile = file;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.error("ResourceLoader", "Download failed: " + e.getMessage());
                // Removes the partial temp file so a later attempt does not find stale data.
                finalFile.delete();
                ResourceLoader.this.downloading = false;
                ResourceLoader.this.processQueue();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    LogUtils.error("ResourceLoader", "Download failed: HTTP " + response.code());
                    response.close();
                    ResourceLoader.this.downloading = false;
                    ResourceLoader.this.processQueue();
                    return;
                }
                // path is the final destination computed above, and the body is first written to
                // finalFile, the temp file.
                writeToFile(response, finalFile, path);
            }
        });
    }

    /**
     * Copies the body in 2048-byte chunks into the temp file, then renames it to fullPath. Only
     * after that are the callback and the next queued download started.
     */
    public final void writeToFile(Response response, File File, String fullPath) {

        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        try {
            is = response.body().byteStream();
            fos = new FileOutputStream(File);
            // read returns -1 at end of stream, and each chunk writes exactly len bytes, so a
            // short final read is not padded.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            StorageUtils.renameFile(File.getAbsolutePath(), fullPath);

            LogUtils.info("ResourceLoader", "Download succeed: " + fullPath);
            if (callback != null) {
                callback.onDownloaded(fullPath);
            }
            // processQueue runs inside the try, before the finally block closes the streams of
            // this download.
            ResourceLoader.this.processQueue();
        } catch (Exception e) {
            // Any exception while reading, writing or renaming discards the temp file and skips
            // the callback, but the queue still advances.
            File.delete();
            e.printStackTrace();

            ResourceLoader.this.processQueue();
        } finally {
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (Exception e) {
                LogUtils.error("ResourceLoader", "Download failed: " + e.getMessage());
            }
        }
    }

    /**
     * Takes from the front, so URLs are handled first in, first out. An empty list ends the chain
     * quietly.
     */
    public void processQueue() {
        if (pendingUrls.size() > 0) {
            downloadUrl(pendingUrls.remove(0));
        }
    }

}
