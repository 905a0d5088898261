/*
 * A process-wide registry of activities, kept in the order they were added, with a check of
 * whether an activity is the one the system reports on top. Activities call add and remove around
 * their lifetime, so the last entry is taken as the top. foreground asks the platform activity
 * service for the most recent task and compares its top activity's class name. appForeground joins
 * the two by testing the last registered activity.
 */
package ssb.utv.livePlayer.data.model.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {

    /**
     * getTop reads the last element, so an activity that is never removed stays reported as the
     * top.
     */
    public List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static class SingletonFactory {
        public static ActivityManager sInstance = new ActivityManager();
    }

    public static ActivityManager getInstance() {
        return SingletonFactory.sInstance;
    }

    public void add(Activity activity) {
        if (activity != null) {
            mActivities.add(activity);
        }
    }

    public void remove(Activity activity) {
        if (activity != null) {
            mActivities.remove(activity);
        }
    }

    public Activity getTop() {
        if (mActivities.size() > 0) {
            return mActivities.get(mActivities.size() - 1);
        }
        return null;
    }
    public void finishAll() {
        for (Activity activity:  mActivities) {
            activity.finish();
        }
    }
    public boolean foreground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) { return false; }

        android.app.ActivityManager am = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only one task, the most recent, so only that task's top activity is compared.
        List<android.app.ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && !list.isEmpty()) {
            ComponentName cpn = list.get(0).topActivity;
            return className.equals(cpn.getClassName());
        }
        return false;
    }

    public boolean foreground(Activity activity) { return foreground(activity, activity.getClass().getName()); }
    public boolean appForeground() {
        Activity top = getTop();
        if (top == null) { return false; }
        return foreground(top);
    }
}
