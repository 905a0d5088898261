/*
 * Stand-in for the older version's servers (com.elreto: "elreto/..."): the CMS SOAP 1.1 service
 * (services/CmsInterface: the reply's Body holds one element whose child is JSON text with
 * "retno"), the VPN login, the access log, ad sizes, ticket tokens, images, HLS playlists and
 * portal pages, from data/elreto.json. Logins check the password and hand out a token.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.StandInServer.obj;
import static server.StandInServer.str;

/**
 * Routes each request by path. SOAP calls go to soap, which pulls the operation and its flat text
 * parameters out of the Body by regex and hands them to call. Other paths give a fixed HLS
 * playlist, the seed's icon, the seed's ad size, login or access-log JSON, a placeholder HTML
 * page, or null when nothing matches. Tokens from either login stay in the in-memory tokens map
 * until a SOAP logout removes them; handle is synchronized because that map and the log are shared
 * across requests.
 */
final class Elreto implements StandInServer.Area {

    private final JsonObject seed = StandInServer.seed("elreto");
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final JsonArray log = new JsonArray();

    @Override
    public synchronized Object handle(StandInServer.Req r) {
        if (r.path.startsWith("services/CmsInterface")) {
            return soap(r.body);
        }
        if (r.path.startsWith("live/") || r.path.endsWith(".smil")) {
            return StandInServer.Res.text("application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nsegment-0.ts\n#EXT-X-ENDLIST\n");
        }
        if (r.path.startsWith("images/")) {
            return new StandInServer.Res(200, "image/png", fileOrEmpty("img/icon.png"));
        }
        if (r.path.startsWith("cms/ad/get_ad_size/")) {
            return StandInServer.Res.text("text/plain", str(seed, "adSize"));
        }
        switch (r.path) {
            case "vpn/meLogin.php":
            case "api/datalogin.html": {
                JsonObject u = user(r.p("username"), r.p("password"));
                return u == null ? obj("retno", "-1", "retmesg", "wrong user name or password") : obj("retno", "0", "token", token(u));
            }
            case "log/access_log.php":
            case "log_stage/access_log.php":
                log.add(StandInServer.GSON.toJsonTree(r.fields));
                return obj("retno", "0", "count", log.size());
            case "ticket/getToken.php":
                return obj("retno", "0", "token", UUID.randomUUID().toString());
            default:
                return r.path.startsWith("portal/") || r.path.startsWith("broadcaster") || r.path.startsWith("cms/ad/")
                        || r.path.startsWith("ads/") ? "<!DOCTYPE html><html><body><h1>" + r.path + "</h1></body></html>" : null;
        }
    }

    private static byte[] fileOrEmpty(String path) {
        try {
            byte[] b = StandInServer.file(path);
            return b == null ? new byte[0] : b;
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }

    private JsonObject user(String name, String password) {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "username").equals(name) && str(u, "password").equals(password)) {
                return u;
            }
        }
        return null;
    }

    private String token(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    /** The SOAP call: the operation element and its (text) properties. */
    private StandInServer.Res soap(String body) {
        Matcher op = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<(?:\\w+:)?(\\w+)[^>]*>(.*?)</(?:\\w+:)?\\1>", Pattern.DOTALL).matcher(body);
        String name = op.find() ? op.group(1) : "";
        Map<String, String> p = new HashMap<>();
        if (!name.isEmpty()) {
            // Each parameter's text is taken exactly as it stands between its tags, so XML
            // entities such as &amp; are not decoded and CDATA sections are not read. A SOAP
            // server that uses an XML parser would decode both.
            Matcher m = Pattern.compile("<(?:\\w+:)?(\\w+)[^>]*>([^<]*)</(?:\\w+:)?\\1>").matcher(op.group(2));
            while (m.find()) {
                p.put(m.group(1), m.group(2));
            }
        }
        JsonObject out = call(name, p);
        String json = StandInServer.GSON.toJson(out).replace("&", "&amp;").replace("<", "&lt;");
        return StandInServer.Res.text("text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope "
                + "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + name + "Response><return>" + json
                + "</return></" + name + "Response></soap:Body></soap:Envelope>");
    }

    private JsonObject call(String op, Map<String, String> p) {
        JsonObject u = tokens.get(p.getOrDefault("token", p.getOrDefault("sessionToken", "")));
        switch (op) {
            case "login": {
                JsonObject user = user(p.getOrDefault("username", ""), p.getOrDefault("password", ""));
                return user == null ? obj("retno", "-1", "retmesg", "wrong user name or password", "token", "")
                        : obj("retno", "0", "retmesg", "ok", "token", token(user), "custID", str(user, "custID"));
            }
            case "logout":
                tokens.remove(p.getOrDefault("token", ""));
                return obj("retno", "0", "retmesg", "ok");
            case "getUserInfo":
                return u == null ? obj("retno", "-1", "retmesg", "login first")
                        : obj("retno", "0", "retmesg", "ok", "username", str(u, "username"), "name", str(u, "name"), "custID", str(u, "custID"));
            case "getVideoTypeList":
                return obj("retno", "0", "retmesg", "ok", "typelist", seed.get("videoTypes"));
            case "getVideoList":
            case "getHotVideoList":
            case "getNewVideoList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("videos")) {
                    JsonObject v = e.getAsJsonObject();
                    String type = p.getOrDefault("category_id", p.getOrDefault("type", ""));
                    if (!op.equals("getVideoList") || type.isEmpty() || type.equals(str(v, "type"))) {
                        list.add(video(v));
                    }
                }
                int from = StandInServer.num(p.getOrDefault("startRow", "0"), 0);
                int count = StandInServer.num(p.getOrDefault("rowCount", "50"), 50);
                return obj("retno", "0", "retmesg", "ok", "videolist", StandInServer.page(list, from, count));
            }
            case "getVideoDetail":
                for (JsonElement e : seed.getAsJsonArray("videos")) {
                    if (str(e.getAsJsonObject(), "id").equals(p.getOrDefault("id", p.getOrDefault("video_id", "")))) {
                        return obj("retno", "0", "retmesg", "ok", "video", video(e.getAsJsonObject()));
                    }
                }
                return obj("retno", "-1", "retmesg", "no such video");
            case "getLiveChannelList":
            case "getReviewChannelList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("channels")) {
                    JsonObject c = e.getAsJsonObject();
                    list.add(obj("id", str(c, "id"), "name", str(c, "name"), "image", Epgds.img("icon"),
                            "url", StandInServer.root("elreto") + "/live/" + str(c, "stream") + ".stream/playlist.m3u8"));
                }
                return obj("retno", "0", "retmesg", "ok", "channellist", list);
            }
            case "getNotification":
                return obj("retno", "0", "retmesg", "ok", "comments", seed.get("notifications"));
            case "getVersion":
                return obj("retno", "0", "retmesg", "ok", "version", str(seed.getAsJsonObject("version"), "version"),
                        "url", str(seed.getAsJsonObject("version"), "url"));
            case "tokenWriteBackEx":
                return u == null ? obj("retno", "-1", "retmesg", "login first") : obj("retno", "0", "retmesg", "ok");
            default:
                return obj("retno", "-1", "retmesg", "operation not served: " + op);
        }
    }

    private static JsonObject video(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.addProperty("image", Epgds.img("poster-h"));
        o.addProperty("video", StandInServer.root("elreto") + "/live/" + str(v, "id") + ".m3u8");
        o.addProperty("divx_video_id", str(v, "id"));
        return o;
    }
}
