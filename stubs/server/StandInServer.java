/*
 * Stand-in for the app's servers (BMS, UIS, UDS, EPGDS, MCN, TVB, ASM, HMVOD, FengShow, the comment
 * server, the user agreement, BI, the live module's REST server, the cashier server, H5 pages, the
 * push poll, the log and the older version's CMS), which cannot be had. One JDK HttpServer on
 * 127.0.0.1 serves each of them under its NAME prefix (com.soltalix.BuildConfig.server(NAME)),
 * from its seed file stubs/server/data/NAME.json, and keeps what the app stores (accounts,
 * collections, history, comments, bookings, orders, BI events) in memory. It also starts the MQTT
 * broker of the live module (Broker). Start it with start() before the app makes a request.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** com.soltalix.BuildConfig.SERVER_PROPERTY: the one setting every server root comes from. */
    public static final String PROPERTY = "soltalix.server";
    /** Folder of the seed files (default stubs/server/data under the working folder or a parent). */
    public static final String DATA_PROPERTY = "soltalix.server.data";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** One area per server NAME. */
    interface Area {
        Object handle(Req r) throws Exception;
    }

    private static final Map<String, Area> AREAS = new HashMap<>();
    private static HttpServer http;
    private static String base;
    private static File data;

    private StandInServer() {
    }

    /**
     * Starts the servers once per JVM (a second call returns the running one) and points the
     * setting at them. Under a sandbox class loader (Robolectric) the copy of the system class
     * loader is started, so every sandbox of the JVM shares one server and one broker.
     *
     * @return the base address, e.g. "http://127.0.0.1:40123"
     */
    public static synchronized String start() {
        if (base == null) {
            ClassLoader system = ClassLoader.getSystemClassLoader();
            Class<?> shared = null;
            if (StandInServer.class.getClassLoader() != system) {
                try {
                    shared = Class.forName(StandInServer.class.getName(), true, system);
                } catch (ClassNotFoundException | LinkageError e) {
                    shared = null;
                }
            }
            try {
                base = shared != null ? (String) shared.getMethod("start").invoke(null) : startHere();
            } catch (ReflectiveOperationException | IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        System.setProperty(PROPERTY, base);
        return base;
    }

    private static String startHere() throws IOException {
        data = findData();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        String url = "http://127.0.0.1:" + http.getAddress().getPort();
        base = url;
        Broker.start();
        AREAS.put("epgds", new Epgds());
        AREAS.put("mcn", AREAS.get("epgds"));
        AREAS.put("asm", AREAS.get("epgds"));
        Accounts accounts = new Accounts();
        AREAS.put("bms", accounts);
        AREAS.put("uis", accounts);
        AREAS.put("uds", new UserData());
        AREAS.put("comment", new Comments());
        Media media = new Media();
        AREAS.put("hmvod", media);
        AREAS.put("tvb", media);
        AREAS.put("fengshow", media);
        Pages pages = new Pages();
        AREAS.put("h5", pages);
        AREAS.put("agreement", pages);
        AREAS.put("bi", pages);
        AREAS.put("log", pages);
        AREAS.put("push", pages);
        AREAS.put("live", new Live());
        AREAS.put("pay", new Cashier());
        AREAS.put("elreto", new Elreto());
        http.createContext("/", StandInServer::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return url;
    }

    /** The running server's base address (null before start()). */
    static String base() {
        return base;
    }

    /** Root URL of a server NAME, like BuildConfig.server(NAME). */
    static String root(String name) {
        return base + "/" + name;
    }

    private static File findData() {
        String given = System.getProperty(DATA_PROPERTY);
        if (given != null) {
            return new File(given);
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/data");
            if (f.isDirectory()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/server/data not found; set -D" + DATA_PROPERTY);
    }

    /** Reads data/NAME.json; "{server}" in its texts stands for the running server's address. */
    static JsonObject seed(String name) {
        try {
            String text = new String(Files.readAllBytes(new File(data, name + ".json").toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{server}", base)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    static byte[] file(String path) throws IOException {
        File f = new File(data, path).getCanonicalFile();
        if (!f.getPath().startsWith(data.getCanonicalPath()) || !f.isFile()) {
            return null;
        }
        return Files.readAllBytes(f.toPath());
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Res res;
        try {
            String path = ex.getRequestURI().getRawPath();
            String[] parts = path.substring(1).split("/", 2);
            Area area = AREAS.get(parts[0]);
            Req req = new Req(ex, parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            Object out = area == null ? null : area.handle(req);
            res = out == null ? Res.json(404, fail(404, "no such path: " + path)) : Res.of(out);
        } catch (Exception e) {
            res = Res.json(500, fail(500, String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    // ---- answers -------------------------------------------------------------------------------

    /** {"code":200,"msg":"success","data":data}: the answer shape of the app's own servers. */
    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Items [from, from + size) of a list: the page of a paged answer. */
    static JsonArray page(JsonArray all, int from, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- request ---------------------------------------------------------------------------------

    /** A request: its server NAME, the path after "/NAME/", the query, form or JSON body fields. */
    static final class Req {
        final String method;
        final String name;
        final String path;
        final Headers headers;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final String body;
        final String rawQuery;
        JsonObject json;

        Req(HttpExchange ex, String name, String path) throws IOException {
            this.method = ex.getRequestMethod();
            this.name = name;
            this.path = path;
            this.headers = ex.getRequestHeaders();
            this.rawQuery = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            parseForm(rawQuery);
            byte[] raw = readAll(ex.getRequestBody());
            String type = String.valueOf(headers.getFirst("Content-Type"));
            body = new String(raw, StandardCharsets.UTF_8);
            if (type.startsWith("multipart/")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.trim().startsWith("{")) {
                try {
                    json = JsonParser.parseString(body).getAsJsonObject();
                    putAll(json);
                    JsonElement params = json.get("params");
                    if (params != null && params.isJsonObject()) {
                        putAll(params.getAsJsonObject());
                    }
                } catch (RuntimeException e) {
                    json = null;
                }
            } else if (!type.contains("xml") && !body.trim().startsWith("<")) {
                parseForm(body);
            }
            if (json == null) {
                json = new JsonObject();
            }
        }

        /** A field of the query, the form, the JSON body or its "params" ("" when missing). */
        String p(String key) {
            String v = fields.get(key);
            return v == null ? "" : v;
        }

        int i(String key, int def) {
            return num(p(key), def);
        }

        /** JSON "params" object of a live-module request (its body when it has none). */
        JsonObject params() {
            JsonElement p = json.get("params");
            return p != null && p.isJsonObject() ? p.getAsJsonObject() : json;
        }

        private void putAll(JsonObject o) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }

        private void parseForm(String q) throws IOException {
            if (q == null || q.isEmpty()) {
                return;
            }
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                fields.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] raw, String boundary) {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary.replace("\"", ""))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!m.find()) {
                    continue;
                }
                if (headers.contains("filename=")) {
                    files.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    fields.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    // ---- answer ----------------------------------------------------------------------------------

    /** An answer: status, content type and bytes. Areas return a Res, a String (HTML) or JSON. */
    static final class Res {
        final int status;
        final String type;
        final byte[] body;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Res json(int status, Object o) {
            return new Res(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Res text(String type, String text) {
            return new Res(200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Res of(Object o) {
            if (o instanceof Res) {
                return (Res) o;
            }
            if (o instanceof String) {
                return text("text/html", (String) o);
            }
            return json(200, o);
        }
    }
}
