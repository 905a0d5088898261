/*
 * Opens a chat database whose file name carries the user id, and creates its two tables from one
 * shared column list.
 */
package ssb.utv.livePlayer.data.db.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One chat database per user id: table "messages" (every stored message, see MessageDao) and
 * table "remote_messages" (the conversation list, one row per peer, see RemoteMessageDao).
 */
public class DBOpenHandler extends SQLiteOpenHelper {

    public static final int DB_VERSION = 1;

    /**
     * Used by both CREATE statements, so both tables hold the same message columns in the same
     * order.
     */
    static final String MESSAGE_COLUMNS = "msgId INTEGER, localMsgId TEXT, uid INTEGER, shortId INTEGER,"
            + " isFollow INTEGER, direction INTEGER, state INTEGER, time INTEGER,"
            + " name TEXT, gender TEXT, head TEXT, headwearUrl TEXT, vipLevel TEXT, labels TEXT,"
            + " payLoadType TEXT, remoteContent TEXT, content TEXT, image TEXT,"
            + " giftContent TEXT, giftTitle TEXT, giftIcon TEXT,"
            + " systemTitle TEXT, systemContent TEXT, systemUrl TEXT, button TEXT";

    public DBOpenHandler(Context context, String uid) {
        // Example: uid "42" opens ugc_message_42.db, so each user gets a separate file.
        super(context, "ugc_message_" + uid + ".db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (k_id INTEGER PRIMARY KEY AUTOINCREMENT, " + MESSAGE_COLUMNS + ")");
        // The conversation table adds unreadCount and sortIndex, each starting at 0 when a row is
        // inserted without them.
        db.execSQL("CREATE TABLE " + RemoteMessageDao.TABLE + " (k_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MESSAGE_COLUMNS + ", unreadCount INTEGER DEFAULT 0, sortIndex INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
