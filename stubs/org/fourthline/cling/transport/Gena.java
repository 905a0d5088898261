// Part of the stand-in for Cling (UPnP library, not served): the HTTP messages of UPnP eventing
// (SUBSCRIBE / UNSUBSCRIBE requests and the NOTIFY requests a device sends back), over plain sockets.
package org.fourthline.cling.transport;

import org.w3c.dom.Element;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class Gena {

    /** Key of the status code (answers) or of the request line (requests) in a header map. */
    public static final String START_LINE = ":start";
    public static final String BODY = ":body";

    private Gena() {
    }

    /** Sends a request without body; returns the answer's headers (names upper case) and start line. */
    public static Map<String, String> request(String method, URL url, Map<String, String> headers) throws IOException {
        int port = url.getPort() > 0 ? url.getPort() : 80;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(url.getHost(), port), 5000);
            socket.setSoTimeout(5000);
            StringBuilder sb = new StringBuilder();
            String path = url.getFile().isEmpty() ? "/" : url.getFile();
            sb.append(method).append(' ').append(path).append(" HTTP/1.1\r\n");
            sb.append("HOST: ").append(url.getHost()).append(':').append(port).append("\r\n");
            for (Map.Entry<String, String> e : headers.entrySet()) {
                sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            }
            sb.append("Content-Length: 0\r\nConnection: close\r\n\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(sb.toString().getBytes(StandardCharsets.US_ASCII));
            out.flush();
            return readMessage(socket.getInputStream(), false);
        }
    }

    /** The status code of an answer read by request, or -1. */
    public static int status(Map<String, String> answer) {
        String[] parts = String.valueOf(answer.get(START_LINE)).split(" ");
        try {
            return parts.length > 1 ? Integer.parseInt(parts[1]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Reads one NOTIFY request with its body and answers 200 OK. */
    public static Map<String, String> readNotify(Socket socket) throws IOException {
        Map<String, String> message = readMessage(socket.getInputStream(), true);
        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        socket.getOutputStream().flush();
        return message;
    }

    /** The variables of a property set: name -> text. */
    public static Map<String, String> properties(String xml) throws Exception {
        Map<String, String> values = new LinkedHashMap<>();
        for (Element property : Xml.children(Xml.parse(xml).getDocumentElement(), "property")) {
            for (Element variable : Xml.children(property, null)) {
                values.put(Xml.localName(variable), variable.getTextContent());
            }
        }
        return values;
    }

    private static Map<String, String> readMessage(InputStream in, boolean withBody) throws IOException {
        Map<String, String> headers = new HashMap<>();
        String line = readLine(in);
        headers.put(START_LINE, line);
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toUpperCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        if (withBody) {
            int length = Integer.parseInt(headers.containsKey("CONTENT-LENGTH") ? headers.get("CONTENT-LENGTH") : "0");
            byte[] body = new byte[length];
            int off = 0;
            while (off < length) {
                int n = in.read(body, off, length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            headers.put(BODY, new String(body, 0, off, StandardCharsets.UTF_8));
        }
        return headers;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c < 0 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.UTF_8);
    }
}
