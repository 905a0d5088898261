package com.elreto.tvbapp;

import com.soltalix.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The older version's servers on 127.0.0.1 for its tests: the app's server setting while they run. */
final class LocalCms {

    private LocalCms() {
    }

    static HttpServer create() throws IOException {
        return HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    }

    /** Starts the server with its paths set; AppDelegate.onCreate takes the service addresses from the setting. */
    static void start(HttpServer server) {
        server.start();
        System.setProperty(BuildConfig.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    static void stop(HttpServer server) {
        server.stop(0);
        System.clearProperty(BuildConfig.SERVER_PROPERTY);
    }

    static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
