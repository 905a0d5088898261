// Stand-in for Cling's SubscriptionCallback (UPnP library, not served): subscribes to the events
// of a service (UPnP eventing), renews the subscription at half its time, and hands every event's
// variables to eventReceived until end() is called.
package org.fourthline.cling.controlpoint;

import android.util.Log;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.transport.Gena;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class SubscriptionCallback implements Runnable {

    private static final String TAG = "SubscriptionCallback";

    protected final Service service;
    protected final int requestedDurationSeconds;
    private volatile String sid;
    private volatile boolean ended;
    private ServerSocket server;

    protected SubscriptionCallback(Service service) {
        this(service, 1800);
    }

    protected SubscriptionCallback(Service service, int requestedDurationSeconds) {
        this.service = service;
        this.requestedDurationSeconds = requestedDurationSeconds;
    }

    public Service getService() {
        return service;
    }

    @Override
    public void run() {
        URL url = service.getEventSubscriptionURL();
        try {
            if (url == null) {
                throw new IOException("service has no event subscription URL");
            }
            server = new ServerSocket(0);
            server.setSoTimeout(1000);
            String callback = "<http://" + localAddressTowards(url).getHostAddress() + ":" + server.getLocalPort() + "/>";
            Map<String, String> headers = new HashMap<>();
            headers.put("CALLBACK", callback);
            headers.put("NT", "upnp:event");
            headers.put("TIMEOUT", "Second-" + requestedDurationSeconds);
            Map<String, String> answer = Gena.request("SUBSCRIBE", url, headers);
            if (Gena.status(answer) != 200 || answer.get("SID") == null) {
                close();
                failed("subscription refused: " + answer.get(Gena.START_LINE));
                return;
            }
            sid = answer.get("SID");
            established();
            long renewAt = System.currentTimeMillis() + timeoutSeconds(answer) * 500L;
            while (!ended) {
                try (Socket socket = server.accept()) {
                    Map<String, String> notify = Gena.readNotify(socket);
                    if (sid.equals(notify.get("SID"))) {
                        eventReceived(Gena.properties(notify.get(Gena.BODY)));
                    }
                } catch (SocketTimeoutException e) {
                    // check the renewal below
                } catch (Exception e) {
                    if (!ended) {
                        Log.w(TAG, "bad event message: " + e);
                    }
                }
                if (!ended && System.currentTimeMillis() > renewAt) {
                    Map<String, String> renew = new HashMap<>();
                    renew.put("SID", sid);
                    renew.put("TIMEOUT", "Second-" + requestedDurationSeconds);
                    Map<String, String> renewed = Gena.request("SUBSCRIBE", url, renew);
                    if (Gena.status(renewed) != 200) {
                        close();
                        ended("renewal refused: " + renewed.get(Gena.START_LINE));
                        return;
                    }
                    renewAt = System.currentTimeMillis() + timeoutSeconds(renewed) * 500L;
                }
            }
        } catch (IOException e) {
            close();
            if (!ended) {
                failed(e.toString());
            }
        }
    }

    /** Unsubscribes and stops listening for events. */
    public void end() {
        if (ended) {
            return;
        }
        ended = true;
        final String current = sid;
        final URL url = service.getEventSubscriptionURL();
        if (current != null && url != null) {
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("SID", current);
                Gena.request("UNSUBSCRIBE", url, headers);
            } catch (IOException e) {
                Log.w(TAG, "unsubscribe failed: " + e);
            }
        }
        close();
        ended(null);
    }

    public String getSubscriptionId() {
        return sid;
    }

    protected void established() {
    }

    /** Called on the subscription's thread with the evented variables: name -> text. */
    protected abstract void eventReceived(Map<String, String> values);

    /** reason is null after end(). */
    protected void ended(String reason) {
    }

    protected void failed(String message) {
    }

    private synchronized void close() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    private static int timeoutSeconds(Map<String, String> answer) {
        String timeout = answer.get("TIMEOUT");
        try {
            return timeout != null ? Integer.parseInt(timeout.substring(timeout.indexOf('-') + 1).trim()) : 1800;
        } catch (NumberFormatException e) {
            return 1800;
        }
    }

    /** The local address the system would use to reach the device. */
    private static InetAddress localAddressTowards(URL url) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.connect(new InetSocketAddress(url.getHost(), url.getPort() > 0 ? url.getPort() : 80));
            return socket.getLocalAddress();
        }
    }
}
