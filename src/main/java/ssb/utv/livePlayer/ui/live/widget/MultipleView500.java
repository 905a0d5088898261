/*
 * Plays a reward animation that shows a coin count. The first call inflates the layout and creates
 * a main-thread handler. The view then flies in from the right and from below while shrinking from
 * 3x, pulses, and starts a light animation, and message 4 hides it 1200 ms later. A new showReward
 * cancels the previous animators and the pending hide, so the animation starts over.
 */
package ssb.utv.livePlayer.ui.live.widget;

import app.util.DensityUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.tools.ScreenUtils;

import ssb.utv.livePlayer.R;

public class MultipleView500 extends RelativeLayout {
    private boolean started;
    private ImageView lightImage;
    private TextView newText;
    private ObjectAnimator moveAnimator;
    private AnimatorSet scaleAnimatorSet;
    private Handler handler;

    public MultipleView500(Context context) {
        super(context);
    }

    public MultipleView500(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * started keeps the inflation and handler creation to the first call; showReward depends on
     * this because it uses handler and newText right after.
     */
    public void attach(FragmentActivity activity) {
        if (started) {
            return;
        }
        started = true;
        bindViews(LayoutInflater.from(activity).inflate(R.layout.dwutv_include_gift_reward_animation_500, this));
        createHandler();
    }

    private void bindViews(View view) {
        lightImage = view.findViewById(R.id.multiple_light_img);
        newText = view.findViewById(R.id.multiple_new_tv);
    }

    private void createHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Ends the light animation and hides the view; this is the last step of a
                    // reward.
                    case 4:
                        lightImage.clearAnimation();
                        setVisibility(GONE);
                        break;
                }
            }
        };
    }


    public void showReward(long count, FragmentActivity activity) {
        attach(activity);
        this.setVisibility(VISIBLE);
        newText.setText(count + "Ucoins");
        // Removes a pending hide from the earlier reward so it cannot hide this one in the middle
        // of the animation.
        handler.removeMessages(4);
        if (moveAnimator != null) {
            // Listeners are removed before cancel, because a cancelled animator still calls
            // onAnimationEnd, which would otherwise start the pulse or schedule a hide for the
            // stale run.
            moveAnimator.removeAllListeners();
            moveAnimator.cancel();
        }
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.removeAllListeners();
            scaleAnimatorSet.cancel();
        }
        // Over 300 ms the view moves from one screen width to the right and 160 dp down to its
        // place while scaling from 3 to 0.9.
        moveAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationX", ScreenUtils.getScreenWidth(activity), 0),
                PropertyValuesHolder.ofFloat("translationY", DensityUtils.dpToPx(160), 0),
                PropertyValuesHolder.ofFloat("scaleX", 3, 0.9f),
                PropertyValuesHolder.ofFloat("scaleY", 3, 0.9f)).setDuration(300);
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lightImage.setVisibility(VISIBLE);
                Animation lightAnimation = AnimationUtils.loadAnimation(activity, R.anim.dwutv_light_animation);
                lightAnimation.setInterpolator(new LinearInterpolator());
                lightImage.startAnimation(lightAnimation);
                scaleAnimatorSet = new AnimatorSet();

                // The pulse goes 0.9, then 1.1, then 1 over 250 ms, so the view ends at its normal
                // size; together with the fly-in and the 1200 ms wait, a reward is shown for about
                // 1.75 s.
                ObjectAnimator sx = ObjectAnimator.ofFloat(MultipleView500.this, "scaleX", 0.9f, 1.1f, 1f);
                ObjectAnimator sy = ObjectAnimator.ofFloat(MultipleView500.this, "scaleY", 0.9f, 1.1f, 1f);
                scaleAnimatorSet.playTogether(sx, sy);
                scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        handler.sendEmptyMessageDelayed(4, 1200);
                    }
                });
                scaleAnimatorSet.setDuration(250);
                scaleAnimatorSet.start();
            }
        });
        moveAnimator.start();
    }

    /**
     * handler and lightImage are null until attach has run, hence the checks.
     */
    @Override
    public void clearAnimation() {
        try {
            if (null != handler) {
                handler.removeMessages(4);
            }
            if (null != scaleAnimatorSet) {
                scaleAnimatorSet.cancel();
            }
            if (null != lightImage) {
                lightImage.clearAnimation();
            }
            setVisibility(GONE);
        } catch (Exception e) {
        }
    }
}
