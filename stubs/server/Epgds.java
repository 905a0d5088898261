/*
 * Stand-in for EPGDS (the app's page/asset/live-channel server, "epgds/api?siteId=1&func=NAME"),
 * MCN (live stream address of a channel, "mcn/mMCNChannel") and ASM (app updates,
 * "asm/asm/update"), computed from data/epgds.json: navbar and pages of components whose elements
 * are built from the seed's assets, asset details with episodes and play addresses, searches
 * and filters over the assets, live groups/channels and a day's programme guide.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Locale;

import static server.StandInServer.obj;
import static server.StandInServer.ok;
import static server.StandInServer.fail;
import static server.StandInServer.str;

/**
 * Dispatches on the request name (asm for app updates, mcn for a channel's stream address) and
 * otherwise on the func parameter, with null for an unknown func. Each reply is built fresh from
 * the epgds seed, with image and stream addresses pointing at the h5 area. Lists are cut into
 * pages through StandInServer.page. The live guide is generated rather than seeded: 24 one-hour
 * rows per day, named from the channel's programs in turn, with each row's status set from the
 * current clock.
 */
final class Epgds implements StandInServer.Area {

    private final JsonObject seed = StandInServer.seed("epgds");

    /** The EPGDS address of a function, e.g. func("mAsset&assetId=101"). */
    static String func(String f) {
        return StandInServer.root("epgds") + "/api?siteId=1&func=" + f;
    }

    @Override
    public Object handle(StandInServer.Req r) {
        if (r.name.equals("asm")) {
            return update(r);
        }
        if (r.name.equals("mcn")) {
            JsonObject ch = channel(r.p("contentId"));
            return ch == null ? fail(404, "no channel") : obj("code", 200, "body", obj("urlInfo", obj("url", streamUrl(ch))));
        }
        switch (r.p("func")) {
            case "mStartImage":
                return ok(seed.get("startImage"));
            case "mConfig":
                return ok(seed.get("config"));
            case "mHome":
                return ok(obj("navbar", navbar()));
            case "mPage":
                return page(r.p("catId"));
            case "mAsset":
                return asset(r.p("assetId"));
            case "mAssetItemVods":
                return vods(r.p("itemId"));
            case "mAssetRecommend":
                return recommend(r.p("postId"));
            case "mHotwords":
                return hotwords();
            case "mSearch":
            case "mAssetSearch":
                return search(r);
            case "mCategorys":
                return categories(r.p("categoryId"));
            case "mFilter":
                return filter(r);
            case "mLiveHome":
                return liveHome();
            case "mLiveGroup":
                return liveGroup(r.p("groupId"));
            case "mLiveChannel":
                return liveChannel(r.p("channelId"));
            case "mLivePrograms":
                return ok(obj("programs", programs(channel(r.p("channelId")),
                        r.p("date").isEmpty() ? LocalDate.now() : LocalDate.parse(r.p("date")))));
            default:
                return null;
        }
    }

    // ---- pages -----------------------------------------------------------------------------------

    private JsonArray navbar() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("navbar")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("jsonUrl", func("mPage&catId=" + str(n, "linkObjId")));
            n.addProperty("linkType", "1");
            n.addProperty("iconImage", img("icon"));
            out.add(n);
        }
        return out;
    }

    private Object page(String catId) {
        JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(catId);
        if (page == null) {
            return fail(404, "no page " + catId);
        }
        JsonArray comps = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("comps")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray elements = new JsonArray();
            if (c.has("menu")) {
                for (JsonElement m : c.getAsJsonArray("menu")) {
                    JsonObject el = m.getAsJsonObject().deepCopy();
                    el.addProperty("layout", str(c, "layout"));
                    el.addProperty("contentImage", img("icon"));
                    if (!el.has("jsonUrl")) {
                        el.addProperty("jsonUrl", "");
                    }
                    elements.add(el);
                }
            }
            for (JsonObject a : assets(c)) {
                elements.add(element(a, str(c, "image")));
            }
            if (c.has("more")) {
                JsonObject more = c.getAsJsonObject("more");
                String id = str(more, "catId");
                elements.add(obj("title", "More", "layout", str(more, "layout"), "linkObjId", id, "elementId", id,
                        "contentImage", img("poster-v"), "jsonUrl", func("mPage&catId=" + id)));
            }
            comps.add(obj("layout", str(c, "layout"), "title", str(c, "title"), "summary", "", "jsonUrl", "",
                    "total", String.valueOf(elements.size()), "pages", "1", "elements", elements));
        }
        return ok(obj("detail", obj("catId", catId, "catName", str(page, "catName"), "bgImage", ""), "comps", comps));
    }

    /** The assets of a component: its "assets" ids, or every asset of its "assetType". */
    private java.util.List<JsonObject> assets(JsonObject comp) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        if (comp.has("assets")) {
            for (JsonElement id : comp.getAsJsonArray("assets")) {
                JsonObject a = asset0(id.getAsString());
                if (a != null) {
                    out.add(a);
                }
            }
        } else if (comp.has("assetType")) {
            for (JsonElement e : seed.getAsJsonArray("assets")) {
                if (str(e.getAsJsonObject(), "assetType").equals(str(comp, "assetType"))) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    static String img(String name) {
        return StandInServer.root("h5") + "/img/" + name + ".png";
    }

    private static String detailLayout(JsonObject a) {
        switch (str(a, "assetType")) {
            case "Movie":
                return "UTV_App_Page_Detail_Movie";
            case "Column":
                return "UTV_App_Page_Detail_Variety";
            default:
                return "UTV_App_Page_Detail_Series";
        }
    }

    private JsonObject element(JsonObject a, String image) {
        String id = str(a, "assetId");
        JsonArray tags = new JsonArray();
        for (JsonElement t : a.getAsJsonArray("tags")) {
            tags.add(obj("tagName", t.getAsString()));
        }
        JsonObject el = obj("title", str(a, "assetName"), "summary", str(a, "summary"), "elementId", id,
                "linkType", "1", "layout", detailLayout(a), "jsonUrl", func("mAsset&assetId=" + id), "content", "",
                "contentTopImage", "", "contentImage", image.equals("banner") ? img("banner")
                        : image.equals("bgImg") ? img("poster-h") : img("poster-v"),
                "linkObjId", id, "score", str(a, "score"), "playNum", str(a, "playNum"), "tags", tags);
        if (a.has("cornerMark")) {
            el.add("cornerMark", obj("text", str(a, "cornerMark"), "bgColor", "#D94763", "textColor", "#FFFFFF"));
        }
        return el;
    }

    // ---- assets ----------------------------------------------------------------------------------

    private JsonObject asset0(String id) {
        for (JsonElement e : seed.getAsJsonArray("assets")) {
            if (str(e.getAsJsonObject(), "assetId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The asset fields of AssetsBean. */
    private JsonObject assetBean(JsonObject a) {
        String id = str(a, "assetId");
        return obj("assetId", id, "assetName", str(a, "assetName"), "assetType", str(a, "assetType"),
                "assetSummary", str(a, "summary"), "description", str(a, "description"), "videoMode", "1",
                "assetImg", img("poster-v"), "bgImg", img("poster-h"), "assetFrom", "epgds", "layout", detailLayout(a),
                "score", str(a, "score"), "jsonUrl", func("mAsset&assetId=" + id), "catId", "",
                "updateTo", String.valueOf(a.getAsJsonArray("items").size()), "assetWatchTime", "");
    }

    private Object asset(String id) {
        JsonObject a = asset0(id);
        if (a == null) {
            return fail(404, "no asset " + id);
        }
        JsonArray tags = new JsonArray();
        for (JsonElement t : a.getAsJsonArray("tags")) {
            tags.add(obj("tagName", t.getAsString()));
        }
        JsonObject detail = assetBean(a);
        detail.addProperty("assetShellId", id);
        detail.addProperty("director", str(a, "director"));
        detail.addProperty("actor", str(a, "actor"));
        detail.addProperty("assetJsonUrl", func("mAsset&assetId=" + id));
        detail.addProperty("serviceCodes", "SVC_" + str(a, "assetType").toUpperCase(Locale.ROOT));
        detail.addProperty("assetImg", img("poster-v"));
        detail.addProperty("originId", id);
        detail.addProperty("providerMemo", "");
        detail.add("tags", tags);
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement e : a.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            n++;
            list.add(obj("itemId", str(it, "itemId"), "itemName", str(it, "itemName"), "summary", str(a, "summary"),
                    "episode", it.has("episode") ? str(it, "episode") : "", "fee", str(it, "fee"), "date", "",
                    "focus", "", "state", "", "mAsset", id, "sort", n, "itemImg", img("poster-h"),
                    "itemRecommendId", str(it, "itemId"), "jsonUrl", func("mAssetItemVods&itemId=" + str(it, "itemId"))));
        }
        return ok(obj("detail", detail, "item", obj("assetId", id, "list", list),
                "recommend", obj("jsonUrl", func("mAssetRecommend&postId=" + id), "total", "4")));
    }

    private Object vods(String itemId) {
        for (JsonElement e : seed.getAsJsonArray("assets")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                if (str(i.getAsJsonObject(), "itemId").equals(itemId)) {
                    JsonArray vods = new JsonArray();
                    String[][] rates = {{"1500", "720P"}, {"600", "480P"}};
                    for (String[] rate : rates) {
                        vods.add(obj("vodId", itemId + "-" + rate[0], "outputStreamType", "1", "cdnType", 1,
                                "definition", rate[1], "videoBitrate", rate[0], "audioBitrate", "128", "bitrateName", rate[1],
                                "playUrl", StandInServer.root("h5") + "/media/" + itemId + "-" + rate[0] + ".m3u8"));
                    }
                    return ok(obj("vodList", vods));
                }
            }
        }
        return fail(404, "no item " + itemId);
    }

    /** Other assets of the same type first, then the rest. */
    private Object recommend(String id) {
        JsonObject a = asset0(id);
        String type = a == null ? "" : str(a, "assetType");
        JsonArray same = new JsonArray();
        JsonArray other = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("assets")) {
            JsonObject b = e.getAsJsonObject();
            if (!str(b, "assetId").equals(id)) {
                (str(b, "assetType").equals(type) ? same : other).add(assetBean(b));
            }
        }
        same.addAll(other);
        return ok(obj("assets", StandInServer.page(same, 0, 4)));
    }

    // ---- search and filters -------------------------------------------------------------------

    private Object hotwords() {
        JsonArray out = new JsonArray();
        int n = seed.getAsJsonArray("hotwords").size();
        for (JsonElement w : seed.getAsJsonArray("hotwords")) {
            out.add(obj("name", w.getAsString(), "isSpecial", "0", "jumpType", "0", "specialUrl", "",
                    "searchVolume", String.valueOf(n-- * 100)));
        }
        return ok(obj("hotwords", out));
    }

    private static boolean matches(JsonObject a, String wd) {
        String w = wd.trim().toLowerCase(Locale.ROOT);
        return !w.isEmpty() && (str(a, "assetName") + " " + str(a, "actor") + " " + str(a, "director"))
                .toLowerCase(Locale.ROOT).contains(w);
    }

    /**
     * mSearch: the hits grouped by asset type, a page of each; mAssetSearch (assetType given):
     * one page of that type's hits.
     */
    private Object search(StandInServer.Req r) {
        String wd = r.p("wd");
        int pageNum = Math.max(r.i("pageNum", 1), 1);
        int pageSize = Math.max(r.i("pageSize", 10), 1);
        JsonArray result = new JsonArray();
        for (String type : new String[]{"Movie", "Series", "Column", "NEWS"}) {
            if (!r.p("assetType").isEmpty() && !r.p("assetType").equals(type)) {
                continue;
            }
            JsonArray hits = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("assets")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "assetType").equals(type) && matches(a, wd)) {
                    hits.add(obj("name", str(a, "assetName"), "image", img("poster-v"), "actor", str(a, "actor"),
                            "director", str(a, "director"), "year", str(a, "year"), "layout", detailLayout(a),
                            "assetType", type, "jsonUrl", func("mAsset&assetId=" + str(a, "assetId"))));
                }
            }
            if (hits.size() > 0) {
                result.add(obj("label", type, "total", String.valueOf(hits.size()),
                        "jsonUrl", func("mAssetSearch&wd=" + enc(wd) + "&assetType=" + type + "&pageNum=1&pageSize=" + pageSize),
                        "list", StandInServer.page(hits, (pageNum - 1) * pageSize, pageSize)));
            }
        }
        return ok(obj("result", result));
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object categories(String id) {
        JsonObject c = seed.getAsJsonObject("categories").getAsJsonObject(id);
        return c == null ? fail(404, "no category " + id) : ok(obj("categoryName", str(c, "categoryName"), "list", c.get("filters")));
    }

    /** The assets of the category's type whose fields equal every filter given (area, year ...). */
    private Object filter(StandInServer.Req r) {
        JsonObject c = seed.getAsJsonObject("categories").getAsJsonObject(r.p("categoryId"));
        if (c == null) {
            return fail(404, "no category");
        }
        JsonArray hits = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("assets")) {
            JsonObject a = e.getAsJsonObject();
            boolean ok = str(a, "assetType").equals(str(c, "assetType"));
            for (JsonElement f : c.getAsJsonArray("filters")) {
                String code = str(f.getAsJsonObject(), "categoryCode");
                String want = r.p(code);
                ok &= want.isEmpty() || want.equals("all") || want.equals(str(a, code));
            }
            if (ok) {
                hits.add(assetBean(a));
            }
        }
        int size = Math.max(r.i("pageSize", 10), 1);
        return ok(obj("total", hits.size(), "assets", StandInServer.page(hits, (Math.max(r.i("pageNum", 1), 1) - 1) * size, size)));
    }

    // ---- live channels ---------------------------------------------------------------------------

    private JsonObject live() {
        return seed.getAsJsonObject("live");
    }

    private JsonObject channel(String id) {
        for (JsonElement e : live().getAsJsonArray("channels")) {
            if (str(e.getAsJsonObject(), "channelId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String streamUrl(JsonObject ch) {
        return StandInServer.root("h5") + "/media/live-" + str(ch, "channelId") + ".m3u8";
    }

    private static JsonArray playUrls(JsonObject ch) {
        JsonArray urls = new JsonArray();
        String id = str(ch, "channelId");
        // An MCN channel's play address carries its MCN id after "=", resolved by mcn/mMCNChannel;
        // a VR channel's seeded "vr://...?path=STREAM" address is played through the VR view.
        String url = str(ch, "providerCode").equals("MIGUMCN") ? "mcn:channel?id=" + id
                : ch.has("playurl") ? str(ch, "playurl") : streamUrl(ch);
        urls.add(obj("playurl", url, "bitrateName", "720P", "bitrateCode", "1500", "customerId", "c-" + id, "contentId", id));
        return urls;
    }

    private Object liveHome() {
        JsonArray groups = new JsonArray();
        for (JsonElement e : live().getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            groups.add(obj("groupId", str(g, "groupId"), "groupName", str(g, "groupName"),
                    "jsonUrl", func("mLiveGroup&groupId=" + str(g, "groupId")), "url", ""));
        }
        JsonObject ch = live().getAsJsonArray("channels").get(0).getAsJsonObject();
        JsonObject win = obj("channelId", str(ch, "channelId"), "channelName", str(ch, "channelName"),
                "channelNum", str(ch, "channelNum"), "channelLogo", img("icon"), "winImage", img("poster-h"),
                "fee", str(ch, "fee"), "serviceCodes", "SVC_LIVE", "encryptType", 0, "providerCode", str(ch, "providerCode"),
                "jsonUrl", func("mLiveChannel&channelId=" + str(ch, "channelId")), "livePlayurls", playUrls(ch),
                "playing", now(ch, 0));
        return ok(obj("playingWin", win, "groups", groups));
    }

    private Object liveGroup(String id) {
        for (JsonElement e : live().getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "groupId").equals(id)) {
                JsonArray channels = new JsonArray();
                for (JsonElement c : g.getAsJsonArray("channels")) {
                    JsonObject ch = channel(c.getAsString());
                    JsonObject next = now(ch, 1);
                    channels.add(obj("channelId", str(ch, "channelId"), "channelName", str(ch, "channelName"),
                            "channelNum", str(ch, "channelNum"), "channelLogo", img("icon"), "playing", now(ch, 0),
                            "coming", obj("programName", str(next, "programName"), "startTime", str(next, "playStartTime"),
                                    "endTime", str(next, "playEndTime")),
                            "jsonUrl", func("mLiveChannel&channelId=" + str(ch, "channelId")),
                            "livePlayUrl", streamUrl(ch)));
                }
                return ok(obj("groupName", str(g, "groupName"), "channels", channels));
            }
        }
        return fail(404, "no group " + id);
    }

    private Object liveChannel(String id) {
        JsonObject ch = channel(id);
        if (ch == null) {
            return fail(404, "no channel " + id);
        }
        return ok(obj("detail", obj("channelId", id, "channelName", str(ch, "channelName"), "channelNum", str(ch, "channelNum"),
                "channelLogo", img("icon"), "livePlayurls", playUrls(ch), "reviewPlayurls", new JsonArray(),
                "reviewPlayurl", StandInServer.root("h5") + "/media/review-" + id + ".m3u8",
                "jsonUrl4Program", func("mLivePrograms&channelId=" + id), "providerCode", str(ch, "providerCode"),
                // shiftTime "0" (no seeded one) keeps the replay seek off; an empty audio address, the audio mode
                "shiftTime", ch.has("shiftTime") ? str(ch, "shiftTime") : "0",
                "fee", str(ch, "fee"), "serviceCodes", "SVC_LIVE", "encryptType", 0,
                "audioStreamAddress", str(ch, "audioStreamAddress"), "multiRouters", "",
                "h5Urls", ch.has("h5Urls") ? ch.get("h5Urls") : new JsonArray())));
    }

    /**
     * A day's guide of a channel: its programmes in turn, one hour each from that day's midnight.
     * Status "1" ended, "2" on air, "3" to come (LiveActivityTabAdapter books those). "playing" is
     * false: a channel opens on its live stream, which the adapter marks on the on-air row by false.
     */
    private static JsonArray programs(JsonObject ch, LocalDate day) {
        JsonArray out = new JsonArray();
        if (ch == null) {
            return out;
        }
        JsonArray names = ch.getAsJsonArray("programs");
        LocalDateTime now = LocalDateTime.now();
        for (int h = 0; h < 24; h++) {
            LocalDateTime start = day.atTime(h, 0);
            String status = !start.plusHours(1).isAfter(now) ? "1" : !start.isAfter(now) ? "2" : "3";
            out.add(obj("programName", names.get(h % names.size()).getAsString(), "startTime", at(h), "endTime", at(h + 1),
                    "programDate", day.toString(), "duration", "3600",
                    "status", status, "channelName", str(ch, "channelName"), "playing", false));
        }
        return out;
    }

    /** The programme on air now (offset 0) or the next one (offset 1). */
    private static JsonObject now(JsonObject ch, int offset) {
        JsonObject p = programs(ch, LocalDate.now()).get(Math.min(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + offset, 23)).getAsJsonObject();
        return obj("programName", str(p, "programName"), "programId", str(ch, "channelId") + "-" + str(p, "startTime"),
                "playStartTime", str(p, "startTime"), "playEndTime", str(p, "endTime"));
    }

    /** "HH:mm": the guide's rows read the day from programDate and join it with this time. */
    private static String at(int hour) {
        return String.format(Locale.ROOT, "%02d:00", hour % 24);
    }

    // ---- ASM -------------------------------------------------------------------------------------

    /** The versions of the package newer than the caller's appVer (none: no update). */
    private Object update(StandInServer.Req r) {
        JsonArray newer = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "appPackage").equals(r.p("appPackage")) && v.get("appVer").getAsInt() > r.i("appVer", 0)) {
                newer.add(v);
            }
        }
        return obj("code", 200, "mes", "success", "data", newer);
    }
}
