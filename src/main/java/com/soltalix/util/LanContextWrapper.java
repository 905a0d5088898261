/*
 * Builds a context whose resources use the language saved under "LANG" in the "cim" preferences.
 */
package com.soltalix.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * A context in the app's chosen language (pref "LANG": "zh_TW", "zh_CN", "en_US").
 */
public class LanContextWrapper extends ContextWrapper {

    public LanContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        String lang = context.getSharedPreferences("cim", Context.MODE_PRIVATE).getString("LANG", "");
        if (TextUtils.isEmpty(lang)) {
            // With no saved language, the context's configuration is left as it is.
            return new LanContextWrapper(context);
        }
        String[] parts = lang.split("_");
        // "zh_TW" becomes language zh with country TW; a value without "_" sets only the language.
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        // Also changes the process default locale, which code calling Locale.getDefault(), such as
        // DataUtils' formatters, then uses.
        Locale.setDefault(locale);
        // Copies the configuration so the base context's resources are not changed.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return new LanContextWrapper(context.createConfigurationContext(config));
    }
}
