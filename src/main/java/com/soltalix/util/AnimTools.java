/*
 * Builds Android animations for UI feedback: a scale tween, shakes, a horizontal slide, alpha
 * fades and scale-up or scale-back effects. The shake and slide builders return an unstarted
 * ObjectAnimator, so the caller must call start() on it. The fade methods start at once and return
 * nothing. The zoomAmin overloads start an AnimatorSet themselves and hand back only its scaleX
 * animator. No state is kept between calls, and each call creates new animator objects.
 */
package com.soltalix.util;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimTools {

    /**
     * Both axes use RELATIVE_TO_SELF, so the pivots are fractions of the view's own size; for
     * example, 0.5 and 0.5 scale about the centre. The accelerate interpolator starts slowly and
     * speeds up.
     */
    public static Animation zoomAnim(float fromX, float toX, float fromY, float toY,
            long durationMillis, float pivotX, float pivotY) {

        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        animation.setDuration(durationMillis);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * Over 500 ms the view moves to -10 px at 50 ms (0.10 of the run), then swings to +10 or -10
     * every 80 ms (0.16 steps), and is back at 0 at the end. The target must be a View because the
     * property is View.TRANSLATION_X.
     */
    public static ObjectAnimator shockX(Object target) {
        Property<View, Float> property = View.TRANSLATION_X;
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        Keyframe kf1 = Keyframe.ofFloat(.10f, -10);
        Keyframe kf2 = Keyframe.ofFloat(.26f, 10);
        Keyframe kf3 = Keyframe.ofFloat(.42f, -10);
        Keyframe kf4 = Keyframe.ofFloat(.58f, 10);
        Keyframe kf5 = Keyframe.ofFloat(.74f, -10);
        Keyframe kf6 = Keyframe.ofFloat(.90f, 10);
        Keyframe kf7 = Keyframe.ofFloat(1f, 0f);
        return ObjectAnimator
                .ofPropertyValuesHolder(target,
                        PropertyValuesHolder.ofKeyframe(property, kf0, kf1, kf2,
                                kf3, kf4, kf5, kf6, kf7)).setDuration(500);
    }

    /**
     * Uses the same keyframe timing as shockX on translationY, so the view shakes vertically.
     */
    public static ObjectAnimator shockY(Object target) {
        Property<View, Float> property = View.TRANSLATION_Y;
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        Keyframe kf1 = Keyframe.ofFloat(.10f, -10);
        Keyframe kf2 = Keyframe.ofFloat(.26f, 10);
        Keyframe kf3 = Keyframe.ofFloat(.42f, -10);
        Keyframe kf4 = Keyframe.ofFloat(.58f, 10);
        Keyframe kf5 = Keyframe.ofFloat(.74f, -10);
        Keyframe kf6 = Keyframe.ofFloat(.90f, 10);
        Keyframe kf7 = Keyframe.ofFloat(1f, 0f);
        return ObjectAnimator
                .ofPropertyValuesHolder(target,
                        PropertyValuesHolder.ofKeyframe(property, kf0, kf1, kf2,
                                kf3, kf4, kf5, kf6, kf7)).setDuration(500);
    }

    /**
     * Has the same body as shockX: a horizontal shake on translationX over 500 ms.
     */
    public static ObjectAnimator shock(Object target) {
        Property<View, Float> property = View.TRANSLATION_X;
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        Keyframe kf1 = Keyframe.ofFloat(.10f, -10);
        Keyframe kf2 = Keyframe.ofFloat(.26f, 10);
        Keyframe kf3 = Keyframe.ofFloat(.42f, -10);
        Keyframe kf4 = Keyframe.ofFloat(.58f, 10);
        Keyframe kf5 = Keyframe.ofFloat(.74f, -10);
        Keyframe kf6 = Keyframe.ofFloat(.90f, 10);
        Keyframe kf7 = Keyframe.ofFloat(1f, 0f);
        return ObjectAnimator
                .ofPropertyValuesHolder(target,
                        PropertyValuesHolder.ofKeyframe(property, kf0, kf1, kf2,
                                kf3, kf4, kf5, kf6, kf7)).setDuration(500);
    }

    /**
     * Slides translationX from fromX to toX over 200 ms, with the int arguments widened to float.
     */
    public static ObjectAnimator translate(Object target, int fromX, int toX) {
        return ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, fromX, toX)).setDuration(200);
    }

    /**
     * An explicit start value of 0 makes the view jump to transparent first, even if it was
     * already visible.
     */
    public static void ShowAmin(View target){
        ObjectAnimator.ofFloat(target, "alpha", 0, 1.0f).setDuration(300)
                .start();
    }
    /**
     * Alpha ends at 0, but visibility is left unchanged.
     */
    public static void hideAmin(View target){
        ObjectAnimator.ofFloat(target, "alpha", 1, 0f).setDuration(300)
                .start();
    }
    /**
     * Only end values are given, so each animator reads the current scale as its start value. A
     * true isZoom grows the view to 1.1, and false returns it to 1, over 200 ms.
     */
    public static ObjectAnimator zoomAmin(View target, boolean isZoom){
        ObjectAnimator scaleX;
        if (isZoom) {
            // The returned scaleX already belongs to the started set, and the scaleY animator is
            // not returned.
            scaleX =ObjectAnimator.ofFloat(target, "scaleX", 1.1f);
            ObjectAnimator scaleY =  ObjectAnimator.ofFloat(target, "scaleY", 1.1f);
            AnimatorSet as = new AnimatorSet();
            as.setDuration(200);
            as.playTogether(scaleX, scaleY);
            as.start();
        }else {
            scaleX =ObjectAnimator.ofFloat(target, "scaleX", 1.f);
            ObjectAnimator scaleY =  ObjectAnimator.ofFloat(target, "scaleY", 1.f);
            AnimatorSet as = new AnimatorSet();
            as.setDuration(200);
            as.playTogether(scaleX, scaleY);
            as.start();
        }
        return scaleX;
    }

    /**
     * Zooms to the given multiple instead of 1.1; for example, 1.5 makes a 100 px wide view draw
     * 150 px wide. Unzooming always returns the scale to 1.
     */
    public static ObjectAnimator zoomAmin(View target, boolean isZoom,float multiple){
        ObjectAnimator scaleX;
        if(isZoom){
            scaleX =ObjectAnimator.ofFloat(target, "scaleX", multiple);
            ObjectAnimator scaleY =  ObjectAnimator.ofFloat(target, "scaleY", multiple);
            AnimatorSet as = new AnimatorSet();
            as.setDuration(200);
            as.playTogether(scaleX, scaleY);
            as.start();
        }else{
            scaleX =ObjectAnimator.ofFloat(target, "scaleX", 1.f);
            ObjectAnimator scaleY =  ObjectAnimator.ofFloat(target, "scaleY", 1.f);
            AnimatorSet as = new AnimatorSet();
            as.setDuration(200);
            as.playTogether(scaleX, scaleY);
            as.start();
        }
        return scaleX;
    }

    /**
     * The time argument in milliseconds applies to the whole set, so both axes finish together.
     */
    public static ObjectAnimator zoomAmin(View target, boolean isZoom, float multiple, long time){
        ObjectAnimator scaleX;
        if(isZoom){
            scaleX =ObjectAnimator.ofFloat(target, "scaleX", multiple);
            ObjectAnimator scaleY =  ObjectAnimator.ofFloat(target, "scaleY", multiple);
            AnimatorSet as = new AnimatorSet();
            as.setDuration(time);
            as.playTogether(scaleX, scaleY);
            as.start();
        }else{
            scaleX =ObjectAnimator.ofFloat(target, "scaleX", 1.f);
            ObjectAnimator scaleY =  ObjectAnimator.ofFloat(target, "scaleY", 1.f);
            AnimatorSet as = new AnimatorSet();
            as.setDuration(time);
            as.playTogether(scaleX, scaleY);
            as.start();
        }
        return scaleX;
    }

}
