/*
 * Checks through NotificationManagerCompat whether the app may post notifications, and opens a
 * settings screen for the app. From Android 8 that is the app's own notification page; before that
 * it is the app settings intent built by AppSettingsIntents.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the app may post notifications, and the system page that changes it.
 */
public final class NotificationUtils {

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // EXTRA_APP_PACKAGE tells the settings page which app's notifications to show.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = AppSettingsIntents.buildAppSettingsIntent(context.getPackageName());
        }
        context.startActivity(intent);
    }
}
