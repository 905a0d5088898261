/*
 * Stand-in for the live module's REST server ("live/PATH": JSON bodies {params, token, uid ...},
 * answers {code: "S_OK" | F_..., message, data}) and its counters of the app's videos
 * ("live/ugc/..."). Users, anchors and their rooms, gifts, banners, catalogs and charge options
 * (the wallet's jewel packs, the VIP scene's products) come from data/live.json; an anchor's share
 * info links to the h5 pages; a blank nickname is refused. Logins (visitor, app user, SMS) hand out
 * a token and the MQTT credentials of the Broker ("/im/get/url" gives its address); follows,
 * blacklists, room audiences, likes, gifts (paid from the sender's jewels), reports, daily sign-ins
 * and charges (unpaid orders of the cashier server) are stored; rankings and levels are counted
 * from the gifts. An app user's live user gets the phone the app's account server (BMS) has for the
 * app user. As the live server does over the Broker, a viewer's room message goes back to the room
 * as LIVE_CHAT, a sent gift as LIVE_GIFT, and a 1-to-1 message to the other user's chat topic, kept
 * until that user acknowledges it (sent again when the user subscribes). Paths with nothing stored
 * answer S_OK with an empty list or object. A guest (no token) browses: lists, search, rooms,
 * replays, anchors' pages; what needs a user answers "login first" (F_LOGOUT).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static server.StandInServer.obj;
import static server.StandInServer.str;

/**
 * handle answers im/get/url and "ugc/" paths first, then the login and register paths, which need
 * no token. Past those, a token that tokens does not hold makes the caller user 0, who gets
 * F_LOGOUT on any path outside GUEST. Follows ("follower>target"), audiences, likes, sign-in days
 * and the gifts log are shared state. Levels, rankings and the live/off summary are all summed
 * from gifts through cost. Gifts, room chat and live/off go out through broadcast, while 1-to-1
 * messages wait in inboxes until acknowledged. Paths left unhandled answer S_OK with an empty list
 * if listed in LISTS, else an empty object.
 */
final class Live implements StandInServer.Area, Broker.Relay {

    /** Paths whose data is a list (empty when nothing is stored). */
    private static final Set<String> LISTS = new HashSet<>(Arrays.asList(("charge/activity/listBeauty gift/gift/record/list "
            + "gift/list/receive/summary gift/receive/list headwearRecord/list live/administers live/assignment "
            + "live/liveAdvertisement live/liveresource/list live/pk/invite/list liveResource/list main/hotRecord/list "
            + "main/indexAdvertisement pm/indexAdvertisement res/webp scene/list task/sign/do").split(" ")));
    /**
     * What a guest reaches (the visitor login keeps no token): the list pages, banners, catalogs,
     * search, a room's entry, stream and audience, replays and an anchor's page. The rest (follow,
     * gifts, messages, wallet ...) answers "login first"; the app sends a guest to log in first.
     */
    private static final Set<String> GUEST = new HashSet<>(Arrays.asList(("m/list/hot main/living/hot main/living/intro "
            + "main/recommend/user/liveoff main/recommend/user/register main/distance main/living/catalog main/living/follow "
            + "main/list/follow main/catalog/top main/catalog/child main/search/user main/search/living main/search/hotWord "
            + "main/search/hotWord/click main/hotRecord/list main/hotRecord/click main/indexAdvertisement banner/list banner/click "
            + "user/get main/get live/entry live/exit live/like live/audiences live/liveAdvertisement liveResource/list "
            + "liveResource/cart/verify live/liveresource/list task/msgNotice share/getInfo res/webp gift/list/receive/userRank "
            + "goods/info/explain/detail goods/info/detail live/pk/get live/pk/list/contribution/rank").split(" ")));

    private final JsonObject seed = StandInServer.seed("live");
    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    /** "follower>target" and "user>blocked" pairs. */
    private final Set<String> follows = new HashSet<>();
    private final Set<String> blacks = new HashSet<>();
    /** lid -> uids in the room. */
    private final Map<Long, Set<Long>> audiences = new HashMap<>();
    private final Map<Long, Long> likes = new HashMap<>();
    private final JsonArray gifts = new JsonArray();
    private final JsonArray reports = new JsonArray();
    private final JsonArray charges = new JsonArray();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> counters = new HashMap<>();
    private final Random random = new Random();
    private long nextUid = 910001;
    /** The live id of the next room an anchor opens (live/on). */
    private long nextLid = 80001;
    /** uid -> the days (yyyy-MM-dd) the user signed in. */
    private final Map<Long, Set<String>> signDays = new HashMap<>();
    /** uid -> the 1-to-1 messages relayed to the user and not acknowledged yet (msgId -> message). */
    private final Map<Long, Map<Long, String>> inboxes = new HashMap<>();
    private long nextMsgId = 1;

    Live() {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(u.get("uid").getAsLong(), u);
        }
        for (JsonElement e : seed.getAsJsonArray("giftLog")) {
            gifts.add(e.deepCopy());
        }
        Broker.relay(this);
    }

    private static JsonObject answer(String code, String message, Object data) {
        JsonObject o = obj("code", code, "message", message);
        o.add("data", StandInServer.GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject ok(Object data) {
        return answer("S_OK", "", data);
    }

    @Override
    public synchronized Object handle(StandInServer.Req r) {
        String path = r.path.startsWith("/") ? r.path.substring(1) : r.path;
        if (path.equals("im/get/url")) {
            return obj("url", Broker.url());
        }
        if (path.startsWith("ugc/")) {
            return ugc(path.substring(4), r);
        }
        JsonObject p = r.params();
        // a guest is user 0 (no user has that uid)
        Long me = tokens.getOrDefault(str(r.json, "token"), 0L);
        switch (path) {
            case "tour/login/visitor":
                return login(newUser("Visitor " + (nextUid - 910000)), true);
            case "tour/login/utv": {
                String appUser = Accounts.user(str(p, "user_token"));
                if (appUser == null || !appUser.equals(str(p, "user_id"))) {
                    return answer("F_AUTH", "user token refused", null);
                }
                for (JsonObject u : users.values()) {
                    if (str(u, "appUserId").equals(appUser)) {
                        return login(withAppPhone(u, str(p, "user_token")), false);
                    }
                }
                JsonObject u = newUser("User " + appUser);
                u.addProperty("appUserId", appUser);
                return login(withAppPhone(u, str(p, "user_token")), false);
            }
            case "tour/utv/sms":
            case "user/updateNumber/sendSms": {
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                smsCodes.put(str(p, "countryCode") + str(p, "phoneNumber"), code);
                return ok(obj("smsCode", code));
            }
            case "tour/login/utv/smscode": {
                String phone = str(p, "countryCode") + str(p, "phoneNumber");
                if (str(p, "smsCode").isEmpty() || !str(p, "smsCode").equals(smsCodes.get(phone))) {
                    return answer("F_SMSCODE", "wrong code", null);
                }
                for (JsonObject u : users.values()) {
                    if (str(u, "phone").equals(phone)) {
                        return login(u, false);
                    }
                }
                // An unknown number registers first: its register token goes with F_NEED_REG.
                String reg = UUID.randomUUID().toString();
                smsCodes.put("reg:" + reg, phone);
                return answer("F_NEED_REG", "register first", obj("registerToken", reg));
            }
            case "tour/register": {
                String phone = smsCodes.remove("reg:" + str(p, "registerToken"));
                if (phone == null) {
                    return answer("F_AUTH", "register token refused", null);
                }
                JsonObject u = newUser(str(p, "name").isEmpty() ? "User " + (nextUid - 910000) : str(p, "name"));
                u.addProperty("phone", phone);
                u.addProperty("gender", str(p, "gender"));
                return login(u, false);
            }
            case "tour/login/wx":
            case "tour/login/qq":
                // Sign-in services are not rebuilt: their codes cannot be checked.
                return answer("F_AUTH", "third-party sign-in unavailable", null);
            case "version":
                return ok(seed.get("version"));
            default:
                break;
        }
        if (!users.containsKey(me) && !GUEST.contains(path)) {
            return answer("F_LOGOUT", "login first", null);
        }
        JsonObject u = users.get(me); // null for a guest
        switch (path) {
            case "tour/check":
                return ok(null);
            case "logout":
                tokens.remove(str(r.json, "token"));
                return ok(null);
            case "user/get":
            case "live/user/get":
                return target(p, me) == null ? answer("F_UNKNOWN", "no such user", null) : ok(userInfo(target(p, me), me));
            case "main/get":
                return target(p, me) == null ? answer("F_UNKNOWN", "no such user", null) : ok(anchor(target(p, me), me));
            case "user/set":
                if (p.has("name") && !p.get("name").isJsonNull() && str(p, "name").trim().isEmpty()) {
                    return answer("F_UNKNOWN", "The nickname cannot be empty", null);
                }
                for (String k : new String[]{"name", "bio", "gender", "head", "birthday"}) {
                    if (p.has(k) && !p.get(k).isJsonNull()) {
                        u.add(k, p.get(k));
                    }
                }
                return ok(userInfo(u, me));
            case "user/account":
                return ok(account(u));
            case "user/updateNumber": {
                String phone = str(p, "countryCode") + str(p, "phoneNumber");
                if (str(p, "smsCode").isEmpty() || !str(p, "smsCode").equals(smsCodes.get(phone))) {
                    return answer("F_SMSCODE", "wrong code", null);
                }
                u.addProperty("phone", phone);
                return ok(null);
            }
            case "m/list/hot":
                return ok(obj("liveList", anchors(p, me, a -> onAir(a)), "bannerList", banners()));
            case "main/living/hot":
            case "main/living/intro":
                return ok(anchors(p, me, a -> onAir(a)));
            case "main/recommend/user/liveoff":
            case "main/recommend/user/register":
            case "main/distance":
                return ok(anchors(p, me, a -> !a.equals(u) && a.has("live")));
            case "main/living/catalog":
                return ok(anchors(p, me, a -> onAir(a) && (str(p, "catalogId").isEmpty() || inCatalog(a, str(p, "catalogId")))));
            case "main/list/follow":
            case "main/living/follow":
                return ok(anchors(p, me, a -> follows.contains(me + ">" + str(a, "uid"))));
            case "main/search/user":
            case "main/search/living": {
                // a word finds the anchors whose name, room title or room tag holds it, or whose short id it is
                String kw = str(p, "keyword").toLowerCase(Locale.ROOT);
                return ok(anchors(p, me, a -> !kw.isEmpty() && (str(a, "shortId").equals(kw) || Arrays.asList(str(a, "name"),
                        str(a.getAsJsonObject("live"), "title"), str(a.getAsJsonObject("live"), "tag")).stream()
                        .anyMatch(s -> s.toLowerCase(Locale.ROOT).contains(kw))) && (path.endsWith("user") || onAir(a))));
            }
            case "main/catalog/top":
            case "main/catalog/child": {
                JsonArray out = new JsonArray();
                String parent = path.endsWith("top") ? "0" : str(p, "parentCatalogId");
                for (JsonElement e : seed.getAsJsonArray("catalogs")) {
                    if (str(e.getAsJsonObject(), "parentId").equals(parent)) {
                        out.add(e);
                    }
                }
                return ok(out);
            }
            case "main/search/hotWord": {
                JsonArray out = new JsonArray();
                long id = 1;
                for (JsonElement w : seed.getAsJsonArray("hotWords")) {
                    out.add(obj("wordId", id++, "name", w.getAsString()));
                }
                return ok(out);
            }
            case "banner/list":
                return ok(obj("hotBanners", banners(), "walletBanners", banners("walletBanners"), "hotPopBanners", banners("hotPopBanners")));
            case "relation/follow":
            case "relation/black": {
                String pair = me + ">" + str(p, "tid");
                Set<String> set = path.endsWith("follow") ? follows : blacks;
                if (!users.containsKey(StandInServer.num(str(p, "tid"), 0) + 0L) || str(p, "tid").equals(String.valueOf(me))) {
                    return answer("F_UNKNOWN", "no such user", null);
                }
                if ("false".equals(str(p, "onoff")) || "0".equals(str(p, "onoff"))) {
                    set.remove(pair);
                } else {
                    set.add(pair);
                }
                return ok(null);
            }
            case "relation/follow/multi":
                for (String tid : str(p, "tids").replaceAll("[\\[\\]\\s\"]", "").split(",")) {
                    if (!tid.isEmpty()) {
                        follows.add(me + ">" + tid);
                    }
                }
                return ok(null);
            case "relation/count":
                return ok(obj("followCount", count(follows, me + ">", true), "fansCount", count(follows, ">" + me, false),
                        "blackCount", count(blacks, me + ">", true)));
            case "relation/list/follow":
            case "relation/list/fans":
            case "relation/list/black": {
                long who = str(p, "tid").isEmpty() ? me : StandInServer.num(str(p, "tid"), 0);
                Set<String> set = path.endsWith("black") ? blacks : follows;
                boolean fans = path.endsWith("fans");
                return ok(anchors(p, me, a -> set.contains(fans ? str(a, "uid") + ">" + who : who + ">" + str(a, "uid"))));
            }
            case "live/entry": {
                JsonObject a = room(str(p, "lid"));
                if (a == null || !onAir(a)) {
                    return answer("F_UNKNOWN", "the room is closed", null);
                }
                long lid = a.getAsJsonObject("live").get("lid").getAsLong();
                if (u != null) {
                    audiences.computeIfAbsent(lid, k -> new HashSet<>()).add(me);
                }
                return ok(obj("fullLive", obj("live", live(a), "detail", obj("startTime", 0, "stopTime", 0, "newFansCount", 0,
                        "administerCount", 0, "administerLimit", 5)), "bannerList", banners(), "liveBanner", liveBanners(), "forbidden", false,
                        "chatWorldPrice", seed.get("chatWorldPrice").getAsInt(),
                        "isFollow", follows.contains(me + ">" + str(a, "uid"))));
            }
            case "live/exit":
                audiences.getOrDefault(StandInServer.num(str(p, "lid"), 0) + 0L, new HashSet<>()).remove(me);
                return ok(null);
            case "live/on": {
                // the anchor's device opens the own room: a new live id, on air from now
                u.add("live", obj("lid", nextLid++, "title", str(p, "title"), "tag", "", "on", true,
                        "startTime", System.currentTimeMillis(), "fansAtStart", count(follows, ">" + me, false)));
                return ok(obj("fullLive", obj("live", live(u), "detail", obj("startTime", u.getAsJsonObject("live").get("startTime").getAsLong(),
                        "stopTime", 0, "newFansCount", 0, "administerCount", 0, "administerLimit", 5)), "liveBanner", liveBanners(),
                        "forbidden", false, "chatWorldPrice", seed.get("chatWorldPrice").getAsInt()));
            }
            case "live/off":
                return liveOff(u, str(p, "lid"));
            case "live/like":
                likes.merge(StandInServer.num(str(p, "lid"), 0) + 0L, 1L, Long::sum);
                return ok(null);
            case "live/audiences": {
                JsonArray out = new JsonArray();
                for (long uid : audiences.getOrDefault(StandInServer.num(str(p, "lid"), 0) + 0L, new HashSet<>())) {
                    JsonObject a = users.get(uid);
                    out.add(obj("uid", uid, "shortId", a.get("shortId").getAsLong(), "name", str(a, "name"),
                            "head", Epgds.img("avatar"), "gender", str(a, "gender"), "count", 0, "vipLevel", "0"));
                }
                return ok(out);
            }
            case "gift/list":
                return ok(giftList(u));
            case "gift/send":
                return sendGift(u, p);
            case "report":
                reports.add(obj("uid", me, "report", p));
                return ok(null);
            case "live/chat/world": {
                int price = seed.get("chatWorldPrice").getAsInt();
                if (u.get("jewel").getAsLong() < price) {
                    return answer("F_BALANCE", "not enough jewels", null);
                }
                u.addProperty("jewel", u.get("jewel").getAsLong() - price);
                return ok(null);
            }
            case "user/charge/list":
            case "user/chargeScene/list":
                return ok(obj("account", account(u), "list", seed.get(path.contains("Scene") ? "vipCharges" : "charges"),
                        "beExchangeHided", 0));
            case "user/charge":
                return charge(u, str(p, "catalogCode"), "CATA_SCENE".equals(str(p, "chargeType")) ? "vipCharges" : "charges");
            case "share/getInfo": {
                // the share link of an anchor's room, on the h5 pages
                JsonObject a = target(p, me);
                if (a == null) {
                    return answer("F_UNKNOWN", "no such user", null);
                }
                return ok(obj("link", StandInServer.root("h5") + "/live/share?anchor=" + str(a, "shortId"),
                        "title", str(a, "name") + " is live", "content", a.has("live") ? str(a.getAsJsonObject("live"), "title") : str(a, "bio"),
                        "img", Epgds.img("poster-v")));
            }
            case "task/sign/list":
                return ok(signInfo(u));
            case "task/sign/do":
                return signIn(u);
            case "main/hotRecord/list": {
                JsonArray out = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("hotRecords")) {
                    JsonObject h = e.getAsJsonObject().deepCopy();
                    h.addProperty("coverImgUrl", Epgds.img("poster-h"));
                    out.add(h);
                }
                return ok(out);
            }
            case "gift/list/bag":
                return ok(obj("list", new JsonArray(), "account", account(u)));
            case "gift/list/receive/rank":
            case "gift/list/send/rank":
                return ok(ranking(me, path.contains("receive"), "", p));
            case "gift/list/receive/userRank":
                return ok(ranking(me, false, str(p, "tid"), p));
            case "user/level/list": {
                long rich = spent(str(u, "uid"), true);
                long glamour = spent(str(u, "uid"), false);
                return ok(obj("name", str(u, "name"), "head", Epgds.img("avatar"), "richValue", rich, "richLevel", level(rich),
                        "needRichValue", toNextLevel(rich), "richLevelImgUrl", Epgds.img("icon"), "richLabel", label(),
                        "glamourValue", glamour, "glamourLevel", level(glamour), "needGlamourValue", toNextLevel(glamour),
                        "glamourLevelImgUrl", Epgds.img("icon"), "glamourLabel", label()));
            }
            default:
                return LISTS.contains(path) ? ok(new JsonArray()) : ok(new JsonObject());
        }
    }

    // ---- users and rooms -------------------------------------------------------------------------

    private JsonObject newUser(String name) {
        long uid = nextUid++;
        JsonObject u = obj("uid", uid, "shortId", uid - 900000, "name", name, "gender", "",
                "country", "HK", "city", "", "bio", "");
        JsonObject start = seed.getAsJsonObject("newUser");
        for (Map.Entry<String, JsonElement> e : start.entrySet()) {
            u.add(e.getKey(), e.getValue());
        }
        users.put(uid, u);
        return u;
    }

    /** A token and MQTT credentials (let in by the broker) for the user. */
    private JsonObject login(JsonObject u, boolean visitor) {
        String token = UUID.randomUUID().toString().replace("-", "");
        long uid = u.get("uid").getAsLong();
        tokens.put(token, uid);
        String user = "u" + uid;
        String pwd = UUID.randomUUID().toString().substring(0, 12);
        Broker.allow(user, pwd);
        JsonObject info = obj("token", token, "name", str(u, "name"), "head", Epgds.img("avatar"), "gender", str(u, "gender"),
                "messaging", obj("clientId", "utv-" + uid + "-" + token.substring(0, 6), "serverUrl", Broker.url(),
                        "username", user, "pwd", pwd));
        info.add("fullUser", visitor ? null : userInfo(u, uid));
        return ok(info);
    }

    private JsonObject target(JsonObject p, long me) {
        if (p.has("tShortId")) {
            for (JsonObject u : users.values()) {
                if (str(u, "shortId").equals(str(p, "tShortId"))) {
                    return u;
                }
            }
            return null;
        }
        String tid = p.has("tid") ? str(p, "tid") : p.has("uid") ? str(p, "uid") : String.valueOf(me);
        return users.get((long) StandInServer.num(tid, 0));
    }

    private JsonObject room(String lid) {
        for (JsonObject u : users.values()) {
            if (u.has("live") && str(u.getAsJsonObject("live"), "lid").equals(lid)) {
                return u;
            }
        }
        return null;
    }

    /** The anchor's catalog is the given one or one of its children. */
    private boolean inCatalog(JsonObject a, String catalogId) {
        for (JsonElement e : seed.getAsJsonArray("catalogs")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "catalogId").equals(str(a, "catalogId"))) {
                return str(c, "catalogId").equals(catalogId) || str(c, "parentId").equals(catalogId);
            }
        }
        return false;
    }

    private static boolean onAir(JsonObject u) {
        return u.has("live") && u.getAsJsonObject("live").get("on").getAsBoolean();
    }

    private static long count(Set<String> pairs, String part, boolean prefix) {
        return pairs.stream().filter(s -> prefix ? s.startsWith(part) : s.endsWith(part)).count();
    }

    private JsonObject base(JsonObject u) {
        JsonArray labels = new JsonArray();
        labels.add(label());
        return obj("uid", u.get("uid").getAsLong(), "shortId", u.get("shortId").getAsLong(), "name", str(u, "name"),
                "gender", str(u, "gender"), "country", str(u, "country"), "head", Epgds.img("avatar"),
                "headboxUrl", "", "levelIconUrl", "", "listLabel", labels,
                "richLevel", level(spent(str(u, "uid"), true)), "glamourLevel", level(spent(str(u, "uid"), false)),
                "richLabel", label(), "glamourLabel", label());
    }

    /** A level label (LabelInfo): its icon and size. */
    private static JsonObject label() {
        return obj("iconUrl", Epgds.img("icon"), "width", 32, "height", 16);
    }

    /** A user as the room's messages carry it (LiveUser). */
    private JsonObject liveUser(JsonObject u) {
        return obj("uid", u.get("uid").getAsLong(), "shortId", u.get("shortId").getAsLong(), "name", str(u, "name"),
                "head", Epgds.img("avatar"), "headboxUrl", "", "labelUrlList", new JsonArray(), "vipLevel", "0",
                "wealthLevel", level(spent(str(u, "uid"), true)));
    }

    /** The app user's live user gets the phone the app's account server (BMS) has for that app user. */
    private static JsonObject withAppPhone(JsonObject u, String userToken) {
        try (InputStream in = new URL(StandInServer.root("bms") + "/user/login/getUserInfo?userToken="
                + URLEncoder.encode(userToken, "UTF-8")).openStream()) {
            JsonObject data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
            String tel = str(data, "tel");
            if (tel.matches("\\+?\\d{6,}")) {
                u.addProperty("phone", tel);
            }
        } catch (IOException | RuntimeException e) {
            // no phone: the module asks the user to bind one
        }
        return u;
    }

    private JsonObject relation(JsonObject u, long me) {
        String uid = str(u, "uid");
        return obj("follow", follows.contains(me + ">" + uid), "fan", follows.contains(uid + ">" + me),
                "black", blacks.contains(me + ">" + uid));
    }

    private JsonObject live(JsonObject u) {
        if (!u.has("live")) {
            return null;
        }
        JsonObject l = u.getAsJsonObject("live");
        long lid = l.get("lid").getAsLong();
        JsonArray tags = new JsonArray();
        tags.add(str(l, "tag"));
        return obj("lid", lid, "title", str(l, "title"), "tag", str(l, "tag"), "tagList", tags, "coverUrl", Epgds.img("poster-v"),
                "audienceCount", audiences.getOrDefault(lid, new HashSet<>()).size(), "diamondSum", 0, "luxuriousSum", 0,
                "likeCount", likes.getOrDefault(lid, 0L), "secret", false, "passphaseOn", false, "priceOn", false, "price", 0,
                "pullUrl", onAir(u) ? StandInServer.root("h5") + "/media/room-" + lid + ".m3u8" : "",
                "livingTags", l.has("livingTags") ? l.get("livingTags") : new JsonArray(),
                "recommendTag", l.has("recommendTag") ? Epgds.img(str(l, "recommendTag")) : "", "pk", l.has("pk") && l.get("pk").getAsBoolean());
    }

    private JsonObject account(JsonObject u) {
        return obj("jewel", u.get("jewel").getAsLong(), "silver", u.get("silver").getAsLong(),
                "score", u.get("score").getAsLong(), "bean", 0, "inviteScore", 0, "guildScore", 0);
    }

    private JsonObject userInfo(JsonObject u, long me) {
        String uid = str(u, "uid");
        long sent = 0;
        long received = 0;
        for (JsonElement g : gifts) {
            sent += str(g.getAsJsonObject(), "from").equals(uid) ? 1 : 0;
            received += str(g.getAsJsonObject(), "to").equals(uid) ? 1 : 0;
        }
        boolean self = uid.equals(String.valueOf(me));
        return obj("user", base(u), "detail", obj("age", 0, "bio", str(u, "bio"), "location", str(u, "city"),
                "photoList", new JsonArray()), "privacy", obj("jewel", self ? u.get("jewel").getAsLong() : 0,
                "silver", self ? u.get("silver").getAsLong() : 0, "score", self ? u.get("score").getAsLong() : 0,
                "bindPhone", u.has("phone"), "phone", self ? str(u, "phone") : "", "showLive", true, "showLocation", true),
                "relation", relation(u, me), "live", live(u), "city", str(u, "city"),
                "fansCount", count(follows, ">" + uid, false), "followCount", count(follows, uid + ">", true),
                "giftReceiveCount", received, "giftSendCount", sent);
    }

    private JsonObject anchor(JsonObject u, long me) {
        return obj("user", base(u), "live", live(u), "relation", relation(u, me), "bio", str(u, "bio"),
                "city", str(u, "city"), "distance", 0, "randomTagColor", 0);
    }

    /** The anchors (other users) that pass the test, paged by offset/limit. */
    private JsonArray anchors(JsonObject p, long me, java.util.function.Predicate<JsonObject> test) {
        JsonArray all = new JsonArray();
        for (JsonObject u : users.values()) {
            if (u.get("uid").getAsLong() != me && test.test(u)) {
                all.add(anchor(u, me));
            }
        }
        return StandInServer.page(all, StandInServer.num(str(p, "offset"), 0), Math.max(StandInServer.num(str(p, "limit"), 20), 1));
    }

    private JsonArray banners() {
        return banners("banners");
    }

    /** The room's banners by place (upperLeft, upperRight, lowerRight, livePop). */
    private JsonObject liveBanners() {
        JsonObject out = new JsonObject();
        for (String place : seed.getAsJsonObject("liveBanner").keySet()) {
            out.add(place, banners(seed.getAsJsonObject("liveBanner"), place));
        }
        return out;
    }

    private JsonArray banners(String key) {
        return banners(seed, key);
    }

    private static JsonArray banners(JsonObject from, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : from.getAsJsonArray(key)) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("imgUrl", Epgds.img("banner"));
            b.addProperty("show", true);
            out.add(b);
        }
        return out;
    }

    /**
     * The anchor ends the own room (live/off): it goes off air, and its viewers get LIVE_COMPLETE on
     * the room's bcast with the room's summary (viewers, jewels received in it, new fans, times).
     */
    private JsonObject liveOff(JsonObject u, String lid) {
        if (!onAir(u) || !str(u.getAsJsonObject("live"), "lid").equals(lid)) {
            return answer("F_UNKNOWN", "no such live", null);
        }
        JsonObject l = u.getAsJsonObject("live");
        l.addProperty("on", false);
        long start = l.has("startTime") ? l.get("startTime").getAsLong() : System.currentTimeMillis();
        long stop = System.currentTimeMillis();
        long jewels = 0;
        for (JsonElement e : gifts) {
            JsonObject g = e.getAsJsonObject();
            jewels += str(g, "lid").equals(lid) && str(g, "to").equals(str(u, "uid")) ? cost(g) : 0;
        }
        long fans = count(follows, ">" + str(u, "uid"), false) - (l.has("fansAtStart") ? l.get("fansAtStart").getAsLong() : 0);
        broadcast(u, "LIVE_COMPLETE", obj("title", str(l, "title"), "coverUrl", Epgds.img("poster-v"),
                "audienceCount", audiences.getOrDefault(Long.parseLong(lid), new HashSet<>()).size(), "diamondCount", jewels,
                "followCount", fans, "startTime", start, "stopTime", stop, "user", liveUser(u)), null);
        return ok(obj("fullLive", obj("live", live(u), "detail", obj("startTime", start, "stopTime", stop, "newFansCount", fans,
                "administerCount", 0, "administerLimit", 5)), "forbidden", false));
    }

    // ---- gifts and charges -----------------------------------------------------------------------

    private JsonObject gift(long gid) {
        for (JsonElement c : seed.getAsJsonArray("gifts")) {
            for (JsonElement g : c.getAsJsonObject().getAsJsonArray("list")) {
                if (g.getAsJsonObject().get("gid").getAsLong() == gid) {
                    return g.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject giftList(JsonObject u) {
        JsonArray columns = new JsonArray();
        JsonArray normal = new JsonArray();
        JsonArray luck = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("gifts")) {
            JsonObject col = c.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement g : col.getAsJsonArray("list")) {
                JsonObject gift = g.getAsJsonObject().deepCopy();
                gift.addProperty("iconUrl", Epgds.img("icon"));
                gift.addProperty("count", 1);
                list.add(gift);
                (gift.get("type").getAsInt() == 2 ? luck : normal).add(gift);
            }
            columns.add(obj("columnId", col.get("columnId").getAsLong(), "columnName", str(col, "columnName"), "giftList", list));
        }
        return obj("account", account(u), "giftColumnList", columns, "normalList", normal, "luckList", luck,
                "vipList", new JsonArray(), "vip", 0);
    }

    private JsonObject sendGift(JsonObject u, JsonObject p) {
        JsonObject g = gift(StandInServer.num(str(p, "gid"), 0));
        JsonObject to = users.get((long) StandInServer.num(str(p, "tid"), 0));
        int count = Math.max(StandInServer.num(str(p, "giftCount"), 1), 1);
        if (g == null || to == null) {
            return answer("F_UNKNOWN", "no such gift or anchor", null);
        }
        long cost = (long) g.get("price").getAsInt() * count;
        if (u.get("jewel").getAsLong() < cost) {
            return answer("F_BALANCE", "not enough jewels", null);
        }
        u.addProperty("jewel", u.get("jewel").getAsLong() - cost);
        to.addProperty("score", to.get("score").getAsLong() + cost);
        long loop = p.has("loopId") && StandInServer.num(str(p, "loopId"), 0) > 0 ? StandInServer.num(str(p, "loopId"), 0) : gifts.size() + 1;
        gifts.add(obj("from", str(u, "uid"), "to", str(to, "uid"), "gid", str(g, "gid"), "count", count, "lid", str(p, "lid"),
                "loopId", loop));
        long loopCount = 0;
        for (JsonElement e : gifts) {
            JsonObject sent = e.getAsJsonObject();
            loopCount += str(sent, "from").equals(str(u, "uid")) && str(sent, "loopId").equals(String.valueOf(loop))
                    ? StandInServer.num(str(sent, "count"), 1) : 0;
        }
        JsonObject payload = obj("gid", g.get("gid").getAsLong(), "name", str(g, "name"), "iconUrl", Epgds.img("icon"),
                "giftUnit", "", "count", count, "multiple", 1, "multiplePrice", cost, "loopId", loop, "loopCount", loopCount,
                "user", liveUser(u), "recvUser", liveUser(to));
        // The room sees the gift; the sender plays it from this answer.
        JsonArray excludes = new JsonArray();
        excludes.add(u.get("uid").getAsLong());
        broadcast(to, "LIVE_GIFT", payload, excludes);
        return ok(obj("account", account(u), "loopId", loop, "exp", cost, "payload", payload));
    }

    // ---- rankings and levels ---------------------------------------------------------------------

    /** Jewels of the gifts the user sent (sent) or received, over the gift log. */
    private long spent(String uid, boolean sent) {
        long sum = 0;
        for (JsonElement e : gifts) {
            JsonObject g = e.getAsJsonObject();
            sum += str(g, sent ? "from" : "to").equals(uid) ? cost(g) : 0;
        }
        return sum;
    }

    private long cost(JsonObject sent) {
        JsonObject g = gift(StandInServer.num(str(sent, "gid"), 0));
        return g == null ? 0 : (long) g.get("price").getAsInt() * StandInServer.num(str(sent, "count"), 1);
    }

    /** The level of a value: how many of the seed's level values it reaches. */
    private int level(long value) {
        int level = 0;
        for (JsonElement e : seed.getAsJsonArray("levels")) {
            level += value >= e.getAsLong() ? 1 : 0;
        }
        return level;
    }

    private long toNextLevel(long value) {
        for (JsonElement e : seed.getAsJsonArray("levels")) {
            if (e.getAsLong() > value) {
                return e.getAsLong() - value;
            }
        }
        return 0;
    }

    /**
     * Users by the jewels of the gifts they received (received) or sent, best first, paged; only the
     * gifts sent to {@code to} when it is given. "self" is my row, selfIndex my place (-1: unranked).
     */
    private JsonObject ranking(long me, boolean received, String to, JsonObject p) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JsonElement e : gifts) {
            JsonObject g = e.getAsJsonObject();
            if (to.isEmpty() || str(g, "to").equals(to)) {
                sums.merge(str(g, received ? "to" : "from"), cost(g), Long::sum);
            }
        }
        List<Map.Entry<String, Long>> order = new ArrayList<>(sums.entrySet());
        order.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray rows = new JsonArray();
        JsonObject self = users.containsKey(me) ? obj("user", base(users.get(me)), "count", 0) : null;
        int selfIndex = -1;
        long distance = order.isEmpty() ? 0 : order.get(order.size() - 1).getValue();
        for (int i = 0; i < order.size(); i++) {
            JsonObject row = obj("user", base(users.get(Long.parseLong(order.get(i).getKey()))), "count", order.get(i).getValue());
            rows.add(row);
            if (order.get(i).getKey().equals(String.valueOf(me))) {
                self = row;
                selfIndex = i + 1;
                distance = i == 0 ? 0 : order.get(i - 1).getValue() - order.get(i).getValue();
            }
        }
        return obj("list", StandInServer.page(rows, StandInServer.num(str(p, "offset"), 0), Math.max(StandInServer.num(str(p, "limit"), 20), 1)),
                "self", self, "selfIndex", selfIndex, "distanceCount", distance, "totalCount", rows.size(),
                "presentUserCount", rows.size());
    }

    // ---- daily sign-in ---------------------------------------------------------------------------

    /** The week's rewards, those of the days signed in so far marked finished, and today's flag. */
    private JsonObject signInfo(JsonObject u) {
        Set<String> days = signDays.getOrDefault(u.get("uid").getAsLong(), new HashSet<>());
        JsonArray list = new JsonArray();
        JsonArray rewards = seed.getAsJsonArray("signRewards");
        for (int i = 0; i < rewards.size(); i++) {
            JsonObject r = rewards.get(i).getAsJsonObject().deepCopy();
            r.addProperty("icon", Epgds.img("icon"));
            r.addProperty("finishFlag", i < days.size() % rewards.size() || days.size() > 0 && days.size() % rewards.size() == 0 ? 1 : 0);
            list.add(r);
        }
        return obj("signList", list, "todaySignFlag", days.contains(LocalDate.now().toString()) ? 1 : 0);
    }

    /** Today's sign-in: the next day's reward is paid; a second sign-in the same day is refused. */
    private JsonObject signIn(JsonObject u) {
        Set<String> days = signDays.computeIfAbsent(u.get("uid").getAsLong(), k -> new HashSet<>());
        if (!days.add(LocalDate.now().toString())) {
            return answer("F_UNKNOWN", "already signed in today", null);
        }
        JsonArray rewards = seed.getAsJsonArray("signRewards");
        JsonObject r = rewards.get((days.size() - 1) % rewards.size()).getAsJsonObject();
        int amount = r.get("silverAmount").getAsInt();
        boolean silver = str(r, "rewardType").equals("SILVER");
        u.addProperty(silver ? "silver" : "jewel", u.get(silver ? "silver" : "jewel").getAsLong() + amount);
        JsonArray out = new JsonArray();
        out.add(obj("imgUrl", Epgds.img("icon"), "name", str(r, "name"), "targetId", r.get("id").getAsLong(),
                "targetValue", String.valueOf(amount), "type", silver ? 8 : 0));
        return ok(out);
    }

    // ---- relays over the broker ------------------------------------------------------------------

    /** A message to a room's viewers, as the live server broadcasts it on utv/live/ANCHOR/bcast. */
    private void broadcast(JsonObject anchor, String type, JsonObject payload, JsonArray excludes) {
        JsonObject data = obj("msgId", nextMsgId++, "liveUid", anchor.get("uid").getAsLong(),
                "liveShortUid", anchor.get("shortId").getAsLong(), "payloadType", type, "payload", payload,
                "time", System.currentTimeMillis());
        if (excludes != null) {
            data.add("excludes", excludes);
        }
        Broker.publish("utv/live/" + str(anchor, "uid") + "/bcast", StandInServer.GSON.toJson(obj("action", "LIVE", "data", data)));
    }

    /**
     * utv/live/ANCHOR/pub/UID (a viewer's text) goes to the room as LIVE_CHAT; utv/chat/TID/send/UID
     * (a 1-to-1 message) to utv/chat/recv/TID, kept until TID acknowledges it on utv/chat/ack/TID.
     * A topic naming another user than the sender's login is ignored.
     */
    @Override
    public synchronized void published(String username, String topic, String text) {
        String[] t = topic.split("/");
        JsonObject u = users.get((long) StandInServer.num(username.substring(1), 0));
        if (u == null || t.length < 4 || !t[0].equals("utv") || !t[t.length - 1].equals(str(u, "uid"))) {
            return;
        }
        JsonObject body;
        try {
            JsonElement e = JsonParser.parseString(text);
            body = e.isJsonObject() ? e.getAsJsonObject() : obj("msgId", e.getAsString());
        } catch (RuntimeException e) {
            return;
        }
        if (t.length == 5 && t[1].equals("live") && t[3].equals("pub")) {
            JsonObject anchor = users.get((long) StandInServer.num(t[2], 0));
            if (anchor != null) {
                broadcast(anchor, "LIVE_CHAT", obj("text", str(body, "text"), "user", liveUser(u)), null);
            }
        } else if (t.length == 5 && t[1].equals("chat") && t[3].equals("send")) {
            long tid = StandInServer.num(t[2], 0);
            if (!users.containsKey(tid)) {
                return;
            }
            boolean image = !str(body, "imageUrl").isEmpty();
            long id = nextMsgId++;
            JsonObject from = obj("uid", u.get("uid").getAsLong(), "name", str(u, "name"), "head", Epgds.img("avatar"),
                    "gender", str(u, "gender"), "vipLevel", "0", "labelUrlList", new JsonArray(), "headboxUrl", "",
                    "follow", follows.contains(tid + ">" + str(u, "uid")));
            String message = StandInServer.GSON.toJson(obj("action", "CHAT", "data", obj("msgId", id,
                    "payloadType", image ? "USER_IMG" : "USER_TEXT",
                    "payload", image ? obj("imgUrl", str(body, "imageUrl")) : obj("text", str(body, "body")),
                    "time", System.currentTimeMillis(), "user", from, "msgType", "USER")));
            inboxes.computeIfAbsent(tid, k -> new LinkedHashMap<>()).put(id, message);
            Broker.publish("utv/chat/recv/" + tid, message);
        } else if (t.length == 4 && t[1].equals("chat") && t[2].equals("ack")) {
            inboxes.getOrDefault(u.get("uid").getAsLong(), new HashMap<>()).remove((long) StandInServer.num(str(body, "msgId"), 0));
        }
    }

    /** A user who subscribes to the own chat topic gets the messages not acknowledged yet. */
    @Override
    public synchronized void subscribed(String username, String topic) {
        if (topic.equals("utv/chat/recv/" + username.substring(1))) {
            for (String message : inboxes.getOrDefault((long) StandInServer.num(username.substring(1), 0), new HashMap<>()).values()) {
                Broker.publish(topic, message);
            }
        }
    }

    /** A charge: an unpaid order for the cashier server, which the cashier shows and never pays. */
    private JsonObject charge(JsonObject u, String code, String list) {
        JsonObject option = null;
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "catalogCode").equals(code)) {
                option = e.getAsJsonObject();
            }
        }
        if (option == null) {
            return answer("F_UNKNOWN", "no such charge", null);
        }
        long id = charges.size() + 1;
        String orderNo = "LIVE" + System.currentTimeMillis() + id;
        JsonObject m = seed.getAsJsonObject("merchant");
        charges.add(obj("chargeId", id, "uid", str(u, "uid"), "orderNo", orderNo, "catalogCode", code, "paid", false));
        String price = String.valueOf(option.get("price").getAsInt());
        return ok(obj("chargeId", id, "referer", "", "sign", StandInServer.md5(orderNo + str(m, "merchantKey")), "url", "",
                "payParam", obj("urlPre", StandInServer.root("pay"), "merchantCode", str(m, "merchantCode"),
                        "merchantKey", str(m, "merchantKey"), "currencyType", str(m, "currencyType"), "orderNo", orderNo,
                        "amount", price, "price", price, "qty", "1", "productId", code.toLowerCase(Locale.ROOT),
                        "productName", code, "lang", "en_us")));
    }

    // ---- counters of the app's videos and channels ("live/ugc") ---------------------------------

    /**
     * statistics/{mams|channel}/{watch|share} (POST JSON with the id) count one; query/mams
     * ?assetIdList= and query/channel?channelIdList= answer the counts of each id.
     */
    private Object ugc(String path, StandInServer.Req r) {
        String[] parts = path.split("/");
        if (parts.length == 3 && parts[0].equals("statistics")) {
            String id = r.p(parts[1].equals("mams") ? "assetId" : "channelId");
            if (id.isEmpty()) {
                id = r.p("id");
            }
            long n = counters.merge(parts[1] + ":" + parts[2] + ":" + id, 1L, Long::sum);
            return StandInServer.ok(String.valueOf(n));
        }
        if (parts.length == 2 && parts[0].equals("query")) {
            boolean mams = parts[1].equals("mams");
            JsonArray out = new JsonArray();
            for (String id : r.p(mams ? "assetIdList" : "channelIdList").split(",")) {
                if (!id.isEmpty()) {
                    long watch = counters.getOrDefault(parts[1] + ":watch:" + id, 0L);
                    long share = counters.getOrDefault(parts[1] + ":share:" + id, 0L);
                    out.add(obj(mams ? "assetId" : "channelId", id, "watchTimes", watch, "shareTimes", share,
                            parts[1] + "WatchTimes", watch, parts[1] + "ShareTimes", share));
                }
            }
            return StandInServer.ok(out);
        }
        return null;
    }
}
