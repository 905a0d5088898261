/*
 * Makes a RelativeLayout square: it takes its width from the parent's width spec, then measures
 * its children in an exact square of that width.
 */
package com.soltalix.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class MyLayout extends RelativeLayout {

    public MyLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // The height spec is ignored. A width spec of 300px gives a 300x300 layout, while an
        // UNSPECIFIED width gives 0 from getDefaultSize.
        int expandSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(expandSpec,expandSpec);
    }
}
