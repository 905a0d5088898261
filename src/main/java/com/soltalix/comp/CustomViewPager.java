/*
 * Makes the pager as tall as its current page: onMeasure asks the adapter for the current item's
 * Fragment, measures that fragment's view with unbounded height and passes the result on as an
 * exact height.
 */
package com.soltalix.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super( context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mHeightMeasureSpec = heightMeasureSpec;
        int position = getCurrentItem();
        if (getAdapter().getCount() != 0) {
            // The adapter must return Fragment instances here, or this cast fails.
            Fragment child = (Fragment) getAdapter().instantiateItem(this, position);
            View view = child.getView();
            int height = 0;
            // A fragment whose view does not exist yet gives height 0.
            if (view != null) {
                view.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = view.getMeasuredHeight();
            }
            mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
    }
}
