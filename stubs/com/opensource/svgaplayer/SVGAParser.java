/*
 * Stand-in for SVGAPlayer-Android's SVGAParser (SVGAPlayer is not served): it reads the file (an
 * asset, or a URL over HTTP) on a worker thread and hands an SVGAVideoEntity to the completion on
 * the main thread, or calls onError.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private interface Source {
        InputStream open() throws Exception;
    }

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(String assetName, ParseCompletion callback) {
        load(() -> context.getAssets().open(assetName), callback);
    }

    public void parse(URL url, ParseCompletion callback) {
        load(url::openStream, callback);
    }

    private void load(Source source, ParseCompletion callback) {
        new Thread(() -> {
            try (InputStream in = source.open()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                SVGAVideoEntity entity = new SVGAVideoEntity(out.toByteArray());
                mainHandler.post(() -> callback.onComplete(entity));
            } catch (Exception e) {
                mainHandler.post(callback::onError);
            }
        }, "SVGAParser").start();
    }
}
