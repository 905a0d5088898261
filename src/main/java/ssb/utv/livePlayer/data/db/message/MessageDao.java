/*
 * Stores and reads chat messages in one SQLite table, messages, through the database held by
 * AppSession, mapping rows to ChatMsg objects and back. insertMessage writes the shared columns
 * plus extra columns chosen by payload type. Every query hands its cursor to cursorToMessage,
 * which applies the same payload-type split, so gift, official and text-link fields round-trip.
 * The paged reads take twenty rows by descending k_id and then re-sort ascending, so callers get
 * the newest page in oldest-first order. The query methods rethrow database exceptions wrapped in
 * RuntimeException, while most update and delete helpers turn them into -1, false or nothing.
 */
package ssb.utv.livePlayer.data.db.message;

import app.core.AppSession;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;

public class MessageDao {
    /**
     * Converts every row into a ChatMsg, starting from the first row whatever the cursor's current
     * position. The count is read once, so the loop advances exactly that many times. Columns are
     * looked up by name, so a query must select these columns. The caller keeps ownership of the
     * cursor and closes it.
     */
    public static List<ChatMsg> cursorToMessage(Cursor cursor) {
        int count = cursor.getCount();
        cursor.moveToFirst();
        List<ChatMsg> entities = new ArrayList<ChatMsg>();
        for (int j = 0; j < count; j++) {
            ChatMsg chatMsg = new ChatMsg();
            chatMsg.setMsgId(cursor.getLong(cursor.getColumnIndex("msgId")));
            chatMsg.setLocalMsgId(cursor.getString(cursor.getColumnIndex("localMsgId")));
            // The flag is stored as an integer, and any value above zero reads as true;
            // insertMessage writes 1 or 0.
            chatMsg.setFollow(cursor.getInt(cursor.getColumnIndex("isFollow")) > 0);
            chatMsg.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));
            chatMsg.setUid(cursor.getLong(cursor.getColumnIndex("uid")));
            chatMsg.setShortId(cursor.getLong(cursor.getColumnIndex("shortId")));
            chatMsg.setState(cursor.getInt(cursor.getColumnIndex("state")));
            chatMsg.setName(cursor.getString(cursor.getColumnIndex("name")));
            chatMsg.setTime(cursor.getLong(cursor.getColumnIndex("time")));
            chatMsg.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            chatMsg.setHead(cursor.getString(cursor.getColumnIndex("head")));
            chatMsg.setHeadwear(cursor.getString(cursor.getColumnIndex("headwearUrl")));
            chatMsg.setPayLoadType(cursor.getString(cursor.getColumnIndex("payLoadType")));
            // The remoteContent column is read into noticeShowContent, while insertMessage fills
            // the same column from getRemoteContent.
            chatMsg.setNoticeShowContent(cursor.getString(cursor.getColumnIndex("remoteContent")));
            chatMsg.setContent(cursor.getString(cursor.getColumnIndex("content")));
            chatMsg.setLabels(cursor.getString(cursor.getColumnIndex("labels")));
            chatMsg.setVipLevel(cursor.getString(cursor.getColumnIndex("vipLevel")));
            chatMsg.setLabelList();
            chatMsg.setImage(cursor.getString(cursor.getColumnIndex("image")));

            // Payload type decides which optional columns are read. USER_GIFT gets the three gift
            // columns, OFFICIAL gets title, content, url and button, and USER_TEXT_LINK gets only
            // the url. Any other type leaves these fields unset. The split mirrors insertMessage.
            if (chatMsg.getPayLoadType()
              .equals(PayloadType.USER_GIFT.name())) {
                chatMsg.setGiftContent(cursor.getString(cursor.getColumnIndex("giftContent")));
                chatMsg.setGiftTitle(cursor.getString(cursor.getColumnIndex("giftTitle")));
                chatMsg.setGiftIcon(cursor.getString(cursor.getColumnIndex("giftIcon")));
            } else if (chatMsg.getPayLoadType()
              .equals(PayloadType.OFFICIAL.name())) {
                chatMsg.setSystemTitle(cursor.getString(cursor.getColumnIndex("systemTitle")));
                chatMsg.setSystemContent(cursor.getString(cursor.getColumnIndex("systemContent")));
                chatMsg.setSystemYoYoUrl(cursor.getString(cursor.getColumnIndex("systemUrl")));
                chatMsg.setSystemButton(cursor.getString(cursor.getColumnIndex("button")));
            } else if (chatMsg.getPayLoadType()
              .equals(PayloadType.USER_TEXT_LINK.name())) {
                chatMsg.setSystemYoYoUrl(cursor.getString(cursor.getColumnIndex("systemUrl")));
            }

            entities.add(chatMsg);
            cursor.moveToNext();
        }
        return entities;
    }

    /**
     * 查询历史消息
     *
     * @param uid  查询uid历史
     * @param page 查询偏移量（每次最多查询20条）
     * @return 消息历史
     */
    public static List<ChatMsg> getMessagePageByUid(long uid, int page) {
        List<ChatMsg> localMessages = new ArrayList<>();
        Cursor cursor = null;
        // The innermost select keeps the four chat payload types, and the middle one keeps this
        // uid. It sorts newest first by k_id, takes 20 rows and skips page rows. The outer select
        // puts the result back in ascending k_id. Example: with k_id 1 to 50 for this uid, page 0
        // returns 31 to 50 in that order, and page 20 returns 11 to 30.
        String sql = " select * from (select  * from (select * from messages where  payLoadType in(?,?,?,?) ) where uid=? order by" +
                " " + "k_id" + " DESC  " +
                " LIMIT " + 20 + " Offset " + page + ") order by " + "k_id";
        try {
            // The bind values follow the placeholder order, four payload type names and then the
            // uid as a decimal string.
            cursor = AppSession.getInstance().getDatabase().rawQuery(sql, new String[]{PayloadType.USER_TEXT_LINK.name(), PayloadType.USER_TEXT.name()
                   ,PayloadType.USER_GIFT.name(), PayloadType.USER_IMG.name()
                    , uid + ""});
            // No rows give an empty list; an exception reaches the caller.
            if (cursor != null && cursor.getCount() != 0) {
                localMessages = cursorToMessage(cursor);
            }
        } catch (Exception e) {
            // The finally block closes the cursor before the wrapped exception leaves the method.
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return localMessages;
    }
    /**
     * Returns every SECRETARY message of all uids with no limit, newest first. The paged methods
     * return their rows oldest first.
     */
    public static List<ChatMsg> getSecretaryMessage(){
        Cursor cursor = null;
        String sql = "select  * from messages  where payLoadType=? order by " + "k_id" + " DESC";
        List<ChatMsg> secretary = new ArrayList<ChatMsg>();
        try {
            cursor = AppSession.getInstance().getDatabase().rawQuery(sql,new String[]{PayloadType.SECRETARY.name()});
            if (cursor != null && cursor.getCount() != 0) {
                secretary = cursorToMessage(cursor);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return secretary;
    }
    /**
     * Takes no uid and pages OFFICIAL messages across all uids. It uses the same scheme as
     * getMessagePageByUid: 20 rows newest first, skipping page rows, returned in ascending k_id.
     */
    public static List<ChatMsg> getSystemMessagePageByUid(int page) {
        List<ChatMsg> localMessages = new ArrayList<>();
        Cursor cursor = null;
        String sql = " select * from (select  * from messages  where payLoadType=? order by" +
                " " + "k_id" + " DESC" +
                " LIMIT " + 20 + " Offset " + page + ") order by " + "k_id";
        try {
            cursor = AppSession.getInstance().getDatabase().rawQuery(sql, new String[]{PayloadType.OFFICIAL.name()});
            if (cursor != null && cursor.getCount() != 0) {
                localMessages = cursorToMessage(cursor);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return localMessages;
    }

    /**
     * Builds one row and returns the new row id from SQLiteDatabase.insert. That call itself
     * returns -1 when the insert fails, and a thrown exception also gives -1. Columns not put here
     * are left to the table's defaults.
     */
    public static long insertMessage(ChatMsg chatMsg) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("msgId", chatMsg.getMsgId());
        contentValues.put("localMsgId", chatMsg.getLocalMsgId());
        contentValues.put("isFollow", chatMsg.isFollow() ? 1 : 0);
        contentValues.put("direction", chatMsg.getDirection());
        contentValues.put("uid", chatMsg.getUid());
        contentValues.put("shortId", chatMsg.getShortId());
        contentValues.put("state", chatMsg.getState());
        contentValues.put("name", chatMsg.getName());
        contentValues.put("time", chatMsg.getTime());
        contentValues.put("gender", chatMsg.getGender());
        contentValues.put("head", chatMsg.getHead());
        contentValues.put("headwearUrl", chatMsg.getHeadwear());
        contentValues.put("payLoadType", chatMsg.getPayLoadType());
        contentValues.put("vipLevel", chatMsg.getVipLevel());
        contentValues.put("remoteContent", chatMsg.getRemoteContent());
        contentValues.put("content", chatMsg.getContent());
        contentValues.put("labels", chatMsg.getLabels());
        contentValues.put("image", chatMsg.getImage());

        // Payload-specific columns are written only for the three types that cursorToMessage reads
        // them back for. Any other type stores none of them.
        if (chatMsg.getPayLoadType()
          .equals(PayloadType.USER_GIFT.name())) {
            contentValues.put("giftContent", chatMsg.getGiftContent());
            contentValues.put("giftTitle", chatMsg.getGiftTitle());
            contentValues.put("giftIcon", chatMsg.getGiftIcon());
        } else if (chatMsg.getPayLoadType()
          .equals(PayloadType.OFFICIAL.name())) {
            contentValues.put("systemTitle", chatMsg.getSystemTitle());
            contentValues.put("systemContent", chatMsg.getSystemContent());
            contentValues.put("systemUrl", chatMsg.getSystemYoYoUrl());
            contentValues.put("button", chatMsg.getSystemButton());
        } else if (chatMsg.getPayLoadType()
          .equals(PayloadType.USER_TEXT_LINK.name())) {
            contentValues.put("systemUrl", chatMsg.getSystemYoYoUrl());
        }
        try {

            return AppSession.getInstance().getDatabase().insert("messages", null, contentValues);
        } catch (Exception ex) {
            return -1;
        }
    }


    /**
     * 判断是否存在这条消息
     *
     * @param meassgeId 消息id
     * @return true存在，false不存在
     */
    public static boolean isExistMessage(long meassgeId) {
        Cursor cursor = null;
        String sql = "select  * from messages  where " + "msgId" + "=? ";
        try {
            cursor = AppSession.getInstance().getDatabase().rawQuery(sql, new String[]{meassgeId + ""});
            // One or more rows with this msgId counts as existing. An exception falls through to
            // false, the same result as no match.
            if (cursor != null && cursor.getCount() != 0) {

                return true;
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;

    }

    /**
     * 更新聊天消息的头像地址
     */
    public static void updateHead(ChatMsg chatMsg) {

        // Runs only when the given message is USER_TEXT. It then rewrites head on every row of
        // that uid, whatever payload type each row has. Errors are ignored.
        if (chatMsg.getPayLoadType()
          .equals(PayloadType.USER_TEXT.name())) {
            try {
                AppSession.getInstance().getDatabase().execSQL("update messages set head=? where uid=? ", new Object[]{chatMsg.getHead(), chatMsg.getUid()});
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 更新消息状态
     *
     * @param state      消息状态
     * @param localMsgId 本地消息id
     */
    public static void UpdateMessageStateByLocalId(int state, String localMsgId) {
        // A null or empty local id returns without touching the table. Otherwise every row sharing
        // that localMsgId gets the new state.
        if (TextUtils.isEmpty(localMsgId)) return;
        try {
            AppSession.getInstance().getDatabase().execSQL("update messages set state=? where localMsgId=?",
              new Object[]{state, localMsgId});
        } catch (Exception ex) {
        }
    }


    /**
     * 根据localMsgId删除一则消息
     */
    public static void deleteOneMessage(String localMsgId) {
        String[] arg = {localMsgId};
        // There is no try here, so a database exception reaches the caller, unlike the other
        // delete helpers.
        AppSession.getInstance().getDatabase().delete("messages", "localMsgId" + "=?", arg);
    }

    /**
     * 删除直播间的聊天消息
     *
     * @return 数据库影响个数
     */
    public static int DeleteMessageByUid(long uid) {
        // The uid comes first, then the four types, matching the where clause. These are the same
        // four types getMessagePageByUid reads, so that uid's chat pages are removed while
        // SECRETARY and OFFICIAL rows stay.
        String[] arg = {uid + "", PayloadType.USER_TEXT_LINK.name(), PayloadType.USER_TEXT.name(),
                PayloadType.USER_IMG.name(),PayloadType.USER_GIFT.name()};
        int count;
        try {
            // Returns the number of deleted rows. -1 marks an exception, which is distinct from 0
            // when nothing matched.
            count = AppSession.getInstance().getDatabase().delete("messages", "uid=? and  payLoadType in(?,?,?,?)", arg);
        } catch (Exception ex) {
            return -1;
        }
        return count;

    }
    /**
     * 删除小秘书消息
     *
     * @return 数据库影响个数
     */
    public static int DeleteSecretaryMessage() {

        String[] arg = {PayloadType.SECRETARY.name()};
        int count = 0;
        try {
            // Removes SECRETARY rows of every uid, which is the set getSecretaryMessage returns.
            count = AppSession.getInstance().getDatabase().delete("messages", "payLoadType" + " =?", arg);
        } catch (Exception ex) {
            return -1;
        }
        return count;
    }

    /**
     * 删除系统消息
     *
     * @return 数据库影响个数
     */
    public static int DeletefSystemMessage() {

        // Appending an empty string leaves the type name unchanged. Every OFFICIAL row is deleted,
        // which is the set getSystemMessagePageByUid pages through.
        String[] arg = {PayloadType.OFFICIAL.name() + ""};
        int count = 0;
        try {
            count = AppSession.getInstance().getDatabase().delete("messages", "payLoadType" + " =?", arg);
        } catch (Exception ex) {
            return -1;
        }
        return count;
    }


}
