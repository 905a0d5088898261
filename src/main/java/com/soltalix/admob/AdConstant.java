package com.soltalix.admob;

/**
 * Ad常量
 */
public final class AdConstant {

    /**
     * 图片
     */
    public static final String AD_UNITID_TEST_IMG = "ca-app-pub-3940256099942544/2247696110";

    /**
     * 视频
     */
    public static final String AD_UNITID_TEST_VIDEO = "ca-app-pub-3940256099942544/1044960115";

}
