/*
 * Clips an XBanner carousel to a rounded rectangle by clipping the canvas to a cached path in
 * draw, before the banner paints itself. The mode picks which corners are rounded and defaults to
 * the top two, with a radius read from the dp_5 dimension at construction. The path is rebuilt
 * lazily during draw, only when the width, height or radius differs from the values it was last
 * built with.
 */
package com.soltalix.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.stx.xhb.xbanner.XBanner;
import com.soltalix.R;

public class RoundXBanner extends XBanner {

    public static final int MODE_NONE = 0; // drawing nothing
    public static final int MODE_ALL = 1; // drawing all corners
    public static final int MODE_LEFT = 2; // drawing LT LB corners
    public static final int MODE_TOP = 3; // drawing LT RT corners
    public static final int MODE_RIGHT = 4; // drawing RT RB corners
    public static final int MODE_BOTTOM = 5; // drawing RB LB corners

    private int mRoundMode = MODE_TOP;

    private int mRadius;
    private Path mPath;
    private int mWidth;
    private int mHeight;
    private int mLastRadius;

    public RoundXBanner(Context context) {
        super(context);
        init(context);
    }

    public RoundXBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // An invisible background is set so the view group no longer skips its own draw, which the
        // corner clipping in the overridden draw depends on.
        ColorDrawable drawable = new ColorDrawable(0x33ff0000);
        drawable.setAlpha(0);
        setBackgroundDrawable(drawable);

        mPath = new Path();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.dp_5));
    }

    public void setRoundMode(int left) {
        mRoundMode = left;
    }


    /**
     * Set the corner radius
     *
     * @param radius px
     */
    public void setCornerRadius(int radius) {
        mRadius = radius;
    }

    private void checkPathChanged() {
        if (getWidth() != mWidth || getHeight() != mHeight || mLastRadius != mRadius) {
            mWidth = getWidth();
            mHeight = getHeight();
            mLastRadius = mRadius;
            mPath.reset();
            switch (mRoundMode) {
                case MODE_NONE:
                    // Returns with the path left empty; draw never clips in this mode.
                    return;
                case MODE_ALL:
                    mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), mRadius, mRadius, Path.Direction.CW);
                    break;
                case MODE_LEFT:
                    // The radii array holds x and y pairs for the top-left, top-right,
                    // bottom-right and bottom-left corners, so here the first and last pairs round
                    // the left side.
                    mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight),
                            new float[]{mRadius, mRadius, 0, 0, 0, 0, mRadius, mRadius}, Path.Direction.CW);
                    break;
                case MODE_TOP:
                    mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight),
                            new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0}, Path.Direction.CW);
                    break;
                case MODE_RIGHT:
                    mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight),
                            new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, 0, 0}, Path.Direction.CW);
                    break;
                case MODE_BOTTOM:
                    mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight),
                            new float[]{0, 0, 0, 0, mRadius, mRadius, mRadius, mRadius}, Path.Direction.CW);
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // MODE_NONE skips the save, the path and the clip entirely. In the other modes, the saved
        // count lets restoreToCount undo the clip after the banner has drawn.
        if (mRoundMode != MODE_NONE) {
            int saveCount = canvas.save(); //记住这个状态
            checkPathChanged();
            canvas.clipPath(mPath);
            super.draw(canvas);
            // the canvas will remember the state, so restore it
            canvas.restoreToCount(saveCount);
        } else {
            super.draw(canvas);
        }
    }
}
