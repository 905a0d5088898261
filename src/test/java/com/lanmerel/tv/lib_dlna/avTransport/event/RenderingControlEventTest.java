/*
 * Exercises RenderingControlEvent's event subscription against a stub HTTP endpoint and NOTIFY
 * messages written by hand. The service and device are built directly and added to the jUPnP
 * registry, so only the subscription URL has to be served. The endpoint logs each request's method
 * and CALLBACK header and grants subscription uuid:sub-1. notify then posts LastChange bodies to
 * the callback address, and each message accepted yields one RenderingControlInfo through
 * received.
 */
package com.lanmerel.tv.lib_dlna.avTransport.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.lanmerel.tv.lib_dlna.avTransport.moduls.RenderingControlInfo;
import com.sun.net.httpserver.HttpServer;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.android.AndroidUpnpServiceImpl;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.model.meta.StateVariable;
import org.jupnp.model.meta.StateVariableTypeDetails;
import org.jupnp.model.types.Datatype;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDAServiceId;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.model.types.UDN;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A renderer on this machine events volume and mute; only the Master channel counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenderingControlEventTest {

    @Test
    public void subscribesAndFoldsEachLastChangeIntoOneInfo() throws Exception {
        BlockingQueue<String> requests = new ArrayBlockingQueue<>(10);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rcs/event", e -> {
            // A SUBSCRIBE carries the callback URL in angle brackets in CALLBACK; an UNSUBSCRIBE
            // carries none, so null is logged.
            requests.add(e.getRequestMethod() + " " + e.getRequestHeaders().getFirst("CALLBACK"));
            // Notifications must carry this SID to be accepted; TIMEOUT grants 1800 seconds.
            e.getResponseHeaders().add("SID", "uuid:sub-1");
            e.getResponseHeaders().add("TIMEOUT", "Second-1800");
            // A length of -1 sends the response with no body.
            e.sendResponseHeaders(200, -1);
            e.close();
        });
        server.start();
        BlockingQueue<RenderingControlInfo> received = new ArrayBlockingQueue<>(10);
        ServiceController<AndroidUpnpServiceImpl> upnp = Robolectric.buildService(AndroidUpnpServiceImpl.class).create();
        try {
            URL base = new URL("http://127.0.0.1:" + server.getAddress().getPort());
            // The service declares one string state variable, LastChange. Its paths are relative
            // and, together with the descriptor URL given to the device identity below, point at
            // this local server.
            RemoteService service = new RemoteService(new UDAServiceType("RenderingControl", 1), new UDAServiceId("RenderingControl"),
                    URI.create("/rcs.xml"), URI.create("/rcs/control"), URI.create("/rcs/event"), null, new StateVariable[] {
                            new StateVariable<>("LastChange", new StateVariableTypeDetails(Datatype.Builtin.STRING.getDatatype()))});
            // The binder is cast to AndroidUpnpService to reach the registry and the control
            // point.
            AndroidUpnpService upnpService = (AndroidUpnpService) upnp.get().onBind(null);
            upnpService.getRegistry().addDevice(new RemoteDevice(new RemoteDeviceIdentity(new UDN("tv-1"), 1800, new URL(base, "/tv.xml"), null, null),
                    new UDADeviceType("MediaRenderer", 1), new DeviceDetails("Living Room TV"), service));
            RenderingControlEvent event = new RenderingControlEvent(service) {
                @Override
                public void received(RenderingControlInfo data) {
                    received.add(data);
                }
            };
            // Executing the subscription sends a SUBSCRIBE to /rcs/event, which the handler logs.
            upnpService.getControlPoint().execute(event);
            String subscribe = requests.poll(5, TimeUnit.SECONDS);
            // The callback URL is the text between the first < and the first > of the logged
            // CALLBACK header.
            URL callback = new URL(subscribe.substring(subscribe.indexOf('<') + 1, subscribe.indexOf('>')));

            // Master volume 24, LF volume 99 and Master mute 1: the info must show volume 24, not
            // 99, and mute true.
            String lastChange = "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/RCS/\"><InstanceID val=\"0\">"
                    + "<Volume channel=\"Master\" val=\"24\"/><Volume channel=\"LF\" val=\"99\"/><Mute channel=\"Master\" val=\"1\"/>"
                    + "</InstanceID></Event>";
            notify(callback, "uuid:sub-1", 0, lastChange);
            RenderingControlInfo info = received.poll(5, TimeUnit.SECONDS);
            assertEquals(Integer.valueOf(24), info.getVolume());
            assertEquals(Boolean.TRUE, info.getMute());
            // The event holds no preset names, so that field stays null.
            assertNull(info.getPresetNameList());

            // A message with a foreign SID must yield nothing. If it did, the next poll would
            // return its volume 24 and mute true, and the null checks would fail.
            notify(callback, "uuid:other", 1, lastChange);
            // Only an LF mute is sent, so the info must carry neither volume nor mute.
            notify(callback, "uuid:sub-1", 1, "<Event><InstanceID val=\"0\"><Mute channel=\"LF\" val=\"1\"/></InstanceID></Event>");
            info = received.poll(5, TimeUnit.SECONDS);
            assertNull(info.getVolume());
            assertNull(info.getMute());

            // Ending the subscription sends an UNSUBSCRIBE.
            event.end();
            assertEquals("UNSUBSCRIBE null", requests.poll(5, TimeUnit.SECONDS));
        } finally {
            // Runs even if an assertion fails, so the service and server never outlive the test.
            upnp.destroy();
            server.stop(0);
        }
    }

    /** Sends an event message as the renderer does. */
    private static void notify(URL callback, String sid, int seq, String lastChange) throws Exception {
        // LastChange is itself XML, so it is escaped, quotes included, to travel as text inside
        // the LastChange element.
        String escaped = lastChange.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        byte[] body = ("<?xml version=\"1.0\"?><e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\"><e:property><LastChange>"
                + escaped + "</LastChange></e:property></e:propertyset>").getBytes(StandardCharsets.UTF_8);
        // A raw socket writes the NOTIFY request line and the event headers NT, NTS, SID and SEQ
        // exactly as given.
        try (Socket socket = new Socket(callback.getHost(), callback.getPort())) {
            OutputStream out = socket.getOutputStream();
            out.write(("NOTIFY " + callback.getPath() + " HTTP/1.1\r\nHOST: " + callback.getHost() + ":" + callback.getPort()
                    + "\r\nCONTENT-TYPE: text/xml\r\nNT: upnp:event\r\nNTS: upnp:propchange\r\nSID: " + sid
                    + "\r\nSEQ: " + seq + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            out.flush();
            // Reading blocks until the callback server replies or closes the connection, so a
            // message is received before notify returns and the next one is sent.
            socket.getInputStream().read();
        }
    }
}
