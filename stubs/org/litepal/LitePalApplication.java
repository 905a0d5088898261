// Stand-in for LitePal's org.litepal.LitePalApplication (LitePal is not served).
package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * An Application that hands its context to LitePal.
 */
public class LitePalApplication extends Application {

    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
