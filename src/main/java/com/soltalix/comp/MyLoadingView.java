/*
 * Shows a looping two-part loading animation. Two inflated child layouts slide apart. Then they
 * come halfway back while shrinking to half size, and then they return home while growing back.
 * Each child has its own chain of three AnimatorSets joined by end listeners. The last set in each
 * chain restarts the first only while bStart is true. startPlay launches both chains together, and
 * stopPlay only clears the flag, so the current cycle finishes before the loop ends.
 */
package com.soltalix.comp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.soltalix.R;
import com.soltalix.activity.BaseActivity;

public class MyLoadingView extends RelativeLayout {

    private LinearLayout liner1;
    private LinearLayout liner2;
    private AnimatorSet animatorSet_1_1 = new AnimatorSet();
    private AnimatorSet animatorSet_1_2 = new AnimatorSet();
    private AnimatorSet animatorSet_1_3 = new AnimatorSet();
    private AnimatorSet animatorSet_2_1 = new AnimatorSet();
    private AnimatorSet animatorSet_2_2 = new AnimatorSet();
    private AnimatorSet animatorSet_2_3 = new AnimatorSet();
    /**
     * A step of 24dp, turned into pixels in initView and used as the slide distance.
     */
    private float width = 24;
    /**
     * Read only when a cycle ends, to decide whether to loop again.
     */
    private boolean bStart = false;

    public MyLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public MyLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Converts the dp step to pixels with the density held by BaseActivity, so this view must
        // be created with a BaseActivity as its context. At density 3, for example, the step
        // becomes 72px.
        width *= ((BaseActivity)context).density;

        LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated layout becomes a child of this view and liner1 and
        // liner2 can be found on it directly.
        inflater.inflate(R.layout.loading_cicle, this, true);
        liner1 = findViewById(R.id.liner1);
        liner2 = findViewById(R.id.liner2);
        // Phase one slides liner1 right and liner2 left by one step each, which puts them two
        // steps apart.
        animatorSet_1_1.playTogether(ObjectAnimator.ofFloat(liner1, "translationX", 0f, width * 1f));
        animatorSet_2_1.playTogether(ObjectAnimator.ofFloat(liner2, "translationX", 0f, width * -1f));

        // Phase two starts from where phase one ends, so there is no jump. Each child moves back
        // to half a step out and shrinks to half size.
        animatorSet_1_2.playTogether(
                ObjectAnimator.ofFloat(liner1, "translationX", width * 1f, width * 0.5f),
                ObjectAnimator.ofFloat(liner1, "scaleX", 1f, 0.5f),
                ObjectAnimator.ofFloat(liner1, "scaleY", 1f, 0.5f)
        );

        animatorSet_2_2.playTogether(
                ObjectAnimator.ofFloat(liner2, "translationX", width * -1f, width * -0.5f),
                ObjectAnimator.ofFloat(liner2, "scaleX", 1f, 0.5f),
                ObjectAnimator.ofFloat(liner2, "scaleY", 1f, 0.5f)
        );

        // Phase three returns each child to offset 0 at full scale, which is exactly where phase
        // one starts the next cycle.
        animatorSet_1_3.playTogether(
                ObjectAnimator.ofFloat(liner1, "translationX", width * 0.5f, width * 0f),
                ObjectAnimator.ofFloat(liner1, "scaleX", 0.5f,  1f),
                ObjectAnimator.ofFloat(liner1, "scaleY", 0.5f,  1f)
        );

        animatorSet_2_3.playTogether(
                ObjectAnimator.ofFloat(liner2, "translationX", width * -0.5f, width * 0f),
                ObjectAnimator.ofFloat(liner2, "scaleX", 0.5f,  1f),
                ObjectAnimator.ofFloat(liner2, "scaleY", 0.5f,  1f)
        );

        // Each chain runs 800 + 400 + 400 = 1600ms, and both chains are equal, so the mirrored
        // children stay in step cycle after cycle.
        animatorSet_1_1.setDuration(800);
        animatorSet_1_2.setDuration(400);
        animatorSet_1_3.setDuration(400);
        animatorSet_2_1.setDuration(800);
        animatorSet_2_2.setDuration(400);
        animatorSet_2_3.setDuration(400);

        animatorSet_1_1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet_1_2.start();
            }
        });
        animatorSet_1_2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet_1_3.start();
            }
        });
        animatorSet_1_3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting only while the flag is set lets stopPlay end the loop after the
                // current cycle, with the child back at its starting place and size.
                if(bStart) {
                    animatorSet_1_1.start();
                }
            }
        });
        animatorSet_2_1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet_2_2.start();
            }
        });
        animatorSet_2_2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet_2_3.start();
            }
        });
        animatorSet_2_3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(bStart) {
                    animatorSet_2_1.start();
                }
            }
        });
    }

    /**
     * Both chains start in the same call, so their mirrored moves begin together.
     */
    public void startPlay() {
        animatorSet_1_1.start();
        animatorSet_2_1.start();
        bStart = true;
    }

    /**
     * Nothing is cancelled here. Running sets play to the end of the cycle and then stop, which
     * leaves the children settled rather than frozen in mid-move.
     */
    public void stopPlay() {
        bStart = false;
    }

}
