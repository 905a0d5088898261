// Stand-in for GSYVideoPlayer's GSYVideoType (not served): how the picture fills the player.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** Keep the video's aspect ratio inside the view. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** Fill the view, cropping what overflows. */
    public static final int SCREEN_TYPE_FULL = 4;
    /** Stretch to the view's size. */
    public static final int SCREEN_MATCH_FULL = -4;

    private static int showType = SCREEN_TYPE_DEFAULT;
    private static int renderType = 0;

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getRenderType() {
        return renderType;
    }

    /**
     * Only the texture view (0) is drawn by this stand-in; the value is kept.
     */
    public static void setRenderType(int type) {
        renderType = type;
    }
}
