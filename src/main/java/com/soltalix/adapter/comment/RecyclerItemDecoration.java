/*
 * Puts a fixed 15 dp gap below every item of a RecyclerView, converted to pixels with the stored
 * context.
 */
package com.soltalix.adapter.comment;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.util.DensityUtil;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context mContext;

    public RecyclerItemDecoration(Context context) {
        mContext = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever super set, so left, top and right are zero for every position.
        outRect.set(0, 0,
                0, DensityUtil.dip2px(mContext, 15));
    }

    //横向滑动且每个item的长宽相等时，最后一列为最后一个item
    private boolean isLastColumn(int position, int itemCount) {
        return position + 1 >= itemCount;
    }
}
