/*
 * Stand-in for the servers of web pages and plain records: H5 pages the app opens ("h5": pages of
 * data/h5.json, the seed images under data/img, HLS playlists for the play addresses), the user
 * agreement text ("agreement/user.html"), the BI statistics server ("bi": POSTed events are
 * kept; GET bi lists them), the log server ("log") and the push server's long poll
 * ("push/poll": answers the user's queued messages, or [] after a wait; POST push/send queues one).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static server.StandInServer.obj;
import static server.StandInServer.str;

final class Pages implements StandInServer.Area {

    private final JsonObject seed = StandInServer.seed("h5");
    private final JsonArray events = new JsonArray();
    private final JsonArray logs = new JsonArray();
    private final Map<String, List<JsonElement>> pushes = new HashMap<>();

    @Override
    public Object handle(StandInServer.Req r) throws Exception {
        switch (r.name) {
            case "bi":
                return bi(r);
            case "log":
                synchronized (logs) {
                    if (r.method.equals("POST")) {
                        logs.add(r.json.size() > 0 ? r.json : StandInServer.GSON.toJsonTree(r.fields));
                    }
                    return obj("code", 200, "logs", logs);
                }
            case "push":
                return push(r);
            case "agreement":
                return r.path.equals("user.html") ? StandInServer.Res.text("text/plain", str(seed, "agreement")) : null;
            default:
                return h5(r);
        }
    }

    private Object bi(StandInServer.Req r) {
        synchronized (events) {
            if (r.method.equals("POST")) {
                JsonObject e = r.json.size() > 0 ? r.json : StandInServer.GSON.toJsonTree(r.fields).getAsJsonObject();
                events.add(e);
                return obj("code", 200, "msg", "success");
            }
            // GET bi[?event=NAME]: the events received, optionally of one kind.
            JsonArray out = new JsonArray();
            for (JsonElement e : events) {
                if (r.p("event").isEmpty() || r.p("event").equals(str(e.getAsJsonObject(), "event"))) {
                    out.add(e);
                }
            }
            return obj("code", 200, "events", out);
        }
    }

    private Object push(StandInServer.Req r) throws InterruptedException {
        String user = r.p("userId");
        if (r.path.equals("send")) {
            synchronized (pushes) {
                pushes.computeIfAbsent(user, k -> new ArrayList<>()).add(JsonParser.parseString(r.p("msg")));
                pushes.notifyAll();
            }
            return obj("code", 200, "msg", "queued");
        }
        if (!r.path.equals("poll")) {
            return null;
        }
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seed.getAsJsonObject("push").get("pollSeconds").getAsInt());
        synchronized (pushes) {
            while (pushes.getOrDefault(user, new ArrayList<>()).isEmpty() && System.nanoTime() < end) {
                pushes.wait(Math.max(1, TimeUnit.NANOSECONDS.toMillis(end - System.nanoTime())));
            }
            JsonArray out = new JsonArray();
            List<JsonElement> queued = pushes.remove(user);
            if (queued != null) {
                queued.forEach(out::add);
            }
            return StandInServer.Res.json(200, out);
        }
    }

    private Object h5(StandInServer.Req r) throws Exception {
        if (r.path.startsWith("img/") || r.path.startsWith("upload/")) {
            byte[] png = r.path.startsWith("img/") ? StandInServer.file(r.path) : Accounts.upload(r.path);
            return png == null ? null : new StandInServer.Res(200, "image/png", png);
        }
        if (r.path.startsWith("media/")) {
            // A play address: an HLS playlist of one (missing) segment, ended.
            String name = r.path.substring(6).replace(".m3u8", "");
            return StandInServer.Res.text("application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n" + name + "-0.ts\n#EXT-X-ENDLIST\n");
        }
        JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(r.path.isEmpty() ? "index" : r.path);
        if (page == null && !r.path.isEmpty()) {
            return null;
        }
        String title = page == null ? "Home" : str(page, "title");
        String text = page == null ? "" : str(page, "text");
        if (!r.p("uid").isEmpty()) {
            text += " (user " + r.p("uid") + ")";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }
}
