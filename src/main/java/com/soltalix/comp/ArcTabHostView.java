/*
 * Draws a bottom-navigation background split into five equal slots: a white filled band with a
 * raised bump over the selected slot, outlined by a translucent gray stroke along its top edge.
 * Each of the five move methods records the old and new slot origins in startValue and endValue,
 * switches the one-hot slot flags and calls initAnim. The ValueAnimator it starts writes each
 * frame's position into xValue and invalidates. onDraw rebuilds both paths from xValue on every
 * frame, so the bump slides between slots, and the is* getters report which slot is current.
 */
package com.soltalix.comp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.soltalix.util.DensityUtil;

public class ArcTabHostView extends View {

    /**
     * Window width from DensityUtil.getWindowWidth, read once in init; nothing here updates it on
     * layout, so slot positions are fifths of the window, not of this view's measured width.
     */
    private int mWidth;
    /**
     * Baseline y of the band's top edge (30 dp in px); the bump rises above it and the fill
     * extends 70 dp below it.
     */
    private int mHeight;
    /**
     * mPaint strokes the outline, while mPaintFill fills the band.
     */
    private Paint mPaint;
    private Paint mPaintFill;

    private Context context;
    private PointF mEndPoint;
    private PointF mControlPoint;
    /**
     * onDraw reads only its y, and every assignment sets that y to mHeight.
     */
    private PointF mStartPoint;

    private static final int ANIM_TIME = 300;
    /**
     * Target and origin x of a slide, each a multiple of mWidth / 5 in integer arithmetic; for a
     * 1080 px window the five origins are 0, 216, 432, 648 and 864.
     */
    private int endValue;
    private int startValue;

    /**
     * Left x of the slot the bump is drawn over; it stays 0 until the first animation frame, so
     * the first slot is shown at start.
     */
    private int xValue;
    private ValueAnimator valueAnimator;
    /**
     * Width of the bump in px; init replaces this default with 80 dp.
     */
    private int contentSize = 75;

    /**
     * Exactly one of these five is true at any time: isFirst starts true, and every branch that
     * changes them sets all five.
     */
    private boolean isFirst = true;
    private boolean isSecond = false;
    private boolean isThird = false;
    private boolean isFourth = false;
    private boolean isFifth = false;
    private boolean isRightToCenter = false;
    private boolean isCenterToRight = false;
    private boolean isCenterToLeft = false;
    private boolean isRightToLeft = false;

    public ArcTabHostView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ArcTabHostView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ArcTabHostView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public ArcTabHostView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * Every constructor calls this, so sizes and paints exist before the first onDraw.
     */
    private void init() {
        mWidth = DensityUtil.getWindowWidth(context);
        mHeight = DensityUtil.dip2px(context, 30);
        mStartPoint = new PointF(0, mHeight);

        startValue = 0;
        endValue = mWidth / 5;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#ff656d78"));
        // setAlpha after setColor replaces the color's own full alpha, so the outline draws at 150
        // of 255 opacity.
        mPaint.setAlpha(150);

        // 用于填充导航栏背景色
        mPaintFill = new Paint();
        mPaintFill.setColor(Color.WHITE);
        mPaintFill.setStyle(Paint.Style.FILL);

        // At density 2 this is 160 px.
        contentSize = DensityUtil.dip2px(context, 80);
    }

    private void initAnim() {
        // The caller sets startValue and endValue first. Every frame writes xValue and redraws, so
        // the arc slides from the old slot origin (or its current position if a slide is still
        // running) to the new one in ANIM_TIME ms.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
            startValue = xValue;
        }
        valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt makes getAnimatedValue return an Integer, which this cast unboxes.
                xValue = (int) animation.getAnimatedValue();
                // invalidate schedules onDraw, which rebuilds both paths from the new xValue.
                invalidate();
            }
        });
        valueAnimator.setDuration(ANIM_TIME);
        valueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A contentSize-wide span centered in the current slot; only left and right are used. With
        // mWidth 1080 and contentSize 160 the slot is 216 wide, left = (216 - 160) / 2 + xValue =
        // 28 + xValue and right = 216 - 28 + xValue = 188 + xValue.
        RectF rectF = new RectF((mWidth / 5.0f - contentSize) / 2.0f + xValue, 0,
                mWidth / 5.0f - (mWidth / 5.0f - contentSize) / 2.0f + xValue, 30);
        // Right edge of the current slot; mWidth / 5 is integer division here, so for 1080 it is
        // 216 + xValue.
        mEndPoint = new PointF(mWidth / 5 + xValue, mHeight);

        // 斜率变化点
        float slopePos = mHeight / 4.0f;
        Path path = new Path();
        path.moveTo(0, mStartPoint.y);
        // The second moveTo replaces the first, so the fill outline starts at the current slot's
        // left edge on the baseline.
        path.moveTo(xValue, mStartPoint.y);
        // Rises from the baseline, with a first control point 40 dp left of the span and below the
        // baseline, to a shoulder 10 dp inside the span's left edge.
        path.cubicTo(rectF.left - DensityUtil.dip2px(context, 40), mHeight + slopePos * 2, rectF.left,
                mHeight - slopePos / 6.0f, rectF.left + DensityUtil.dip2px(context, 10), mHeight - slopePos);
        // The control sits over the slot center (28 + 80 = 108 in the example) at y 2 dp; the
        // crest at the midpoint is a quarter of each shoulder y plus half the control y, so
        // shoulders at 45 and a control at 4 px put it at y 24.5.
        path.quadTo(rectF.left + contentSize / 2, DensityUtil.dip2px(context, 2), rectF.right - DensityUtil.dip2px(context, 10), mHeight - slopePos);
        // Descends to 1 dp above the baseline, ending 15 dp past the slot's right edge.
        path.cubicTo(rectF.right, mHeight - slopePos / 4.0f, rectF.right - DensityUtil.dip2px(context, 5), mHeight - slopePos / 3.0f,
                mEndPoint.x + DensityUtil.dip2px(context, 15), mEndPoint.y - DensityUtil.dip2px(context, 1));
        // The outline then runs along the baseline to the right edge, down 70 dp, back to the left
        // edge and up, so close() returns to the start and the fill covers the whole band plus the
        // bump.
        path.lineTo(mWidth, mStartPoint.y);
        ///// 垂直
        path.lineTo(mWidth, mStartPoint.y + DensityUtil.dip2px(context, 70));
        path.lineTo(0, mStartPoint.y + DensityUtil.dip2px(context, 70));
        path.lineTo(0, mStartPoint.y);

        path.close();
        canvas.drawPath(path, mPaintFill);
        // 2.画笔
        canvas.drawLine(0, mStartPoint.y - DensityUtil.dip2px(context, 1), xValue - DensityUtil.dip2px(context, 10), mStartPoint.y - DensityUtil.dip2px(context, 1), mPaint);
        Path mPath = new Path();
        // mPath starts where the left line ended, so the outline stays continuous.
        mPath.moveTo(xValue - DensityUtil.dip2px(context, 10), mStartPoint.y - DensityUtil.dip2px(context, 1));

        // Reaches the same shoulder, crest and end points as the fill path, but from its own start
        // and control points, so the stroke's rise differs slightly from the fill's.
        mPath.cubicTo(rectF.left, mHeight - slopePos / 4.0f, rectF.left + DensityUtil.dip2px(context, 3),
            mHeight - slopePos / 3.0f, rectF.left + DensityUtil.dip2px(context, 10), mHeight - slopePos);
        mPath.quadTo(rectF.left + contentSize / 2, DensityUtil.dip2px(context, 2), rectF.right - DensityUtil.dip2px(context, 10), mHeight - slopePos);
        mPath.cubicTo(rectF.right, mHeight - slopePos / 4.0f, rectF.right - DensityUtil.dip2px(context, 5),
            mHeight - slopePos / 3.0f, mEndPoint.x + DensityUtil.dip2px(context, 15), mEndPoint.y - DensityUtil.dip2px(context, 1));
        canvas.drawPath(mPath, mPaint);
        // Finishes the outline from the end of the bump to the right edge.
        canvas.drawLine(mEndPoint.x + DensityUtil.dip2px(context, 15), mStartPoint.y - DensityUtil.dip2px(context, 1), mWidth, mStartPoint.y - DensityUtil.dip2px(context, 1), mPaint);
    }

    /**
     * Slides the bump to slot 0 and does nothing when it is already selected. The else-if chain
     * follows the one-hot flags, so exactly one branch runs. Called mid-slide, the animation
     * starts from the current xValue rather than startValue.
     */
    public void moveFirst() {
        if (isFirst) {
            return;
        }
        if (isSecond) {
            startValue = mWidth / 5;
            endValue = 0;
            isFirst = true;
            isSecond = false;
            isThird = false;
            isFourth = false;
            isFifth = false;
            isCenterToLeft = true;
            mStartPoint = new PointF(mWidth / 5, mHeight);
            initAnim();
        } else if (isThird) {
            startValue = mWidth * 2 / 5;
            endValue = 0;
            isFirst = true;
            isSecond = false;
            isThird = false;
            isFourth = false;
            isFifth = false;
            isRightToLeft = true;
            mStartPoint = new PointF(mWidth * 2 / 5, mHeight);
            initAnim();
        } else if (isFourth) {
            startValue = mWidth * 3 / 5;
            endValue = 0;
            isFirst = true;
            isSecond = false;
            isThird = false;
            isFourth = false;
            isFifth = false;
            isRightToLeft = true;
            mStartPoint = new PointF(mWidth * 3 / 5, mHeight);
            initAnim();
        } else if (isFifth) {
            startValue = mWidth * 4 / 5;
            endValue = 0;
            isFirst = true;
            isSecond = false;
            isThird = false;
            isFourth = false;
            isFifth = false;
            isRightToLeft = true;
            mStartPoint = new PointF(mWidth * 4 / 5, mHeight);
            initAnim();
        }
    }

    /**
     * Slides to the second slot, origin mWidth / 5, from whichever slot is current, following the
     * same pattern as moveFirst.
     */
    public void moveSecond() {
        if (isSecond) {
            return;
        }

        if (isFirst) {
            startValue = 0;
            endValue = mWidth / 5;
            isFirst = false;
            isSecond = true;
            isThird = false;
            isFourth = false;
            isFifth = false;
            initAnim();
        } else if (isThird) {
            startValue = mWidth * 2 / 5;
            endValue = mWidth / 5;
            isFirst = false;
            isSecond = true;
            isThird = false;
            isFourth = false;
            isFifth = false;
            isRightToCenter = true;
            mStartPoint = new PointF(mWidth * 2 / 5, mHeight);
            initAnim();
        } else if (isFourth) {
            startValue = mWidth * 3 / 5;
            endValue = mWidth / 5;
            isFirst = false;
            isSecond = true;
            isThird = false;
            isFourth = false;
            isFifth = false;
            isRightToCenter = true;
            mStartPoint = new PointF(mWidth * 3 / 5, mHeight);
            initAnim();
        } else if (isFifth) {
            startValue = mWidth * 4 / 5;
            endValue = mWidth / 5;
            isFirst = false;
            isSecond = true;
            isThird = false;
            isFourth = false;
            isFifth = false;
            isRightToCenter = true;
            mStartPoint = new PointF(mWidth * 4 / 5, mHeight);
            initAnim();
        }
    }

    /**
     * Target is mWidth * 2 / 5; multiplying before dividing keeps it within one pixel of two
     * fifths, for example 432 for 1080.
     */
    public void moveThird() {
        if (isThird) {
            return;
        }

        if (isFirst) {
            startValue = 0;
            endValue = mWidth * 2 / 5;
            isFirst = false;
            isSecond = false;
            isThird = true;
            isFourth = false;
            isFifth = false;
            initAnim();
        } else if (isSecond) {
            startValue = mWidth / 5;
            endValue = mWidth * 2 / 5;
            isFirst = false;
            isSecond = false;
            isThird = true;
            isFourth = false;
            isFifth = false;
            isCenterToRight = true;
            mStartPoint = new PointF(mWidth / 5, mHeight);
            initAnim();
        } else if (isFourth) {
            startValue = mWidth * 3 / 5;
            endValue = mWidth * 2 / 5;
            isFirst = false;
            isSecond = false;
            isThird = true;
            isFourth = false;
            isFifth = false;
            mStartPoint = new PointF(mWidth * 3 / 5, mHeight);
            initAnim();
        } else if (isFifth) {
            startValue = mWidth * 4 / 5;
            endValue = mWidth * 2 / 5;
            isFirst = false;
            isSecond = false;
            isThird = true;
            isFourth = false;
            isFifth = false;
            mStartPoint = new PointF(mWidth * 4 / 5, mHeight);
            initAnim();
        }
    }

    /**
     * Target is mWidth * 3 / 5, for example 648 for a 1080 px window.
     */
    public void moveFourth() {
        if (isFourth) {
            return;
        }

        if (isFirst) {
            startValue = 0;
            endValue = mWidth * 3 / 5;
            isFirst = false;
            isSecond = false;
            isThird = false;
            isFourth = true;
            isFifth = false;
            initAnim();
        } else if (isSecond) {
            startValue = mWidth / 5;
            endValue = mWidth * 3 / 5;
            isFirst = false;
            isSecond = false;
            isThird = false;
            isFourth = true;
            isFifth = false;
            isCenterToRight = true;
            mStartPoint = new PointF(mWidth / 5, mHeight);
            initAnim();
        } else if (isThird) {
            startValue = mWidth * 2 / 5;
            endValue = mWidth * 3 / 5;
            isFirst = false;
            isSecond = false;
            isThird = false;
            isFourth = true;
            isFifth = false;
            mStartPoint = new PointF(mWidth * 2 / 5, mHeight);
            initAnim();
        } else if (isFifth) {
            startValue = mWidth * 4 / 5;
            endValue = mWidth * 3 / 5;
            isFirst = false;
            isSecond = false;
            isThird = false;
            isFourth = true;
            isFifth = false;
            mStartPoint = new PointF(mWidth * 4 / 5, mHeight);
            initAnim();
        }
    }

    /**
     * Target is mWidth * 4 / 5, for example 864, the slot whose right edge is the window edge.
     */
    public void moveFifth() {
        if (isFifth) {
            return;
        }

        if (isFirst) {
            startValue = 0;
            endValue = mWidth * 4 / 5;
            isFirst = false;
            isSecond = false;
            isThird = false;
            isFourth = false;
            isFifth = true;
            initAnim();
        } else if (isSecond) {
            startValue = mWidth / 5;
            endValue = mWidth * 4 / 5;
            isFirst = false;
            isSecond = false;
            isThird = false;
            isFourth = false;
            isFifth = true;
            isCenterToRight = true;
            mStartPoint = new PointF(mWidth / 5, mHeight);
            initAnim();
        } else if (isThird) {
            startValue = mWidth * 2 / 5;
            endValue = mWidth * 4 / 5;
            isFirst = false;
            isSecond = false;
            isThird = false;
            isFourth = false;
            isFifth = true;
            mStartPoint = new PointF(mWidth * 2 / 5, mHeight);
            initAnim();
        } else if (isFourth) {
            startValue = mWidth * 3 / 5;
            endValue = mWidth * 4 / 5;
            isFirst = false;
            isSecond = false;
            isThird = false;
            isFourth = false;
            isFifth = true;
            mStartPoint = new PointF(mWidth * 3 / 5, mHeight);
            initAnim();
        }
    }

    /**
     * The flags change before the slide starts, so a getter already reports the new slot while the
     * bump is still moving toward it.
     */
    public boolean isFirst() {
        return isFirst;
    }

    public boolean isSecond() {
        return isSecond;
    }

    public boolean isThird() {
        return isThird;
    }

    public boolean isFourth() {
        return isFourth;
    }

    public boolean isFifth() {
        return isFifth;
    }
}
