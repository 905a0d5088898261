/*
 * Stand-in for the "SlidingScaleTabLayout" copied into the module (a FlycoTabLayout variant whose
 * selected title is drawn larger): it is FlycoTabLayout's served SlidingTabLayout with the selected
 * title scaled up.
 */
package ssb.utv.livePlayer.support.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

public class SlidingScaleTabLayout extends SlidingTabLayout {

    public static final float SELECTED_SCALE = 1.2f;

    public SlidingScaleTabLayout(Context context) {
        this(context, null);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        scaleSelected(getCurrentTab());
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        scaleSelected(position);
    }

    private void scaleSelected(int position) {
        for (int i = 0; i < getTabCount(); i++) {
            TextView title = getTitleView(i);
            if (title != null) {
                float scale = i == position ? SELECTED_SCALE : 1f;
                title.setScaleX(scale);
                title.setScaleY(scale);
            }
        }
    }
}
