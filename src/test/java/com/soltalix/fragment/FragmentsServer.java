package com.soltalix.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.volley.ext.HttpRequest;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;
import com.lanmerel.tv.imageload.IImageFetcher;
import com.lanmerel.tv.imageload.ImageLoader;
import com.soltalix.App;
import com.soltalix.BuildConfig;
import com.soltalix.http.RequestManager;
import com.sun.net.httpserver.HttpServer;

import org.litepal.LitePalApplication;
import ssb.utv.livePlayer.UGCManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The app's servers for the tests of this area, on 127.0.0.1: answers by path, or by path and
 * EPGDS "func" ("/epgds/api#mHome"), records every request as "METHOD path?query body", and is the
 * app's server setting while it runs.
 */
public class FragmentsServer {

    private static FragmentsServer running;
    private static boolean ugcStarted;

    private HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /**
     * The server of this run (started once), emptied, and made the app's server setting; with what
     * App.onCreate sets up that these screens use.
     */
    public static FragmentsServer start() throws IOException, InterruptedException {
        if (running == null) {
            running = new FragmentsServer();
        }
        Application app = RuntimeEnvironment.getApplication();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app);
        }
        ImageLoader.init(app, ImageLoader.Type.FRESCO, new IImageFetcher.InitConfig());
        DiskCacheHelper.init(app);
        ReflectionHelpers.setStaticField(LitePalApplication.class, "sContext", app);
        if (!ugcStarted) {
            // once a process, as App does: the live module keeps its session in static state
            UGCManager.ugcInit(app);
            ugcStarted = true;
        }
        running.answers.clear();
        running.requests.clear();
        // MainActivity's home tab spins its loading view until its navbar comes
        running.answer("/epgds/api#mHome", "{\"code\":200,\"data\":{\"navbar\":[]}}");
        System.setProperty(BuildConfig.SERVER_PROPERTY, running.url(""));
        ReflectionHelpers.setStaticField(App.class, "context", app);
        HttpRequest.instance().init(app, false);
        return running;
    }

    private FragmentsServer() throws IOException, InterruptedException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        System.setProperty(BuildConfig.SERVER_PROPERTY, url(""));
        // RequestManager keeps the roots it read when it was loaded: if an earlier test loaded it
        // with another port, this server takes that port.
        int port = Uri.parse(RequestManager.BMS_ROOT_URL).getPort();
        for (int i = 0; port != server.getAddress().getPort(); i++) {
            server.stop(0);
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.net.BindException e) {
                if (i == 50) throw e;
                Thread.sleep(100);
            }
        }
        server.createContext("/", exchange -> {
            Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String query = exchange.getRequestURI().getRawQuery();
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                    + " " + (scanner.hasNext() ? scanner.next() : ""));
            String func = query == null ? null : Uri.parse("x:/?" + query).getQueryParameter("func");
            String body = answers.get(path + "#" + func);
            if (body == null) body = answers.get(path);
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public FragmentsServer answer(String key, String json) {
        answers.put(key, json);
        return this;
    }

    /** Requests that start with the given "METHOD path". */
    public long count(String methodAndPath) {
        return requests.stream().filter(r -> r.startsWith(methodAndPath)).count();
    }

    /** The text of a TextView of the activity, or "" while it is not there. */
    public static String text(android.app.Activity activity, int id) {
        android.widget.TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The last request that starts with the given "METHOD path", or null. */
    public String find(String methodAndPath) {
        String found = null;
        for (String r : requests) {
            if (r.startsWith(methodAndPath)) found = r;
        }
        return found;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for 10 s at most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for about a second, for answers that change nothing one could wait for. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Leaves the server running for the next test; only the setting goes. */
    public void stop() {
        System.clearProperty(BuildConfig.SERVER_PROPERTY);
    }
}
