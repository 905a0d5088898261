/*
 * Static wrappers over one private SharedPreferences file named "cim", fetched through
 * App.getContext() on every call. Each write commits synchronously on the calling thread, and each
 * read supplies a fixed default when the key is absent.
 */
package com.soltalix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltalix.App;

public class PreferencesUtil {

    public static void saveString(String key, String s) {
        SharedPreferences.Editor spp = getSharedPreferences().edit();
        spp.putString(key, s);
        spp.commit();
    }

    public static String getString(String key) {
        SharedPreferences sp = getSharedPreferences();
        // A missing key reads as the empty string, the same value deleteString writes, so a
        // deleted key and an unset one look alike.
        return sp.getString(key, "");
    }

    public static String getStringWithDefValue(String key, String defValue) {
        SharedPreferences sp = getSharedPreferences();
        return sp.getString(key, defValue);
    }

    public static void deleteString(String key) {
        SharedPreferences.Editor spp = getSharedPreferences().edit();
        // Overwrites with an empty string instead of removing the key.
        spp.putString(key, "");
        spp.commit();
    }

    static SharedPreferences getSharedPreferences() {
        return App.getContext().getSharedPreferences("cim", Context.MODE_PRIVATE);
    }

    public static void saveBoolean(String key, boolean b) {
        SharedPreferences.Editor spp = getSharedPreferences().edit();
        spp.putBoolean(key, b);
        spp.commit();
    }

    public static boolean getBoolean(String key) {
        SharedPreferences sp = getSharedPreferences();
        // Unlike the other getters a missing boolean defaults to true, while deleteBoolean stores
        // false, so a deleted flag reads differently from an absent one.
        return sp.getBoolean(key, true);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = getSharedPreferences();
        return sp.getBoolean(key, defValue);
    }

    public static void deleteBoolean(String key) {
        SharedPreferences.Editor spp = getSharedPreferences().edit();
        spp.putBoolean(key, false);
        spp.commit();
    }

    public static void saveLong(String key, long b) {
        SharedPreferences.Editor spp = getSharedPreferences().edit();
        spp.putLong(key, b);
        spp.commit();
    }

    public static long getLong(String key) {
        SharedPreferences sp = getSharedPreferences();
        // A missing long reads as 0, which is also what deleteLong writes.
        return sp.getLong(key, 0);
    }

    public static void deleteLong(String key) {
        SharedPreferences.Editor spp = getSharedPreferences().edit();
        spp.putLong(key, 0);
        spp.commit();
    }

    public static void saveInt(String key, Integer b) {
        SharedPreferences.Editor spp = getSharedPreferences().edit();
        // b is unboxed for putInt, so it must not be null.
        spp.putInt(key, b);
        spp.commit();
    }

    public static Integer getInt(String key) {
        SharedPreferences sp = getSharedPreferences();
        // A missing int reads as 0, returned boxed.
        return sp.getInt(key, 0);
    }
}
