package com.soltalix.util.cache;

import com.soltalix.util.PreferencesUtil;

/**
 * Values kept across starts (e.g. when a tip was last shown).
 */
public class ExtCache {

    public static long getLong(String key) {
        return PreferencesUtil.getLong(key);
    }

    public static void setLong(String key, long value) {
        PreferencesUtil.saveLong(key, value);
    }
}
