/*
 * Shows an integer that counts from one value to another with a ValueAnimator, or shows a fixed
 * number when no count is running. While a count is running, state is 1, and both animateNumber
 * and setNumber ignore new values until the last frame resets state and calls endListener. Every
 * text it sets ends with a trailing space.
 */
package ssb.utv.livePlayer.ui.live.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that animates its number from one value to another.
 */
public class RiseNumberTextView extends AppCompatTextView {

    /**
     * 1 while a count is running, 0 otherwise.
     */
    public int state = 0;
    public float toValue;
    public float fromValue;
    public long duration = 300L;
    public long shortDuration = 150L;

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public interface OnEndListener {
        void onEnd();
    }

    public OnEndListener endListener = null;

    public boolean isAnimating() {
        return state == 1;
    }

    public final void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofInt((int) fromValue, (int) toValue);
        // A difference under 200 uses the 150 ms duration. For example, 100→250 takes 150 ms and
        // 100→400 takes 300 ms; a drop such as 400→100 also counts as under 200.
        animator.setDuration(toValue - fromValue < 200f ? shortDuration : duration);
        animator.addUpdateListener(this::updateText);
        animator.start();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }

    public void setOnEnd(OnEndListener listener) {
        endListener = listener;
    }

    private void updateText(ValueAnimator valueAnimator) {
        setText(valueAnimator.getAnimatedValue().toString() + " ");
        // Copied on every frame, so fromValue already equals the target once the first frame has
        // run.
        fromValue = toValue;
        // The fraction reaches 1 only on the final frame, which is when the count is unlocked and
        // the listener is notified.
        if (valueAnimator.getAnimatedFraction() >= 1) {
            state = 0;
            if (endListener != null) endListener.onEnd();
        }
    }

    public void animateNumber(int from, int to) {
        if (!isAnimating()) {
            state = 1;
            toValue = (float) to;
            fromValue = (float) from;
            startAnimation();
        }
    }

    public void setNumber(int number) {
        if (!isAnimating()) {
            setText(number + " ");
        }
    }
}
