package app.common.core.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;
import app.util.StorageUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the gift and mount WebP animations the server lists into the WebP cache, one at a
 * time, so WebpAnimationView finds them through StorageUtils.getWebpCachePath. A URL the server
 * refuses is dropped (the next load lists it again); a broken connection stops the queue until
 * resume() is called.
 */
public class WebpHelper {
    public final List<String> pendingUrls = new ArrayList<>();
    public boolean downloading;
    public OkHttpClient client = new OkHttpClient();

    /**
     * Queues the URLs that are not cached yet and starts downloading.
     */
    public synchronized void load(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(StorageUtils.getWebpCachePath(url))
                        && !pendingUrls.contains(url)) {
                    pendingUrls.add(url);
                }
            }
        }
        next();
    }

    public void resume() {
        next();
    }

    public synchronized void next() {
        if (downloading || pendingUrls.isEmpty()) {
            return;
        }
        downloading = true;
        final String url = pendingUrls.get(0);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            LogUtils.error("WebpHelper", "Invalid URL: " + url + " " + e.getMessage());
            finish(url, true);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.error("WebpHelper", "Download failed: " + url + " " + e.getMessage());
                finish(url, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || !save(r, url)) {
                        LogUtils.error("WebpHelper", "Download refused: " + url + " " + r.code());
                    }
                }
                finish(url, true);
            }
        });
    }

    /**
     * done: the URL leaves the queue (stored or refused) and the next one starts.
     */
    public synchronized void finish(String url, boolean done) {
        downloading = false;
        if (done) {
            pendingUrls.remove(url);
            next();
        }
    }

    /**
     * Written to a temporary file first, so a broken download never looks cached.
     */
    public boolean save(Response response, String url) {
        String path = StorageUtils.getCachePath(StorageUtils.DIR_WEBP, url);
        File temp = new File(path + ".tmp");
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(temp)) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            temp.delete();
            return false;
        }
        return StorageUtils.renameFile(temp.getAbsolutePath(), path);
    }
}
