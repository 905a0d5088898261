/*
 * Concrete ItemRecyclerView whose init and edge callbacks are empty. Touch arbitration and edge
 * tracking therefore come from the base class, and the scroll axis from the layout manager the
 * caller sets.
 */
package com.soltalix.comp.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

public class ItemVerticalRecyclerView extends ItemRecyclerView{
    private static final String TAG = "ItemVerticalRecyclerView";

    public ItemVerticalRecyclerView(Context context) {
        super(context);
        init();
    }

    public ItemVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemVerticalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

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
