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
 * time, so WebpAnimationView finds them through StorageUtils.getWebpCachePath. A failed download
 * stops the queue; resume() picks it up again.
 */
public class WebpHelper {
    public final List<String> pendingUrls = new ArrayList<>();
    public boolean downloading;
    public OkHttpClient client = new OkHttpClient();

    /**
     * Queues the URLs that are not cached yet and starts downloading.
     */
    public void load(List<String> urls) {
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
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.error("WebpHelper", "Download failed: " + url + " " + e.getMessage());
                finish(url, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                finish(url, response.isSuccessful() && save(response, url));
            }
        });
    }

    public synchronized void finish(String url, boolean ok) {
        downloading = false;
        if (ok) {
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
        } finally {
            response.close();
        }
        return StorageUtils.renameFile(temp.getAbsolutePath(), path);
    }
}
