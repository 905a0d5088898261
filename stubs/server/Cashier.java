/*
 * Stand-in for the cashier server of com.zs.sdkpay ("pay/payment/OP", JSON bodies signed with
 * MD5 upper-hex of "merchantCode&merchantKey&nonceStr[&...]"): the merchants and their payment
 * methods come from data/pay.json; a request whose sign does not match the merchant's key is
 * refused; orders are saved and stay unpaid (payment services are not rebuilt: purchases are
 * not verified, bills are not charged, gateway pages say the payment is not available).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static server.StandInServer.obj;
import static server.StandInServer.str;

/**
 * Answers cashier paths. A "gateway/" path gets an HTML page saying the order was not paid, and a
 * path not under "payment/" gives null. A "payment/OP" path finds the merchant by merchantCode,
 * and each operation checks the sign through signed, which compares case-insensitively, before
 * acting. Saved orders stay in the in-memory orders array, found by orderNo. Every save sets
 * status to UNPAID and no code here changes it. Purchase verification and bill payment answer
 * fixed failure codes once the sign matches. handle is synchronized, so one request at a time
 * touches the orders.
 */
final class Cashier implements StandInServer.Area {

    private final JsonObject seed = StandInServer.seed("pay");
    private final JsonArray orders = new JsonArray();

    private static JsonObject reply(String code, String desc) {
        return obj("messageId", String.valueOf(System.currentTimeMillis()), "returnCode", code,
                "returnDescEn", desc, "returnDescSc", desc, "returnDescTc", desc, "returnDesc", desc);
    }

    private JsonObject merchant(String code) {
        for (JsonElement e : seed.getAsJsonArray("merchants")) {
            if (str(e.getAsJsonObject(), "merchantCode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The sign the merchant's key gives for the fields after the nonce. */
    private static boolean signed(JsonObject m, StandInServer.Req r, String... more) {
        StringBuilder s = new StringBuilder(str(m, "merchantCode")).append('&').append(str(m, "merchantKey"))
                .append('&').append(r.p("nonceStr"));
        for (String k : more) {
            s.append('&').append(r.p(k));
        }
        return StandInServer.md5(s.toString()).toUpperCase(Locale.ROOT).equals(r.p("sign").toUpperCase(Locale.ROOT));
    }

    @Override
    public synchronized Object handle(StandInServer.Req r) {
        if (r.path.startsWith("gateway/")) {
            return "<!DOCTYPE html><html><body><h1>Payment not available</h1><p>Order " + r.p("orderRef")
                    + " was not paid.</p></body></html>";
        }
        if (!r.path.startsWith("payment/")) {
            return null;
        }
        String op = r.path.substring(8);
        JsonObject m = merchant(r.p("merchantCode"));
        if (m == null) {
            return reply("1001", "unknown merchant");
        }
        switch (op) {
            case "getAvailablePayment": {
                if (!signed(m, r)) {
                    return reply("1002", "bad sign");
                }
                JsonObject order = order(r.p("orderNo"));
                String fee = order == null ? "" : str(order, "orderPrice");
                JsonArray methods = new JsonArray();
                for (JsonElement e : m.getAsJsonArray("methods")) {
                    JsonObject method = e.getAsJsonObject().deepCopy();
                    String code = str(method, "methodCode");
                    if ((!r.p("whiteList").isEmpty() && !r.p("whiteList").contains(code)) || r.p("blackList").contains(code)) {
                        continue;
                    }
                    method.addProperty("merchantName", str(m, "merchantName"));
                    method.addProperty("vendorName", code);
                    method.addProperty("accountDesc", "");
                    method.addProperty("iconUrl", Epgds.img("icon"));
                    method.addProperty("productFee", fee);
                    method.addProperty("totalFee", fee);
                    methods.add(method);
                }
                JsonObject o = reply("0", "success");
                o.addProperty("isNeedHandlingFee", str(m, "isNeedHandlingFee"));
                o.add("paymentMethodList", methods);
                return o;
            }
            case "saveRequestOrder":
            case "savePaydollarOrder":
            case "saveChinaPayOrder":
            case "saveWXpayOrder":
            case "saveAliPayOrder": {
                if (!signed(m, r, "orderNo", "orderPrice")) {
                    return reply("1002", "bad sign");
                }
                JsonObject order = order(r.p("orderNo"));
                if (order == null) {
                    order = obj("orderNo", r.p("orderNo"), "merchantCode", str(m, "merchantCode"));
                    orders.add(order);
                }
                order.addProperty("orderPrice", r.p("orderPrice"));
                order.addProperty("currency", r.p("currency"));
                order.addProperty("methodCode", r.p("methodCode"));
                order.addProperty("merchantMethodId", r.p("merchantMethodId"));
                order.addProperty("productList", r.p("productList"));
                order.addProperty("status", "UNPAID");
                JsonObject o = reply("0", "success");
                String gateway = StandInServer.root("pay") + "/gateway/" + op.substring(4).toLowerCase(Locale.ROOT);
                if (op.equals("savePaydollarOrder")) {
                    o.addProperty("paymentGateWay", gateway);
                    o.addProperty("amount", r.p("orderPrice"));
                    o.addProperty("currCode", r.p("currency"));
                    o.addProperty("orderRef", r.p("orderNo"));
                    o.addProperty("merchantId", str(m, "merchantCode"));
                    o.addProperty("lang", r.p("lang"));
                    o.addProperty("payType", "N");
                    o.addProperty("paymentMethod", "ALL");
                    o.addProperty("successUrl", gateway + "?result=success");
                    o.addProperty("failUrl", gateway + "?result=fail");
                    o.addProperty("cancelUrl", gateway + "?result=cancel");
                    o.addProperty("secureHash", StandInServer.md5(r.p("orderNo") + str(m, "merchantKey")));
                } else if (op.equals("saveChinaPayOrder")) {
                    o.addProperty("html", "<html><body><form action=\"" + gateway + "\" method=\"get\"><input type=\"hidden\" name=\"orderRef\" value=\""
                            + r.p("orderNo") + "\"/><input type=\"submit\" value=\"Pay\"/></form></body></html>");
                }
                return o;
            }
            case "googlePurchaseVerification":
                return signed(m, r, "token") ? reply("2001", "purchase not verified") : reply("1002", "bad sign");
            case "payBill":
                return signed(m, r, "msisdn") ? reply("2002", "bill payment not available") : reply("1002", "bad sign");
            case "getOrderStatus": {
                if (!signed(m, r)) {
                    return reply("1002", "bad sign");
                }
                JsonObject order = order(r.p("orderNo"));
                JsonObject o = reply(order == null ? "1003" : "0", order == null ? "no such order" : "success");
                o.addProperty("orderStatus", order == null ? "" : str(order, "status"));
                return o;
            }
            default:
                return null;
        }
    }

    private JsonObject order(String no) {
        for (JsonElement e : orders) {
            if (str(e.getAsJsonObject(), "orderNo").equals(no)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
