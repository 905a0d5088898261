/*
 * Draws progress as a round-capped arc in a fixed color, inside the largest square that fits the
 * view. The arc starts at the top and sweeps counter-clockwise by progress/maxProgress of a full
 * turn. The setters store progress and request a redraw, with postInvalidate for callers off the
 * UI thread.
 */
package ssb.utv.livePlayer.widget;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    /**
     * Created once and reused by each onDraw call.
     */
    public final RectF arcRect;
    public final Paint paint;
    public int maxProgress = 100;
    public int progress = 30;
    public int strokeWidth = 3;
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The initial value of 3 is replaced here by 4dp converted to pixels.
        strokeWidth = DensityUtils.dpToPx(4.0F);
        arcRect = new RectF();
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The square's side is the shorter dimension. The arc is inset by half the stroke so the
        // stroke stays inside the view: size 100 and stroke 12 give a rect from 6 to 94.
        int size = (w != h) ? Math.min(w, h) : w;
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0xff, 0xe6, 0x0f));
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        arcRect.left = strokeWidth/2;
        arcRect.top = strokeWidth/2;
        arcRect.right = size - strokeWidth/2;
        arcRect.bottom = size - strokeWidth/2;
        // The sweep is -(progress / maxProgress) * 360, so 30 of 100 gives -108 degrees. A
        // maxProgress of 0 gives an infinite or NaN sweep.
        canvas.drawArc(arcRect, -90, -((float) progress / maxProgress) * 360.0f, false, paint);
    }

    public void setProgress(int val) {
        progress = val;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    public void setMaxProgress(int totalProgress) {
        // Does not invalidate, so the new scale only shows on the next redraw.
        maxProgress = totalProgress;
    }
}
