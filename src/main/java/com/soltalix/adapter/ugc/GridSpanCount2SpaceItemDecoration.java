/*
 * Spaces the items of a grid with two items per row. Items at odd layout positions get a left gap
 * of space. Every item outside the final row gets a bottom gap, which is space, or n after
 * setBottomSpace(true, n).
 */
package com.soltalix.adapter.ugc;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpanCount2SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public GridSpanCount2SpaceItemDecoration(int space) {
        this.space = space;
    }

    private boolean resetBottomSpace = false;
    private int bottomSpace;

    public void setBottomSpace(boolean replace, int space) {
        resetBottomSpace = replace;
        bottomSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        // Even positions (0, 2, 4…) count as the start of a row, so the gap appears only between
        // the two items of a row.
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = 0;
        }

        int itemCount = parent.getAdapter().getItemCount();

        if (isLastColumn(parent.getChildLayoutPosition(view), itemCount)) {
            outRect.bottom = 0;
        } else if (resetBottomSpace) {
            outRect.bottom = bottomSpace;
        } else {
            outRect.bottom = space;
        }
    }

    /**
     * Returns true for positions in the final row. With 6 items, targets 4 and 5 match (target >=
     * 4). With 5 items, only target 4 matches (target > 3), which is the lone item of the last
     * row.
     */
    private boolean isLastColumn(int target, int itemCount) {

        if (itemCount % 2 == 0) {
            return target >= itemCount - 2;
        }

        return target > itemCount - 2;
    }

}
