/*
 * Stores and lists search words per user id in the search_history table through the shared helper.
 */
package ssb.utv.livePlayer.data.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.data.model.bean.SearchHistory;

/**
 * Table "search_history": the words a user searched, oldest first.
 */
public class SearchHistoryDao {

    private final SQLiteOpenHelper mHelper;

    public SearchHistoryDao(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    public List<SearchHistory> loadAllByIds(long uid) {
        List<SearchHistory> list = new ArrayList<>();
        // Returns only rows with the given uid, ordered by id, which grows with each insert. An
        // unknown uid yields an empty list.
        try (Cursor c = mHelper.getReadableDatabase().query("search_history", null, "uid=?",
                new String[]{String.valueOf(uid)}, null, null, "id")) {
            while (c.moveToNext()) {
                SearchHistory h = new SearchHistory();
                h.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                h.setUid(c.getLong(c.getColumnIndexOrThrow("uid")));
                h.setSearchWords(c.getString(c.getColumnIndexOrThrow("searchWords")));
                list.add(h);
            }
        }
        return list;
    }

    public void insert(SearchHistory history) {
        ContentValues v = new ContentValues();
        v.put("uid", history.getUid());
        v.put("searchWords", history.getSearchWords());
        // There is no duplicate check: inserting the same words twice gives two rows. The row id,
        // or -1 on failure, is written back onto the object.
        history.setId(mHelper.getWritableDatabase().insert("search_history", null, v));
    }
}
