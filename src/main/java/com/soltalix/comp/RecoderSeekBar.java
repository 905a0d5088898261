/*
 * A seek bar that can be set to ignore touches, and that reports finger-down and finger-up to any
 * number of registered listeners before the seek bar itself handles the event.
 */
package com.soltalix.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

public class RecoderSeekBar extends SeekBar {

    private boolean canTouchAble = true;

    public RecoderSeekBar(Context context) {
        super(context);
    }

    public RecoderSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecoderSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private List<OnTouchListener> onTouchListeners = new ArrayList<>();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touch is disabled every event is consumed here, so the seek bar neither moves nor
        // notifies listeners.
        if (!canTouchAble) {
            return true;
        } else {
            // Only down and up are reported; move and cancel go straight to the seek bar.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (onTouchListeners != null && onTouchListeners.size() > 0) {
                    for (OnTouchListener onTouchListener : onTouchListeners) {
                        onTouchListener.onTouchDown();
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (onTouchListeners != null && onTouchListeners.size() > 0) {
                    for (OnTouchListener onTouchListener : onTouchListeners) {
                        onTouchListener.onTouchUp();
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setCanTouchAble(boolean canTouchAble) {
        this.canTouchAble = canTouchAble;
    }

    /**
     * Adds rather than replaces, and there is no removal, so registering the same listener twice
     * calls it twice per event. This overloads View's setOnTouchListener rather than replacing it.
     */
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        onTouchListeners.add(onTouchListener);
    }

    public interface OnTouchListener {
        void onTouchDown();

        void onTouchUp();
    }
}
