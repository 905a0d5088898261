/*
 * Reserves gaps between RecyclerView items and paints them in one colour. getItemOffsets decides
 * which sides of an item get a gap from its adapter position, the item count and the span count.
 * onDraw calls it again for each visible child, so the painted dividers cover those same gaps. A
 * horizontal linear list gets a gap to the right of each item except the last. Any other layout is
 * treated as a grid of rows, with no gap after the last column or below the last row.
 */
package com.soltalix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers of a colour and a size between the items of a list or grid.
 *
 * @see #DividerGridItemDecoration(Context, int, int, int)
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int spanCount;

    /**
     * @param colorRes  divider colour
     * @param size      divider size, px
     * @param spanCount items across (a grid without its own span count)
     */
    public DividerGridItemDecoration(Context context, int colorRes, int size, int spanCount) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        this.size = size;
        // Floored at 1 so the modulo and division in getItemOffsets never divide by zero.
        this.spanCount = Math.max(1, spanCount);
    }

    private int spans(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A GridLayoutManager's own span count takes precedence over the constructor value.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : spanCount;
    }

    private boolean horizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it is excluded here and always laid
        // out as rows.
        return lm instanceof LinearLayoutManager && !(lm instanceof GridLayoutManager)
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Items without an adapter position, such as ones being removed, get no gap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (horizontal(parent)) {
            outRect.right = position < count - 1 ? size : 0;
            return;
        }
        int spans = spans(parent);
        outRect.right = position % spans < spans - 1 ? size : 0;
        // Example with 7 items in 3 spans: position 5 is in column 2, the last, so it gets no
        // right gap. Its row, 1, comes before the last row, (7-1)/3 = 2, so it does get a bottom
        // gap. Position 6 is in row 2 and gets no bottom gap.
        outRect.bottom = position / spans < (count - 1) / spans ? size : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Reusing getItemOffsets keeps the painted dividers in step with the reserved gaps.
            getItemOffsets(offsets, child, parent, state);
            if (offsets.right > 0) {
                // The right divider extends down by the bottom gap, which fills the corner where a
                // right gap and a bottom gap meet.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom() + offsets.bottom, paint);
            }
            if (offsets.bottom > 0) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + offsets.bottom, paint);
            }
        }
    }
}
