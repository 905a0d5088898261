/*
 * Keeps the conversation list table. The four check methods all go through save, which finds the
 * matching row, adds to its unread count, and then inserts or overwrites the row. The query
 * methods read rows newest first and fill in the count and sort fields. The update and delete
 * methods change rows by local message id, by peer uid or by payload type. Every call works on the
 * database that AppSession returns.
 */
package ssb.utv.livePlayer.data.db.message;

import app.core.AppSession;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.model.bean.ChatMessageDirectionState;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;

/**
 * The conversation list: one row per chat peer (user payload types), one row for the official
 * messages and one for the secretary, each holding the last message and its unread count.
 */
public class RemoteMessageDao {

    public static final String TABLE = "remote_messages";

    /**
     * Four placeholders for the user payload types. userTypesWith supplies five arguments with the
     * uid first, so this clause must follow a leading uid=? in the where clause.
     */
    private static final String USER_TYPES = "payLoadType in(?,?,?,?)";

    private static String[] userTypesWith(String first) {
        return new String[]{first, PayloadType.USER_TEXT.name(), PayloadType.USER_IMG.name(),
                PayloadType.USER_GIFT.name(), PayloadType.USER_TEXT_LINK.name()};
    }

    private static SQLiteDatabase db() {
        return AppSession.getInstance().getDatabase();
    }

    private static int sum(String where, String[] args) {
        // ifnull makes an empty match give 0 rather than NULL; any exception, for example a
        // missing table, also returns 0.
        try (Cursor c = db().rawQuery("select ifnull(sum(unreadCount),0) from " + TABLE + (where == null ? "" : " where " + where), args)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sum over every row, followed or not.
     */
    public static int getUnreadCount() {
        return sum(null, null);
    }

    /**
     * Unread of the rows shown in the main list: followed peers, official and secretary.
     */
    public static int getUnreadCountFollowCount() {
        return sum("isFollow=1", null);
    }

    /**
     * Only unreadCount changes; every other column stays as it is.
     */
    public static void ignoreUnread() {
        ContentValues v = new ContentValues();
        v.put("unreadCount", 0);
        db().update(TABLE, v, null, null);
    }

    private static List<ChatMsg> query(String where, String[] args) {
        List<ChatMsg> list = new ArrayList<>();
        try (Cursor c = db().query(TABLE, null, where, args, null, null, "time DESC")) {
            // An empty result returns before cursorToMessage is called.
            if (c.getCount() == 0) return list;
            list = MessageDao.cursorToMessage(c);
            // Rewinds the cursor and walks it in step with the list, so message i gets the fields
            // of row i. This holds only when cursorToMessage returns one message per row, in
            // cursor order.
            c.moveToFirst();
            for (ChatMsg msg : list) {
                msg.setUnreadCount(c.getInt(c.getColumnIndexOrThrow("unreadCount")));
                msg.setSortIndex(c.getInt(c.getColumnIndexOrThrow("sortIndex")));
                msg.setRemoteContent(c.getString(c.getColumnIndexOrThrow("remoteContent")));
                c.moveToNext();
            }
        }
        return list;
    }

    /**
     * Key 1: rows of followed peers plus the official and secretary rows; key 0: the other peers.
     * Both keys are always present, newest first.
     */
    public static HashMap<Integer, List<ChatMsg>> getMessages() {
        HashMap<Integer, List<ChatMsg>> map = new HashMap<>();
        // Two separate queries, each ordered by time with the newest first; an empty group maps to
        // an empty list.
        map.put(1, query("isFollow=1", null));
        map.put(0, query("isFollow=0", null));
        return map;
    }

    /**
     * Peers the user does not follow, without the link messages, which the main list shows.
     */
    public static List<ChatMsg> getUnFollowMessages() {
        return query("isFollow=0 and payLoadType<>?", new String[]{PayloadType.USER_TEXT_LINK.name()});
    }

    /**
     * Marks the conversation whose last message has this local id as read.
     */
    public static void UpdateMessageState(String localMsgId) {
        // Matches only the row whose stored last message still has this id; once a newer message
        // has replaced it, nothing changes.
        ContentValues v = new ContentValues();
        v.put("unreadCount", 0);
        db().update(TABLE, v, "localMsgId=?", new String[]{localMsgId});
    }

    /**
     * Sets the state of that row's last message; the unread count is left alone.
     */
    public static void UpdateMessageState(int state, String localMsgId) {
        ContentValues v = new ContentValues();
        v.put("state", state);
        db().update(TABLE, v, "localMsgId=?", new String[]{localMsgId});
    }

    /**
     * Marks the conversation with this peer as read.
     */
    public static void UpdateMessageByUid(long uid) {
        ContentValues v = new ContentValues();
        v.put("unreadCount", 0);
        // The payload type filter keeps official and secretary rows out, even if they carry the
        // same uid.
        db().update(TABLE, v, "uid=? and " + USER_TYPES, userTypesWith(String.valueOf(uid)));
    }

    public static void updateMessageRelation(long uid, int isFollow) {
        ContentValues v = new ContentValues();
        v.put("isFollow", isFollow);
        // Changing isFollow moves the peer's row between key 1 and key 0 of getMessages.
        db().update(TABLE, v, "uid=? and " + USER_TYPES, userTypesWith(String.valueOf(uid)));
    }

    public static int DeleteMessageByLocalMsgId(String localMsgId) {
        // Returns the number of rows deleted, or 0 when none matched.
        return db().delete(TABLE, "localMsgId=?", new String[]{localMsgId});
    }

    public static int DeleteSystemMessage() {
        return db().delete(TABLE, "payLoadType=?", new String[]{PayloadType.OFFICIAL.name()});
    }

    public static int DeleteSecretaryMessage() {
        return db().delete(TABLE, "payLoadType=?", new String[]{PayloadType.SECRETARY.name()});
    }

    /**
     * A message the user sent: the peer's row takes it as its last message, unread unchanged.
     */
    public static void checkChattingMessageByUid(ChatMsg msg) {
        checkChattingMessageByUidFrom(msg, false);
    }

    /**
     * A message from a peer: the peer's row takes it as its last message; unread adds one.
     */
    public static void checkChattingMessageByUidFrom(ChatMsg msg, boolean unread) {
        // Rows are found by uid among the user payload types. isFollow comes from the message and
        // is rewritten on every save.
        save(msg, "uid=? and " + USER_TYPES, userTypesWith(String.valueOf(msg.getUid())),
                msg.isFollow() ? 1 : 0, ChatMessageDirectionState.SORT_INDEX_NORMAL, unread ? 1 : 0);
    }

    public static void checkSystemMessage(ChatMsg msg, boolean unread) {
        // isFollow is always 1, so the official row lands under key 1 of getMessages.
        save(msg, "payLoadType=?", new String[]{PayloadType.OFFICIAL.name()},
                1, ChatMessageDirectionState.SORT_INDEX_SYSTEM, unread ? 1 : 0);
    }

    public static void checkSecretaryMessage(ChatMsg msg) {
        // Adds the message's own unread count rather than one: a stored 2 plus a message carrying
        // 3 gives 5.
        save(msg, "payLoadType=?", new String[]{PayloadType.SECRETARY.name()},
                1, ChatMessageDirectionState.SORT_INDEX_SECRETARY, msg.getUnreadCount());
    }

    /**
     * Holds a class-level lock, so two saves never interleave their lookup and their write.
     */
    private static synchronized void save(ChatMsg msg, String where, String[] args, int isFollow, int sortIndex, int addUnread) {
        SQLiteDatabase db = db();
        ContentValues v = new ContentValues();
        v.put("msgId", msg.getMsgId());
        v.put("localMsgId", msg.getLocalMsgId());
        // For the official and secretary rows the lookup is by payload type, so the uid written is
        // simply the one the message carries.
        v.put("uid", msg.getUid());
        v.put("shortId", msg.getShortId());
        v.put("isFollow", isFollow);
        v.put("direction", msg.getDirection());
        v.put("state", msg.getState());
        v.put("time", msg.getTime());
        v.put("name", msg.getName());
        v.put("gender", msg.getGender());
        v.put("head", msg.getHead());
        v.put("headwearUrl", msg.getHeadwear());
        v.put("vipLevel", msg.getVipLevel());
        v.put("labels", msg.getLabels());
        v.put("payLoadType", msg.getPayLoadType());
        v.put("remoteContent", msg.getRemoteContent());
        v.put("content", msg.getContent());
        v.put("image", msg.getImage());
        v.put("giftContent", msg.getGiftContent());
        v.put("giftTitle", msg.getGiftTitle());
        v.put("giftIcon", msg.getGiftIcon());
        v.put("systemTitle", msg.getSystemTitle());
        v.put("systemContent", msg.getSystemContent());
        v.put("systemUrl", msg.getSystemYoYoUrl());
        v.put("button", msg.getSystemButton());
        v.put("sortIndex", sortIndex);
        int unread = 0;
        // -1 marks that no row matched; an AUTOINCREMENT k_id starts at 1, so the two never
        // collide.
        long kId = -1;
        try (Cursor c = db.query(TABLE, new String[]{"k_id", "unreadCount"}, where, args, null, null, null)) {
            // Only the first matching row is used; if more rows match, the others keep their old
            // values.
            if (c.moveToFirst()) {
                kId = c.getLong(0);
                unread = c.getInt(1);
            }
        }
        // Example: a row holding 4 unread with an addUnread of 1 stores 5; a new row starts at
        // addUnread itself.
        v.put("unreadCount", unread + addUnread);
        if (kId == -1) {
            db.insert(TABLE, null, v);
        } else {
            // Overwrites every listed column with the new message; k_id stays the same, so the row
            // keeps its identity.
            db.update(TABLE, v, "k_id=?", new String[]{String.valueOf(kId)});
        }
    }
}
