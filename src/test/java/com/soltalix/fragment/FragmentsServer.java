package com.soltalix.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.volley.ext.HttpRequest;

import com.soltalix.App;
import com.soltalix.BuildConfig;
import com.soltalix.http.RequestManager;
import com.sun.net.httpserver.HttpServer;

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

    private HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** The server of this run (started once), emptied, and made the app's server setting. */
    public static FragmentsServer start() throws IOException, InterruptedException {
        if (running == null) {
            running = new FragmentsServer();
        }
        running.answers.clear();
        running.requests.clear();
        System.setProperty(BuildConfig.SERVER_PROPERTY, running.url(""));
        ReflectionHelpers.setStaticField(App.class, "context", RuntimeEnvironment.getApplication());
        HttpRequest.instance().init(RuntimeEnvironment.getApplication(), false);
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

    /** Runs the main looper (and its delayed tasks) until the condition holds, for 10 s at most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Leaves the server running for the next test; only the setting goes. */
    public void stop() {
        System.clearProperty(BuildConfig.SERVER_PROPERTY);
    }
}
