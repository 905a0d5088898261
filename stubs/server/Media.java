/*
 * Stand-in for the partner video servers: HMVOD (the 5G partner's VOD: XML "*.action" answers
 * for login, user info, program and season details, play checks and play addresses; JSON for the
 * landing tabs and category lists; data/hmvod.json), TVB (artists' posts, "tvb/api/posts/...",
 * checked against the partner key; data/tvb.json) and FengShow (programs, episodes, related
 * videos and materials, "fengshow/fengshows/hub/..."; data/fengshow.json). A signed cmLogin
 * hands out a token; nothing is paid, so only programs of price 0 are playable.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static server.StandInServer.obj;
import static server.StandInServer.str;

final class Media implements StandInServer.Area {

    private final JsonObject hmvod = StandInServer.seed("hmvod");
    private final JsonObject tvb = StandInServer.seed("tvb");
    private final JsonObject fengshow = StandInServer.seed("fengshow");
    /** HMVOD token -> mobile number. */
    private final Map<String, String> tokens = new HashMap<>();

    @Override
    public synchronized Object handle(StandInServer.Req r) throws Exception {
        switch (r.name) {
            case "tvb":
                return tvb(r);
            case "fengshow":
                return r.path.startsWith("fengshows/") ? fengshow(r.path.substring(10).split("/")) : null;
            default:
                return hmvod(r);
        }
    }

    // ---- HMVOD -----------------------------------------------------------------------------------

    private static String xml(String root, Object... kv) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><").append(root).append('>');
        for (int i = 0; i < kv.length; i += 2) {
            b.append('<').append(kv[i]).append('>').append(kv[i + 1] instanceof String
                    ? ((String) kv[i + 1]).replace("&", "&amp;").replace("<", "&lt;") : kv[i + 1])
                    .append("</").append(kv[i]).append('>');
        }
        return b.append("</").append(root).append('>').toString();
    }

    private static StandInServer.Res xmlRes(String text) {
        return StandInServer.Res.text("text/xml", text);
    }

    private JsonObject program(String guid) {
        for (JsonElement e : hmvod.getAsJsonArray("programs")) {
            if (str(e.getAsJsonObject(), "programGuid").equals(guid)) {
                return e.getAsJsonObject();
            }
        }
        for (JsonElement d : hmvod.getAsJsonArray("dramas")) {
            for (JsonElement s : d.getAsJsonObject().getAsJsonArray("seasons")) {
                for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (str(ep.getAsJsonObject(), "programGuid").equals(guid)) {
                        JsonObject p = ep.getAsJsonObject().deepCopy();
                        p.addProperty("title", str(d.getAsJsonObject(), "title") + " " + str(p, "episode"));
                        p.addProperty("vodType", "DRAMA");
                        return p;
                    }
                }
            }
        }
        return null;
    }

    private String programXml(JsonObject p) {
        String guid = str(p, "programGuid");
        String img = Epgds.img("poster-v");
        return "<programGuid>" + guid + "</programGuid><programId>" + str(p, "programId") + "</programId><title>" + str(p, "title")
                + "</title><vodType>" + vodType(p) + "</vodType><year>" + str(p, "year") + "</year><duration>"
                + str(p, "duration") + "</duration><director>" + str(p, "director") + "</director><actor>" + str(p, "actor")
                + "</actor><description>" + str(p, "description") + "</description><class>" + str(p, "class")
                + "</class><svodPaidStatus>0</svodPaidStatus>"
                + "<svodBuyButtonDescription>Buy</svodBuyButtonDescription><imageURL>" + img + "</imageURL><highImageURL>" + img
                + "</highImageURL><keyartImageURL>" + Epgds.img("poster-h") + "</keyartImageURL><episode>" + str(p, "episode")
                + "</episode><startPosition>0</startPosition><endPosition>0</endPosition><warning></warning><locale>zh_HK</locale>";
    }

    /** An order item's price and paid state (the detail handlers read them inside an item only). */
    private String priceXml(JsonObject p) {
        return "<price>" + str(p, "price") + "</price><isPaid>false</isPaid>";
    }

    /**
     * The play order of a program, as the detail pages read it: its definition as displayType
     * ("sd", "720" or "hd"; "trailer" is a preview) and an order URL that asks checkPlay. The URL
     * holds one parameter only: the handlers keep the last piece of an element's text, and an
     * escaped "&amp;" splits it.
     */
    private String orderItemXml(JsonObject p) {
        return "<item><displayType>sd</displayType>" + priceXml(p) + "<orderURL>" + StandInServer.root("hmvod")
                + "/checkPlay.action?programGuid=" + str(p, "programGuid") + "</orderURL></item>";
    }

    /** How a program is sold: "FREE TO WATCH" at price 0, else by movie ticket ("MOVIE VOUCHER"). */
    private String vodType(JsonObject p) {
        return free(p) ? "FREE TO WATCH" : "MOVIE VOUCHER";
    }

    private boolean free(JsonObject p) {
        return p != null && StandInServer.num(str(p, "price"), 1) == 0;
    }

    private Object hmvod(StandInServer.Req r) throws Exception {
        String token = r.p("token");
        JsonObject p = program(r.p("programGuid"));
        switch (r.path) {
            case "cmLogin.action": {
                // The app signs its query as Uri.getQuery() gives it: %XX decoded, "+" kept.
                String raw = URLDecoder.decode(r.rawQuery.replace("+", "%2B"), "UTF-8");
                int at = raw.indexOf("&sign=");
                String expected = at < 0 ? "" : StandInServer.md5(raw.substring(0, at) + "&secret=" + str(hmvod, "secret"));
                if (at < 0 || !expected.equalsIgnoreCase(r.p("sign"))) {
                    return xmlRes(xml("login", "result", "FAIL", "errorCode", "0x800A2001", "message", "bad sign"));
                }
                String t = UUID.randomUUID().toString().replace("-", "");
                tokens.put(t, r.p("mobileno"));
                return xmlRes(xml("login", "result", "SUCCESS", "errorCode", "0", "message", "", "token", t, "partner", "utv"));
            }
            case "userInfo.action":
                return xmlRes(tokens.containsKey(token)
                        ? xml("userinfo", "result", "SUCCESS", "errorCode", "0", "message", "", "tickets", "0", "count", "0", "expireDate", "")
                        : xml("userinfo", "result", "FAIL", "errorCode", "0x800A2008", "message", "token expired"));
            case "cmPaidTab.action":
                // The 5G plan rights are the operator's; no number here has them.
                return obj("result", "FAIL", "errorCode", "0x800A2006", "message", "no 5G plan for this number");
            case "detail.action":
                return p == null ? xmlRes(xml("detail", "result", "FAIL", "errorCode", "404", "message", "no program"))
                        : xmlRes("<?xml version=\"1.0\" encoding=\"UTF-8\"?><detail><result>SUCCESS</result><errorCode>0</errorCode><program>"
                        + programXml(p) + "<categoryList><categoryId>" + r.p("categoryId") + "</categoryId></categoryList>"
                        + "<orderList>" + orderItemXml(p) + "</orderList></program></detail>");
            case "seasonDetail.action":
                return season(r.p("dramaId"), r.p("seasonId"));
            case "checkPlay.action":
            case "CmcheckPlay.action":
                // A free program plays at its playback address; a paid one needs a movie ticket,
                // and no number here has one (0x800A2007: not enough tickets).
                return xmlRes(free(p) ? xml("checkPlay", "result", "SUCCESS", "errorCode", "0", "message", "", "playable", "true",
                        "freePlayable", "true", "payment", "", "type", "PLAY",
                        "redirectURL", StandInServer.root("hmvod") + "/playback.action?programGuid=" + str(p, "programGuid"))
                        : xml("checkPlay", "result", "FAIL", "errorCode", p == null ? "404" : "0x800A2007",
                        "message", "not enough movie tickets", "playable", "false", "freePlayable", "false",
                        "payment", p == null ? "" : str(p, "price"), "type", "CHECKPLAY", "redirectURL", ""));
            case "payPlay.action":
                return xmlRes(xml("payPlay", "result", free(p) ? "SUCCESS" : "FAIL", "errorCode", free(p) ? "0" : "0x800A3001",
                        "message", free(p) ? "" : "not paid", "playable", String.valueOf(free(p)), "type", free(p) ? "free" : "pay",
                        "watchId", free(p) ? "w-" + str(p, "programGuid") : "", "redirectURL", "", "shouldPromptForPreview", "false"));
            case "playback.action":
                return xmlRes(free(p) ? xml("playback", "result", "SUCCESS", "errorCode", "0", "message", "",
                        "url", StandInServer.root("h5") + "/media/hmvod-" + str(p, "programGuid") + ".m3u8", "codeCsUrl", "")
                        : xml("playback", "result", "FAIL", "errorCode", "0x800A3001", "message", "not paid"));
            case "getDramaLandingPageCategoryList3.action":
                return landing();
            case "movieList2.action":
                return movieList(r.p("categoryId"));
            default:
                return null;
        }
    }

    private Object landing() {
        JsonArray tabs = new JsonArray();
        for (JsonElement e : hmvod.getAsJsonArray("tabs")) {
            JsonObject t = e.getAsJsonObject();
            JsonArray cats = new JsonArray();
            for (JsonElement c : t.getAsJsonArray("categories")) {
                JsonObject cat = c.getAsJsonObject();
                cats.add(obj("categoryId", str(cat, "categoryId"), "title", str(cat, "title"), "sortBy", "new",
                        "programClassify", str(t, "type"), "className", str(cat, "title"), "warning", "",
                        "detailURL", StandInServer.root("hmvod") + "/movieList2.action?categoryId=" + str(cat, "categoryId")));
            }
            tabs.add(obj("tabId", str(t, "tabId"), "tabName", str(t, "tabName"), "type", str(t, "type"),
                    "mainCategoryList", cats, "promoteCategoryList", cats, "rollingCategoryList", new JsonArray()));
        }
        return obj("tabList", tabs);
    }

    private Object movieList(String categoryId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : hmvod.getAsJsonArray("tabs")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("categories")) {
                if (!str(c.getAsJsonObject(), "categoryId").equals(categoryId)) {
                    continue;
                }
                for (JsonElement id : c.getAsJsonObject().getAsJsonArray("programs")) {
                    JsonObject p = program(id.getAsString());
                    boolean drama = p == null;
                    String title = drama ? drama(id.getAsString()).get("title").getAsString() : str(p, "title");
                    String url = drama ? StandInServer.root("hmvod") + "/seasonDetail.action?dramaId=" + id.getAsString() + "&seasonId=s1"
                            : StandInServer.root("hmvod") + "/detail.action?programGuid=" + id.getAsString();
                    list.add(obj("programGuid", id.getAsString(), "title", title, "vodType", drama ? "DRAMA" : "MOVIE",
                            "programClassify", drama ? "drama" : "movie", "imageURL", Epgds.img("poster-v"), "detailURL", url));
                }
            }
        }
        return obj("programList", list);
    }

    private JsonObject drama(String id) {
        for (JsonElement d : hmvod.getAsJsonArray("dramas")) {
            if (str(d.getAsJsonObject(), "dramaId").equals(id)) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    private Object season(String dramaId, String seasonId) {
        JsonObject d = drama(dramaId);
        if (d == null) {
            return xmlRes(xml("seasonDetail", "result", "FAIL", "errorCode", "404", "message", "no drama"));
        }
        // A season's programs, each with its order item (the shape HmvodTvDetailHandler reads).
        StringBuilder programs = new StringBuilder();
        String number = "";
        // The season is sold as its episodes are: free when all are, else by movie ticket.
        String seasonVodType = "FREE TO WATCH";
        for (JsonElement e : d.getAsJsonArray("seasons")) {
            JsonObject s = e.getAsJsonObject();
            if (!str(s, "seasonId").equals(seasonId)) {
                continue;
            }
            number = str(s, "seasonNumber");
            for (JsonElement ep : s.getAsJsonArray("episodes")) {
                JsonObject episode = program(str(ep.getAsJsonObject(), "programGuid"));
                seasonVodType = free(episode) ? seasonVodType : vodType(episode);
                programs.append("<program><programGuid>").append(str(episode, "programGuid")).append("</programGuid><programId>")
                        .append(str(episode, "programId")).append("</programId><title>").append(str(d, "title")).append(" ")
                        .append(str(episode, "episode")).append("</title><vodType>").append(vodType(episode))
                        .append("</vodType><season>").append(number).append("</season><episode>")
                        .append(str(episode, "episode")).append("</episode><seasonVodType>DRAMA</seasonVodType><imageURL>")
                        .append(Epgds.img("poster-h")).append("</imageURL><orderList>").append(orderItemXml(episode))
                        .append("</orderList></program>");
            }
        }
        return xmlRes("<?xml version=\"1.0\" encoding=\"UTF-8\"?><seasonDetail><result>SUCCESS</result><errorCode>0</errorCode>"
                + "<message></message><dramaId>" + dramaId + "</dramaId><seasonId>" + seasonId + "</seasonId><seasonNumber>" + number
                + "</seasonNumber><title>" + str(d, "title") + "</title><description>" + str(d, "description") + "</description><vodType>"
                + seasonVodType + "</vodType><imageURL>"
                + Epgds.img("poster-v") + "</imageURL><programList>" + programs + "</programList></seasonDetail>");
    }

    // ---- TVB -------------------------------------------------------------------------------------

    private Object tvb(StandInServer.Req r) {
        if (!r.p("partner").equals(str(tvb, "partner")) || !r.p("access_key").equals(str(tvb, "accessKey"))) {
            return obj("code", 401, "message", "partner refused");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : tvb.getAsJsonArray("artists")) {
            JsonObject a = e.getAsJsonObject();
            JsonArray posts = a.getAsJsonArray("posts");
            switch (r.path) {
                case "api/posts/user/list":
                    out.add(obj("user_id", str(a, "user_id"), "user_nickname", str(a, "user_nickname"),
                            "user_thumbnail_image", Epgds.img("avatar"), "lastest_post_datetime", "2021-01-01 12:00:00",
                            "post_thumbnail_image", Epgds.img("poster-h")));
                    break;
                case "api/posts/feed/list":
                    if (r.p("artist_id").isEmpty() || r.p("artist_id").equals(str(a, "user_id"))) {
                        for (JsonElement p : posts) {
                            out.add(obj("post_id", str(p.getAsJsonObject(), "post_id"), "post_content", str(p.getAsJsonObject(), "post_content"),
                                    "post_thumbnail_image", Epgds.img("poster-h")));
                        }
                    }
                    break;
                case "api/posts/detail":
                    for (JsonElement p : posts) {
                        JsonObject post = p.getAsJsonObject();
                        if (str(post, "post_id").equals(r.p("post_id"))) {
                            return obj("code", 200, "data", obj("post_id", str(post, "post_id"),
                                    "post_description", str(post, "post_description"), "post_thumbnail_image", Epgds.img("poster-h"),
                                    "user_id", str(a, "user_id"), "user_nickname", str(a, "user_nickname"),
                                    "downstream", StandInServer.root("h5") + "/media/tvb-" + str(post, "post_id") + ".m3u8", "cookies", ""));
                        }
                    }
                    break;
                default:
                    return null;
            }
        }
        if (r.path.equals("api/posts/detail")) {
            return obj("code", 404, "message", "no such post");
        }
        return obj("code", 200, "data", StandInServer.page(out, 0, Math.max(r.i("limit", 50), 1)));
    }

    // ---- FengShow --------------------------------------------------------------------------------

    /** hub/resource/program/ID, hub/resource/video/ID, hub/program/ID/episode, hub/relevance/video/ID, material/ID. */
    private Object fengshow(String[] p) {
        String id = p[p.length - 1];
        for (JsonElement e : fengshow.getAsJsonArray("programs")) {
            JsonObject prog = e.getAsJsonObject();
            JsonArray eps = prog.getAsJsonArray("episodes");
            if (p.length == 4 && p[1].equals("resource") && p[2].equals("program") && str(prog, "_id").equals(id)) {
                return obj("_id", id, "title", str(prog, "title"), "brief", str(prog, "brief"), "resource_type", "program",
                        "cover", Epgds.img("poster-h"), "head", Epgds.img("avatar"), "latest_video_id", str(eps.get(0).getAsJsonObject(), "_id"),
                        "latest_video_name", str(eps.get(0).getAsJsonObject(), "title"), "allow_comment", 1, "available", 1);
            }
            if (p.length == 4 && p[1].equals("program") && p[3].equals("episode") && str(prog, "_id").equals(p[2])) {
                JsonArray out = new JsonArray();
                for (JsonElement ep : eps) {
                    JsonObject v = ep.getAsJsonObject().deepCopy();
                    v.addProperty("cover", Epgds.img("poster-h"));
                    v.addProperty("content", str(v, "brief"));
                    out.add(v);
                }
                return StandInServer.Res.json(200, out);
            }
            for (JsonElement ep : eps) {
                JsonObject v = ep.getAsJsonObject();
                if (p.length == 4 && p[1].equals("resource") && p[2].equals("video") && str(v, "_id").equals(id)) {
                    return obj("_id", id, "program_id", str(prog, "_id"), "title", str(v, "title"));
                }
                if (p.length == 2 && p[0].equals("material") && str(v, "material_id").equals(id)) {
                    String base = StandInServer.root("h5") + "/media/fengshow-" + id;
                    return obj("_id", id, "url", base + ".m3u8", "url_video_sd", base + "-sd.m3u8",
                            "url_video_hd", base + "-hd.m3u8", "url_video_fhd", "");
                }
            }
        }
        if (p.length == 4 && p[1].equals("relevance")) {
            // The episodes of the other programs.
            JsonArray out = new JsonArray();
            for (JsonElement e : fengshow.getAsJsonArray("programs")) {
                JsonObject prog = e.getAsJsonObject();
                boolean mine = str(prog, "_id").equals(id);
                for (JsonElement ep : prog.getAsJsonArray("episodes")) {
                    mine |= str(ep.getAsJsonObject(), "_id").equals(id);
                }
                for (JsonElement ep : prog.getAsJsonArray("episodes")) {
                    if (!mine) {
                        out.add(obj("_id", str(ep.getAsJsonObject(), "_id"), "title", str(ep.getAsJsonObject(), "title"),
                                "brief", str(ep.getAsJsonObject(), "brief"), "cover", Epgds.img("poster-h"),
                                "program_id", str(prog, "_id"), "resource_type", "video", "counter", obj("read", 0)));
                    }
                }
            }
            return StandInServer.Res.json(200, out);
        }
        return null;
    }
}
