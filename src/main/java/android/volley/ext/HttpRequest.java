/*
 * Wraps one Volley RequestQueue backed by an OkHttp client. One of the init overloads builds it
 * once, and then the get methods and the Proxy builder use it to queue CommonRequest objects.
 * Until init succeeds, each get logs an error and returns, and cancel does nothing. The init
 * overloads differ in how TLS is set up: accept any certificate and hostname, trust only
 * certificates the caller supplies, or keep the OkHttp defaults. genListener and genErrorListener
 * turn Volley results into onSuccess calls with a ResponseExtra, or onFail calls with a numeric
 * code.
 */
package android.volley.ext;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.volley.DefaultRetryPolicy;
import android.volley.RequestQueue;
import android.volley.Response;
import android.volley.VolleyError;
import android.volley.toolbox.CommonRequest;
import android.volley.toolbox.OkHttpStack;
import android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

public class HttpRequest {

    public static final String TAG = "HttpRequest";

    // 请求默认重试次数
    public static final int MAX_RETRIES = 2;

    // 请求各种异常错误
    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_AUTH_FAILURE = -1;
    public static final int ERROR_CLIENT = -2;
    public static final int ERROR_NETWORK = -3;
    public static final int ERROR_NO_CONNECTION = -4;
    public static final int ERROR_PARSE = -5;
    public static final int ERROR_REDIRECT = -6;
    public static final int ERROR_SERVER = -7;
    public static final int ERROR_TIMEOUT = -8;

    /**
     * Codes -9 and -10 are produced here, not by Volley: -9 when a success arrives with a null
     * response, -10 when the error listener receives a null error.
     */
    public static final int ERROR_RESPONSE_EMPTY = -9;
    public static final int ERROR_ERROR_EMPTY = -10;

    /**
     * volatile so that the double-checked locking in instance() publishes a fully constructed
     * object to other threads.
     */
    private static volatile HttpRequest mInstance;
    /**
     * Null until an init overload finishes; every init returns at once when it is set, so the
     * first successful init wins and later calls with other settings are ignored.
     */
    private RequestQueue mRequestQueue;
    private OkHttpClient okHttpClient;

    /**
     * The outer check skips locking after creation; the inner check, done under the lock, stops
     * two threads that both saw null from creating two instances.
     */
    public static HttpRequest instance() {
        if (mInstance == null) {
            synchronized (HttpRequest.class) {
                if (mInstance == null) {
                    mInstance = new HttpRequest();
                }
            }
        }
        return mInstance;
    }

    /**
     * Same as init(context, false): 5-second timeouts and default certificate checks.
     */
    public void init(Context context) {
        init(context, false);
    }

    /**
     * Throws RuntimeException for a null context or config; any failure while building is printed
     * and rethrown with a generic message, leaving mRequestQueue null so init can be called again.
     */
    public void init(Context context, HttpRequestInitConfig config) {
        //防止重复实例化
        if (mRequestQueue != null) {
            return;
        }
        if (context == null) {
            throw new RuntimeException("init http request error! context is null");
        }
        if (config == null) {
            throw new RuntimeException("init http request error! config is null");
        }
        try {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            // 忽略HTTPS证书
            if (config.isIgnoreSSLCert()) {
                // Both check methods are empty, so every client and server chain is accepted;
                // getAcceptedIssuers returns an empty array.
                final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                        return new java.security.cert.X509Certificate[]{};
                    }
                }};
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustAllCerts, new SecureRandom());
                // The socket factory is paired with the same trust manager, and the verifier
                // returns true for every hostname, so neither certificate nor hostname checks
                // reject a server.
                builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustAllCerts[0]).hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                });
            }

            // 基于代理访问
            if (!TextUtils.isEmpty(config.getProxyServer()) && !TextUtils.isEmpty(config.getProxyPort())) {
                builder.proxy(new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(config.getProxyServer(), Integer.parseInt(config.getProxyPort()))));
            }

            // Cookies from any host are accepted into this CookieManager's default in-memory store
            // and replayed by OkHttp through JavaNetCookieJar.
            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

            // One value sets read, connect and write timeouts separately; ConnectionPool(0, 1,
            // SECONDS) keeps zero idle connections, so an idle connection is closed instead of
            // being reused later.
            okHttpClient = builder
                    .readTimeout(config.getTimeoutSecs(), TimeUnit.SECONDS)
                    .connectTimeout(config.getTimeoutSecs(), TimeUnit.SECONDS)
                    .writeTimeout(config.getTimeoutSecs(), TimeUnit.SECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
                    .cookieJar(new JavaNetCookieJar(cookieManager))
                    .build();

            // The application Context is passed so the long-lived queue does not keep a
            // shorter-lived Context, such as an Activity, reachable.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new OkHttpStack(okHttpClient));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("init http request error!");
        }
    }

    /**
     * Delegates with a 5-second timeout.
     */
    public void init(Context context, boolean ignoreSSLCert) {
        init(context, 5, ignoreSSLCert);
    }

    /**
     * @param timeoutSecs   超时时间
     * @param ignoreSSLCert 是否忽略https证书
     */
    public void init(Context context, int timeoutSecs, boolean ignoreSSLCert) {
        //防止重复实例化
        if (mRequestQueue != null) {
            return;
        }
        if (context == null) {
            throw new RuntimeException("init http request error! context is null");
        }
        // Same client as the config overload but without proxy or cookie jar; for example
        // timeoutSecs 5 gives 5 s each for connect, read and write.
        try {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            // 忽略HTTPS证书
            if (ignoreSSLCert) {
                // Same accept-everything trust manager and hostname verifier as in the config
                // overload.
                final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                        return new java.security.cert.X509Certificate[]{};
                    }
                }};
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustAllCerts, new SecureRandom());
                builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustAllCerts[0]).hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                });
            }

            okHttpClient = builder
                    .readTimeout(timeoutSecs, TimeUnit.SECONDS)
                    .connectTimeout(timeoutSecs, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSecs, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
                    .build();

            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new OkHttpStack(okHttpClient));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("init http request error!");
        }
    }

    /**
     * Delegates with a 5-second timeout.
     */
    public void init(Context context, HostnameVerifier hostnameVerifier, InputStream... certificates) {
        init(context, 5, hostnameVerifier, certificates);
    }

    /**
     * Trusts only servers whose chains lead to the given certificates; with no certificates the
     * OkHttp default trust setup is kept, and a null hostnameVerifier keeps the default verifier.
     */
    public void init(Context context, int timeoutSecs, HostnameVerifier hostnameVerifier, InputStream... certificates) {
        //防止重复实例化
        if (mRequestQueue != null) {
            return;
        }
        if (context == null) {
            throw new RuntimeException("init http request error! context is null");
        }
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // 配置https
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            //创建一个默认类型的KeyStore，存储我们信任的证书
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null) creates an empty in-memory store before entries are added.
            keyStore.load(null);

            // Each certificate is stored under its position as alias, so three streams get aliases
            // "0", "1" and "2".
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                // A stream that does not hold a parsable X.509 certificate throws here, and the
                // catch turns that into the init RuntimeException.
                Certificate cert = certificateFactory.generateCertificate(certificate);
                keyStore.setCertificateEntry(certificateAlias, cert);

                try {
                    // Each stream is closed right after parsing; the finally block closes all of
                    // them again, which also covers streams not reached when parsing stops early.
                    if (certificate != null) certificate.close();
                } catch (IOException e) {
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // 通过受信的证书KeyStore生成来自受信机构的TrustManagers
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
            // The factory is built over this store alone, so the platform's default certificate
            // authorities are not part of the trust decision.
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // With no certificates the store is empty, so the custom socket factory is not
            // installed.
            if (certificates.length > 0) {
                builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagerFactory.getTrustManagers()[0]);
            }
            if (hostnameVerifier != null) {
                builder.hostnameVerifier(hostnameVerifier);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("init http request error!");
        } finally {
            for (InputStream certificate : certificates) {
                try {
                    if (certificate != null) certificate.close();
                } catch (IOException e) {
                }
            }
        }

        // Built outside the try, so an exception here reaches the caller unwrapped.
        okHttpClient = builder
                .readTimeout(timeoutSecs, TimeUnit.SECONDS)
                .connectTimeout(timeoutSecs, TimeUnit.SECONDS)
                .writeTimeout(timeoutSecs, TimeUnit.SECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
                .build();
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new OkHttpStack(okHttpClient));
    }

    /**
     * The Object methods are overridden only to make them final; callers override onSuccess and
     * onFail, which do nothing by default.
     */
    public static class HttpCallback<T> extends BaseCallback<T> {

        @Override
        public final int hashCode() {
            return super.hashCode();
        }

        @Override
        public final boolean equals(Object obj) {
            return super.equals(obj);
        }

        @Override
        protected final Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public final String toString() {
            return super.toString();
        }

        @Override
        protected final void finalize() throws Throwable {
            super.finalize();
        }

        /**
         * Called only with a non-null response; ResponseExtra carries the status code and headers.
         */
        public void onSuccess(T response, ResponseExtra extra) {
        }

        /**
         * code is either a local negative constant or the VolleyError's own code.
         */
        public void onFail(int code, String message) {
        }
    }

    /**
     * Its two extra methods have empty bodies and are final; HttpCallback instances reach Volley
     * only through the listeners built by genListener and genErrorListener.
     */
    private static class BaseCallback<T> implements Response.ErrorListener, Response.Listener<T> {

        public final void onResponse(T response, int statusCode, Map<String, String> headers) {

        }

        public final void onErrorResponse(VolleyError error, int statusCode, Map<String, String> headers) {

        }
    }

    /**
     * Fire-and-forget request: with no listeners, the result is discarded.
     */
    public void get(String url) {
        if (mRequestQueue == null) {
            Log.e(TAG, "HttpRequest has not been initialized!");
            return;
        }

        CommonRequest request = new CommonRequest(url, null, null);
        // The URL is the tag, so cancel(url) removes every queued request for that URL sent by
        // these methods.
        request.setTag(url);

        mRequestQueue.add(request);
    }

    public void get(String url, HttpCallback<String> callback) {
        if (mRequestQueue == null) {
            Log.e(TAG, "HttpRequest has not been initialized!");
            return;
        }

        CommonRequest request = new CommonRequest(url, genListener(callback), genErrorListener(callback));
        request.setTag(url);

        mRequestQueue.add(request);
    }

    public void get(String url, int timeout, HttpCallback<String> callback) {
        if (mRequestQueue == null) {
            Log.e(TAG, "HttpRequest has not been initialized!");
            return;
        }

        CommonRequest request = new CommonRequest(url, genListener(callback), genErrorListener(callback));
        request.setTag(url);
        // Volley's DefaultRetryPolicy takes the timeout in milliseconds; with MAX_RETRIES 2 and
        // backoff 1.0, up to three attempts run, each with the same timeout, for example 3000 ms
        // per attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, MAX_RETRIES, 1.0F));

        mRequestQueue.add(request);
    }

    /**
     * Reached only through Proxy.perform; each option goes straight to CommonRequest, nulls
     * included.
     */
    private void get(String url, int method, int timeout, boolean shouldCache, int cacheTime,
                     HttpCallback<String> callback, Map<String, String> headers, CommonRequest.BodyContentType bodyContentType,
                     Map<String, String> postParams, String body) {
        if (mRequestQueue == null) {
            Log.e(TAG, "HttpRequest has not been initialized!");
            return;
        }

        CommonRequest request = new CommonRequest(method, url, genListener(callback), genErrorListener(callback));

        request.setHeaders(headers);
        request.setParams(postParams);
        request.setBodyContentType(bodyContentType);
        request.setBody(body);

        request.setTag(url);
        request.setShouldCache(shouldCache);
        request.setCacheTime(cacheTime);

        // A Proxy whose timeout was never set passes 0 here unchanged.
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, MAX_RETRIES, 1.0F));

        mRequestQueue.add(request);
    }

    /**
     * Tags are request URLs, so passing a URL cancels the requests for it; does nothing before
     * init.
     */
    public void cancel(String tag) {
        if (mRequestQueue == null) {
            return;
        }
        mRequestQueue.cancelAll(tag);
    }

    /**
     * Private so that instance() is the only way to get an object.
     */
    private HttpRequest() {
    }

    /**
     * With a null callback the result is dropped silently.
     */
    private <T> Response.Listener<T> genListener(final HttpCallback<T> callback) {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response, int statusCode, Map<String, String> headers) {
                if (callback != null) {
                    // A null response is reported through onFail with ERROR_RESPONSE_EMPTY instead
                    // of reaching onSuccess.
                    if (response == null) {
                        Log.e(TAG, "code:" + ERROR_UNKNOWN + ", message:response data is null");
                        callback.onFail(ERROR_RESPONSE_EMPTY, "response is empty");
                    } else {
                        callback.onSuccess(response, new ResponseExtra(statusCode, headers));
                    }
                }
            }
        };
    }

    /**
     * Takes the raw HttpCallback type, so it serves callbacks of any type parameter.
     */
    private Response.ErrorListener genErrorListener(final HttpCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error, int statusCode, Map<String, String> headers) {
                if (callback != null) {
                    if (error == null) {
                        Log.e(TAG, "code:" + ERROR_UNKNOWN + ", message:");
                        callback.onFail(ERROR_ERROR_EMPTY, "error is empty");
                    } else {
                        // Volley's own code and message are passed on unchanged.
                        Log.e(TAG, "code:" + error.getCode() + ", message:" + error.getMessage());
                        callback.onFail(error.getCode(), error.getMessage());
                    }
                }
            }
        };
    }

    /**
     * Each call returns a new builder, so separate requests share no options.
     */
    public static Proxy proxy() {
        return new Proxy();
    }

    /**
     * Collects options for the private get; every setter returns this for chaining, and unset
     * fields keep Java defaults of null, 0 and false.
     */
    public static class Proxy {
        private String url;
        private int method;
        private int timeout;
        private boolean shouldCache;
        private int cacheTime;
        private HttpCallback<String> callback;
        private Map<String, String> headers;
        private CommonRequest.BodyContentType bodyContentType;
        private Map<String, String> params;
        private String body;

        public Proxy url(String url) {
            this.url = url;
            return this;
        }

        public Proxy method(int method) {
            this.method = method;
            return this;
        }

        public Proxy timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Proxy shouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            return this;
        }

        public Proxy cacheTime(int cacheTime) {
            this.cacheTime = cacheTime;
            return this;
        }

        public Proxy callback(HttpCallback<String> callback) {
            this.callback = callback;
            return this;
        }

        public Proxy headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Proxy bodyContentType(CommonRequest.BodyContentType bodyContentType) {
            this.bodyContentType = bodyContentType;
            return this;
        }

        public Proxy params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Proxy body(String body) {
            this.body = body;
            return this;
        }

        /**
         * Goes through the singleton, so init must have run first; otherwise the request is logged
         * and dropped.
         */
        public void perform() {
            instance().get(url, method, timeout, shouldCache, cacheTime, callback, headers, bodyContentType, params, body);
        }
    }
}
