/*
 * Sets the bottom spacing of personal center rows by adapter position, with sizes read from
 * dimension resources.
 */
package com.soltalix.adapter.personal;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;

public class PersonalCenterAdapterItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;

    public PersonalCenterAdapterItemDecoration(Context context) {
        mContext = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap, and the last item gets a dp_50 bottom gap.
        if (parent.getChildAdapterPosition(view) == 0) {//第一项没要时间间隔
            outRect.set(0, 0, 0, 0);
        } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.dp_50));
        } else {
            // Among the middle rows, only positions 3, 6, 9 and so on get a dp_10 bottom gap.
            // Other rows are left unset here.
            if (parent.getChildAdapterPosition(view) % 3 == 0)
                outRect.set(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.dp_10));
        }

    }
}
