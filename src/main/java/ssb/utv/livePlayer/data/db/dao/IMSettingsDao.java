/*
 * Reads, adds and clears rows of the im_settings table through the shared helper; each row maps to
 * one IMSettings object.
 */
package ssb.utv.livePlayer.data.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.data.model.bean.IMSettings;

/**
 * Table "im_settings": the MQTT credentials handed out at login.
 */
public class IMSettingsDao {

    private final SQLiteOpenHelper mHelper;

    public IMSettingsDao(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    public List<IMSettings> loadAll() {
        List<IMSettings> list = new ArrayList<>();
        // Ordered by id, so rows come back in the order they were inserted. try-with-resources
        // closes the cursor even when a column lookup throws.
        try (Cursor c = mHelper.getReadableDatabase().query("im_settings", null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                IMSettings s = new IMSettings();
                s.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                s.setClientId(c.getString(c.getColumnIndexOrThrow("clientId")));
                s.setServerUrl(c.getString(c.getColumnIndexOrThrow("serverUrl")));
                s.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
                s.setPwd(c.getString(c.getColumnIndexOrThrow("pwd")));
                list.add(s);
            }
        }
        return list;
    }

    public void insert(IMSettings settings) {
        ContentValues v = new ContentValues();
        v.put("clientId", settings.getClientId());
        v.put("serverUrl", settings.getServerUrl());
        v.put("username", settings.getUsername());
        v.put("pwd", settings.getPwd());
        // The new row id is written back onto the object. SQLiteDatabase.insert returns -1 on
        // failure, so a failed insert leaves the id at -1.
        settings.setId(mHelper.getWritableDatabase().insert("im_settings", null, v));
    }

    /**
     * A null where clause removes every row.
     */
    public void deleteAll() {
        mHelper.getWritableDatabase().delete("im_settings", null, null);
    }
}
