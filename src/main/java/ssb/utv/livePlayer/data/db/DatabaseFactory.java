/*
 * Opens one SQLite file with three tables (user, im_settings and search_history) and hands out one
 * data access object per table. create builds the single instance from the application context on
 * first use. Each DAO reads and writes through that same helper.
 */
package ssb.utv.livePlayer.data.db;

import app.core.AppSession;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ssb.utv.livePlayer.data.db.dao.IMSettingsDao;
import ssb.utv.livePlayer.data.db.dao.SearchHistoryDao;
import ssb.utv.livePlayer.data.db.dao.UserDao;

/**
 * The module's own database (signed-in user, IM settings, search history), one file for the
 * process; the per-user chat messages live in message.DBOpenHandler.
 */
public class DatabaseFactory extends SQLiteOpenHelper {

    public static final String DB_NAME = "ugc_live.db";
    public static final int DB_VERSION = 1;

    /**
     * volatile lets the unlocked first check in create see a fully built instance.
     */
    public static volatile DatabaseFactory sInstance;

    /**
     * Built during construction with this helper, so every DAO shares the same open database.
     */
    private final UserDao mUserDao = new UserDao(this);
    private final IMSettingsDao mIMSettingsDao = new IMSettingsDao(this);
    private final SearchHistoryDao mSearchHistoryDao = new SearchHistoryDao(this);

    private DatabaseFactory(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static DatabaseFactory create() {
        if (sInstance == null) {
            synchronized (DatabaseFactory.class) {
                if (sInstance == null) {
                    // Using the application context keeps the helper from holding on to an
                    // activity.
                    sInstance = new DatabaseFactory(AppSession.getApplication());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid is the primary key, so UserDao.insert, which uses replace, overwrites the row with
        // the same uid instead of adding one.
        db.execSQL("CREATE TABLE user (uid INTEGER PRIMARY KEY, shortId INTEGER, token TEXT, name TEXT, country TEXT,"
                + " gender TEXT, avatar TEXT, headwearUrl TEXT, levelIcon TEXT, age INTEGER, bio TEXT, covers TEXT,"
                + " birthday INTEGER, liangNum INTEGER, richLevel INTEGER, glamourLevel INTEGER)");
        db.execSQL("CREATE TABLE im_settings (id INTEGER PRIMARY KEY AUTOINCREMENT, clientId TEXT, serverUrl TEXT,"
                + " username TEXT, pwd TEXT)");
        db.execSQL("CREATE TABLE search_history (id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, searchWords TEXT)");
    }

    /**
     * Runs only when DB_VERSION rises above the version stored in the file; as written it changes
     * no table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public UserDao userDao() {
        return mUserDao;
    }

    public IMSettingsDao imSettingsDao() {
        return mIMSettingsDao;
    }

    public SearchHistoryDao searchHistoryDao() {
        return mSearchHistoryDao;
    }
}
