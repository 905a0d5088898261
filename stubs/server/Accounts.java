/*
 * Stand-in for BMS and UIS (the app's account, entitlement and order servers; "bms/PATH" and
 * "uis/PATH", form or JSON bodies). Accounts come from data/bms.json and are stored in memory:
 * SMS/e-mail codes are made and checked, a password login compares the MD5 the app sends with the
 * account's password, logins hand out user tokens, profile changes and head images are kept.
 * A third-party account logs in to the account it is bound to, else answers 2010 (not bound).
 * Orders are stored and listed but never paid (no payment service is rebuilt), so play
 * authorisation of paid content answers 3001 with the products that would open it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static server.StandInServer.fail;
import static server.StandInServer.obj;
import static server.StandInServer.ok;
import static server.StandInServer.str;

final class Accounts implements StandInServer.Area {

    private static final int TOKEN_EXPIRED = 1004;
    /** The codes CommonUtils.requestError shows as "account or password is wrong" and "wrong code". */
    private static final int WRONG_PASSWORD = 1003;
    private static final int WRONG_CODE = 1007;
    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    /** userToken -> userId, shared with the other servers that check a user. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private final JsonObject seed = StandInServer.seed("bms");
    /** accountId -> account (userId, accountId, passMd5, name, image, email ...). */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** accountId or e-mail -> the last code sent. */
    private final Map<String, String> codes = new HashMap<>();
    private final JsonArray orders = new JsonArray();
    private final Random random = new Random();
    private int nextUser = 20001;

    Accounts() {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("passMd5", StandInServer.md5(str(u, "password")));
            u.remove("password");
            u.addProperty("image", "img/avatar.png");
            accounts.put(str(u, "accountId"), u);
        }
    }

    /** The userId a user token belongs to (null when it is unknown or logged out). */
    static String user(String token) {
        return token == null || token.isEmpty() ? null : TOKENS.get(token);
    }

    static byte[] upload(String path) {
        return UPLOADS.get(path.substring(path.indexOf('/') + 1));
    }

    /** areaCode + number, unless the number already carries it. */
    private static String account(StandInServer.Req r) {
        String id = r.p("accountId").trim();
        return id.startsWith("+") || r.p("areaCode").isEmpty() ? id : r.p("areaCode").trim() + id;
    }

    private JsonObject byUserId(String userId) {
        for (JsonObject u : accounts.values()) {
            if (str(u, "userId").equals(userId)) {
                return u;
            }
        }
        return null;
    }

    /** The account of the request's userToken (and userId when given), or null. */
    private JsonObject session(StandInServer.Req r) {
        String id = user(r.p("userToken"));
        return id == null || (!r.p("userId").isEmpty() && !r.p("userId").equals(id)) ? null : byUserId(id);
    }

    private JsonObject info(JsonObject u) {
        return obj("userId", str(u, "userId"), "accountId", str(u, "accountId"), "name", str(u, "name"),
                "image", str(u, "image"), "imgPrefix", StandInServer.root("h5") + "/", "email", str(u, "email"),
                "tel", str(u, "accountId"), "originalType", str(u, "originalType"), "originalId", str(u, "originalId"));
    }

    /** A login: a new token for the account, and its profile. */
    private JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, str(u, "userId"));
        JsonObject d = info(u);
        d.addProperty("userToken", token);
        d.addProperty("localz", str(u, "localz"));
        JsonArray langs = new JsonArray();
        langs.add(obj("name", str(u, "name"), "address", str(u, "address"), "localz", str(u, "localz")));
        d.add("langs", langs);
        return ok(d);
    }

    private JsonObject create(String accountId) {
        JsonObject u = obj("userId", String.valueOf(nextUser++), "accountId", accountId, "passMd5", "",
                "name", "User " + accountId.substring(Math.max(0, accountId.length() - 4)), "email", "",
                "address", "", "localz", "HK", "fiveG", 0, "image", "img/avatar.png");
        accounts.put(accountId, u);
        return u;
    }

    private boolean codeOk(String key, String code) {
        return !code.isEmpty() && code.equals(codes.get(key));
    }

    @Override
    public synchronized Object handle(StandInServer.Req r) {
        JsonObject u;
        switch (r.path) {
            case "user/login/checkTel":
                return accounts.containsKey(account(r)) ? ok(obj("accountId", account(r)))
                        : fail(1005, "account not registered");
            case "user/login/getCode": {
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                codes.put(account(r), code);
                return ok(obj("accountId", account(r), "userCode", code));
            }
            case "user/login/getEmailCode": {
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                codes.put(r.p("email").isEmpty() ? account(r) : r.p("email"), code);
                return ok(obj("email", r.p("email"), "userCode", code));
            }
            case "user/login/checkCode":
            case "user/login/code":
                return codeOk(account(r), r.p("userCode")) ? ok(obj("accountId", account(r))) : fail(WRONG_CODE, "wrong code");
            case "user/login/register":
                if (!codeOk(account(r), r.p("userCode"))) {
                    return fail(WRONG_CODE, "wrong code");
                }
                if (accounts.containsKey(account(r))) {
                    return fail(1006, "account already registered");
                }
                u = create(account(r));
                u.addProperty("passMd5", r.p("userPass"));
                return login(u);
            case "user/login/pass":
                u = accounts.get(account(r));
                return u != null && !r.p("userPass").isEmpty() && r.p("userPass").equalsIgnoreCase(str(u, "passMd5"))
                        ? login(u) : fail(WRONG_PASSWORD, "wrong account or password");
            case "user/login/changePass":
                u = accounts.get(account(r));
                if (u == null || !codeOk(account(r), r.p("userCode"))) {
                    return fail(WRONG_CODE, "wrong code");
                }
                u.addProperty("passMd5", r.p("userPass"));
                return ok(info(u));
            case "user/tvlogin/login":
                if (!codeOk(account(r), r.p("userCode"))) {
                    return fail(WRONG_CODE, "wrong code");
                }
                u = accounts.get(account(r));
                u = u != null ? u : create(account(r));
                // BindCellPhoneNumberActivity logs in with the third-party account to bind to the phone.
                if (!r.p("originalId").isEmpty()) {
                    bindThird(u, r.p("originalType"), r.p("originalId"));
                }
                return login(u);
            case "user/tvlogin/logout":
                // A logout ends the session, or there was none (an expired or unknown token):
                // either way the user is logged out, so it answers success.
                TOKENS.remove(r.p("userToken"));
                return ok(obj("userId", r.p("userId")));
            case "user/thirdlogin/checkThirdBind":
                for (JsonObject a : accounts.values()) {
                    String[] types = str(a, "originalType").split(","), ids = str(a, "originalId").split(",");
                    for (int i = 0; i < types.length && i < ids.length; i++) {
                        if (!r.p("originalId").isEmpty() && ids[i].equals(r.p("originalId"))
                                && types[i].equals(r.p("originalType"))) {
                            return login(a);
                        }
                    }
                }
                // ThirdPartyShareUtil opens the phone binding on 2010 only.
                return fail(2010, "third-party account not bound");
            default:
                break;
        }
        // ---- the rest needs a logged-in user ----
        if (r.path.equals("hmvodPack")) {
            return ok(obj("products", products(false)));
        }
        if (r.path.equals("hmvodPack/ticket")) {
            return ok(obj("products", products(true)));
        }
        if (r.path.equals("services/ticket")) {
            return obj("code", 0, "services", seed.get("services"));
        }
        u = session(r);
        if (u == null) {
            return known(r.path) ? fail(TOKEN_EXPIRED, "token expired") : null;
        }
        switch (r.path) {
            case "user/busi/checkUserToken":
                return ok(obj("userId", str(u, "userId")));
            case "user/login/getUserInfo":
                return ok(info(u));
            case "user/login/changeUserInfo":
            case "user/login/changeUserInfoLang":
                // AccountVerifyActivity sends the e-mail's code as emailCode.
                if (!r.p("email").isEmpty() && !codeOk(r.p("email"), r.p("emailCode"))) {
                    return fail(WRONG_CODE, "wrong code");
                }
                for (String k : new String[]{"name", "image", "email", "address"}) {
                    if (!r.p(k).isEmpty()) {
                        u.addProperty(k, r.p(k));
                    }
                }
                return ok(info(u));
            case "user/login/changeTel":
                if (!r.p("newTel").isEmpty()) {
                    String tel = r.p("newTel").startsWith("+") ? r.p("newTel") : account(r).replaceAll("\\d{8}$", "") + r.p("newTel");
                    accounts.remove(str(u, "accountId"));
                    u.addProperty("accountId", tel);
                    accounts.put(tel, u);
                }
                return ok(info(u));
            case "user/login/uploadImg": {
                byte[] file = r.files.values().stream().findFirst().orElse(null);
                if (file == null) {
                    return fail(400, "no file");
                }
                String name = str(u, "userId") + "-" + (UPLOADS.size() + 1) + ".png";
                UPLOADS.put(name, file);
                return ok(obj("imgPrefix", StandInServer.root("h5") + "/", "filePath", "upload/" + name));
            }
            case "user/thirdlogin/changeThirdBind":
                // The account's whole lists answer: BindThirdPartyActivity stores them as they come.
                bindThird(u, r.p("originalType"), "0".equals(r.p("bindFlag")) ? null : r.p("originalId"));
                return ok(obj("originalId", str(u, "originalId"), "originalType", str(u, "originalType")));
            case "pay/public/checkFiveGUser":
                return ok(obj("userStatus", u.get("fiveG").getAsInt()));
            case "pay/cardpay/checkRedeemCode":
            case "pay/cardpay/useRedeemCode":
                for (JsonElement e : seed.getAsJsonArray("redeemCodes")) {
                    if (str(e.getAsJsonObject(), "redeemCode").equalsIgnoreCase(r.p("redeemCode"))) {
                        return fail(4009, "redeem code expired");
                    }
                }
                return fail(4008, "no such redeem code");
            case "busi/auth":
                return auth(u, r);
            case "busi/authHmvod":
                return authHmvod(u, r);
            case "pay/public/getPayList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("payPlatforms")) {
                    JsonObject p = e.getAsJsonObject();
                    list.add(obj("payPlatform", str(p, "payPlatform"), "customerId", str(p, "customerId"),
                            "precreate", "", "verifyToken", "", "verifyReceipt", "", "createSignAgain", "",
                            "query", "", "getOrderInfo", ""));
                }
                return ok(obj("payList", list));
            }
            case "order/create":
                return createOrder(u, r);
            case "order/query":
                return queryOrders(u, r);
            case "product/orderlist": {
                JsonArray data = new JsonArray();
                JsonArray products = products(false);
                data.add(obj("title", "VIP", "result", obj("authResult", "0", "totalCount", String.valueOf(products.size()),
                        "products", products)));
                return ok(data);
            }
            case "pay/alipayhk/getOrderInfo": {
                // The app names the order by its transactionId; the order is now one paid with AlipayHK ("1").
                JsonObject o = paidWith(u, r, "1");
                String info = "out_trade_no=" + (o == null ? "" : str(o, "orderNo")) + "&total_fee=" + (o == null ? "" : str(o, "price"));
                return ok(obj("orderInfo", info, "sign", StandInServer.md5(info)));
            }
            case "pay/alipayhk/querysingle":
                return fail(3002, "order not paid");
            case "pay/telpay/submit": {
                // The code sent to the session's number; the order is marked as paid by phone
                // bill ("0") but stays unpaid: the bill payment fails (4002, which the app shows).
                JsonObject o = paidWith(u, r, "0");
                if (o == null) {
                    return fail(2002, "no such order");
                }
                return codeOk(str(u, "accountId"), r.p("userCode")) ? fail(4002, "phone bill payment failed")
                        : fail(WRONG_CODE, "wrong code");
            }
            case "pay/googlepay/verifyPay":
                paidWith(u, r, "2");
                return fail(3003, "purchase not verified");
            default:
                return null;
        }
    }

    private static boolean known(String path) {
        return path.startsWith("user/") || path.startsWith("pay/") || path.startsWith("busi/")
                || path.startsWith("order/") || path.startsWith("product/");
    }

    private JsonArray products(boolean tickets) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!tickets || p.has("ticket")) {
                JsonObject c = p.deepCopy();
                c.remove("services");
                c.remove("days");
                c.remove("ticket");
                out.add(c);
            }
        }
        return out;
    }

    private JsonObject product(String code) {
        for (JsonElement e : seed.getAsJsonArray("products")) {
            if (str(e.getAsJsonObject(), "productCode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 200 when a paid, unexpired order of the user opens one of the service codes; else 3001. */
    private JsonObject auth(JsonObject u, StandInServer.Req r) {
        JsonArray covering = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement s : p.getAsJsonArray("services")) {
                if (!r.p("serviceCodes").isEmpty() && r.p("serviceCodes").contains(s.getAsString())) {
                    for (JsonElement o : orders) {
                        JsonObject order = o.getAsJsonObject();
                        if (str(order, "userId").equals(str(u, "userId")) && str(order, "productCode").equals(str(p, "productCode"))
                                && str(order, "status").equals("1")) {
                            return ok(obj("contentCode", r.p("contentCode"), "authResult", "1"));
                        }
                    }
                    JsonObject c = p.deepCopy();
                    c.remove("services");
                    covering.add(c);
                    break;
                }
            }
        }
        JsonObject o = fail(3001, "content not ordered");
        o.add("data", covering);
        return o;
    }

    /**
     * HMVOD: type "2" asks for a movie ticket, else a pack. 200 when a paid order of such a
     * product is the user's, else 3001 with those products as data.products.
     */
    private JsonObject authHmvod(JsonObject u, StandInServer.Req r) {
        boolean ticket = r.p("type").equals("2");
        JsonArray products = new JsonArray();
        for (JsonElement e : products(false)) {
            JsonObject p = e.getAsJsonObject();
            if (product(str(p, "productCode")).has("ticket") != ticket) {
                continue;
            }
            for (JsonElement o : orders) {
                JsonObject order = o.getAsJsonObject();
                if (str(order, "userId").equals(str(u, "userId")) && str(order, "productCode").equals(str(p, "productCode"))
                        && str(order, "status").equals("1")) {
                    return ok(obj("authResult", "1"));
                }
            }
            products.add(p);
        }
        JsonObject o = fail(3001, "content not ordered");
        o.add("data", obj("products", products));
        return o;
    }

    /** originalType/originalId are parallel comma lists, one entry a platform: type bound to id, or unbound where id is null. */
    private static void bindThird(JsonObject u, String type, String id) {
        StringBuilder types = new StringBuilder(), ids = new StringBuilder();
        String[] t = str(u, "originalType").split(","), d = str(u, "originalId").split(",");
        for (int i = 0; i < t.length && i < d.length; i++) {
            if (!t[i].isEmpty() && !t[i].equals(type)) {
                types.append(types.length() > 0 ? "," : "").append(t[i]);
                ids.append(ids.length() > 0 ? "," : "").append(d[i]);
            }
        }
        if (id != null) {
            types.append(types.length() > 0 ? "," : "").append(type);
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        u.addProperty("originalType", types.toString());
        u.addProperty("originalId", ids.toString());
    }

    private JsonObject createOrder(JsonObject u, StandInServer.Req r) {
        JsonObject p = product(r.p("productCode"));
        if (p == null) {
            return fail(2001, "no such product");
        }
        // The 14-digit form OrderRecordAdapter parses.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);
        long now = System.currentTimeMillis();
        String no = "ORD" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(now)) + (orders.size() + 1);
        // "0": created, not paid; an order is paid only by a payment, which no stand-in makes.
        orders.add(obj("orderNo", no, "transactionId", "T" + no, "userId", str(u, "userId"),
                "productCode", str(p, "productCode"), "productName", str(p, "productName"), "price", str(p, "price"),
                "payPlatform", "", "status", "0", "type", str(p, "productType"), "contentCode", r.p("contentCode"),
                "validTime", f.format(new Date(now)),
                "expireTime", f.format(new Date(now + p.get("days").getAsLong() * 86_400_000L))));
        return ok(obj("orderNo", no, "transactionId", "T" + no));
    }

    /** The user's order of the request's transactionId, now with the platform it is paid with; or null. */
    private JsonObject paidWith(JsonObject u, StandInServer.Req r, String platform) {
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "transactionId").equals(r.p("transactionId")) && str(o, "userId").equals(str(u, "userId"))) {
                o.addProperty("payPlatform", platform);
                return o;
            }
        }
        return null;
    }

    private JsonObject queryOrders(JsonObject u, StandInServer.Req r) {
        JsonArray mine = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (str(o, "userId").equals(str(u, "userId"))) {
                JsonObject c = o.deepCopy();
                c.remove("userId");
                mine.add(c);
            }
        }
        int size = Math.max(r.i("pageSize", 10), 1);
        return ok(obj("totalCount", String.valueOf(mine.size()),
                "orders", StandInServer.page(mine, (Math.max(r.i("pageNum", 1), 1) - 1) * size, size)));
    }
}
