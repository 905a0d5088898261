package com.soltalix.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of {@code space} px in a grid: between the columns (the gap shared out so that every
 * column keeps the same width) and below each row.
 */
public class MySpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public MySpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) lm).getSpanCount();
            int column = ((GridLayoutManager) lm).getSpanSizeLookup().getSpanIndex(position, spanCount);
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            outRect.bottom = space;
        } else {
            outRect.right = space;
        }
    }
}
