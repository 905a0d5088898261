/*
 * Robolectric tests for RequestStack as the statistics aspects drive it. A local HttpServer queues
 * the body and two headers of each POST. RequestStack.init must point at that server before any
 * aspect fires. The aspects are called through a proxied JoinPoint that supplies only the args and
 * the target. Each test sends one input that must not post and one that must, then checks that
 * exactly one request arrived.
 */
package com.calsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.calsario.common.item.ClickStatistics;
import com.calsario.common.page.Page;
import com.calsario.common.page.PageVisitStatistics;
import com.sun.net.httpserver.HttpServer;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestStackTest {

    private HttpServer server;
    /**
     * Each entry is {body, reqisplay header, Content-Type}; the capacity of 10 covers far more
     * than a test sends.
     */
    private final BlockingQueue<String[]> received = new ArrayBlockingQueue<>(10);

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which init then reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bi", exchange -> {
            // The \A delimiter makes the whole body a single token.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            received.add(new String[]{body, exchange.getRequestHeaders().getFirst("reqisplay"),
                    exchange.getRequestHeaders().getFirst("Content-Type")});
            // A length of -1 sends a 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // These values come back as default fields in each event: device-1 as device_id, site-9 as
        // site_id, v2 as v and 10 as org_spid.
        RequestStack.init("http://127.0.0.1:" + server.getAddress().getPort() + "/bi", "device-1", "15.1.3", "site-9", "v2", "10");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** A join point as the woven callers hand it over. */
    private static JoinPoint joinPoint(Object target, Object... args) {
        // Only getArgs, getTarget and getThis answer; every other JoinPoint method returns null,
        // so an aspect must need no more than these.
        return (JoinPoint) Proxy.newProxyInstance(JoinPoint.class.getClassLoader(), new Class<?>[]{JoinPoint.class},
                (proxy, method, a) -> {
                    switch (method.getName()) {
                        case "getArgs":
                            return args;
                        case "getTarget":
                        case "getThis":
                            return target;
                        default:
                            return null;
                    }
                });
    }

    @Test
    public void clickOnATaggedViewPostsItsEventWithTheDefaultParameters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View untagged = new View(app);
        // An untagged view must post nothing; had it posted, its body would be polled first and
        // the event check would fail.
        ClickStatistics.aspectOf().click(joinPoint(null, untagged));
        View tagged = new View(app);
        // The tag JSON supplies event and asset_id; the other fields checked below are the
        // defaults from init.
        tagged.setTag(R.id.statistics_click_key, "{\"event\":\"102\",\"asset_id\":\"a1\"}");
        ClickStatistics.aspectOf().click(joinPoint(null, tagged));

        String[] request = received.poll(5, TimeUnit.SECONDS);
        JSONObject json = new JSONObject(request[0]);
        assertEquals("102", json.getString("event"));
        assertEquals("a1", json.getString("asset_id"));
        assertEquals("10", json.getString("org_spid"));
        assertEquals("site-9", json.getString("site_id"));
        assertEquals("device-1", json.getString("device_id"));
        assertEquals("App", json.getString("platform"));
        assertEquals("n", request[1]);
        assertTrue(request[2].startsWith("application/json"));
        // A second poll that stays empty for 300 ms confirms that only one request was sent.
        assertEquals(null, received.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void pageVisitSendsThePageParametersAndSkipsNull() throws Exception {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("event", "101");
        parameters.put("page", "home");
        // A page whose parameters are null must be skipped; only the second page produces a
        // request.
        PageVisitStatistics.aspectOf().afterOnCreate2(joinPoint(page(null)));
        PageVisitStatistics.aspectOf().afterOnCreate2(joinPoint(page(parameters)));

        JSONObject json = new JSONObject(received.poll(5, TimeUnit.SECONDS)[0]);
        assertEquals("home", json.getString("page"));
        assertEquals("v2", json.getString("v"));
        assertEquals(null, received.poll(300, TimeUnit.MILLISECONDS));
    }

    /**
     * A Page with no-op start and stop that returns the given map, which may be null.
     */
    private static Page page(Map<String, String> parameters) {
        return new Page() {
            @Override
            public void pageStart() {
            }

            @Override
            public void pageStop() {
            }

            @Override
            public Map<String, String> pageParameters() {
                return parameters;
            }
        };
    }
}
