/*
 * Keeps one shared DLNAClient, created lazily under a class lock by getInstance, that stores the
 * Application given to init and returns it from getApplicationContext, which gives null until init
 * has run.
 */
package com.lanmerel.tv.lib_dlna;

import android.app.Application;

/**
 * 客户端管理类
 */
public class DLNAClient {
    private Application mApplication;
    private static DLNAClient mInstance;

    public static DLNAClient getInstance(){

        if (mInstance == null){
            synchronized (DLNAClient.class){
                if (mInstance == null){
                    mInstance = new DLNAClient();
                }
            }
        }

        return mInstance;
    }

    public void init(Application application){
        if (application == null){
            throw new RuntimeException("DLNAClient init fail, context is null");
        }

        mApplication = application;
    }

    public Application getApplicationContext(){
        return mApplication;
    }

}
