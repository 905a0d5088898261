/*
 * WebView that clips its drawing to a rounded rectangle, set up with 16dp top corners and square
 * bottom corners. onMeasure stores the measured size, and onDraw uses it with the current scroll
 * offset to build the clip path before the page is drawn.
 */
package ssb.utv.livePlayer.widget;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RoundWebView extends LollipopFixedWebView {

    public int scrollX, scrollY;
    public float topLeftRadius = 0;
    public float topRightRadius = 0;
    public float bottomRightRadius = 0;
    public float bottomLeftRadius = 0;
    public int measuredWidth; //控件在屏幕显示上的宽度
    public int measuredHeight; //控件在屏幕显示上的高度
    /**
     * Eight values in the order Path.addRoundRect expects: an x and a y radius for the top-left,
     * top-right, bottom-right and bottom-left corners.
     */
    public float[] cornerRadii = {0, 0, 0, 0, 0, 0, 0, 0};

    public RoundWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCornerRadii();
    }

    public final void initCornerRadii() {
        topLeftRadius = DensityUtils.dpToPx(16.0F);
        topRightRadius = DensityUtils.dpToPx(16.0F);
        bottomRightRadius = 0;
        bottomLeftRadius = 0;
        setRadius(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        scrollX = getScrollX();
        scrollY = getScrollY();

        Path path = new Path();
        // The canvas is already translated by the scroll position when onDraw runs, so the
        // rectangle is offset by scrollX and scrollY to keep the corners fixed on screen while the
        // page scrolls. Before the first measure the size is zero and the clip is empty.
        path.addRoundRect(new RectF(scrollX, scrollY, scrollX + measuredWidth, scrollY + measuredHeight),
                cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornerRadii[0] = topLeft;
        cornerRadii[1] = topLeft;
        cornerRadii[2] = topRight;
        cornerRadii[3] = topRight;
        cornerRadii[4] = bottomRight;
        cornerRadii[5] = bottomRight;
        cornerRadii[6] = bottomLeft;
        cornerRadii[7] = bottomLeft;
    }

    public RoundWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCornerRadii();
    }

}
