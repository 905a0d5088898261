/*
 * Adds dividers between RecyclerView items: getItemOffsets reserves dividerSize pixels after each
 * item, and onDraw paints into that gap with either the theme's list divider drawable or a
 * solid-color Paint. A VERTICAL list gets horizontal lines below its items through drawHorizontal,
 * and a HORIZONTAL list gets vertical strips to the right of its items through drawVertical. The
 * constructor fixes which painter is used: the two-argument one keeps only the drawable, and the
 * four-argument one clears it and sets only the Paint.
 */
package app.live.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Attribute set read from the context's theme; index 0 of the resulting TypedArray is the list
     * divider drawable.
     */
    public static final int[] ATTRS = {
            android.R.attr.listDivider
    };

    /**
     * Thickness in pixels of both the reserved gap and the painted divider; the drawable path also
     * uses this value rather than the drawable's intrinsic size.
     */
    public int dividerSize = 2;    //分割线宽度
    public int orientation;        //方向

    public Drawable dividerDrawable;   //分割线图片
    public Paint dividerPaint;         //分割线画笔

    public DividerItemDecoration2(Context context, int orientation) {
        // Only the two OrientationHelper constants are accepted, because getItemOffsets and onDraw
        // test for VERTICAL and treat every other value as horizontal.
        if (orientation != OrientationHelper.VERTICAL
                && orientation != OrientationHelper.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        dividerDrawable = a.getDrawable(0);
        // Returns the TypedArray to the system once the drawable has been read from it.
        a.recycle();
    }

    public DividerItemDecoration2(Context context, int orientation, int dividerSize, @ColorInt int dividerColor) {
        this(context, orientation);
        // The delegated constructor loaded the theme drawable; clearing it means drawing uses only
        // the Paint, so the two painters never draw over each other.
        this.dividerDrawable = null;
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        // 设置样式
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绘制垂直方向的 item 分割线
     */
    public final void drawVertical(Canvas c, RecyclerView parent) {
        // Each vertical strip spans the full padded height of the RecyclerView, whatever the
        // child's own height.
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts past the child's right margin and is dividerSize wide, which
            // matches the right offset set in getItemOffsets.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerSize;
            if (dividerDrawable != null) {
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * 绘制水平方向的 item 分割线
     */
    public final void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        // The loop stops before the last visible child, so no line is drawn below it, although
        // getItemOffsets still reserves its gap.
        for (int i = 0; i < childSize - 1; i ++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line sits just below the bottom margin; for example, a child with bottom 300,
            // bottomMargin 8 and dividerSize 2 gets a line from y 308 to 310 across the padded
            // width.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerSize;
            if (dividerDrawable != null) {
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * 设置分割线宽度
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A vertical list stacks its items, so the gap goes below each item; otherwise it goes to
        // the right.
        if (orientation == OrientationHelper.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    /**
     * 绘制 ItemView 的分割线
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The orientations cross over: a VERTICAL list needs horizontal lines, and a horizontal
        // list needs vertical ones.
        if (orientation == OrientationHelper.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }
}
