/*
 * Turns link handling into a touch filter: while the shared canScroll flag is false, every
 * ACTION_MOVE is consumed so the text cannot be dragged. All other events, including taps on
 * links, go through LinkMovementMethod as usual.
 */
package com.soltalix.comp.expandadbleTextView;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class OverLinkMovementMethod extends LinkMovementMethod {

    private static OverLinkMovementMethod sInstance;
    /**
     * Static, so one change applies to every widget using this class at once.
     */
    public static boolean canScroll = false;
    private static Object FROM_BELOW =
            new NoCopySpan.Concrete();

    public OverLinkMovementMethod() {

    }



    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!canScroll) {
                // Consume move events while scrolling is disabled
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Creates the shared instance on first use, without locking, and returns that same instance
     * after that.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new OverLinkMovementMethod();
        return sInstance;
    }
}
