/*
 * Wraps a single image view in a FrameLayout and clips its drawing to a rounded rectangle or a
 * circle. The inner view type follows ImageLoader's chosen backend, so ImageLoader.init must run
 * before construction. The setters, usually called from ImageLoader's load overloads, store the
 * corner radii and circle flag, and each dispatchDraw applies them. The setters do not request a
 * redraw, so new values show on the next draw.
 */
package com.lanmerel.tv.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.reflect.Constructor;

public class ImageLoaderView extends FrameLayout {

    //    圆形背景
    private Path path;
    private RectF rectF;
    /**
     * Radii in Path's eight-value form, rebuilt on every draw from the four corner fields.
     */
    private float[] radiusArray = null;
    private boolean isCircle;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private ImageView iv;

    public ImageView getView() {
        return iv;
    }

    public void setCircle(boolean circle) {
        isCircle = circle;

    }

    public void setRadius(float radius) {
        bottomRightRadius = radius;
        bottomLeftRadius = radius;
        topRightRadius = radius;
        topLeftRadius = radius;
    }

    /**
     * Parameters run clockwise from top-left, so the last two are bottom-right and then
     * bottom-left.
     */
    public void setRadius(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
    }

    public float getTopLeftRadius() {
        return topLeftRadius;
    }

    public float getTopRightRadius() {
        return topRightRadius;
    }

    public float getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    public float getBottomRightRadius() {
        return bottomRightRadius;
    }


    /**
     * Forwards to the inner view, as the drawable and resource setters below also do.
     */
    public void setImageBitmap(Bitmap bitmap) {
        iv.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        iv.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        iv.setImageResource(resId);
    }

    public ImageLoaderView(Context context) {
        this(context, null);
    }

    public ImageLoaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Switching on a null type throws a NullPointerException, which is what happens if this
        // view is created before ImageLoader.init.
        switch (ImageLoader.getType()) {
            case GLIDE:
                iv = new ImageView(getContext());
                //相当给ImageView添加一个LayoutParams
                addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            case FRESCO:
                try {
                    // The Fresco drawee view is created by reflection from its class name, and any
                    // failure to find or build it becomes a RuntimeException.
                    Class<?> classFresco = Class.forName("com.facebook.drawee.view.SimpleDraweeView");
                    Constructor<?> cFresco = classFresco.getConstructor(Context.class);
                    iv = ((ImageView) cFresco.newInstance(getContext()));
                    addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception e) {
                    throw new RuntimeException("init ImageLoaderView fail");
                }
                break;
            default:
                throw new IllegalArgumentException("init ImageLoaderView fail, wrong type!");
        }

        path = new Path();
        //设置路径的填充类型
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        rectF = new RectF(0, 0, w, h);

        // Circle mode writes half the larger side into all four corner fields, so a 200 by 100
        // view gives 100 for each; those values remain after the flag is cleared.
        if (isCircle) {
            bottomRightRadius = Math.max(w, h) / 2f;
            bottomLeftRadius = Math.max(w, h) / 2f;
            topRightRadius = Math.max(w, h) / 2f;
            topLeftRadius = Math.max(w, h) / 2f;
        }


        radiusArray = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};

        // Saving first lets restoreToCount drop the clip afterwards, so the clip limits only the
        // children drawn by super.dispatchDraw and not later drawing.
        int saveCount = canvas.save();

        path.reset();
        //radii[8]数组指定了圆角半径数值，所以一定为8个元素，从左上顺时针，到左下 如：第一个元素和第二个元素指左上角的圆半径
        path.addRoundRect(rectF, radiusArray, Path.Direction.CW);

        // 裁剪区域为圆角矩形
        canvas.clipPath(path);
        super.dispatchDraw(canvas);

        canvas.restoreToCount(saveCount);
    }
}
