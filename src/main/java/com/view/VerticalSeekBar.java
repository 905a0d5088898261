/*
 * Runs the platform SeekBar upright: sizes are swapped for measuring and layout, and the canvas is
 * turned before the base class draws, so the base still works along the view's height.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: the top is the maximum (the volume bar of the players).
 */
public class VerticalSeekBar extends SeekBar {

	public interface OnSeekBarChangeListener {
		void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(VerticalSeekBar seekBar);

		void onStopTrackingTouch(VerticalSeekBar seekBar);
	}

	private OnSeekBarChangeListener mListener;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Hands the sizes over swapped, so the base lays its track out along the height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The base measured itself as a horizontal bar; swapping its result back makes the view
		// tall and narrow.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas c) {
		c.rotate(-90);
		// After the rotation, this shift puts the base's start at the bottom and its end at the
		// top.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Re-runs the swapped sizing so the base places the thumb for the new value.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (mListener != null) mListener.onStartTrackingTouch(this);
				// fall through: the touched place is the new value
			case MotionEvent.ACTION_MOVE:
				// The top is the maximum: with max 100 and height 200, a touch at y 50 gives 100 -
				// 25 = 75.
				int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
				// Touches above or below the bar are held to 0..max.
				progress = Math.max(0, Math.min(getMax(), progress));
				setProgress(progress);
				if (mListener != null) mListener.onProgressChanged(this, progress, true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mListener != null) mListener.onStopTrackingTouch(this);
				break;
		}
		return true;
	}
}
