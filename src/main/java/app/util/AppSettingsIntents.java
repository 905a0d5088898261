/*
 * Builds intents that open the system app-details settings screen for a package, addressed by a
 * "package:" URI. applyNewTaskFlag adds FLAG_ACTIVITY_NEW_TASK when asked, which Android requires
 * when starting an activity from a non-activity context.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class AppSettingsIntents {

    public static Intent buildAppSettingsIntent(String packageName) {

        return buildAppSettingsIntentWith(packageName, false);
    }

    public static Intent buildAppSettingsIntentWith(String packageName, boolean newTask) {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + packageName);
        intent.setData(uri);

        return applyNewTaskFlag(intent, newTask);
    }

    public static Intent applyNewTaskFlag(Intent intent, boolean newTask) {

        return newTask
                ? intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                : intent;
    }
}
