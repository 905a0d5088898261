/*
 * Lets a WebView keep single-finger drags away from its grandparent view unless the page has hit a
 * horizontal scroll edge, and always keeps multi-finger gestures. onOverScrolled records whether
 * the last scroll was clamped horizontally. On each move, onTouchEvent reads that flag to decide
 * whether the grandparent may intercept.
 */
package com.soltalix.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;

public class ExtendedWebView extends WebView {

    // 是否左右滑动
    private boolean isScrollX=false ;

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //判断当前屏幕的点数
        int x=MotionEventCompat.getPointerCount(ev);
        if(x==1){
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //让父和父的父不要拦截点击事件
                    isScrollX=false;
                    // getParent().getParent() needs this view to sit at least two levels deep.
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    //自己的处理,如果不是左右滚动,让父容器不要拦截touch事件.
                    getParent().getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                    break;
                default:
                    //让父容器处理事件
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }else{
            // Two or more pointers always block interception, so those gestures stay with the
            // WebView.
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Updated on every overscroll, so the flag reflects only the most recent one.
        isScrollX=clampedX;
    }

}
