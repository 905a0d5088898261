package com.soltalix.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the login flow: each adds itself while it lives, and finishActivity() closes them
 * all once the flow is done.
 */
public class ActivityUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
