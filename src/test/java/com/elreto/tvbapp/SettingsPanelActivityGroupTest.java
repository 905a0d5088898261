/*
 * Robolectric test that the settings group's timer task refreshes the geo IP region without
 * blocking its caller. A local CMS handler holds its SOAP answer until the test releases a latch.
 * The answered flag is read right after the tick and the main-looper idle, before the release. The
 * test then polls Constant until the region arrives.
 */
package com.elreto.tvbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The older version's settings group: its timer's geo IP region refresh against a local CMS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppDelegate.class)
public class SettingsPanelActivityGroupTest {

    private static HttpServer server;
    /**
     * Holds the handler back until the test has recorded whether the tick returned first.
     */
    private static final CountDownLatch release = new CountDownLatch(1);
    /**
     * volatile because the server thread writes it and the test thread reads it.
     */
    private static volatile boolean answered;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalCms.create();
        server.createContext("/elreto/services/CmsInterface", exchange -> {
            try {
                // The three-second cap lets the handler answer even if the latch is never
                // released.
                release.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            answered = true;
            // The region fields sit as JSON inside the SOAP return element; IP and Name are what
            // the test expects in Constant.
            LocalCms.send(exchange, "text/xml; charset=utf-8",
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Body><getGeoIPRegionResponse xmlns=\"urn:cms\"><return>"
                    + "{\"retno\":\"0\",\"Code\":\"HK\",\"Name\":\"Hong Kong\",\"IP\":\"203.0.113.9\"}"
                    + "</return></getGeoIPRegionResponse></soap:Body></soap:Envelope>");
        });
        LocalCms.start(server);
    }

    @AfterClass
    public static void stopServer() {
        LocalCms.stop(server);
    }

    @Test
    public void timerRefreshesTheRegionWithoutHoldingTheScreen() throws Exception {
        SettingsPanelActivityGroup group = Robolectric.buildActivity(SettingsPanelActivityGroup.class).get();

        // Runs one tick on the test thread, then drains anything it posted to the main looper. If
        // the request ran here, the handler would finish its three-second wait and set answered
        // before this returns.
        group.task.run();
        shadowOf(Looper.getMainLooper()).idle();
        boolean answeredDuringTick = answered;
        release.countDown();
        // Polls for up to 200 × 50 ms, that is 10 s, for the background refresh to store the IP.
        for (int i = 0; i < 200 && !"203.0.113.9".equals(Constant.regionIP); i++) {
            Thread.sleep(50);
        }

        assertFalse("the tick waited for the server on the main thread", answeredDuringTick);
        assertEquals("203.0.113.9", Constant.regionIP);
        assertEquals("Hong Kong", Constant.regionName);
    }
}
