/*
 * A FlexboxLayoutManager that turns any layout params it is given into flexbox LayoutParams. It
 * keeps the RecyclerView or margin details whenever the source object carries them.
 */
package ssb.utv.livePlayer.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

public class AddViewFlexboxLayoutManager extends FlexboxLayoutManager {
    /**
     * Passes a null Context to the superclass. Being protected, this constructor can only be
     * called from subclasses or from code in the same package.
     */
    protected AddViewFlexboxLayoutManager() {
        super(null);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // The most specific type is tested first. RecyclerView.LayoutParams is itself a
        // MarginLayoutParams, so swapping the checks would send it to the margin constructor.
        if (lp instanceof RecyclerView.LayoutParams) {
            return new FlexboxLayoutManager.LayoutParams((RecyclerView.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new FlexboxLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            return new FlexboxLayoutManager.LayoutParams(lp);
        }
    }
}
