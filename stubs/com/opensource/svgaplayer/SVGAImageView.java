/*
 * Stand-in for SVGAPlayer-Android's SVGAImageView (SVGAPlayer is not served): startAnimation runs
 * the movie's frames in time (frame rate and count from the file) for the set number of loops and
 * reports them to the callback; no sprite is drawn.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public int loops;
    public SVGACallback callback;
    public int frame;
    public int loop;
    public boolean animating;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            SVGAVideoEntity movie = movie();
            if (!animating || movie == null) return;
            frame++;
            if (frame >= movie.frames) {
                loop++;
                if (loops > 0 && loop >= loops) {
                    stopAnimation();
                    if (callback != null) callback.onFinished();
                    return;
                }
                frame = 0;
                if (callback != null) callback.onRepeat();
            }
            if (callback != null) callback.onStep(frame, (frame + 1) / (double) movie.frames);
            postDelayed(this, 1000L / Math.max(1, movie.fps));
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    private SVGAVideoEntity movie() {
        return getDrawable() instanceof SVGADrawable ? ((SVGADrawable) getDrawable()).getVideoItem() : null;
    }

    public void startAnimation() {
        SVGAVideoEntity movie = movie();
        if (movie == null) return;
        stopAnimation();
        animating = true;
        frame = 0;
        loop = 0;
        if (callback != null) callback.onStep(0, 1 / (double) movie.frames);
        postDelayed(tick, 1000L / Math.max(1, movie.fps));
    }

    public void stopAnimation() {
        animating = false;
        removeCallbacks(tick);
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
