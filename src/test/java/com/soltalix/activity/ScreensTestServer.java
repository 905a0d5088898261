package com.soltalix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soltalix.BuildConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A local server on 127.0.0.1 for the screen tests, set as the app's server setting: answers each
 * path with the JSON put under it (404 otherwise) and records "METHOD path?query body".
 */
class ScreensTestServer {
    final List<String> seen = new CopyOnWriteArrayList<>();
    final Map<String, String> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    ScreensTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String path = exchange.getRequestURI().getPath();
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            String answer = answers.get(path);
            byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(BuildConfig.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    String request(String prefix) {
        for (String line : seen) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        return null;
    }

    void stop() {
        server.stop(0);
        System.clearProperty(BuildConfig.SERVER_PROPERTY);
    }

    /** Runs the main looper (and its clock) until done, for at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets answers in flight arrive (about half a second). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
