/*
 * The constructor starts the server on a free port and sets the soltalix.server property, which
 * stays set until stop(). Each request's body is stored under its path. The reply comes from
 * answers, with its status from statuses, falling back to an F_UNKNOWN body and 200. waitUntil
 * drives the main looper between checks.
 */
package ssb.utv.livePlayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A JSON server on 127.0.0.1 for the tests: answers the paths given to answer(), records each
 * request body, and becomes the app's server setting while it runs.
 */
public class LocalServer {

    public final HttpServer server;
    /**
     * Keyed by request path. The maps are concurrent because the handler runs on server threads
     * while tests read and write them.
     */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    /**
     * Holds only the latest body per path; a repeat request replaces it.
     */
    public final Map<String, String> requests = new ConcurrentHashMap<>();

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            // An empty body leaves the scanner without a token, so "" is stored instead of next()
            // throwing NoSuchElementException.
            requests.put(path, scanner.hasNext() ? scanner.next() : "");
            String body = answers.getOrDefault(path, "{\"code\":\"F_UNKNOWN\",\"message\":\"no such path\"}");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The status is 200 unless a test puts one in statuses for the path.
            exchange.sendResponseHeaders(statuses.getOrDefault(path, 200), bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Code that reads this property must run after the server is created.
        System.setProperty("soltalix.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Returns this so answers can be chained onto the constructor.
     */
    public LocalServer answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("soltalix.server");
    }

    /** Runs the main looper's due tasks until the condition holds (5 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            // Fails once 5000 ms have passed and the condition is still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Idling after each sleep lets main-thread callbacks posted by background work run
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
