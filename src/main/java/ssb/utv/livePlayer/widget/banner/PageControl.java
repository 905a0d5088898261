/*
 * Draws a horizontal row of count filled circles and sizes itself to fit them plus padding.
 * setCurrentPage moves the highlight, redraws and tells the listener.
 */
package ssb.utv.livePlayer.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A row of page dots: the current page in the given colour, the others faded.
 */
public class PageControl extends View {

    /**
     * Told when the current page changes.
     */
    public interface PageControlListener {
        /**
         * Both methods have empty defaults, so a listener overrides only what it needs; each
         * receives the new page as an Integer.
         */
        default void onPageControlChanged(Object obj) {
        }

        default void onDataChanged(Object obj) {
        }
    }

    public final int count;
    public final int color;
    public final float dotSize;
    public int currentPage;
    public PageControlListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param size dot diameter in dp; dots are one diameter apart
     */
    public PageControl(Context context, int count, int color, int size) {
        super(context);
        this.count = count;
        this.color = color;
        this.dotSize = size * context.getResources().getDisplayMetrics().density;
    }

    public void setOnPageControlListener(PageControlListener listener) {
        this.listener = listener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        // A page out of range, or the page already shown, is ignored with no redraw or callback.
        if (page < 0 || page >= count || page == currentPage) return;
        currentPage = page;
        invalidate();
        if (listener != null) {
            listener.onPageControlChanged(page);
            listener.onDataChanged(page);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is 2×count−1 diameters: count 3 with a 4 dp size at density 2 (8 px) gives 40 px
        // plus padding, and count 0 gives 0.
        int w = (int) Math.ceil(Math.max(0, count * 2 - 1) * dotSize) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = dotSize / 2;
        float cy = getPaddingTop() + r;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? color
                    : Color.argb(90, Color.red(color), Color.green(color), Color.blue(color)));
            // Centres step two diameters apart, which leaves one diameter of gap between dots.
            canvas.drawCircle(getPaddingLeft() + r + i * 2 * dotSize, cy, r, paint);
        }
    }
}
