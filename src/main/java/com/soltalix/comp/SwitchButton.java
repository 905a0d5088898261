package com.soltalix.comp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. A click turns it over (with the
 * knob sliding) before the click listener runs, so the listener reads the new state.
 */
public class SwitchButton extends View {
    private static final int COLOR_ON = 0xffd94763;
    private static final int COLOR_OFF = 0xffcccccc;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    /** Knob place: 0 at the off end, 1 at the on end. */
    private float mFraction;
    private ValueAnimator mAnimator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        mRect.set(left, top, left + w, top + h);
        mPaint.setColor(mFraction > 0.5f ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        float radius = h / 2 - h / 10;
        float cx = left + h / 2 + (w - h) * mFraction;
        mPaint.setColor(0xffffffff);
        canvas.drawCircle(cx, top + h / 2, radius, mPaint);
    }

    @Override
    public boolean performClick() {
        mChecked = !mChecked;
        startAnimate();
        return super.performClick();
    }

    /**
     * Sets the state at once, without the slide.
     */
    public void setChecked(boolean checked) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mChecked = checked;
        mFraction = checked ? 1 : 0;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Slides the knob to the side of the current state.
     */
    public void startAnimate() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mFraction, mChecked ? 1 : 0);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }
}
