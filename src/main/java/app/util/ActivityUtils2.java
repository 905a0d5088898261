/*
 * Tracks activities through lifecycle callbacks and uses the newest live one as the context for
 * starting screens, falling back to the application context. Entries are added on create, moved to
 * the end on each resume and removed on destroy. getTopActivity scans from the end and skips
 * activities that are finishing or destroyed. The callbacks arrive on the main thread, and the
 * list is not synchronized.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the started activities in order (last = top) through the Application's lifecycle
 * callbacks, registered once by AppContextProvider.init.
 */
public final class ActivityUtils2 {
    /**
     * Holds strong references until onActivityDestroyed removes each one.
     */
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Stops the callbacks from being registered twice for the same Application; a different
     * Application registers again.
     */
    private static Application registered;

    static void init(Application app) {
        if (app == null || registered == app) {
            return;
        }
        registered = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Removing before adding keeps each activity in the list only once.
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity moves to the top.
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removal drops the reference; getTopActivity would skip a destroyed entry anyway
                // through isDestroyed.
                activities.remove(activity);
            }
        });
    }

    public static List<Activity> getActivities() {
        // Returns a copy, so callers can iterate over it while the list changes.
        return new ArrayList<>(activities);
    }

    /**
     * The most recently resumed activity that is still alive, or null.
     */
    public static Activity getTopActivity() {
        // For example, with [A, B] and B finishing, the scan returns A; with every entry finishing
        // or destroyed, it returns null.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (isActivityAlive(activity)) {
                return activity;
            }
        }
        return null;
    }

    public static boolean isActivityAlive(Activity activity) {
        // Activity.isDestroyed needs API level 17 or higher.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void finishActivity(Activity activity) {
        if (isActivityAlive(activity)) {
            activity.finish();
        }
    }

    public static void start(Class<? extends Activity> clazz) {
        // The context here only sets the Intent's component package; start(Intent) picks the
        // launching context again.
        Context context = getTopActivity() != null ? getTopActivity() : AppContextProvider.getAppContext();
        start(new Intent(context, clazz));
    }

    /**
     * Starts from the top activity; without one, from the application as a new task.
     */
    public static void start(Intent intent) {
        Activity top = getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws
            // AndroidRuntimeException. AppContextProvider.init must have run first, or the
            // application context is null.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextProvider.getAppContext().startActivity(intent);
        }
    }

    /**
     * Same as start(Intent).
     */
    public static void startActivity(Intent intent) {
        start(intent);
    }
}
