/*
 * Sets the left and right offsets around each avatar item in a RecyclerView: the first item gets a
 * dp_16 left gap, middle items a dp_28 left gap, and the last item a dp_28 left gap plus a dp_12
 * right gap; top and bottom stay zero.
 */
package com.soltalix.adapter.ugc;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;

/**
 * 头像间隔
 */
public class FollowAnchorAdapterItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;

    public FollowAnchorAdapterItemDecoration(Context context) {
        mContext = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last-item test runs first, so a list with a single item gets the last-item offsets
        // rather than the first-item ones.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(mContext.getResources().getDimensionPixelSize(R.dimen.dp_28), 0, mContext.getResources().getDimensionPixelSize(R.dimen.dp_12), 0);
        } else if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(mContext.getResources().getDimensionPixelSize(R.dimen.dp_16), 0, 0, 0);
        } else {
            outRect.set(mContext.getResources().getDimensionPixelSize(R.dimen.dp_28), 0, 0, 0);
        }

    }
}
