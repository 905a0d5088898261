package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Unit conversion with the system display metrics.
 */
public final class DensityUtils {
    /**
     * Width in px of the design the scaled sizes come from.
     */
    public static final int DESIGN_WIDTH = 1080;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }


    public static int spToPx(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * A size given in px of the design width, scaled to this screen's width.
     */
    public static int scaleToScreenWidth(int designPx) {
        return designPx * getScreenWidth() / DESIGN_WIDTH;
    }
}
