/*
 * Adds spacing between items of a RecyclerView: every item except the last gets a right-hand gap
 * equal to the dp_5 dimension in pixels, so items laid out side by side are separated and no space
 * trails the final one.
 */
package com.soltalix.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;

public class LiveDefinitionRecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context mContext;

    public LiveDefinitionRecyclerItemDecoration(Context context) {
        this.mContext = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = parent.getAdapter().getItemCount();
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (!isLastColumn(position, itemCount)) {
            int right = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
            outRect.set(0, 0, right, 0);
        }
    }

    /**
     * True when the position is the final item; with 3 items, positions 0 and 1 get the gap and
     * position 2 does not.
     */
    private boolean isLastColumn(int posision, int itemCount) {
        return posision + 1 >= itemCount;
    }
}
