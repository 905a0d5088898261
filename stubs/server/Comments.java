/*
 * Stand-in for the comment server ("comment/comment", /reply, /send, /like, /like_cancel,
 * /msg_like, /msg_reply, /msg_new_count, /msg_clean): comments on the app's assets and replies to
 * them (type 1 comment, 2 reply to a comment, 3 reply to a reply) with their images, likes, and
 * each user's unread replies and likes, stored in memory and paged. data/comment.json holds the
 * comments there at the start.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static server.StandInServer.obj;
import static server.StandInServer.ok;
import static server.StandInServer.str;

/**
 * Keeps comments, replies, likes, like events and uploaded images in memory, and handle is
 * synchronized over all of them. Comments get ids "c" plus a shared counter and replies "r" plus
 * the same counter. send stores a top-level comment when type is 1 or rootId matches no comment,
 * and otherwise a reply under that root. msg_reply and msg_new_count find a user's items through
 * parUserId, and msg_like through perUserId. msg_clean stores a time under "user:type", and
 * msg_new_count counts only items newer than that time. A like makes an event only the first time
 * that user likes the comment.
 */
final class Comments implements StandInServer.Area {

    private final JsonArray comments = new JsonArray();
    private final JsonArray replies = new JsonArray();
    /** commentId -> userIds who like it. */
    private final Map<String, Set<String>> likes = new HashMap<>();
    /** userId -> time of the last clean of replies (type 1) and likes (type 2). */
    private final Map<String, Long> cleaned = new HashMap<>();
    private final JsonArray likeEvents = new JsonArray();
    private final Map<String, byte[]> images = new HashMap<>();
    private int next = 1;

    Comments() {
        for (JsonElement e : StandInServer.seed("comment").getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("commentId", "c" + next++);
            comments.add(c);
        }
    }

    private static String name(String userId) {
        return userId.isEmpty() ? "Guest" : "User " + userId;
    }

    @Override
    public synchronized Object handle(StandInServer.Req r) {
        String user = r.p("userId");
        int size = Math.max(r.i("pageSize", 10), 1);
        int from = (Math.max(r.i("pageNum", 1), 1) - 1) * size;
        switch (r.path) {
            case "comment": {
                JsonArray list = new JsonArray();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JsonObject c = comments.get(i).getAsJsonObject();
                    if (str(c, "objectId").equals(r.p("objectId"))) {
                        list.add(commentView(c, user));
                    }
                }
                return ok(obj("totalCount", String.valueOf(list.size()), "totalPage", (list.size() + size - 1) / size,
                        "isBanned", 0, "commentList", StandInServer.page(list, from, size)));
            }
            case "reply": {
                JsonArray list = repliesOf(r.p("commentId"));
                return ok(obj("totalCount", String.valueOf(list.size()), "totalPage", (list.size() + size - 1) / size,
                        "canLoadMoreFlag", from + size < list.size(), "replyList", StandInServer.page(list, from, size)));
            }
            case "send":
                return send(r);
            case "like":
            case "like_cancel": {
                Set<String> who = likes.computeIfAbsent(r.p("commentId"), k -> new HashSet<>());
                if (r.path.equals("like") && who.add(user)) {
                    likeEvents.add(obj("commentId", r.p("commentId"), "userId", user, "perUserId", r.p("perUserId"),
                            "objectId", r.p("objectId"), "createTime", System.currentTimeMillis()));
                } else if (r.path.equals("like_cancel")) {
                    who.remove(user);
                }
                return ok(obj("likenum", who.size()));
            }
            case "msg_like": {
                JsonArray list = new JsonArray();
                for (int i = likeEvents.size() - 1; i >= 0; i--) {
                    JsonObject l = likeEvents.get(i).getAsJsonObject();
                    JsonObject c = find(comments, "commentId", str(l, "commentId"));
                    if (str(l, "perUserId").equals(user) && c != null) {
                        list.add(obj("createTime", l.get("createTime").getAsLong(), "userName", name(str(l, "userId")),
                                "userImage", Epgds.img("avatar"), "content", str(c, "content"), "objectId", str(c, "objectId"),
                                "objectName", str(c, "objectName"), "objectLayout", str(c, "objectLayout"),
                                "objectType", StandInServer.num(str(c, "objectType"), 0)));
                    }
                }
                return ok(obj("totalCount", list.size(), "canLoadMoreFlag", from + size < list.size(),
                        "likeMsgList", StandInServer.page(list, from, size)));
            }
            case "msg_reply": {
                JsonArray list = new JsonArray();
                for (int i = replies.size() - 1; i >= 0; i--) {
                    JsonObject rep = replies.get(i).getAsJsonObject();
                    if (str(rep, "parUserId").equals(user)) {
                        list.add(rep);
                    }
                }
                return ok(obj("totalCount", String.valueOf(list.size()), "totalPage", (list.size() + size - 1) / size,
                        "canLoadMoreFlag", from + size < list.size(), "replyList", StandInServer.page(list, from, size)));
            }
            case "msg_new_count": {
                int replyCount = 0;
                int likeCount = 0;
                for (JsonElement e : replies) {
                    JsonObject rep = e.getAsJsonObject();
                    replyCount += str(rep, "parUserId").equals(user) && rep.get("createTime").getAsLong() > cleaned.getOrDefault(user + ":1", 0L) ? 1 : 0;
                }
                for (JsonElement e : likeEvents) {
                    JsonObject l = e.getAsJsonObject();
                    likeCount += str(l, "perUserId").equals(user) && l.get("createTime").getAsLong() > cleaned.getOrDefault(user + ":2", 0L) ? 1 : 0;
                }
                return ok(obj("commentTotal", replyCount, "likeTotal", likeCount));
            }
            case "msg_clean":
                cleaned.put(user + ":" + r.p("type"), System.currentTimeMillis());
                return ok(null);
            default:
                if (r.path.startsWith("img/")) {
                    byte[] img = images.get(r.path.substring(4));
                    return img == null ? null : new StandInServer.Res(200, "image/jpeg", img);
                }
                return null;
        }
    }

    private static JsonObject find(JsonArray all, String key, String id) {
        for (JsonElement e : all) {
            if (str(e.getAsJsonObject(), key).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray repliesOf(String commentId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : replies) {
            if (str(e.getAsJsonObject(), "rootId").equals(commentId)) {
                list.add(e);
            }
        }
        return list;
    }

    private JsonObject commentView(JsonObject c, String user) {
        JsonObject v = c.deepCopy();
        Set<String> who = likes.getOrDefault(str(c, "commentId"), new HashSet<>());
        JsonArray reps = repliesOf(str(c, "commentId"));
        v.addProperty("userName", name(str(c, "userId")));
        v.addProperty("userImage", Epgds.img("avatar"));
        v.addProperty("likenum", who.size());
        v.addProperty("isLike", who.contains(user) ? 1 : 0);
        v.addProperty("replyNum", String.valueOf(reps.size()));
        v.add("replyList", StandInServer.page(reps, 0, 2));
        if (!v.has("image")) {
            v.add("image", new JsonArray());
        }
        return v;
    }

    private JsonObject send(StandInServer.Req r) {
        String user = r.p("userId");
        if (user.isEmpty() || (r.p("content").isEmpty() && r.files.isEmpty())) {
            return obj("code", 400, "msg", "empty comment");
        }
        long now = System.currentTimeMillis();
        int type = r.i("type", 1);
        JsonObject root = find(comments, "commentId", r.p("rootId"));
        if (type == 1 || root == null) {
            JsonArray imgs = new JsonArray();
            for (byte[] img : r.files.values()) {
                String name = "i" + (images.size() + 1) + ".jpg";
                images.put(name, img);
                imgs.add(obj("imgPath", StandInServer.root("comment") + "/img/" + name));
            }
            String id = "c" + next++;
            comments.add(obj("commentId", id, "objectId", r.p("objectId"), "objectName", r.p("objectName"),
                    "objectLayout", r.p("objectLayout"), "objectType", r.p("objectType"), "userId", user,
                    "content", r.p("content"), "createTime", now, "image", imgs, "type", 1));
            return ok(obj("commentId", id, "inputContent", r.p("content"), "type", 1));
        }
        String id = "r" + next++;
        JsonObject parent = type == 3 ? find(replies, "replyId", r.p("parentId")) : root;
        String parUser = r.p("parUserId").isEmpty() && parent != null ? str(parent, "userId") : r.p("parUserId");
        replies.add(obj("replyId", id, "commentId", str(root, "commentId"), "rootId", str(root, "commentId"),
                "type", type, "createTime", now, "userId", user, "userName", name(user), "userImage", Epgds.img("avatar"),
                "content", r.p("content"), "parUserId", parUser, "parUserName", name(parUser), "parUserImage", Epgds.img("avatar"),
                "parContent", parent == null ? "" : str(parent, "content"), "objectId", str(root, "objectId"),
                "objectName", str(root, "objectName"), "objectLayout", str(root, "objectLayout"), "objectType", str(root, "objectType")));
        return ok(obj("commentId", id, "inputContent", r.p("content"), "type", type));
    }
}
