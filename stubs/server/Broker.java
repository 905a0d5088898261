/*
 * Stand-in for the live module's MQTT server: the served Moquette broker, started in-process on
 * 127.0.0.1 on a free port (no persistence, no telemetry, no websocket). It lets in only the
 * credentials the live server handed out at a login (Live: "messaging"); /live/im/get/url gives
 * its address. The clients publish and subscribe their room and chat topics through it.
 */
package server;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

final class Broker {

    /** username -> password of the credentials handed out. */
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();
    private static Server server;
    private static int port;

    private Broker() {
    }

    static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("allow_anonymous", "false");
        p.setProperty("netty.epoll", "false");
        server = new Server();
        server.startServer(new MemoryConfig(p), Collections.emptyList(), null,
                (clientId, username, password) -> username != null && password != null
                        && new String(password, StandardCharsets.UTF_8).equals(USERS.get(username)),
                null);
    }

    /** The address the live module connects to, e.g. "tcp://127.0.0.1:41234". */
    static String url() {
        return "tcp://127.0.0.1:" + port;
    }

    /** Lets the given credentials connect. */
    static void allow(String username, String password) {
        USERS.put(username, password);
    }
}
