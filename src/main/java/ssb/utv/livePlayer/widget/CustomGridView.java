/*
 * A GridView that measures its height with an AT_MOST spec of Integer.MAX_VALUE >> 2. It asks for
 * the height of all its rows rather than scrolling within a bounded height, while its width
 * follows the parent.
 */
package ssb.utv.livePlayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CustomGridView extends GridView {
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //重写 onMeasure
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec, whose
        // top two bits hold the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
