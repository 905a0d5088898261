/*
 * Checks that FavPanelListActivity.getVideoList sends a SOAP getVideoList call to a local HTTP
 * server and fills Constant.videoList from the JSON carried in the reply's return element. The
 * server is started once for the class and stopped after it. Its handler records each request body
 * and wraps whatever the reply field holds, so each test must set reply before it calls
 * getVideoList.
 */
package com.elreto.tvbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elreto.tvbapp.object.VideoList;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Scanner;

/** The older version's SOAP video list (getVideoList) against a local CMS, parsed into VideoList. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppDelegate.class)
public class VideoListSoapTest {

    private static HttpServer server;
    /**
     * Volatile because the server's handler thread writes lastRequest and reads reply, while the
     * test thread does the opposite.
     */
    private static volatile String lastRequest;
    private static volatile String reply;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalCms.create();
        server.createContext("/elreto/services/CmsInterface", exchange -> {
            // The "\A" delimiter makes the scanner return the whole request body as one token.
            lastRequest = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            // The JSON goes in as element text, so its & and < are escaped; an unescaped & in a
            // reply would make the envelope invalid XML.
            String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<getVideoListResponse xmlns=\"urn:cms\"><return>" + reply.replace("&", "&amp;").replace("<", "&lt;")
                    + "</return></getVideoListResponse></soap:Body></soap:Envelope>";
            LocalCms.send(exchange, "text/xml; charset=utf-8", body);
        });
        LocalCms.start(server);
    }

    @AfterClass
    public static void stopServer() {
        LocalCms.stop(server);
    }

    @Test
    public void videoListIsFetchedAndParsed() {
        reply = "{\"retno\":\"0\",\"videolist\":[{\"id\":\"7\",\"title\":\"Evening news\",\"summary\":\"Today\",\"content\":\"c\","
                + "\"weight\":\"1\",\"image\":\"http://127.0.0.1/7.png\",\"video\":\"v7\",\"divx_video_id\":\"dx7\","
                + "\"playoffdate\":\"1700000000\",\"price\":\"0\"}]}";
        FavPanelListActivity activity = Robolectric.buildActivity(FavPanelListActivity.class).get();

        assertTrue(activity.getVideoList(0, 10, "2", "", "31", "", 1));

        // Passing lastRequest as the message shows the full request if the check fails; ">31</"
        // asserts that 31 was sent as the value of an element.
        assertTrue(lastRequest, lastRequest.contains("getVideoList") && lastRequest.contains(">31</"));
        assertEquals(1, Constant.videoList.size());
        VideoList video = Constant.videoList.get(0);
        assertEquals("Evening news", video.getTitle());
        assertEquals("dx7", video.getDivx_video_id());
        assertEquals("1700000000", video.getPlayoffdate());
    }

    @Test
    public void aRefusedListLeavesNoVideos() {
        // Constant.videoList is static and the other test may already have filled it, so it is
        // cleared first; otherwise the emptiness check below would prove nothing.
        Constant.videoList.clear();
        // A retno of "-1" with no videolist must make getVideoList return false and add nothing.
        reply = "{\"retno\":\"-1\"}";
        FavPanelListActivity activity = Robolectric.buildActivity(FavPanelListActivity.class).get();

        assertFalse(activity.getVideoList(0, 10, "2", "", "31", "", 1));
        assertTrue(Constant.videoList.isEmpty());
    }
}
