/*
 * Owns one FloatWindow and adds it to, moves it within and removes it from the system
 * WindowManager, using layout params taken from FloatWindowParams. Setters chain and are called
 * before show. show attaches the window, close detaches it, and both notify the OnWindowListener.
 * The FloatWindow forwards its events here: keys go to the OnDispatchKeyListener, and when
 * dragging is enabled, touch moves past a small threshold are intercepted and turned into position
 * updates.
 */
package com.lanmerel.tv.framework.window;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 悬浮窗管理
 */
public class FloatWindowManager implements IWindow {

	// 最小移动距离
	private final static int MIN_MOVE_DISTANCE = 10;

	/**
	 * Raw screen position of the last ACTION_DOWN, used to measure how far a touch has moved.
	 */
	private float mTouchX, mTouchY;
	private boolean isWindowShow;
	private boolean mDragEnable = true;

	private WindowManager windowManager;

	private WindowManager.LayoutParams wmParams;

	private FloatWindow floatWindow;

	private OnWindowListener mOnWindowListener;
	private OnDispatchKeyListener mOnDispatchKeyListener;

	private FloatWindowManager(Context context, FloatWindowParams wmParams) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		// This is the same LayoutParams instance that FloatWindowParams holds, so changes made
		// through either object act on one shared instance.
		this.wmParams = wmParams.get();
		floatWindow = new FloatWindow(context, this);
	}
	public static FloatWindowManager build(Context context, FloatWindowParams wmParams) {
		return new FloatWindowManager(context, wmParams);
	}

	public IWindow updateWindowViewLayout(int x, int y) {
		// Gravity is forced to top-left so that x and y count from the screen's top-left corner.
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.x = x;
		wmParams.y = y;
		windowManager.updateViewLayout(floatWindow, wmParams);
		return this;
	}

	public FloatWindowManager setView(View view) {
		if (view == null) {
			return this;
		}

		floatWindow.removeAllViews();
		floatWindow.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		return this;
	}

	public FloatWindowManager setDragEnable(boolean dragEnable) {
		this.mDragEnable = dragEnable;
		return this;
	}

	public FloatWindowManager setOnWindowListener(OnWindowListener listener) {
		this.mOnWindowListener = listener;
		return this;
	}

	public FloatWindowManager setOnDispatchKeyListener(OnDispatchKeyListener listener) {
		this.mOnDispatchKeyListener = listener;
		return this;
	}


	@Override
	public boolean show() {
		// addToWindow also returns true when the window is already attached, so a repeated show
		// fires onShow again.
		if (!addToWindow()) {
			return false;
		}
		ViewParent parent = floatWindow.getParent();

		//使子View能够重绘
		if (parent != null) {
			parent.requestLayout();
		}

		if (mOnWindowListener != null) {
			mOnWindowListener.onShow(floatWindow);
		}
		return true;

	}

	@Override
	public boolean close() {
		boolean isClose = false;
		if (windowManager != null) {
			try {
				ViewParent parent = floatWindow.getParent();
				if (parent != null) {
					// Removal is only tried when the window has a parent, so closing a window that
					// was never shown returns false and skips onClose.
					windowManager.removeView(floatWindow);
					isWindowShow = false;
					isClose = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (isClose) {
			if (mOnWindowListener != null) {
				mOnWindowListener.onClose(floatWindow);
			}
		}
		return isClose;
	}

	@Override
	public boolean isWindowShow() {
		return isWindowShow;
	}


	private boolean addToWindow() {
		if (windowManager != null) {
			try {
				ViewParent parent = floatWindow.getParent();
				if (parent == null) {
					// Any exception from addView makes show return false and leaves isWindowShow
					// unchanged.
					windowManager.addView(floatWindow, wmParams);
					isWindowShow = true;
				}
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}


	/**
	 * 悬浮窗管理类是否拦截事件传递。
	 *1. 返回false，则事件继续下传。
	 *2. 返回true，则事件不再下传。
	 */
	boolean dispatchKeyEvent(KeyEvent event) {

		if(mOnDispatchKeyListener!=null){
			return mOnDispatchKeyListener.dispatchKeyEvent(event);
		}

		return false;
	}

	/**
	 * 悬浮窗管理类是否拦截事件传递。
	 *1. 返回false，则事件继续下传。
	 *2. 返回true，则事件不再下传。
	 */
	boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mDragEnable) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mTouchX = ev.getRawX();
				mTouchY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Example: a down at (100, 100) followed by a move to (105, 112) differs by 12 on
				// y, which is more than 10, so the gesture is taken from the children and later
				// moves reach onTouchEvent.
				if (Math.abs(ev.getRawX() - mTouchX) > MIN_MOVE_DISTANCE
								|| Math.abs(ev.getRawY() - mTouchY) > MIN_MOVE_DISTANCE) {
					return true;
				}
				break;
		}
		return false;
	}


	/**
	 * 悬浮窗管理类是否拦截事件传递。
	 *1. 返回false，则事件继续下传。
	 *2. 返回true，则事件不再下传。
	 */
	boolean  onTouchEvent(MotionEvent event) {
		if (!mDragEnable) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Centers the window on the finger: for a 200 by 100 window and a finger at raw (500,
			// 300), the new top-left is (400, 250).
			updateWindowViewLayout((int) event.getRawX() - floatWindow.getMeasuredWidth() / 2, (int) event.getRawY() - floatWindow.getMeasuredHeight() / 2);
		}
		// Always returns false, so FrameLayout's own touch handling still runs after the move.
		return false;
	}

}
