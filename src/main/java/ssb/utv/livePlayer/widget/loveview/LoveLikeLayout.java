/*
 * Floats heart images from the bottom centre of the layout to a random point on its top edge.
 * Callers queue a count of hearts. A background thread posts a tick to a main-looper handler every
 * 500 ms, and each tick spends one queued heart, so hearts appear at most twice a second. Each
 * heart grows from 0.2 to full alpha and scale, then follows a random curve while fading out, and
 * is removed when its animation ends. initResources must run before any heart is added, because it
 * sets the drawables, layout params and interpolators and starts the thread.
 */
package ssb.utv.livePlayer.widget.loveview;

import app.core.common.widget.anim.BezierEvaluator;

import app.util.DensityUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ssb.utv.livePlayer.R;

public class LoveLikeLayout extends RelativeLayout {
    /**
     * Cached by onMeasure and used as the travel area for the path and the random control points.
     */
    public int measuredHeight;
    public int measuredWidth;
    public int heartWidth;
    public int heartHeight;
    public Interpolator linearInterpolator = new LinearInterpolator();
    public Interpolator accelerateInterpolator = new AccelerateInterpolator();
    public Interpolator decelerateInterpolator = new DecelerateInterpolator();
    public Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    public Random random = new Random();
    public Drawable[] hearts;
    public RelativeLayout.LayoutParams heartParams;
    public Interpolator[] interpolators;
    public int pendingHearts;
    public HeartbeatThread heartbeatThread;
    public List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Message 1 carries a replacement bitmap list and resizes the hearts to match. Every other
     * message is a heartbeat tick that adds one heart if any are queued.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                bitmaps = (List<Bitmap>) msg.obj;
                updateHeartSize();
            }else if (pendingHearts > 0) {
                --pendingHearts;
                addHeart();
            }
        }
    };

    /**
     * Half of the first bitmap's pixel size is converted with dpToPx, using integer division, so a
     * 50×42 bitmap is sized as dpToPx(25)×dpToPx(21). An empty or null list keeps the previous
     * size.
     */
    public final void updateHeartSize() {
        if(bitmaps!=null&&bitmaps.size()>0){
            try {
                heartWidth = DensityUtils.dpToPx(bitmaps.get(0).getWidth()/2);
                heartHeight = DensityUtils.dpToPx(bitmaps.get(0).getHeight()/2);
                heartParams = new RelativeLayout.LayoutParams(heartWidth, heartHeight);
                heartParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                heartParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }catch (Exception ex){

            }
        }
    }

    public LoveLikeLayout(Context context) {
        this(context, null);
    }

    public LoveLikeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveLikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initResources() {
        hearts = new Drawable[4];
        hearts[0] = getResources().getDrawable(R.mipmap.ic_heart_0);
        hearts[1] = getResources().getDrawable(R.mipmap.ic_heart_1);
        hearts[2] = getResources().getDrawable(R.mipmap.ic_heart_2);
        hearts[3] = getResources().getDrawable(R.mipmap.ic_heart_3);
        heartHeight = DensityUtils.dpToPx(21);
        heartWidth = DensityUtils.dpToPx(25);
        heartParams = new RelativeLayout.LayoutParams(heartWidth, heartHeight);
        heartParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        heartParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
        startHeartbeat();
    }

    /**
     * Drops the queued count and every posted message, including a bitmap update not yet handled;
     * the heartbeat thread keeps running.
     */
    public void reset() {
        pendingHearts = 0;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    public final void addHeart() {
        // Returns early only above 16 children, so at most 17 views, hearts plus any other
        // children, can be on screen at once.
        if (getChildCount() > 16) {
            return;
        }
        final ImageView heartView = new ImageView(getContext());
        // Supplied bitmaps take priority over the four built-in drawables, and one is picked at
        // random for each heart.
        if(bitmaps.size()>=1){
            heartView.setImageBitmap(bitmaps.get(random.nextInt(bitmaps.size())));
        }else{
            heartView.setImageDrawable(hearts[random.nextInt(4)]);
        }
        heartView.setLayoutParams(heartParams);
        addView(heartView);
        final Animator outAnim = createHeartAnimator(heartView);
        outAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view when the animation ends keeps the child count down, so the
                // limit above keeps letting new hearts in.
                removeView(heartView);
                super.onAnimationEnd(animation);
            }
        });
        outAnim.start();
    }

    public void startHeartbeat() {
        heartbeatThread = new HeartbeatThread(this);
        heartbeatThread.start();
    }

    /**
     * Plays the 500 ms grow-in first and then the 3000 ms path, with one of the four interpolators
     * picked at random for the set.
     */
    public final Animator createHeartAnimator(View heartView) {
        AnimatorSet alphaScaleAnimator = createAlphaScaleAnimator(heartView);
        ValueAnimator pathAnimator = createPathAnimator(heartView);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(alphaScaleAnimator);
        animatorSet.playSequentially(alphaScaleAnimator, pathAnimator);
        animatorSet.setInterpolator(interpolators[random.nextInt(4)]);
        animatorSet.setTarget(heartView);
        return animatorSet;
    }

    public final AnimatorSet createAlphaScaleAnimator(View heartView) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(heartView, View.ALPHA, new float[]{0.2F, 1.0F});
        ObjectAnimator xScaleAnim = ObjectAnimator.ofFloat(heartView, View.SCALE_X, new float[]{0.2F, 1.0F});
        ObjectAnimator yScaleAnim = ObjectAnimator.ofFloat(heartView, View.SCALE_Y, new float[]{0.2F, 1.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(alphaAnim, xScaleAnim, yScaleAnim);
        animatorSet.setTarget(heartView);
        return animatorSet;
    }

    public final ValueAnimator createPathAnimator(final View heartView) {
        BezierEvaluator evaluator = new BezierEvaluator(randomPoint(2), randomPoint(1));
        // Starts with the heart centred on the bottom edge, for example (190, 579) in a 400×600
        // layout with a 21×21 heart, and ends at y 0 at a random x below the current width. Before
        // the layout has a positive width, the end x is below 110 dp instead.
        ValueAnimator bezierAnim = ValueAnimator.ofObject(evaluator,
                new PointF((measuredWidth - heartWidth) / 2, measuredHeight - heartHeight),
                new PointF(random.nextInt(getWidth() <= 0 ? DensityUtils.dpToPx(110) : getWidth()), 0));
        bezierAnim.setDuration(3000);
        bezierAnim.setTarget(heartView);
        bezierAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                heartView.setX(pointF.x);
                heartView.setY(pointF.y);
                // The animated fraction runs from 0 to 1, so alpha falls linearly to zero by the
                // end of the path.
                heartView.setAlpha(1.0F - animation.getAnimatedFraction());
            }
        });
        return bezierAnim;
    }

    /**
     * x is random below the measured width minus 100, or below 10 when that space is not positive.
     * y is picked the same way from the height and then integer-divided by divide. For a height of
     * 600, a draw of 431 gives 215 with divide 2, which keeps the first control point in the upper
     * half of the range.
     */
    public final PointF randomPoint(int divide) {
        PointF pointF = new PointF();
        int wSpace = measuredWidth - 100;
        if (wSpace > 0) {
            pointF.x = (float) random.nextInt(wSpace);
        } else {
            pointF.x = (float) random.nextInt(10);
        }
        int hSpace = measuredHeight - 100;
        if (hSpace > 0) {
            pointF.y = (float) (random.nextInt(hSpace) / divide);
        } else {
            pointF.y = (float) (random.nextInt(10) / divide);
        }
        return pointF;
    }

    public void addPendingHearts(int count) {
        // Adds to a positive backlog and otherwise replaces it, so new hearts never subtract from
        // a count the handler has already drained to zero.
        if (pendingHearts > 0) {
            pendingHearts += count;
        } else {
            pendingHearts = count;
        }
    }

    public void stopHeartbeat() {
        if (heartbeatThread != null) {
            heartbeatThread.halt();
        }
        // Clearing the handler discards ticks already posted, so no further hearts are added from
        // them.
        handler.removeCallbacksAndMessages(null);
    }

    public static class HeartbeatThread extends Thread {
        /**
         * A weak reference lets the layout be collected while the thread is sleeping; once it has
         * been collected, the thread exits.
         */
        public WeakReference<LoveLikeLayout> layoutRef;
        public boolean running = true;

        public HeartbeatThread(LoveLikeLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        public final void halt() {
            running = false;
        }

        @Override
        public void run() {
            super.run();
            // The flag is checked only after each 500 ms sleep, so a thread that was halted during
            // a sleep can still post one more tick. An interrupt is printed and the loop carries
            // on.
            while (running) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (layoutRef != null) {
                    LoveLikeLayout layout = layoutRef.get();
                    if (layout != null) {
                        layout.handler.sendEmptyMessage(0);
                    } else {
                        return;
                    }
                }
            }
        }
    }
}
