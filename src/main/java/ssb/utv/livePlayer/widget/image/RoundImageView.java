/*
 * Clips the image to a rounded rectangle and can force the view's height to match its width.
 * Attributes are read once at construction, and the setters change them later. onLayout keeps the
 * bounds rectangle sized to the view, and onDraw then uses it both as the layer area and as the
 * mask shape.
 */
package ssb.utv.livePlayer.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ssb.utv.livePlayer.R;

public class RoundImageView extends AppCompatImageView {

    /**
     * Layer area and mask shape for rounded drawing; it starts from the view's origin because
     * onDraw works in view-local coordinates.
     */
    public final RectF bounds = new RectF();

    public final Paint maskPaint = new Paint();

    public final Paint shapePaint = new Paint();

    /**
     * Any value above zero switches onMeasure to the square rule; zero, the default when no
     * attribute is set, leaves measuring to the superclass.
     */
    public float ratio;

    /**
     * Corner radius in pixels; zero or less draws the image unclipped.
     */
    public float radius = 0;

    public RoundImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    /**
     * Each constructor calls this; the attributes are read only when attrs is non-null, so the
     * one-argument constructor leaves ratio and radius at zero.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps the image's pixels only where the layer below already holds the white
        // rounded shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        shapePaint.setAntiAlias(true);
        shapePaint.setColor(Color.WHITE);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            ratio = a.getFloat(R.styleable.RoundImageView_round_image_ratio, 0f);
            radius= a.getDimension(R.styleable.RoundImageView_rect_adius, 0f);
        }
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The white rounded rectangle goes into one offscreen layer, and the image is drawn into a
        // second layer masked against it, so only the part inside the corners shows. An exception
        // is printed and the image is skipped for that frame.
        if(radius>0){
            try {
                canvas.saveLayer(bounds, shapePaint, Canvas.ALL_SAVE_FLAG);
                canvas.drawRoundRect(bounds,radius,radius, shapePaint);
                canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
                super.onDraw(canvas);
                canvas.restore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            super.onDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth();
        final int h = getHeight();

        bounds.set(0, 0, w, h);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalHeightMeasureSpec = heightMeasureSpec;

        // For any positive ratio, the height becomes exactly the width spec's size, so a 300-pixel
        // width gives a 300-pixel height; the ratio's value does not scale it.
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);

            finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;

        // Ratio affects measuring, so a new layout pass is requested; the radius setter below only
        // affects drawing, so it just invalidates.
        requestLayout();
    }
    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
