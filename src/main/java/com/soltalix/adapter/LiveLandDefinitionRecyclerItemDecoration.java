/*
 * Adds vertical spacing to a definition list: every item except the last gets a bottom gap equal
 * to the dp_25 dimension in pixels, leaving no space after the final item.
 */
package com.soltalix.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;

//清晰度列表item间距
public class LiveLandDefinitionRecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context mContext;

    public LiveLandDefinitionRecyclerItemDecoration(Context context) {
        this.mContext = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = parent.getAdapter().getItemCount();
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (!isLastColumn(position, itemCount)) {
            int bottom = mContext.getResources().getDimensionPixelSize(R.dimen.dp_25);
            outRect.set(0, 0, 0, bottom);
        }
    }

    /**
     * True only for the final position; with 4 items, positions 0 to 2 get the bottom gap and
     * position 3 does not.
     */
    private boolean isLastColumn(int posision, int itemCount) {
        return posision + 1 >= itemCount;
    }
}
