/*
 * Fetches the IM server address asynchronously over HTTP(S) and reports it through a
 * FetchCallback. fetch builds an OkHttp client whose RetryInterceptor repeats failed attempts,
 * enqueues a GET to the configured URL and parses the JSON body with Gson into IMServerResponse.
 * It then calls onFetched or onFailed on OkHttp's dispatcher thread, not on the caller's thread.
 * useDefaultTrustStore is a separate helper that installs the platform trust store on a client
 * builder.
 */
package ssb.utv.livePlayer.support.im.mqtt.manager;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ssb.utv.livePlayer.support.im.api.ConnOpts;

/**
 * Fetch the IMServer setting from url
 */
public final class IMSettingFetcher {

    /**
     * callback for the fetch result
     */
    public interface FetchCallback {
        void onFailed();

        void onFetched(IMServerResponse response);
    }

    /**
     * response from backend
     */
    public static class IMServerResponse {
        /**
         * Filled by Gson from the JSON object's url field; if the field is missing it stays null,
         * which fetch reports as a failure.
         */
        public final String url;

        public IMServerResponse(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        }
    }

    public static final String TAG = IMSettingFetcher.class.getName();

    public final FetchCallback callback;

    public IMSettingFetcher(FetchCallback callback) {
        this.callback = callback;
    }

    /**
     * @param builder https client builder, configured with the platform's default trust store
     */
    public static void useDefaultTrustStore(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust anchors.
            tmf.init((KeyStore) null);
            // Only the first X509TrustManager is used, and OkHttp is given it together with the
            // socket factory built from it.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{tm}, new SecureRandom());
                    builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) tm);
                    break;
                }
            }
        } catch (Exception e) {
            // Any setup failure is only printed, and the builder keeps OkHttp's own TLS defaults.
            e.printStackTrace();
        }
    }

    public void fetch(final ConnOpts connOpts) {
        // A new client is built on each call, so the retry limit comes from the ConnOpts passed to
        // this fetch.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder().
                addInterceptor(new RetryInterceptor(connOpts.getImSettingMaxFetchRetry()));

        // Allow cleartext requests for http urls
        if (connOpts.getImSettingRequestUrl().startsWith("http://")) {
            builder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS,
                    ConnectionSpec.CLEARTEXT, ConnectionSpec.COMPATIBLE_TLS));
        }
        builder.build()
                .newCall(new Request.Builder().url(connOpts.getImSettingRequestUrl()).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Reached once the interceptor has rethrown the last attempt's
                        // IOException, meaning every attempt failed at the network level.
                        Log.i(TAG, String.format("Fetch IM server setting failed, url: %s",
                                connOpts.getImSettingRequestUrl()), e);
                        callback.onFailed();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status that remained after all retries, or a missing body,
                        // takes the else branch.
                        if (response.isSuccessful() && response.body() != null) {
                            // string() reads the whole body and closes it.
                            final String resp = response.body().string();
                            Log.i(TAG, String.format("Fetch IM Server setting, response body: %s", resp));
                            final IMServerResponse serverResponse;
                            try {
                                // Malformed JSON is reported through onFailed rather than passed
                                // on to OkHttp.
                                serverResponse = new Gson().fromJson(resp, IMServerResponse.class);
                            } catch (Exception e) {
                                callback.onFailed();
                                return;
                            }
                            // Gson returns null for a JSON null literal, and a body without url
                            // leaves the field null; getUrl would throw on either.
                            if (serverResponse == null || serverResponse.url == null) {
                                callback.onFailed();
                                return;
                            }
                            callback.onFetched(serverResponse);
                        } else {
                            // Closed explicitly because the body is not read on this path.
                            response.close();
                            Log.i(TAG, "Fetch IM server setting failed, empty response body");
                            callback.onFailed();
                        }
                    }
                });
    }

    /**
     * Interceptor to add retry
     */
    public static class RetryInterceptor implements Interceptor {

        /**
         * Number of retries after the first attempt; zero or a negative value means a single
         * attempt.
         */
        public final int maxRetry;

        public RetryInterceptor(int maxRetry) {
            this.maxRetry = maxRetry;
        }

        /**
         * Captures either the response or the IOException, so the retry loop can compare outcomes
         * without handling exceptions.
         */
        private RespOrException tryResponse(Chain chain) {
            RespOrException resp = new RespOrException();
            try {
                resp.response = chain.proceed(chain.request());
            } catch (IOException e) {
                resp.ioe = e;
            }
            return resp;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // preliminary try
            RespOrException resp = tryResponse(chain);
            // A successful first response returns at once, with no delay.
            if (resp.isRespSuccessful()) return resp.response;
            int ct = 0;
            // Example with maxRetry 2 and every attempt failing: attempts run at about 0s, 10s and
            // 20s, and then the last outcome is returned or thrown.
            while (!resp.isRespSuccessful() && ct < maxRetry) { // retry
                ct++;
                // An interrupt during the wait is swallowed, and the next attempt starts early.
                try {
                    // 10s
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException ignored) {
                }
                // The failed response is closed before the next proceed so its connection is
                // released.
                if (resp.response != null) resp.response.close();
                resp = tryResponse(chain);
            }
            // Only the last attempt decides: its IOException is rethrown, or else its response is
            // returned, even with a non-2xx status, for onResponse to reject.
            if (!resp.isRespSuccessful() && resp.ioe != null) {
                throw resp.ioe;
            } else
                return resp.response;
        }

        /**
         * Holds the response or the exception from one attempt; tryResponse sets only one of them.
         */
        public static class RespOrException {
            public Response response;
            public IOException ioe;

            private RespOrException() {
            }

            public boolean isRespSuccessful() {
                // True only for a response with a 2xx status; an exception or an error status
                // counts as failure.
                return response != null && response.isSuccessful();
            }
        }
    }
}
