/*
 * Rewrites Android display metrics so that the screen's pixel width spans a fixed design width,
 * then converts units against those rewritten metrics. init builds one instance from the
 * application context, and its constructor immediately rewrites the app-level metrics.
 * onConfigurationChanged and setDensity(Resources) repeat that rewrite, and setDensity(Activity)
 * applies the same formula to an activity's metrics. getMetrics picks which DisplayMetrics object
 * is both edited and read, so the conversion helpers see the rewritten values. The computed
 * targets are stored in static fields.
 */
package com.lanmerel.tv.framework.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.lang.reflect.Field;

public class ScreenFit {
    /**
     * Single instance created by init; get returns null until init has succeeded.
     */
    private static ScreenFit screenFit;
    private Context appContext;
    /**
     * Design width in density-independent units; it is the divisor in every density computed here.
     */
    private static float designWidth;

    private static float targetDensity;
    private static float targetScaleDensity;
    private static int targetDensityDpi;
    private static float xdpi;

    /**
     * Only the first successful call builds the instance and rewrites the metrics; later calls,
     * even with another designWidth, change nothing. The null and positive-width checks run on
     * every call.
     */
    public static void init(Context context, float designWidth) {
        if (null == context || designWidth <= 0) {
            throw new IllegalArgumentException();
        }

        if (null == screenFit) {
            synchronized (ScreenFit.class) {
                if (null == screenFit) {
                    screenFit = new ScreenFit(context.getApplicationContext(), designWidth);
                }
            }
        }
    }

    public static ScreenFit get() {
        return screenFit;
    }

    /**
     * Reapplies the application-context rewrite, since a configuration change may have replaced
     * the metrics.
     */
    public void onConfigurationChanged() {
        setDensity(appContext);
    }

    /**
     * The resources argument is only checked for null; the rewrite always targets the application
     * context's metrics.
     */
    public void setDensity(Resources resources) {
        if (resources == null) {
            return;
        }
        setDensity(appContext);
    }

    private ScreenFit(Context appContext, float designWidth) {
        this.appContext = appContext;
        this.designWidth = designWidth;
        setDensity(appContext);
    }

    public void setDensity(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            DisplayMetrics metrics = getMetrics(activity.getResources());
            // These locals shadow the static fields, so this path edits the activity's metrics
            // without changing the stored targets.
            float targetDensity = metrics.widthPixels / designWidth;

            // 保留系统设置的字体缩放系数
            float sc = metrics.scaledDensity / metrics.density;
            // Example: scaledDensity 3.3 and density 3.0 give sc 1.1, so a target density of 2.0
            // yields 2.2.
            float targetScaleDensity = targetDensity * sc;
            // TypedValue converts pt as value * xdpi / 72, so this xdpi makes one pt equal one
            // design unit.
            float xdpi = metrics.widthPixels / designWidth * 72;
            int targetDensityDpi = (int) (targetDensity * 160);
            metrics.density = targetDensity;
            metrics.scaledDensity = targetScaleDensity;
            metrics.densityDpi = targetDensityDpi;
            metrics.xdpi = xdpi;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the metrics object in place, so later reads of those metrics see the design-based
     * values; any exception is printed and swallowed.
     */
    private static void setDensity(Context appContext) {
        try {
            DisplayMetrics displayMetrics = getMetrics(appContext.getResources());
            // Example: widthPixels 1920 and designWidth 960 give density 2.0, densityDpi 320 and
            // xdpi 144.
            targetDensity = displayMetrics.widthPixels / designWidth;
            // 保留系统设置的字体缩放系数
            float sc = displayMetrics.scaledDensity / displayMetrics.density;
            targetScaleDensity = targetDensity * sc;
            xdpi = displayMetrics.widthPixels / designWidth * 72;
            targetDensityDpi = (int) (targetDensity * 160);
            displayMetrics.density = targetDensity;
            displayMetrics.scaledDensity = targetScaleDensity;
            displayMetrics.densityDpi = targetDensityDpi;
            displayMetrics.xdpi = xdpi;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("PrivateApi")
    private static DisplayMetrics getMetrics(Resources resources) {

        DisplayMetrics metrics = null;
        // For these Resources classes the metrics come from the private mTmpMetrics field via
        // reflection; any failure leaves metrics null.
        if (RomConstants.MIUIRESOURCES.equals(resources.getClass().getSimpleName())
                || RomConstants.XRESOURCES.equals(resources.getClass().getSimpleName())) {
            try {
                Field field = Resources.class.getDeclaredField("mTmpMetrics");
                field.setAccessible(true);
                metrics = (DisplayMetrics) field.get(resources);
            } catch (Exception e) {
            }
        }
        // Falls back to the public display metrics when the class name does not match or
        // reflection yields nothing.
        return metrics == null ? resources.getDisplayMetrics() : metrics;

    }

    /**
     * SP multiplies by scaledDensity, so the system font scale kept in setDensity still applies.
     */
    public static float sp2px(Context context, final float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getMetrics(context.getResources()));
    }

    /**
     * DIP multiplies by density: with density 2.0, 10dp gives 20px.
     */
    public static float dp2px(Context context, final float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getMetrics(context.getResources()));
    }

    /**
     * PT multiplies by xdpi / 72: with xdpi 144, 10pt gives 20px.
     */
    public static float pt2px(Context context, final float ptValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, ptValue, getMetrics(context.getResources()));
    }

    /**
     * IN multiplies by xdpi: with xdpi 144, 1in gives 144px.
     */
    public static float in2px(Context context, final float inValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, inValue, getMetrics(context.getResources()));
    }

    /**
     * MM multiplies by xdpi / 25.4: with xdpi 144, 25.4mm gives 144px.
     */
    public static float mm2px(Context context, final float mmValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mmValue, getMetrics(context.getResources()));
    }

    /**
     * The int variants truncate the float result toward zero, so 20.9px becomes 20.
     */
    public static int sp2px_(Context context, final float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                getMetrics(context.getResources()));
    }

    public static int dp2px_(Context context, final float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getMetrics(context.getResources()));
    }

    public static int pt2px_(Context context, final float ptValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, ptValue,
                getMetrics(context.getResources()));
    }

    public static int in2px_(Context context, final float inValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, inValue,
                getMetrics(context.getResources()));
    }

    public static int mm2px_(Context context, final float mmValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mmValue,
                getMetrics(context.getResources()));
    }
}
