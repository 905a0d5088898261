package com.soltalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YPushServiceTest {

    private HttpServer server;
    private final List<String> polls = new CopyOnWriteArrayList<>();
    private final BlockingQueue<String> outbox = new LinkedBlockingQueue<>();
    private ServiceController<YPushService> controller;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A long poll: holds the request until a message is queued (or 200 ms pass: "[]").
        server.createContext("/push/poll", exchange -> {
            polls.add(exchange.getRequestURI().getQuery());
            String answer;
            try {
                answer = outbox.poll(200, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                answer = null;
            }
            byte[] bytes = (answer == null ? "[]" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(BuildConfig.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        controller = Robolectric.buildService(YPushService.class).create();
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop(0);
        System.clearProperty(BuildConfig.SERVER_PROPERTY);
    }

    private static class Listener extends IYPushMessageListener.Stub {
        final BlockingQueue<ActualMsgBody> received = new LinkedBlockingQueue<>();

        @Override
        public void onMessageReceived(ActualMsgBody actualMsgBody) {
            received.add(actualMsgBody);
        }
    }

    private IYPushService bind() {
        return IYPushService.Stub.asInterface(controller.get().onBind(new Intent()));
    }

    @Test
    public void deliversAPushedMessageToTheListener() throws Exception {
        IYPushService service = bind();
        Listener listener = new Listener();
        service.addMessageListener(listener);
        service.connect("u1", "0002", "", "token1", "1", "dev1", "10", "65", "site1");
        outbox.add("[{\"msg\":{\"_mediaTitle\":\"News\",\"_mediaType\":2,\"_startPos\":1500,\"_playIndex\":3,\"_mediaId\":\"m9\"}}]");

        ActualMsgBody body = listener.received.poll(5, TimeUnit.SECONDS);
        assertNotNull(body);
        assertEquals("News", body.getMsg().get_mediaTitle());
        assertEquals(2, body.getMsg().get_mediaType());
        assertEquals(1500, body.getMsg().get_startPos());
        assertEquals(3, body.getMsg().get_playIndex());
        assertEquals("m9", body.getMsg().get_mediaId());
        String query = polls.get(0);
        assertTrue(query, query.contains("userId=u1") && query.contains("userToken=token1")
                && query.contains("deviceId=dev1") && query.contains("siteId=site1"));
    }

    @Test
    public void aRemovedListenerGetsNothingAndTheOthersStillDo() throws Exception {
        IYPushService service = bind();
        Listener kept = new Listener();
        Listener removed = new Listener();
        service.addMessageListener(kept);
        service.addMessageListener(removed);
        service.removeMessageListener(removed);
        service.connect("u1", "0002", "", "token1", "1", "dev1", "10", "65", "site1");
        outbox.add("[{\"msg\":{\"_mediaId\":\"a\"}},{\"msg\":{\"_mediaId\":\"b\"}}]");

        assertEquals("a", kept.received.poll(5, TimeUnit.SECONDS).getMsg().get_mediaId());
        assertEquals("b", kept.received.poll(5, TimeUnit.SECONDS).getMsg().get_mediaId());
        assertNull(removed.received.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aNewConnectReplacesTheSession() throws Exception {
        IYPushService service = bind();
        service.connect("old", "0002", "", "t", "1", "dev1", "10", "65", "site1");
        service.connect("new", "0002", "", "t", "1", "dev1", "10", "65", "site1");
        Thread.sleep(2500);
        // The old session's loop stops: at most the poll it had started; the new one keeps polling.
        assertTrue(polls.toString(), polls.stream().filter(q -> q.contains("userId=old")).count() <= 1);
        assertTrue(polls.toString(), polls.stream().filter(q -> q.contains("userId=new")).count() >= 2);
    }
}
