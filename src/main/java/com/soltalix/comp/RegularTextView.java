/*
 * A TextView whose two-argument setTypeface ignores both the given typeface and the style, and
 * always applies the app's regular typeface instead. The one-argument setTypeface is left as
 * TextView defines it.
 */
package com.soltalix.comp;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.soltalix.App;

public class RegularTextView extends TextView {
    public RegularTextView(Context context) {
        super(context);
    }

    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(App.getIns().regular);
    }
}
