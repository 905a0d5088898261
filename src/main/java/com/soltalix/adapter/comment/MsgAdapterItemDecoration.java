/*
 * Divider decoration for message lists. It draws the DividerItemDecoration drawable after each
 * laid-out child except the last, and reserves a dp_1 gap below every item except the last adapter
 * item. onDraw picks the vertical or horizontal pass from the orientation given to the
 * constructor. Both passes clip to the padding when the RecyclerView clips to padding. Both place
 * each divider at the child's decorated edge shifted by its translation, so dividers follow rows
 * while they animate.
 */
package com.soltalix.adapter.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;

public class MsgAdapterItemDecoration extends DividerItemDecoration {

    /**
     * Read from the superclass once, in the constructor. A later setDrawable call on the
     * superclass does not change what this class draws.
     */
    private Drawable mDivider;
    /**
     * Reused for every child, so drawing allocates no new Rect.
     */
    private final Rect mBounds = new Rect();
    private int mOrientation;
    private Context mContext;

    public MsgAdapterItemDecoration(Context context, int orientation) {
        super(context,orientation);
        mContext = context;
        mOrientation = orientation;
        mDivider = getDrawable();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }

        // Any orientation other than VERTICAL is drawn by the horizontal pass.
        if (mOrientation == DividerItemDecoration.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The position is compared with the state's item count, so only the last adapter item gets
        // no gap. The last visible child still gets one if more items follow it.
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        // 最后一个item不留分割线间距
        if (position == itemCount - 1) {
            outRect.set(0, 0, 0, 0);
        } else {
            // The gap always comes from the dp_1 dimension and is placed below the item. It is
            // independent of the divider's intrinsic size, which only sets where the divider is
            // drawn.
            outRect.set(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.dp_1));
        }

    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        c.save();
        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        // The loop stops at childCount - 1, so the last laid-out child gets no divider even when
        // it is not the last adapter item.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // The divider's bottom edge is the child's decorated bottom plus its rounded
            // translationY. The divider extends one intrinsic height upward from that edge.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        c.restore();
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            // This call goes through the layout manager, which onDraw has already checked is
            // non-null. It fills mBounds with the child's bounds, including decorations and
            // margins.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            final int right = mBounds.right + Math.round(child.getTranslationX());
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        c.restore();
    }

}
