// Stand-in for UMeng share's com.umeng.socialize.bean.SHARE_MEDIA (UMeng share is not served).
package com.umeng.socialize.bean;

/**
 * The share platforms the app uses, with the package of each platform's app.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    FACEBOOK("com.facebook.katana"),
    WHATSAPP("com.whatsapp"),
    INSTAGRAM("com.instagram.android");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
