/*
 * Builds one shared Retrofit whose services return LiveData and parse JSON with Gson, on an OkHttp
 * client with fixed timeouts, a connection pool and the platform's trust store. An interceptor
 * moves every request onto the live server root read at send time. Retrofit's base URL stays as it
 * was when built, so a root changed later still takes effect. Services come from create, which
 * goes through the lazily built singleton.
 */
package ssb.utv.livePlayer.data.http;

import app.core.AppSession;

import com.soltalix.BuildConfig;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HTTP;
import retrofit2.http.OPTIONS;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import ssb.utv.livePlayer.data.http.adapter.LiveDataCallAdapterFactory;

public class RequestFactory {

  public static final int TIMEOUT = 15;
  /**
   * Volatile so that a thread seeing it non-null in the unlocked check also sees the fully built
   * instance.
   */
  public static volatile RequestFactory requestFactory;
  public Retrofit retrofit;

  public RequestFactory() {
    initRetrofit();
  }

  /**
   * Double-checked locking: the lock is taken only while no instance exists, and the second check
   * stops two racing threads from each building one.
   */
  public static RequestFactory getInstance() {
    if (requestFactory == null) {
      synchronized (RequestFactory.class) {
        if (requestFactory == null) {
          requestFactory = new RequestFactory();
        }
      }
    }
    return requestFactory;
  }

  /**
   * Each call asks Retrofit for a new proxy of the given interface; the Retrofit and its client
   * are shared.
   */
  public static <T> T create(Class<T> clazz) {
    return getInstance().getRetrofit().create(clazz);
  }

  private void initRetrofit() {
    retrofit = new Retrofit.Builder()
        .baseUrl(RequestConfig.BASE_URL)
        .client(createOkHttpClient())
        .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build();
  }

  public static OkHttpClient createOkHttpClient() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT, TimeUnit.SECONDS);
    // Keeps up to 8 idle connections, each dropped after 5 minutes unused.
    builder.connectionPool(new ConnectionPool(8, 5, TimeUnit.MINUTES));
    // As an application interceptor this runs before a connection is chosen, so the rewritten host
    // and port are the ones dialled.
    builder.addInterceptor(chain -> chain.proceed(onLiveServer(chain.request())));
    useDefaultTrustStore(builder);
    return builder.build();
  }

  /**
   * Puts a request on the live server's root as the setting gives it now. Retrofit resolves the
   * endpoints written with a leading "/" against the host alone, so the root's path is put in
   * front of every endpoint here.
   */
  public static Request onLiveServer(Request request) {
    // Read on every call rather than taken from BASE_URL, which keeps the value seen at class
    // load.
    HttpUrl server = HttpUrl.get(BuildConfig.server("live") + "/");
    String path = request.url().encodedPath();
    Invocation invocation = request.tag(Invocation.class);
    String endpoint = endpoint(invocation);
    // Example with base path /api/ and current root path /v2/: endpoint user/info resolves to
    // /api/user/info, the cut at 5 minus 1 leaves /user/info, and the result is /v2/user/info.
    // Endpoint /user/info resolves to /user/info and also ends as /v2/user/info. Without an
    // Invocation tag the path is kept as it came.
    if (endpoint != null && !endpoint.startsWith("/")) {
      // a relative endpoint was resolved against the built base URL's path already
      path = path.substring(HttpUrl.get(RequestConfig.BASE_URL).encodedPath().length() - 1);
    }
    // Only scheme, host, port and path are replaced; query, method, headers and body carry over
    // from the original request.
    HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port())
        .encodedPath(server.encodedPath() + path.substring(1)).build();
    return request.newBuilder().url(url).build();
  }

  /**
   * Returns the path from the first HTTP method annotation found on the service method, or null
   * when there is no Invocation tag or no such annotation.
   */
  private static String endpoint(Invocation invocation) {
    if (invocation == null) {
      return null;
    }
    for (java.lang.annotation.Annotation a : invocation.method().getAnnotations()) {
      if (a instanceof POST) return ((POST) a).value();
      if (a instanceof GET) return ((GET) a).value();
      if (a instanceof PUT) return ((PUT) a).value();
      if (a instanceof DELETE) return ((DELETE) a).value();
      if (a instanceof PATCH) return ((PATCH) a).value();
      if (a instanceof HEAD) return ((HEAD) a).value();
      if (a instanceof OPTIONS) return ((OPTIONS) a).value();
      if (a instanceof HTTP) return ((HTTP) a).path();
    }
    return null;
  }

  public Retrofit getRetrofit() {
    if (retrofit == null) {
      initRetrofit();
    }
    return retrofit;
  }

  /**
   * Sets up TLS with the platform's default certificate and hostname checks.
   */
  public static void useDefaultTrustStore(OkHttpClient.Builder builder) {
    try {
      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the platform's default trusted certificates.
      trustManagerFactory.init((KeyStore) null);
      final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(null, trustManagers, new java.security.SecureRandom());
      SSLSocketFactory sslSocketFactory = context.getSocketFactory();
      // Casts the first trust manager to X509TrustManager; if that cast or any earlier step
      // throws, the builder keeps no custom socket factory.
      builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds a TLS context that trusts only what chains to the one certificate read from the app's
   * assets, stored under the alias 0. The stream is closed even if parsing fails. On a listed
   * failure it returns null, or an uninitialised context if the failure comes after getInstance.
   */
  public static SSLContext getSLLContext() {
    SSLContext sslContext = null;
    try {
      CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
      InputStream input = AppSession.getApplication().getAssets().open("STAR_utvlive_top.crt");
      KeyStore keyStore;
      try {
        keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null);
        keyStore.setCertificateEntry(Integer.toString(0),
            certificateFactory.generateCertificate(input));
      } finally {
        input.close();
      }
      sslContext = SSLContext.getInstance("TLS");

      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init(keyStore);
      sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
      } catch (CertificateException | KeyStoreException | NoSuchAlgorithmException | IOException | KeyManagementException e) {
      e.printStackTrace();
      }
    return sslContext;
  }
}
