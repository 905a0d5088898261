// Stand-in for UMeng share's com.umeng.socialize.UMShareAPI (UMeng share is not served, and share
// and third-party sign-in services are not rebuilt): it tells whether a platform's app is
// installed (the device's package manager); a sign-in (getPlatformInfo) authorises the platform
// and completes with a plain profile of its user (uid "<platform>-user", name, an empty iconurl,
// a new accessToken), isAuthorize tells whether it is authorised, and deleteOauth ends that.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context context;
    /** platform -> the access token of its sign-in. */
    private final Map<SHARE_MEDIA, String> tokens = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public synchronized boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return tokens.containsKey(platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String token;
        synchronized (this) {
            token = tokens.computeIfAbsent(platform, p -> UUID.randomUUID().toString().replace("-", ""));
        }
        String name = platform.name().toLowerCase(Locale.ROOT);
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", name + "-user");
        profile.put("name", name + " user");
        profile.put("iconurl", "");
        profile.put("accessToken", token);
        listener.onComplete(platform, ACTION_GET_PROFILE, profile);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        synchronized (this) {
            tokens.remove(platform);
        }
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
