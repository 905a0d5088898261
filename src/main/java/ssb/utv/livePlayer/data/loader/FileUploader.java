/*
 * Uploads a file by HTTP PUT to the URL given in an upload token, and on success reports the
 * token's separate download URL. Each call builds its own OkHttpClient with the timeouts below and
 * enqueues the request asynchronously, so the listener is called on an OkHttp worker thread and
 * not on the caller's thread. Transport errors and non-2xx responses both reach onFailed.
 */
package ssb.utv.livePlayer.data.loader;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ssb.utv.livePlayer.data.model.bean.FileUploadToken;

public class FileUploader {

    /**
     * Timeouts in seconds, applied to the client that each upload call builds.
     */
    public static final int CONNECT_TIMEOUT = 60;
    public static final int READ_TIMEOUT = 120;
    public static final int WRITE_TIMEOUT = 600;

    public static void upload(final FileUploadToken token, File file, final OnFileUploadListener listener) {
        // The token's content type becomes the body's media type; MediaType.parse yields null for
        // a malformed string.
        RequestBody body = RequestBody.create(MediaType.parse(token.getContentType()), file);
        Request request = new Request.Builder().url(token.getUploadUrl()).put(body).build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // With a null listener the upload still runs, but nobody is told the outcome.
                if (listener != null) {
                    listener.onFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (listener != null) {
                        // Any status outside 200 to 299 is reported as a failure, with text such
                        // as "HTTP 403 Forbidden".
                        if (!response.isSuccessful()) {
                            listener.onFailed("HTTP " + response.code() + " " + response.message());
                            return;
                        }
                        // The URL reported comes from the token; nothing is read from the response
                        // body.
                        listener.onSucceed(token.getDownloadUrl());
                    }
                } finally {
                    // This runs on every path, including the early return and a listener that
                    // throws, so the response body is always closed.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * Receives the outcome of an upload: a message on failure or the download URL on success.
     */
    public interface OnFileUploadListener {
        void onFailed(String message);

        void onSucceed(String url);
    }
}
