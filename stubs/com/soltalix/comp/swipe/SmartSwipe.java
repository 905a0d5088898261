// Stand-in for the SmartSwipe library (copied under com.soltalix.comp.swipe; com.billy.android:smart-swipe
// is not served): a small working replacement.
package com.soltalix.comp.swipe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a view (or an activity's whole content) in a SmartSwipeWrapper, which takes the view's
 * place in its parent; a view already wrapped keeps its wrapper.
 */
public class SmartSwipe {
    public static SmartSwipeWrapper wrap(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        return wrap(decorView.getChildAt(0));
    }

    public static SmartSwipeWrapper wrap(View view) {
        if (view.getParent() instanceof SmartSwipeWrapper) {
            return (SmartSwipeWrapper) view.getParent();
        }
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(wrapper, index, params);
        }
        wrapper.setContentView(view);
        return wrapper;
    }
}
