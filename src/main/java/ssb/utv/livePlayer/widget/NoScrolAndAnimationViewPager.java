/*
 * ViewPager that neither intercepts nor consumes touch events, so the user cannot drag between
 * pages and touches reach other views. Pages change only through setCurrentItem; the one-argument
 * form always jumps without the scroll animation, while the two-argument form keeps the caller's
 * choice.
 */
package ssb.utv.livePlayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrolAndAnimationViewPager extends ViewPager {
    public NoScrolAndAnimationViewPager(Context context) {
        super(context);
    }

    public NoScrolAndAnimationViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;    //true  可以拦截，可以滚动viewpager，false不能拦截看不见其他view的滚动
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;  //事件传递
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);  //false 去掉动画
    }
}
