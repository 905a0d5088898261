package com.soltalix.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of {@code space} px between the items of a list (after each item but the last, in the
 * list's direction).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
