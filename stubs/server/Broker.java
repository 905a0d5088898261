/*
 * Stand-in for the live module's MQTT server: the served Moquette broker, started in-process on
 * 127.0.0.1 on a free port (no persistence, no telemetry, no websocket). It lets in only the
 * credentials the live server handed out at a login (Live: "messaging"); /live/im/get/url gives
 * its address. The clients publish and subscribe their room and chat topics through it; what a
 * client publishes, and each subscription, also goes to the live server's relay (Live), which
 * publishes its answers (room broadcasts, 1-to-1 messages) back through the broker.
 */
package server;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Broker {

    /** username -> the passwords handed out to it, one per login (each session keeps its own). */
    private static final Map<String, Set<String>> USERS = new ConcurrentHashMap<>();
    private static Server server;
    private static int port;
    private static volatile Relay relay;

    /** The live server's side of the broker: what it does with a client's message or subscription. */
    interface Relay {
        void published(String username, String topic, String text);

        void subscribed(String username, String topic);
    }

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
                        && USERS.getOrDefault(username, Collections.emptySet()).contains(new String(password, StandardCharsets.UTF_8)),
                null);
        server.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "live-server";
            }

            @Override
            public void onPublish(InterceptPublishMessage m) {
                Relay r = relay;
                if (r != null && m.getUsername() != null) {
                    r.published(m.getUsername(), m.getTopicName(), m.getPayload().toString(StandardCharsets.UTF_8));
                }
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage m) {
                Relay r = relay;
                if (r != null && m.getUsername() != null) {
                    r.subscribed(m.getUsername(), m.getTopicFilter());
                }
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
    }

    static void relay(Relay r) {
        relay = r;
    }

    /** Publishes a message as the live server (at most once, not retained). */
    static void publish(String topic, String text) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_MOST_ONCE).retained(false)
                .payload(Unpooled.copiedBuffer(text, StandardCharsets.UTF_8)).build(), "live-server");
    }

    /**
     * What the live server's operators send, e.g. a system message (action SYS) on a user's chat
     * topic: published by the running broker, also when called from a Robolectric sandbox, whose
     * copy of this class runs none.
     */
    public static void publishAsLiveServer(String topic, String text) throws ReflectiveOperationException {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (server == null && Broker.class.getClassLoader() != system) {
            Class.forName(Broker.class.getName(), true, system).getMethod("publishAsLiveServer", String.class, String.class)
                    .invoke(null, topic, text);
        } else {
            publish(topic, text);
        }
    }

    /** The address the live module connects to, e.g. "tcp://127.0.0.1:41234". */
    static String url() {
        return "tcp://127.0.0.1:" + port;
    }

    /** Lets the given credentials connect. */
    static void allow(String username, String password) {
        USERS.computeIfAbsent(username, u -> ConcurrentHashMap.newKeySet()).add(password);
    }
}
