package com.soltalix.util;

/**
 * 常量
 */
public class Constant {

    /** HMVOD 参数: 账号, 网络类型 ("wifi"), 语言 */
    public static final String CM_PARMA = "mobileno=%s&network=%s&lang=%s";

    /** HMVOD 签名密钥: sign = MD5(query + "&secret=" + CM_SECRET) */
    public static final String CM_SECRET = "CM_SECRET_PLACEHOLDER";

    /** 站点 */
    public static final String actualSiteId = "1";

    /** 个人中心栏目 */
    public static final String personalCenterCatId = "1";

    /** 是否5G用户 (DiskCacheHelper) */
    public static final String USER_IS_5G_USER_LOCAL_CACHE_KEY = "user_is_5g_user";

    /** 播放器 SDK 授权 (ArcMediaPlayer.validate) */
    public static final String accessKey = "ARC_ACCESS_KEY_PLACEHOLDER";
    public static final String secretKey = "ARC_SECRET_KEY_PLACEHOLDER";
    public static final String appKey = "ARC_APP_KEY_PLACEHOLDER";
}
