/*
 * Concrete ItemRecyclerView that adds no behavior of its own: its init and edge callbacks are
 * empty. Gesture handling and edge tracking therefore come from the base class, and the scroll
 * axis from the layout manager the caller sets.
 */
package com.soltalix.comp.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

public class ItemHorizontalRecyclerView extends ItemRecyclerView {
    private static final String TAG = "ItemHorizontalRecyclerView";

    public ItemHorizontalRecyclerView(Context context) {
        super(context);
        init();
    }

    public ItemHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @Override
    public void onLeft() {

    }

    @Override
    public void onTop() {

    }

    @Override
    public void onRight() {

    }

    @Override
    public void onBottom() {

    }
}
