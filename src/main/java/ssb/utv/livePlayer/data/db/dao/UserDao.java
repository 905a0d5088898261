/*
 * Maps User objects to rows of the user table and back through the shared helper. toValues builds
 * all sixteen columns for both insert and update, and loadAll reads the same sixteen back. A new
 * column therefore needs a change in both places and in the table definition.
 */
package ssb.utv.livePlayer.data.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.data.model.bean.User;

/**
 * Table "user": the signed-in user; covers are kept as a JSON array.
 */
public class UserDao {

    private final SQLiteOpenHelper mHelper;

    public UserDao(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    public List<User> loadAll() {
        List<User> users = new ArrayList<>();
        // No ordering is given, so the row order is whatever SQLite returns.
        try (Cursor c = mHelper.getReadableDatabase().query("user", null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                User user = new User();
                user.setUid(c.getLong(c.getColumnIndexOrThrow("uid")));
                user.setShortId(c.getLong(c.getColumnIndexOrThrow("shortId")));
                user.setToken(c.getString(c.getColumnIndexOrThrow("token")));
                user.setName(c.getString(c.getColumnIndexOrThrow("name")));
                user.setCountry(c.getString(c.getColumnIndexOrThrow("country")));
                user.setGender(c.getString(c.getColumnIndexOrThrow("gender")));
                user.setAvatar(c.getString(c.getColumnIndexOrThrow("avatar")));
                user.setHeadwearUrl(c.getString(c.getColumnIndexOrThrow("headwearUrl")));
                user.setLevelIcon(c.getString(c.getColumnIndexOrThrow("levelIcon")));
                user.setAge(c.getInt(c.getColumnIndexOrThrow("age")));
                user.setBio(c.getString(c.getColumnIndexOrThrow("bio")));
                // A NULL column skips setCovers, leaving whatever User starts with. Otherwise the
                // JSON array text, such as ["a.jpg","b.jpg"], is parsed into a list of strings.
                String covers = c.getString(c.getColumnIndexOrThrow("covers"));
                if (covers != null) {
                    user.setCovers(new Gson().fromJson(covers, new TypeToken<List<String>>() {}.getType()));
                }
                user.setBirthday(c.getLong(c.getColumnIndexOrThrow("birthday")));
                user.setLiangNum(c.getLong(c.getColumnIndexOrThrow("liangNum")));
                user.setRichLevel(c.getInt(c.getColumnIndexOrThrow("richLevel")));
                user.setGlamourLevel(c.getInt(c.getColumnIndexOrThrow("glamourLevel")));
                users.add(user);
            }
        }
        return users;
    }

    public void insert(User user) {
        // replace deletes any row with the same uid before inserting, so inserting a user twice
        // leaves one row holding the latest values.
        mHelper.getWritableDatabase().replace("user", null, toValues(user));
    }

    public void update(User user) {
        // Matches by uid only; when no row has that uid, nothing is written and no row is added.
        mHelper.getWritableDatabase().update("user", toValues(user), "uid=?", new String[]{String.valueOf(user.getUid())});
    }

    public void deleteAll() {
        mHelper.getWritableDatabase().delete("user", null, null);
    }

    private static ContentValues toValues(User user) {
        ContentValues v = new ContentValues();
        v.put("uid", user.getUid());
        v.put("shortId", user.getShortId());
        v.put("token", user.getToken());
        v.put("name", user.getName());
        v.put("country", user.getCountry());
        v.put("gender", user.getGender());
        v.put("avatar", user.getAvatar());
        v.put("headwearUrl", user.getHeadwearUrl());
        v.put("levelIcon", user.getLevelIcon());
        v.put("age", user.getAge());
        v.put("bio", user.getBio());
        // A null list is stored as NULL, which loadAll turns back into no setCovers call. An empty
        // list is stored as [] and read back as an empty list.
        v.put("covers", user.getCovers() == null ? null : new Gson().toJson(user.getCovers()));
        v.put("birthday", user.getBirthday());
        v.put("liangNum", user.getLiangNum());
        v.put("richLevel", user.getRichLevel());
        v.put("glamourLevel", user.getGlamourLevel());
        return v;
    }
}
