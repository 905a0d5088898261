package app.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application handed over by UGCManager's init, for code that has no context of its
 * own. init also starts the activity tracking of ActivityUtils2.
 */
public final class AppContextProvider {
    private static Application application;

    public static void init(Application app) {
        if (application != app) {
            application = app;
            ActivityUtils2.init(app);
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
