/*
 * A SurfaceView that reports each touch-down to an optional listener before the normal SurfaceView
 * touch handling runs; the listener sits in a public field and is set through
 * setOnSingleTouchListener.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class MyVODVideoView extends SurfaceView {

	public MyVODVideoView(Context context) {
		super(context);
	}
	
	public MyVODVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyVODVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public OnSingleTouchListener onSingleTouchListener;

	public interface OnSingleTouchListener {
		public void OnSingleTouch();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Only ACTION_DOWN triggers the callback, so one tap fires it once rather than once per
		// move or up event.
		if(event.getAction() == MotionEvent.ACTION_DOWN && onSingleTouchListener != null){
			onSingleTouchListener.OnSingleTouch();
		}
		return super.onTouchEvent(event);
	}
	 
	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener){
		this.onSingleTouchListener=onSingleTouchListener;
	}
	
}
