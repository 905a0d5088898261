/*
 * Keeps one shared list of registered activities, so they can be finished one by one or all at
 * once.
 */
package com.zs.sdkpay.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities of the cashier: closeAll leaves the whole cashier.
 */
public class ActivityControl {

    private static final ActivityControl INSTANCE = new ActivityControl();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityControl getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void close(Activity activity) {
        activities.remove(activity);
        // An activity that is already closing is not finished a second time.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void closeAll() {
        // Loops over a copy because close removes each activity from the list during the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            close(activity);
        }
    }
}
