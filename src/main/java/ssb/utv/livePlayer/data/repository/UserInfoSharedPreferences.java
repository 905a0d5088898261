/*
 * A static store for the signed-in user's account data in one private SharedPreferences file named
 * by sharedPreference, shared across users rather than split by uid. The generic getters and
 * setters take a Context and a key from the constants. setUserInfoMe and setUserPrivacy instead
 * use the application from AppSession, so they need no Context but require that application to be
 * available. clear removes every key in the file.
 */
package ssb.utv.livePlayer.data.repository;

import app.core.AppSession;

import android.content.Context;
import android.content.SharedPreferences;

import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.data.model.bean.UserPrivacy;

public class UserInfoSharedPreferences {
    public static String  sharedPreference = "user";

    public static String UTV_USER_ID = "utvUserId";
    public static String UTV_USER_TOKEN = "utvUserToken";
    public static String PHONE = "phone";
    public static String COUNTRY_CODE = "countryCode";
    public static String BIND_PHONE = "bindPhone";
    public static String SHOW_LOCATION = "showLocation";
    public static String IS_YOUTH = "isYouth";
    public static String IS_SHOW_GUILD = "isShowGuild";
    public static String IS_SHOW_LIVE = "isShowLive";
    public static String VIP = "vip";
    public static String AUTH_STATUS= "authStatus";
    public static String SCORE = "score";
    public static String JEWEL = "jewel";

    public static String getAppInfoString(Context context, String key, String def) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }

    /**
     * Returns def only for a missing key. setUserPrivacy stores SCORE and JEWEL as longs, so
     * reading them here instead of with getAppInfoLong throws ClassCastException.
     */
    public static int getAppInfoInt(Context context, String key, int def) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        return sp.getInt(key, def);
    }

    public static long getAppInfoLong(Context context, String key, long def) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        return sp.getLong(key, def);
    }

    public static boolean getAppInfoBoolean(Context context, String key, boolean def) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        return sp.getBoolean(key, def);
    }

    /**
     * Changes reach memory immediately and disk later through apply, so a process that dies right
     * after may lose the write.
     */
    public static void setAppInfoString(Context context, String key, String val) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        editor.apply();
    }

    public static void setAppInfoInt(Context context, String key, int val) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public static void setAppInfoLong(Context context, String key, long val) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, val);
        editor.apply();
    }



    public static void setAppInfoBoolean(Context context, String key, boolean val) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    /**
     * Wipes every key in this file, so UTV_USER_ID and UTV_USER_TOKEN vanish along with the
     * profile values.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static void setUserInfoMe(UserBase userMe) {

        // A null user writes nothing and leaves any earlier VIP value in place.
        if(userMe == null) return;
        SharedPreferences sp = AppSession.getApplication().getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as a string, so read it back with getAppInfoString.
        editor.putString(VIP, userMe.getVipLevel());
        editor.apply();
    }

    public static void setUserPrivacy(UserPrivacy userPrivacy) {
        // A null argument leaves all stored privacy values unchanged.
        if(userPrivacy == null) return;
        SharedPreferences sp = AppSession.getApplication().getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        // All ten values go into one editor and one apply, so readers in this process see them
        // change together.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PHONE, userPrivacy.getPhone());
        // The phone area code is stored under the COUNTRY_CODE key.
        editor.putString(COUNTRY_CODE, userPrivacy.getPhoneAreaCode());
        editor.putBoolean(BIND_PHONE, userPrivacy.isBindPhone());
        editor.putBoolean(SHOW_LOCATION, userPrivacy.isShowLocation());
        editor.putBoolean(IS_YOUTH, userPrivacy.isYouth());
        editor.putBoolean(IS_SHOW_GUILD, userPrivacy.isShowGuild());
        editor.putBoolean(IS_SHOW_LIVE, userPrivacy.isShowLive());
        editor.putInt(AUTH_STATUS, userPrivacy.getAuthStatus());
        editor.putLong(SCORE, userPrivacy.getScore());
        editor.putLong(JEWEL, userPrivacy.getJewel());
        editor.apply();
    }


}
