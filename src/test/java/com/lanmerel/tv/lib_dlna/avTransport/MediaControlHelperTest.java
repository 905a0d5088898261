package com.lanmerel.tv.lib_dlna.avTransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Looper;

import com.lanmerel.tv.lib_dlna.DLNAClient;
import com.lanmerel.tv.lib_dlna.avTransport.callback.GetAVTransportInfoListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.GetMuteListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.GetPositionInfoListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.SeekListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.SetAVTransportUriListener;
import com.lanmerel.tv.lib_dlna.avTransport.moduls.PositionInfo;
import com.lanmerel.tv.lib_dlna.base.OnBindUpnpServiceListener;
import com.lanmerel.tv.lib_dlna.base.OnDeviceChangeListener;
import com.lanmerel.tv.lib_dlna.searchDevice.SearchDeviceHelper;
import com.lanmerel.tv.lib_dlna.searchDevice.moduls.DeviceDisplay;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jupnp.android.AndroidUpnpServiceImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.Inet4Address;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/** Casting to a renderer on this machine: discovery, SetAVTransportURI, position, mute, seek. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaControlHelperTest {

    private static final String AVT = "<service><serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>"
            + "<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><SCPDURL>/avt.xml</SCPDURL>"
            + "<controlURL>/avt/control</controlURL><eventSubURL>/avt/event</eventSubURL></service>";
    private static final String RCS = "<service><serviceType>urn:schemas-upnp-org:service:RenderingControl:1</serviceType>"
            + "<serviceId>urn:upnp-org:serviceId:RenderingControl</serviceId><SCPDURL>/rcs.xml</SCPDURL>"
            + "<controlURL>/rcs/control</controlURL><eventSubURL>/rcs/event</eventSubURL></service>";

    private HttpServer server;
    private MulticastSocket ssdp;
    private ServiceController<AndroidUpnpServiceImpl> upnp;
    private final Map<String, String> received = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/tv.xml", e -> send(e, 200, description("tv-1", "Living Room TV", AVT + RCS)));
        server.createContext("/avt.xml", e -> send(e, 200, scpd(
                "SetAVTransportURI in:InstanceID:ui4 in:CurrentURI:string in:CurrentURIMetaData:string",
                "GetPositionInfo in:InstanceID:ui4 out:Track:ui4 out:TrackDuration:string out:RelTime:string",
                "Seek in:InstanceID:ui4 in:Unit:string in:Target:string",
                "GetTransportInfo in:InstanceID:ui4 out:CurrentTransportState:string out:CurrentTransportStatus:string"
                        + " out:CurrentSpeed:string")));
        server.createContext("/rcs.xml", e -> send(e, 200, scpd(
                "GetMute in:InstanceID:ui4 in:Channel:string out:CurrentMute:boolean")));
        server.createContext("/avt/control", this::control);
        server.createContext("/rcs/control", this::control);
        server.start();

        // The renderer's SSDP side: in the multicast group on this machine's interfaces (port 1900 is shared
        // with jUPnP's listener), answering each search at the address it came from.
        ssdp = new MulticastSocket(1900);
        for (NetworkInterface i : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (i.isUp() && !i.isLoopback() && i.supportsMulticast()
                    && i.inetAddresses().anyMatch(a -> a instanceof Inet4Address)) {
                ssdp.joinGroup(new InetSocketAddress("239.255.255.250", 1900), i);
            }
        }
        Thread responder = new Thread(() -> {
            byte[] buf = new byte[2048];
            try {
                while (true) {
                    DatagramPacket search = new DatagramPacket(buf, buf.length);
                    ssdp.receive(search);
                    if (!new String(buf, 0, search.getLength(), StandardCharsets.US_ASCII).startsWith("M-SEARCH")) {
                        continue;
                    }
                    String answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: http://"
                            + search.getAddress().getHostAddress() + ":" + server.getAddress().getPort()
                            + "/tv.xml\r\nST: upnp:rootdevice\r\nUSN: uuid:tv-1::upnp:rootdevice\r\n\r\n";
                    byte[] bytes = answer.getBytes(StandardCharsets.US_ASCII);
                    ssdp.send(new DatagramPacket(bytes, bytes.length, search.getSocketAddress()));
                }
            } catch (IOException closed) {
                // test over
            }
        });
        responder.setDaemon(true);
        responder.start();
    }

    @After
    public void tearDown() {
        SearchDeviceHelper.getInstance().stopSearchDevice();
        SearchDeviceHelper.getInstance().unBindUpnpService();
        if (upnp != null) {
            upnp.destroy();
        }
        ssdp.close();
        server.stop(0);
    }

    private void control(HttpExchange e) throws IOException {
        String action = e.getRequestHeaders().getFirst("SOAPACTION").replaceAll(".*#|\"", "");
        String body = new Scanner(e.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
        received.put(action, body);
        String type = e.getRequestURI().getPath().startsWith("/avt") ? "AVTransport" : "RenderingControl";
        String out;
        switch (action) {
            case "GetPositionInfo":
                out = "<Track>1</Track><TrackDuration>0:10:00</TrackDuration><RelTime>0:02:30</RelTime>";
                break;
            case "GetTransportInfo":
                out = "<CurrentTransportState>PLAYING</CurrentTransportState><CurrentTransportStatus>OK</CurrentTransportStatus>"
                        + "<CurrentSpeed>1</CurrentSpeed>";
                break;
            case "GetMute":
                out = "<CurrentMute>1</CurrentMute>";
                break;
            case "Seek":
                send(e, 500, envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                        + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>711</errorCode>"
                        + "<errorDescription>Illegal seek target</errorDescription></UPnPError></detail></s:Fault>"));
                return;
            default:
                out = "";
        }
        send(e, 200, envelope("<u:" + action + "Response xmlns:u=\"urn:schemas-upnp-org:service:" + type + ":1\">" + out
                + "</u:" + action + "Response>"));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" + body
                + "</s:Body></s:Envelope>";
    }

    private static String description(String udn, String name, String services) {
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>" + name
                + "</friendlyName><UDN>uuid:" + udn + "</UDN><serviceList>" + services + "</serviceList></device></root>";
    }

    /** Actions as "Name direction:argument:datatype ..."; each argument gets a state variable of its own. */
    private static String scpd(String... actions) {
        StringBuilder list = new StringBuilder();
        StringBuilder variables = new StringBuilder();
        for (String action : actions) {
            String[] parts = action.split(" ");
            list.append("<action><name>").append(parts[0]).append("</name><argumentList>");
            for (int i = 1; i < parts.length; i++) {
                String[] p = parts[i].split(":");
                String variable = parts[0] + "_" + p[1];
                list.append("<argument><name>").append(p[1]).append("</name><direction>").append(p[0])
                        .append("</direction><relatedStateVariable>").append(variable).append("</relatedStateVariable></argument>");
                variables.append("<stateVariable><name>").append(variable).append("</name><dataType>").append(p[2])
                        .append("</dataType></stateVariable>");
            }
            list.append("</argumentList></action>");
        }
        return "<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\"><actionList>" + list
                + "</actionList><serviceStateTable>" + variables + "</serviceStateTable></scpd>";
    }

    private static void send(HttpExchange e, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().add("Content-Type", "text/xml; charset=\"utf-8\"");
        e.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void findsTheRendererAndControlsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DLNAClient.getInstance().init(app);
        upnp = Robolectric.buildService(AndroidUpnpServiceImpl.class).create();
        IBinder binder = upnp.get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AndroidUpnpServiceImpl.class), binder);
        BlockingQueue<Object> events = new ArrayBlockingQueue<>(10);
        SearchDeviceHelper.getInstance().bindUpnpService(new OnBindUpnpServiceListener() {
            @Override
            public void onUpNpServiceConnected(ComponentName name, IBinder service) {
                events.add("connected");
            }

            @Override
            public void onUpNpServiceDisconnected(ComponentName name) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("connected", events.poll(1, TimeUnit.SECONDS));

        SearchDeviceHelper.getInstance().startSearchDevice(new OnDeviceChangeListener() {
            @Override
            public void onDeviceAdded(DeviceDisplay device) {
                events.add(device);
            }

            @Override
            public void onDeviceRemoved(DeviceDisplay device) {
            }
        });
        DeviceDisplay tv = (DeviceDisplay) events.poll(10, TimeUnit.SECONDS);
        assertEquals("Living Room TV", tv.getDeviceName());

        MediaControlHelper control = MediaControlHelper.getInstance();
        control.initMediaControl(tv, events::add);
        assertEquals("tv-1", events.poll());
        assertEquals(tv, control.getConnectingDevice("tv-1"));

        control.connectDeviceAndSetPlayUrl("http://127.0.0.1/v.m3u8?a=1&b=2", "Episode 1", new SetAVTransportUriListener() {
            @Override
            public void onSetAVTransportSuccess(Map<String, Object> resultMap) {
                events.add("uri set");
            }

            @Override
            public void onSetAVTransportFailure(String msg) {
                events.add(msg);
            }
        });
        assertEquals("uri set", events.poll(5, TimeUnit.SECONDS));
        String request = received.get("SetAVTransportURI");
        assertTrue(request, request.contains("<CurrentURI>http://127.0.0.1/v.m3u8?a=1&amp;b=2</CurrentURI>"));
        assertTrue(request, request.contains("&lt;dc:title&gt;Episode 1&lt;/dc:title&gt;"));

        control.getPositionInfo(new GetPositionInfoListener() {
            @Override
            public void onGetPositionInfoSuccess(PositionInfo positionInfo) {
                events.add(positionInfo);
            }

            @Override
            public void onGetPositionInfoFailure(String msg) {
                events.add(msg);
            }
        });
        PositionInfo position = (PositionInfo) events.poll(5, TimeUnit.SECONDS);
        assertEquals(600, position.getTrackDurationSeconds());
        assertEquals(150, position.getTrackElapsedSeconds());
        assertEquals(25, position.getElapsedPercent());

        control.getMute(new GetMuteListener() {
            @Override
            public void onGetMuteSuccess(boolean isMute) {
                events.add(isMute);
            }

            @Override
            public void onGetMuteFailure(String msg) {
                events.add(msg);
            }
        });
        assertEquals(Boolean.TRUE, events.poll(5, TimeUnit.SECONDS));

        control.getAVTransportInfo(tv, new GetAVTransportInfoListener() {
            @Override
            public void onGetAVTransportInfoSuccess(String state, String status, String deviceName) {
                events.add(state + "/" + status + "/" + deviceName);
            }

            @Override
            public void onGetAVTransportInfoFailure(String msg) {
                events.add(msg);
            }
        });
        assertEquals("PLAYING/OK/Living Room TV", events.poll(5, TimeUnit.SECONDS));

        control.seek("00:99:00", new SeekListener() {
            @Override
            public void onSeekSuccess(Map<String, Object> resultMap) {
                events.add("seeked");
            }

            @Override
            public void onSeekFailure(String msg) {
                events.add(msg);
            }
        });
        String seekFailure = (String) events.poll(5, TimeUnit.SECONDS);
        assertTrue(seekFailure, seekFailure.contains("Illegal seek target"));
    }
}
