/*
 * Serves as the root container that FloatWindowManager adds to the system window; it sends key and
 * touch events to the manager first and looks up child views by id through a small cache.
 */
package com.lanmerel.tv.framework.window;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow extends FrameLayout {
  private FloatWindowManager floatWindowManager;

  /**
   * Cache of id lookups, filled by getViewById and kept for the life of this window.
   */
  private Map<Integer, View> views;

  public FloatWindow(Context context, FloatWindowManager manager) {
    super(context);
    floatWindowManager = manager;
    views = new HashMap<>();
  }

  /**
   * Checks the cache first and falls back to findViewById, then stores the result and casts it to
   * whatever type the caller assigns it to.
   */
  public final <T extends View> T getViewById(int id) {

    View t = views.get(id);

    if (null == t) {
      t = this.findViewById(id);
    }

    views.put(id, t);

    return (T) t;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    //  悬浮窗管理类是否拦截事件传递。
    //1. 返回false，则事件继续下传。
    //2. 返回true，则事件不再下传。
    if (floatWindowManager.dispatchKeyEvent(event)) {
      return true;
    } else {
      return super.dispatchKeyEvent(event);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    //  悬浮窗管理类是否拦截事件传递。
    //1. 返回false，则事件继续下传。
    //2. 返回true，则事件不再下传。
    return floatWindowManager.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    //  悬浮窗管理类是否拦截事件传递。
    //1. 返回false，则事件继续下传。
    //2. 返回true，则事件不再下传。
    return floatWindowManager.onTouchEvent(event) || super.onTouchEvent(event);
  }

}
