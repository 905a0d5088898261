/*
 * Stand-in for UDS (the app's user-data server, "uds/PATH"): collections, watch history and the
 * home tab preferences ("banner") of each userId, stored in memory (data/uds.json holds what a
 * user has at the start). Lists are paged (pindex from 0, psize) and filtered by type.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static server.StandInServer.fail;
import static server.StandInServer.obj;
import static server.StandInServer.ok;
import static server.StandInServer.str;

final class UserData implements StandInServer.Area {

    private final JsonArray collections;
    private final JsonArray history;
    private final JsonArray banners;

    UserData() {
        JsonObject seed = StandInServer.seed("uds");
        collections = seed.getAsJsonArray("collections");
        history = seed.getAsJsonArray("history");
        banners = seed.getAsJsonArray("banners");
    }

    @Override
    public synchronized Object handle(StandInServer.Req r) {
        String user = r.p("userId");
        if (user.isEmpty()) {
            return fail(1004, "no user");
        }
        switch (r.path) {
            case "collection/collect":
                return ok(store(collections, user, "collectId", r.fields));
            case "collection/addBatch":
                return ok(obj("count", batch(collections, user, "collectId", r.p("collections"))));
            case "collection/del":
                return ok(obj("count", remove(collections, user, "collectId", r)));
            case "collection/list":
                return list(collections, user, "collectType", r.p("collectTypes"), r);
            case "collection/count":
                return ok(obj("resultNum", String.valueOf(mine(collections, user, "collectType", r.p("collectTypes")).size())));
            case "collection/account": {
                List<JsonObject> hit = new ArrayList<>();
                int users = 0;
                for (JsonElement e : collections) {
                    JsonObject c = e.getAsJsonObject();
                    if (str(c, "collectId").equals(r.p("collectId"))) {
                        users++;
                        if (str(c, "userId").equals(user)) {
                            hit.add(c);
                        }
                    }
                }
                return ok(obj("resultList", hit, "resultNum", !hit.isEmpty(), "collectUsers", String.valueOf(users)));
            }
            case "history/add":
                return ok(store(history, user, "historyId", r.fields));
            case "history/addBatch":
                return ok(obj("count", batch(history, user, "historyId", r.p("historys"))));
            case "history/del":
                return ok(obj("count", remove(history, user, "historyId", r)));
            case "history/list":
                return list(history, user, "historyType", r.p("historyTypes"), r);
            case "banner/add": {
                for (int i = banners.size() - 1; i >= 0; i--) {
                    if (str(banners.get(i).getAsJsonObject(), "userId").equals(user)) {
                        banners.remove(i);
                    }
                }
                for (JsonElement e : JsonParser.parseString(r.p("banners")).getAsJsonArray()) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    b.addProperty("userId", user);
                    banners.add(b);
                }
                return ok(obj("count", banners.size()));
            }
            case "banner/list": {
                List<JsonObject> mine = mine(banners, user, null, "");
                mine.sort((a, b) -> StandInServer.num(str(a, "sort"), 0) - StandInServer.num(str(b, "sort"), 0));
                return ok(obj("banners", mine));
            }
            default:
                return null;
        }
    }

    /** Adds or replaces (same id) the user's record made of the request's fields. */
    private static JsonObject store(JsonArray all, String user, String idKey, java.util.Map<String, String> fields) {
        JsonObject rec = new JsonObject();
        fields.forEach(rec::addProperty);
        rec.addProperty("userId", user);
        if (!rec.has("collectTime") && idKey.equals("collectId")) {
            rec.addProperty("collectTime", String.valueOf(System.currentTimeMillis()));
        }
        if (!rec.has("historyTime") && idKey.equals("historyId")) {
            rec.addProperty("historyTime", String.valueOf(System.currentTimeMillis()));
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (str(o, "userId").equals(user) && str(o, idKey).equals(str(rec, idKey))) {
                all.remove(i);
            }
        }
        all.add(rec);
        return rec;
    }

    /** A list of records the app kept locally while logged out (JSON with ' for "). */
    private static int batch(JsonArray all, String user, String idKey, String list) {
        if (list.isEmpty()) {
            return 0;
        }
        int n = 0;
        for (JsonElement e : JsonParser.parseString(list).getAsJsonArray()) {
            java.util.Map<String, String> fields = new java.util.LinkedHashMap<>();
            for (java.util.Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (f.getValue().isJsonPrimitive()) {
                    fields.put(f.getKey(), f.getValue().getAsString());
                }
            }
            store(all, user, idKey, fields);
            n++;
        }
        return n;
    }

    /** Removes the user's records of the ids given in "<id>s" (comma list) or "<id>". */
    private static int remove(JsonArray all, String user, String idKey, StandInServer.Req r) {
        List<String> ids = new ArrayList<>(Arrays.asList((r.p(idKey + "s") + "," + r.p(idKey)).split(",")));
        ids.removeIf(String::isEmpty);
        int n = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (str(o, "userId").equals(user) && ids.contains(str(o, idKey))) {
                all.remove(i);
                n++;
            }
        }
        return n;
    }

    /** The user's records, newest first, of the given types (comma list; empty: all). */
    private static List<JsonObject> mine(JsonArray all, String user, String typeKey, String types) {
        List<String> wanted = Arrays.asList(types.split(","));
        List<JsonObject> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (str(o, "userId").equals(user) && (types.isEmpty() || typeKey == null
                    || wanted.contains(str(o, typeKey).isEmpty() ? "0" : str(o, typeKey)))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject list(JsonArray all, String user, String typeKey, String types, StandInServer.Req r) {
        JsonArray mine = StandInServer.GSON.toJsonTree(mine(all, user, typeKey, types)).getAsJsonArray();
        int size = Math.max(r.i("psize", 20), 1);
        return ok(obj("resultList", StandInServer.page(mine, Math.max(r.i("pindex", 0), 0) * size, size),
                "resultNum", String.valueOf(mine.size())));
    }
}
