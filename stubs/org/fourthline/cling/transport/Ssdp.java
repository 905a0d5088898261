// Part of the stand-in for Cling (UPnP library, not served): SSDP discovery. Sends M-SEARCH to the
// multicast group and reads the answers, and listens for NOTIFY alive / byebye announcements.
// The system property cling.ssdp.address ("host:port") replaces the SSDP group address, e.g. to
// point the search at a responder on this machine.
package org.fourthline.cling.transport;

import org.fourthline.cling.model.types.UDN;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Ssdp {

    public static final String GROUP = "239.255.255.250";
    public static final int PORT = 1900;
    public static final String ADDRESS_PROPERTY = "cling.ssdp.address";

    public interface Handler {
        void onAlive(UDN udn, URL location, int maxAgeSeconds);

        void onByeBye(UDN udn);

        /** Called about once a second while the listener runs. */
        void onTick();
    }

    private final Handler handler;
    private volatile MulticastSocket listenSocket;

    public Ssdp(Handler handler) {
        this.handler = handler;
    }

    /** Sends one M-SEARCH for all devices and hands the answers of the next mx + 1 seconds on. */
    public void search(int mx) throws IOException {
        InetSocketAddress address = address();
        String request = "M-SEARCH * HTTP/1.1\r\nHOST: " + address.getHostString() + ":" + address.getPort()
                + "\r\nMAN: \"ssdp:discover\"\r\nMX: " + mx + "\r\nST: ssdp:all\r\n\r\n";
        byte[] bytes = request.getBytes(StandardCharsets.US_ASCII);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(bytes, bytes.length, address));
            long end = System.currentTimeMillis() + (mx + 1) * 1000L;
            byte[] buf = new byte[8192];
            while (System.currentTimeMillis() < end) {
                socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                handle(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            }
        }
    }

    /** Starts the NOTIFY listener once; false when the multicast port can not be joined. */
    public synchronized boolean listen() {
        if (listenSocket != null) {
            return true;
        }
        InetSocketAddress address = address();
        if (address.getAddress() == null || !address.getAddress().isMulticastAddress()) {
            return false;
        }
        try {
            final MulticastSocket socket = new MulticastSocket(address.getPort());
            socket.joinGroup(address.getAddress());
            socket.setSoTimeout(1000);
            listenSocket = socket;
            Thread thread = new Thread(() -> {
                byte[] buf = new byte[8192];
                while (!socket.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    try {
                        socket.receive(packet);
                        handle(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                    } catch (SocketTimeoutException e) {
                        // fall through to the tick
                    } catch (IOException e) {
                        break;
                    }
                    handler.onTick();
                }
            }, "ssdp-listener");
            thread.setDaemon(true);
            thread.start();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized void stop() {
        if (listenSocket != null) {
            listenSocket.close();
            listenSocket = null;
        }
    }

    private static InetSocketAddress address() {
        String setting = System.getProperty(ADDRESS_PROPERTY, GROUP + ":" + PORT);
        int colon = setting.lastIndexOf(':');
        return new InetSocketAddress(setting.substring(0, colon), Integer.parseInt(setting.substring(colon + 1)));
    }

    private void handle(String message) {
        Map<String, String> headers = new HashMap<>();
        String[] lines = message.split("\r?\n");
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toUpperCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
            }
        }
        String usn = headers.get("USN");
        if (usn == null || !usn.startsWith("uuid:")) {
            return;
        }
        int end = usn.indexOf("::");
        UDN udn = UDN.valueOf(end > 0 ? usn.substring(0, end) : usn);
        if ("ssdp:byebye".equals(headers.get("NTS"))) {
            handler.onByeBye(udn);
            return;
        }
        String location = headers.get("LOCATION");
        if (location == null) {
            return;
        }
        int maxAge = 1800;
        String cacheControl = headers.get("CACHE-CONTROL");
        if (cacheControl != null && cacheControl.contains("max-age")) {
            try {
                maxAge = Integer.parseInt(cacheControl.substring(cacheControl.indexOf('=') + 1).trim());
            } catch (NumberFormatException ignored) {
                // keep the default
            }
        }
        try {
            handler.onAlive(udn, new URL(location), maxAge);
        } catch (IOException ignored) {
            // not a URL
        }
    }
}
