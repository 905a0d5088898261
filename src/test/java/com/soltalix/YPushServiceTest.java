/*
 * Tests YPushService through its binder interface against ScreensTestServer. setUp starts the
 * server, creates the service under Robolectric and turns the binder returned by onBind into the
 * IYPushService interface the tests call. Each test registers listeners, connects as a user id
 * unique to the run and posts a message to the server's push send endpoint. Listener collects each
 * delivered ActualMsgBody in a blocking queue, so a test can wait with a timeout for a delivery or
 * wait briefly and expect nothing. tearDown destroys the controller made in setUp, so every test
 * gets a new service.
 */
package com.soltalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YPushServiceTest {

    private ServiceController<YPushService> controller;
    private IYPushService service;

    @Before
    public void setUp() {
        ScreensTestServer.start();
        controller = Robolectric.buildService(YPushService.class).create();
        service = IYPushService.Stub.asInterface(controller.get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private static class Listener extends IYPushMessageListener.Stub {
        /**
         * Unbounded queue filled on whatever thread the service calls back on; the test thread
         * waits on it with poll and a timeout.
         */
        final BlockingQueue<ActualMsgBody> received = new LinkedBlockingQueue<>();

        @Override
        public void onMessageReceived(ActualMsgBody actualMsgBody) {
            received.add(actualMsgBody);
        }
    }

    /**
     * Form-posts userId and msg to the push send endpoint; msg is the raw JSON that the listener
     * should receive as a parsed ActualMsgBody.
     */
    private static void send(String user, String msg) throws Exception {
        ScreensTestServer.post(ScreensTestServer.root("push") + "/send", "userId", user, "msg", msg);
    }

    private static void connect(IYPushService service, String user) throws Exception {
        // Only the user varies between calls; the other eight arguments are fixed.
        service.connect(user, "0002", "", "token", "1", "dev1", "10", "65", "site1");
    }

    @Test
    public void deliversAPushedMessageToTheListener() throws Exception {
        // The nanoTime suffix keeps the user unique, so messages sent by other tests or earlier
        // runs on the same server cannot reach this session.
        String user = "push" + System.nanoTime();
        Listener listener = new Listener();
        service.addMessageListener(listener);
        connect(service, user);
        send(user, "{\"msg\":{\"_mediaTitle\":\"News\",\"_mediaType\":2,\"_startPos\":1500,\"_playIndex\":3,\"_mediaId\":\"m9\"}}");

        // Waits up to 10 seconds; a null result means nothing was delivered and fails the next
        // assertion.
        ActualMsgBody body = listener.received.poll(10, TimeUnit.SECONDS);
        assertNotNull(body);
        assertEquals("News", body.getMsg().get_mediaTitle());
        assertEquals(2, body.getMsg().get_mediaType());
        assertEquals(1500, body.getMsg().get_startPos());
        assertEquals(3, body.getMsg().get_playIndex());
        assertEquals("m9", body.getMsg().get_mediaId());
    }

    @Test
    public void aRemovedListenerGetsNothingAndTheOthersStillDo() throws Exception {
        String user = "push" + System.nanoTime();
        Listener kept = new Listener();
        Listener removed = new Listener();
        service.addMessageListener(kept);
        service.addMessageListener(removed);
        // Removal happens before connect, so the message sent afterwards shows whether the removal
        // took effect while the other registration stays.
        service.removeMessageListener(removed);
        connect(service, user);
        send(user, "{\"msg\":{\"_mediaId\":\"a\"}}");

        assertEquals("a", kept.received.poll(10, TimeUnit.SECONDS).getMsg().get_mediaId());
        // kept already has its message at this point, so 300 ms is only a grace period for a
        // delivery to removed.
        assertNull(removed.received.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aNewConnectReplacesTheSession() throws Exception {
        String old = "push" + System.nanoTime();
        // A second nanoTime read gives an id different from old.
        String user = "push" + System.nanoTime();
        Listener listener = new Listener();
        service.addMessageListener(listener);
        connect(service, old);
        connect(service, user);
        send(old, "{\"msg\":{\"_mediaId\":\"old\"}}");
        send(user, "{\"msg\":{\"_mediaId\":\"new\"}}");

        // The first delivery must be the new user's message; the 1-second poll after it checks
        // that the message to old never arrives.
        assertEquals("new", listener.received.poll(10, TimeUnit.SECONDS).getMsg().get_mediaId());
        assertNull(listener.received.poll(1, TimeUnit.SECONDS));
    }
}
