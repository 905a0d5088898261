// Stand-in for UMeng share's com.umeng.socialize.PlatformConfig (UMeng share is not served): keeps
// the platform keys the app sets.
package com.umeng.socialize;

public class PlatformConfig {

    static String weixinAppId;
    static String weixinAppSecret;
    static String wxFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
