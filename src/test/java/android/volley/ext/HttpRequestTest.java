/*
 * Runs HttpRequest against a local HttpServer on a free port under Robolectric, checking success,
 * a JSON POST through the proxy builder, error mapping and cancellation. Each test passes a Result
 * callback that records what arrived and on which thread, and await drives the paused main looper
 * until that callback finishes. The /slow handler blocks on the release latch, which the
 * cancellation test and tearDown open.
 */
package android.volley.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.volley.toolbox.CommonRequest;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestTest {

    private HttpServer server;
    private String base;
    /**
     * Holds the /slow handler back until counted down, or for at most 5 seconds.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    /** What a callback got, and whether it ran on the main thread. */
    static class Result extends HttpRequest.HttpCallback<String> {
        volatile String body;
        volatile ResponseExtra extra;
        volatile Integer failCode;
        volatile String failMessage;
        volatile boolean onMain;

        @Override
        public void onSuccess(String response, ResponseExtra extra) {
            body = response;
            this.extra = extra;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFail(int code, String message) {
            failCode = code;
            failMessage = message;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * A callback counts as delivered once either a body or a fail code is set.
         */
        boolean done() {
            return body != null || failCode != null;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/get", exchange -> {
            exchange.getResponseHeaders().add("X-Answer", "42");
            send(exchange, 200, "hello");
        });
        server.createContext("/post", exchange -> {
            // The \A delimiter makes Scanner return the whole request body as one token.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            send(exchange, 201, exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().getFirst("Content-Type") + "|" + body);
        });
        server.createContext("/fail", exchange -> send(exchange, 500, "boom"));
        server.createContext("/slow", exchange -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                // answer anyway
            }
            send(exchange, 200, "late");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // HttpRequest is initialised with the Robolectric application before any test request.
        HttpRequest.instance().init(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        // Opening the latch first lets a blocked /slow handler finish before the server stops.
        release.countDown();
        server.stop(0);
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void await(Result result) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 seconds, and idles the main looper each time so
        // that callbacks posted to it run.
        for (int i = 0; i < 250 && !result.done(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void getHandsBodyStatusAndHeadersToTheCallbackOnTheMainThread() throws Exception {
        Result result = new Result();
        HttpRequest.instance().get(base + "/get", result);
        await(result);
        assertEquals("hello", result.body);
        assertEquals(200, result.extra.getCode());
        assertEquals("42", result.extra.getHeader().get("X-Answer"));
        // The callback must arrive on the main looper, not on the network thread.
        assertTrue(result.onMain);
    }

    @Test
    public void proxyPostsTheJsonBody() throws Exception {
        Result result = new Result();
        HttpRequest.proxy().method(1).url(base + "/post")
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .body("{\"a\":1}").callback(result).perform();
        await(result);
        // Method 1 is expected to send a POST; the echo also checks the JSON content type with its
        // charset and the unchanged body.
        assertEquals("POST|application/json; charset=utf-8|{\"a\":1}", result.body);
        assertEquals(201, result.extra.getCode());
    }

    @Test
    public void errorStatusAndRefusedConnectionReachOnFail() throws Exception {
        Result serverError = new Result();
        HttpRequest.instance().get(base + "/fail", serverError);
        await(serverError);
        // A 500 status maps to ERROR_SERVER, and the response body becomes the message.
        assertEquals(Integer.valueOf(HttpRequest.ERROR_SERVER), serverError.failCode);
        assertEquals("boom", serverError.failMessage);
        assertTrue(serverError.onMain);

        int closedPort;
        // Binding and then closing a socket gives a port nothing listens on, so the request is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Result refused = new Result();
        HttpRequest.instance().get("http://127.0.0.1:" + closedPort + "/x", refused);
        await(refused);
        assertEquals(Integer.valueOf(HttpRequest.ERROR_NO_CONNECTION), refused.failCode);
    }

    @Test
    public void cancelledRequestReachesNoCallback() throws Exception {
        Result cancelled = new Result();
        String url = base + "/slow";
        HttpRequest.instance().get(url, cancelled);
        // The request is cancelled by URL while its handler is still blocked; the latch is then
        // opened so the server can answer.
        HttpRequest.instance().cancel(url);
        release.countDown();
        Result after = new Result();
        HttpRequest.instance().get(base + "/get", after);
        // Waiting for a later request, then idling once more after 100 ms, gives a late callback
        // for the cancelled request time to show up.
        await(after);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cancelled.body);
        assertNull(cancelled.failCode);
    }
}
