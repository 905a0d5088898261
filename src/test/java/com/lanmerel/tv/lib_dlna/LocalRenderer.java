/*
 * Runs an HTTP server on a free port that serves a device description, two service descriptions
 * built by scpd, and one control handler shared by both services. A multicast socket and a daemon
 * thread answer SSDP searches with a LOCATION that points at that server. control records each
 * request in received and updates a transport state that GetTransportInfo reports. serveUpnpTo is
 * optional; close destroys that service if it was created, then closes the socket, which ends the
 * responder thread, and stops the server.
 */
package com.lanmerel.tv.lib_dlna;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jupnp.android.AndroidUpnpServiceImpl;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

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
import java.util.concurrent.ConcurrentHashMap;

/**
 * A TV on this machine for the cast tests: a UPnP media renderer "Living Room TV" (uuid tv-1) with
 * AVTransport and RenderingControl over HTTP, answering SSDP searches. Like many TVs it plays a URI
 * as soon as it is set; it is 2:30 into a 10:00 track, and is muted.
 */
public final class LocalRenderer implements AutoCloseable {

    /**
     * SCPDURL and controlURL match contexts registered in the constructor. The eventSubURL paths
     * have no context on this server.
     */
    private static final String AVT = "<service><serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>"
            + "<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><SCPDURL>/avt.xml</SCPDURL>"
            + "<controlURL>/avt/control</controlURL><eventSubURL>/avt/event</eventSubURL></service>";
    private static final String RCS = "<service><serviceType>urn:schemas-upnp-org:service:RenderingControl:1</serviceType>"
            + "<serviceId>urn:upnp-org:serviceId:RenderingControl</serviceId><SCPDURL>/rcs.xml</SCPDURL>"
            + "<controlURL>/rcs/control</controlURL><eventSubURL>/rcs/event</eventSubURL></service>";
    /**
     * Track length in seconds, 600 = 10:00, which matches the TrackDuration reported by
     * GetPositionInfo. Seek targets past it get a fault.
     */
    private static final int DURATION = 600;

    /** The last request of each action the renderer was sent, by action name. */
    public final Map<String, String> received = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final MulticastSocket ssdp;
    /**
     * Volatile because the server's handler threads change it while later requests read it.
     */
    private volatile String state = "NO_MEDIA_PRESENT";
    /**
     * Stays null unless serveUpnpTo is called, which is why close checks for it.
     */
    private ServiceController<AndroidUpnpServiceImpl> upnp;

    public LocalRenderer() throws IOException {
        // Port 0 lets the system choose a free port. The SSDP answer reads the chosen port back
        // through server.getAddress().
        server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/tv.xml", e -> send(e, 200, description("tv-1", "Living Room TV", AVT + RCS)));
        // Each string is one action in the "Name direction:argument:datatype" format that scpd
        // expands.
        server.createContext("/avt.xml", e -> send(e, 200, scpd(
                "SetAVTransportURI in:InstanceID:ui4 in:CurrentURI:string in:CurrentURIMetaData:string",
                "GetPositionInfo in:InstanceID:ui4 out:Track:ui4 out:TrackDuration:string out:RelTime:string",
                "Seek in:InstanceID:ui4 in:Unit:string in:Target:string",
                "GetTransportInfo in:InstanceID:ui4 out:CurrentTransportState:string out:CurrentTransportStatus:string"
                        + " out:CurrentSpeed:string",
                "Play in:InstanceID:ui4 in:Speed:string",
                "Pause in:InstanceID:ui4",
                "Stop in:InstanceID:ui4")));
        server.createContext("/rcs.xml", e -> send(e, 200, scpd(
                "GetMute in:InstanceID:ui4 in:Channel:string out:CurrentMute:boolean")));
        // Both control paths share one handler, which picks the service type from the request
        // path.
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
                // The loop ends only when receive throws, which happens once close has closed the
                // socket.
                while (true) {
                    DatagramPacket search = new DatagramPacket(buf, buf.length);
                    ssdp.receive(search);
                    // Only M-SEARCH datagrams are answered; any other traffic on port 1900 is
                    // skipped.
                    if (!new String(buf, 0, search.getLength(), StandardCharsets.US_ASCII).startsWith("M-SEARCH")) {
                        continue;
                    }
                    String answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: http://"
                            + search.getAddress().getHostAddress() + ":" + server.getAddress().getPort()
                            + "/tv.xml\r\nST: upnp:rootdevice\r\nUSN: uuid:tv-1::upnp:rootdevice\r\n\r\n";
                    byte[] bytes = answer.getBytes(StandardCharsets.US_ASCII);
                    // The answer is sent by unicast back to the socket address the search came
                    // from.
                    ssdp.send(new DatagramPacket(bytes, bytes.length, search.getSocketAddress()));
                }
            } catch (IOException closed) {
                // test over
            }
        });
        // A daemon thread does not keep the JVM running if close is never called.
        responder.setDaemon(true);
        responder.start();
    }

    /**
     * Robolectric connects a bound service only when told which: the app's bind of jUPnP's Android
     * service gets one created here (destroyed by close).
     */
    public void serveUpnpTo(Application app) {
        // create() runs the service's onCreate. The binder from onBind is registered with the
        // application's shadow, so the app's bindService call is connected to this instance.
        upnp = Robolectric.buildService(AndroidUpnpServiceImpl.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AndroidUpnpServiceImpl.class),
                upnp.get().onBind(null));
    }

    @Override
    public void close() {
        if (upnp != null) {
            upnp.destroy();
        }
        // Closing the socket unblocks receive with an IOException, which ends the responder
        // thread.
        ssdp.close();
        server.stop(0);
    }

    private void control(HttpExchange e) throws IOException {
        // Keeps only the action name: a header of
        // "urn:schemas-upnp-org:service:AVTransport:1#Play" in quotes becomes Play once everything
        // up to # and all quotes are removed.
        String action = e.getRequestHeaders().getFirst("SOAPACTION").replaceAll(".*#|\"", "");
        String body = new Scanner(e.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
        // A later request for the same action replaces the stored one.
        received.put(action, body);
        String type = e.getRequestURI().getPath().startsWith("/avt") ? "AVTransport" : "RenderingControl";
        String out = "";
        switch (action) {
            // SetAVTransportURI falls through to Play, so setting a URI alone puts the renderer in
            // PLAYING.
            case "SetAVTransportURI":
            case "Play":
                state = "PLAYING";
                break;
            case "Pause":
                state = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                state = "STOPPED";
                break;
            case "GetPositionInfo":
                // Fixed values: 0:10:00 is 600 seconds and 0:02:30 is 150 seconds.
                out = "<Track>1</Track><TrackDuration>0:10:00</TrackDuration><RelTime>0:02:30</RelTime>";
                break;
            case "GetTransportInfo":
                out = "<CurrentTransportState>" + state + "</CurrentTransportState><CurrentTransportStatus>OK"
                        + "</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>";
                break;
            case "GetMute":
                out = "<CurrentMute>1</CurrentMute>";
                break;
            case "Seek":
                // Keeps only the text between <Target> and </Target>, with (?s) letting the
                // pattern span newlines, then splits it as H:M:S. "00:99:00" gives 0*3600 + 99*60
                // + 0 = 5940 seconds, which is over 600, so the request faults.
                String[] target = body.replaceAll("(?s).*<Target>|</Target>.*", "").split(":");
                if (Integer.parseInt(target[0]) * 3600 + Integer.parseInt(target[1]) * 60 + Integer.parseInt(target[2]) > DURATION) {
                    // Status 500 with a SOAP Fault that carries UPnP error 711 and its
                    // description.
                    send(e, 500, envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                            + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>711</errorCode>"
                            + "<errorDescription>Illegal seek target</errorDescription></UPnPError></detail></s:Fault>"));
                    return;
                }
                break;
            default:
                break;
        }
        // Every action that does not fault gets an "<Action>Response" element in its service's
        // namespace, holding any out arguments set above.
        send(e, 200, envelope("<u:" + action + "Response xmlns:u=\"urn:schemas-upnp-org:service:" + type + ":1\">" + out
                + "</u:" + action + "Response>"));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" + body
                + "</s:Body></s:Envelope>";
    }

    private static String description(String udn, String name, String services) {
        // A root description with one MediaRenderer device; its UDN is "uuid:" followed by udn.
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
                // Prefixing the action name keeps shared argument names distinct: "Play
                // in:InstanceID:ui4" gives the argument InstanceID with direction in and the state
                // variable Play_InstanceID of type ui4.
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
        // The exact body length is sent as the content length.
        e.sendResponseHeaders(status, bytes.length);
        // Closing the response body finishes the exchange.
        try (OutputStream out = e.getResponseBody()) {
            out.write(bytes);
        }
    }
}
