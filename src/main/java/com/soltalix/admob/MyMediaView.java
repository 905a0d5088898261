/*
 * Draws the AdMob native MediaView with rounded corners. Each draw renders the view's normal
 * content into an offscreen ARGB bitmap, draws a corner mask over that bitmap with a CLEAR paint,
 * and then paints the bitmap onto the real canvas inside a saved layer. init sets the radius and
 * the paints before any draw, and the mask is cached in maskBitmap and rebuilt only when the
 * view's size changes.
 */
package com.soltalix.admob;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.google.android.gms.ads.formats.MediaView;
import com.soltalix.R;

/**
 * tip: Admob MediaView圆角效果
 *
 */
public class MyMediaView extends MediaView {

    /**
     * Radius in pixels for both corner axes, read once in init from the dp_5 dimension.
     */
    private float cornerRadius;            // 圆角的大小

    private Paint paint;                   // 画笔
    private Paint maskPaint;               // 遮罩画笔
    /**
     * Built on the first draw at that draw's width and height, and rebuilt when the size changes.
     */
    private Bitmap maskBitmap;             // 遮罩图

    public MyMediaView(Context context) {
        this(context, null);
    }

    public MyMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // 获取设备的Metrics对象
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // 圆角大小（getDimension已返回像素值）
        cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.dp_5), metrics);

        // 创建内容画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 创建遮罩画笔
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // CLEAR makes drawing with this paint erase destination pixels instead of adding color;
        // draw uses it to apply the mask to the content bitmap.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // 设置该容器需要重绘
        // 否则该容器无法绘制任何内容
        setWillNotDraw(false);
    }

    /**
     * A new full-size ARGB_8888 bitmap is created on every call, and Bitmap.createBitmap throws
     * IllegalArgumentException for a zero width or height, so the view needs a non-zero size when
     * it is drawn. The mask is applied after super.draw so that the content cannot cover the
     * erased corners.
     */
    @Override
    public void draw(Canvas canvas) {

        // 创建内容图
        Bitmap content = Bitmap.createBitmap(getWidth(),
                getHeight(), Bitmap.Config.ARGB_8888);

        // 创建内容图画布
        Canvas contentCanvas = new Canvas(content);

        // 绘制内容图
        super.draw(contentCanvas);

        // 创建遮罩图
        if (null == maskBitmap || maskBitmap.getWidth() != getWidth()
                || maskBitmap.getHeight() != getHeight()) {
            maskBitmap = createMask(getWidth(), getHeight());
        }

        // 创建缓冲图层
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // 将遮罩图画到内容图上
        contentCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

        // 将内容图画到缓冲画布上
        canvas.drawBitmap(content, 0, 0, paint);

        // 将缓冲画布画到View中
        canvas.restoreToCount(layer);

    }

    // 绘制遮罩
    private Bitmap createMask(int width, int height) {
        // ALPHA_8 keeps only alpha. After the steps below, the mask is opaque outside the rounded
        // rectangle, which means in the four corners, and transparent inside it.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);

        // 白色矩形框
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        canvas.drawRect(0, 0, width, height, paint);

        // 将颜色区域设置为透明
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // 绘制矩形圆角
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);

        return mask;
    }
}
