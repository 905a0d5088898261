/*
 * Adds a horizontal gap of 10 dp after every item except the last, for a horizontally scrolling
 * row of pictures.
 */
package com.soltalix.adapter.comment;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.util.DensityUtil;

public class PicRecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context mContext;

    public PicRecyclerItemDecoration(Context context) {
        mContext = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = parent.getAdapter().getItemCount();
        int childPosition = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        // With 4 items, positions 0 to 2 get a right offset of 10 dp converted to pixels. Position
        // 3 keeps the offset left by super.
        if (!isLastColumn(childPosition, itemCount)) {
            outRect.set(0, 0,
                    DensityUtil.dip2px(mContext, 10), 0);
        }
    }

    //横向滑动且每个item的长宽相等时，最后一列为最后一个item
    private boolean isLastColumn(int position, int itemCount) {
        // Position 3 with 4 items gives 4 >= 4, which is true, so only the final position counts
        // as the last column.
        return position + 1 >= itemCount;
    }
}
