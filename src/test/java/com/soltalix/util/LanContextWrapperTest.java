/*
 * LanContextWrapper.wrap returns a context whose locale follows the LANG value in the "cim" shared
 * preferences. With nothing stored, it keeps the application's locale. "zh_TW" gives Locale zh-TW
 * and the setting_1 text in Traditional Chinese, while "zh_CN" and "en_US" switch that text to
 * Simplified Chinese and English. wrap is called again after each change.
 */
package com.soltalix.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanContextWrapperTest {

    @Test
    public void screensAreShownInTheLanguageChosenInTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        Locale before = app.getResources().getConfiguration().getLocales().get(0);
        // No LANG has been stored yet, so the wrapped context must keep the application's own
        // first locale.
        assertEquals(before, LanContextWrapper.wrap(app).getResources().getConfiguration().getLocales().get(0));

        // commit writes the value before returning, so the next wrap reads the new choice.
        app.getSharedPreferences("cim", Context.MODE_PRIVATE).edit().putString("LANG", "zh_TW").commit();
        Locale chosen = LanContextWrapper.wrap(app).getResources().getConfiguration().getLocales().get(0);
        assertEquals(new Locale("zh", "TW"), chosen);
        assertEquals("設定", LanContextWrapper.wrap(app).getString(com.soltalix.R.string.setting_1));

        app.getSharedPreferences("cim", Context.MODE_PRIVATE).edit().putString("LANG", "zh_CN").commit();
        assertEquals("设置", LanContextWrapper.wrap(app).getString(com.soltalix.R.string.setting_1));
        app.getSharedPreferences("cim", Context.MODE_PRIVATE).edit().putString("LANG", "en_US").commit();
        assertEquals("Settings", LanContextWrapper.wrap(app).getString(com.soltalix.R.string.setting_1));
    }
}
