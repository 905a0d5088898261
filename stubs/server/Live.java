/*
 * Stand-in for the live module's REST server ("live/PATH": JSON bodies {params, token, uid ...},
 * answers {code: "S_OK" | F_..., message, data}) and its counters of the app's videos
 * ("live/ugc/..."). Users, anchors and their rooms, gifts, banners, catalogs and charge options
 * come from data/live.json. Logins (visitor, app user, SMS) hand out a token and the MQTT
 * credentials of the Broker ("/im/get/url" gives its address); follows, blacklists, room
 * audiences, likes, gifts (paid from the sender's jewels), reports and charges (unpaid orders of
 * the cashier server) are stored. Paths with nothing stored answer S_OK with an empty list or
 * object.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

final class Live implements StandInServer.Area {

    /** Paths whose data is a list (empty when nothing is stored). */
    private static final Set<String> LISTS = new HashSet<>(Arrays.asList(("charge/activity/listBeauty gift/gift/record/list "
            + "gift/list/receive/summary gift/receive/list headwearRecord/list live/administers live/assignment "
            + "live/liveAdvertisement live/liveresource/list live/pk/invite/list liveResource/list main/hotRecord/list "
            + "main/indexAdvertisement pm/indexAdvertisement res/webp scene/list task/sign/do").split(" ")));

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

    Live() {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(u.get("uid").getAsLong(), u);
        }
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
        Long me = tokens.get(str(r.json, "token"));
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
                        return login(u, false);
                    }
                }
                JsonObject u = newUser("User " + appUser);
                u.addProperty("appUserId", appUser);
                return login(u, false);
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
        if (me == null || !users.containsKey(me)) {
            return answer("F_LOGOUT", "login first", null);
        }
        JsonObject u = users.get(me);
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
            case "main/recommend/user/liveoff":
            case "main/recommend/user/register":
            case "main/distance":
                return ok(anchors(p, me, a -> !a.equals(u) && a.has("live")));
            case "main/living/catalog":
                return ok(anchors(p, me, a -> a.has("live") && (str(p, "catalogId").isEmpty() || str(a, "catalogId").equals(str(p, "catalogId")))));
            case "main/list/follow":
            case "main/living/follow":
                return ok(anchors(p, me, a -> follows.contains(me + ">" + str(a, "uid"))));
            case "main/search/user":
            case "main/search/living": {
                String kw = str(p, "keyword").toLowerCase(Locale.ROOT);
                return ok(anchors(p, me, a -> !kw.isEmpty() && (str(a, "name").toLowerCase(Locale.ROOT).contains(kw)
                        || str(a, "shortId").equals(kw)) && (path.endsWith("user") || onAir(a))));
            }
            case "main/catalog/top":
            case "main/catalog/child": {
                JsonArray out = new JsonArray();
                String parent = path.endsWith("top") ? "0" : str(p, "catalogId");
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
                return ok(obj("hotBanners", banners(), "walletBanners", new JsonArray(), "hotPopBanners", new JsonArray()));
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
                audiences.computeIfAbsent(lid, k -> new HashSet<>()).add(me);
                return ok(obj("fullLive", obj("live", live(a), "detail", obj("startTime", 0, "stopTime", 0, "newFansCount", 0,
                        "administerCount", 0, "administerLimit", 5)), "bannerList", banners(), "forbidden", false,
                        "chatWorldPrice", seed.get("chatWorldPrice").getAsInt(),
                        "isFollow", follows.contains(me + ">" + str(a, "uid"))));
            }
            case "live/exit":
                audiences.getOrDefault(StandInServer.num(str(p, "lid"), 0) + 0L, new HashSet<>()).remove(me);
                return ok(null);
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
                return ok(obj("account", account(u), "list", seed.get("charges"), "beExchangeHided", 0));
            case "user/charge":
                return charge(u, str(p, "catalogCode"));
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

    private static boolean onAir(JsonObject u) {
        return u.has("live") && u.getAsJsonObject("live").get("on").getAsBoolean();
    }

    private static long count(Set<String> pairs, String part, boolean prefix) {
        return pairs.stream().filter(s -> prefix ? s.startsWith(part) : s.endsWith(part)).count();
    }

    private JsonObject base(JsonObject u) {
        return obj("uid", u.get("uid").getAsLong(), "shortId", u.get("shortId").getAsLong(), "name", str(u, "name"),
                "gender", str(u, "gender"), "country", str(u, "country"), "head", Epgds.img("avatar"),
                "headboxUrl", "", "levelIconUrl", "");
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
                "pullUrl", onAir(u) ? StandInServer.root("h5") + "/media/room-" + lid + ".m3u8" : "");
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
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("imgUrl", Epgds.img("banner"));
            b.addProperty("show", true);
            out.add(b);
        }
        return out;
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
        gifts.add(obj("from", str(u, "uid"), "to", str(to, "uid"), "gid", str(g, "gid"), "count", count, "lid", str(p, "lid")));
        return ok(obj("account", account(u), "loopId", loop, "exp", cost, "payload", obj("gid", g.get("gid").getAsLong(),
                "name", str(g, "name"), "iconUrl", Epgds.img("icon"), "giftUnit", "", "count", count, "multiple", 1,
                "multiplePrice", cost, "loopId", loop)));
    }

    /** A charge: an unpaid order for the cashier server, which the cashier shows and never pays. */
    private JsonObject charge(JsonObject u, String code) {
        JsonObject option = null;
        for (JsonElement e : seed.getAsJsonArray("charges")) {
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
            return obj("code", 200, "msg", "success", "data", String.valueOf(n));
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
            return obj("code", 200, "msg", "success", "data", out);
        }
        return null;
    }
}
