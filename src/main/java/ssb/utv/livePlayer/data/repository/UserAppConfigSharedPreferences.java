/*
 * A per-user settings store. Each method opens a private SharedPreferences file whose name is the
 * current user's uid followed by sharedPreference, so each account keeps separate values. The uid
 * is looked up on every call through getUserUid, so changing the user in UserManager moves later
 * calls to another file. clear wipes only the current user's file.
 */
package ssb.utv.livePlayer.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.manager.UserManager;

public class UserAppConfigSharedPreferences  {
    public static String sharedPreference = "_app";
    public static String MESSAGE_NOTICE = "message_notice";

    //青少年模式提示
    public static String YOUTH_MODE_DIALOG = "youth_mode_dialog";

    public static String getAppInfoString(Context context, String key, String def) {
        // For uid 42 the file is "42_app"; with no user the uid is 0, and all reads and writes go
        // to "0_app".
        SharedPreferences sp = context.getSharedPreferences(getUserUid() + sharedPreference, Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }

    public static int getAppInfoInt(Context context, String key, int def) {
        SharedPreferences sp = context.getSharedPreferences(getUserUid() + sharedPreference, Context.MODE_PRIVATE);
        return sp.getInt(key, def);
    }

    public static boolean getAppInfoBoolean(Context context, String key, boolean def) {
        SharedPreferences sp = context.getSharedPreferences(getUserUid() + sharedPreference, Context.MODE_PRIVATE);
        return sp.getBoolean(key, def);
    }

    public static void setAppInfoString(Context context, String key, String val) {
        SharedPreferences sp = context.getSharedPreferences(getUserUid() + sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        editor.apply();
    }

    public static void setAppInfoInt(Context context, String key, int val) {
        SharedPreferences sp = context.getSharedPreferences(getUserUid() + sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public static void setAppInfoBoolean(Context context, String key, boolean val) {
        SharedPreferences sp = context.getSharedPreferences(getUserUid() + sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getUserUid() + sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * UserManager.getUser already loads from UserRepo when its cache is empty, so the second load
     * here runs only if that one returned null. With no user from either source, the result is 0.
     */
    public static long getUserUid() {

        User user = UserManager.getInstance().getUser();

        if (user == null) {
            user = new UserRepo().load();
        }

        if (user != null) {
            return user.getUid();
        }

        return 0L;
    }
}
