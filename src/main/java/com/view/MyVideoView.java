/*
 * A VideoView with the same touch-down callback as the SurfaceView variant, plus a measure step
 * that swaps the default width and height whenever the height would be larger, so the view is
 * never measured taller than wide.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

	public MyVideoView(Context context) {
		super(context);
	}
	
	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public OnSingleTouchListener onSingleTouchListener;

	public interface OnSingleTouchListener {
		public void OnSingleTouch();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// The callback fires before super handles the event, and the super result is still
		// returned unchanged.
		if(event.getAction() == MotionEvent.ACTION_DOWN && onSingleTouchListener != null){
			onSingleTouchListener.OnSingleTouch();
		}
		return super.onTouchEvent(event);
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.v("Rotate", "MyVideoView - onMeasure");
		
		// always measure in landscape orientation
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		// Example: default sizes of 720 wide by 1280 high give a measured 1280 by 720; equal sides
		// are left as they are.
		if (height > width) {
			int temp = height;
			height = width;
			width = temp;
		}
		setMeasuredDimension(width, height);
	}
	
	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener){
		this.onSingleTouchListener=onSingleTouchListener;
	}
	
}
