/*
 * Application subclass whose onCreate only calls the superclass and adds no setup.
 */
package com.zs.sdkpay.application;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }


}
