/*
 * A RelativeLayout whose clearAnimation stops its handler's message 3 and its animator set when
 * they exist, and then hides the view.
 */
package ssb.utv.livePlayer.ui.live.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class MultipleView10 extends RelativeLayout {
    private Handler handler;
    private AnimatorSet animatorSet;

    public MultipleView10(Context context) {
        super(context);
    }

    public MultipleView10(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both fields are checked for null, so this method can be called even when neither one was
     * ever set.
     */
    @Override
    public void clearAnimation() {
        if(handler != null){
            handler.removeMessages(3);
        }
        if(animatorSet != null){
            animatorSet.cancel();
        }
        setVisibility(View.GONE);
    }
}
