// Stand-in for com.ufreedom.uikit.FloatingText (the FloatingText library, not served by a registry):
// only the members the live module calls. A text view in an overlay of the activity's window that
// rises from an anchor view and fades out.
package com.ufreedom.uikit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FloatingText {
    public static final int FLOATING_LAYER_ID = 0x7f0fff01;

    private final Activity activity;
    private final int textColor;
    private final int textSize;
    private final String textContent;
    private final int offsetX;
    private final int offsetY;
    private FrameLayout layer;

    private FloatingText(FloatingTextBuilder builder) {
        activity = builder.activity;
        textColor = builder.textColor;
        textSize = builder.textSize;
        textContent = builder.textContent;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
    }

    /**
     * Adds (once per window) the full-window layer the texts float in.
     */
    public void attach2Window() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = decor.findViewById(FLOATING_LAYER_ID);
        if (layer == null) {
            layer = new FrameLayout(activity);
            layer.setId(FLOATING_LAYER_ID);
            layer.setClickable(false);
            decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Starts at the anchor's centre moved by the offsets, rises 60 px and fades out in 1 s.
     */
    public void startFloating(View anchor) {
        if (layer == null || anchor == null) {
            return;
        }
        final TextView textView = new TextView(activity);
        textView.setText(textContent);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        layer.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int[] anchorPos = new int[2];
        int[] layerPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        layer.getLocationInWindow(layerPos);
        float startX = anchorPos[0] - layerPos[0] + anchor.getWidth() / 2f + offsetX;
        float startY = anchorPos[1] - layerPos[1] + anchor.getHeight() / 2f + offsetY;
        textView.setX(startX);
        textView.setY(startY);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(textView, View.Y, startY, startY - 60),
                ObjectAnimator.ofFloat(textView, View.ALPHA, 1f, 0f));
        set.setDuration(1000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layer.removeView(textView);
            }
        });
        set.start();
    }

    public static class FloatingTextBuilder {
        private final Activity activity;
        private int textColor;
        private int textSize;
        private String textContent;
        private int offsetX;
        private int offsetY;

        public FloatingTextBuilder(Activity activity) {
            this.activity = activity;
        }

        public FloatingTextBuilder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public FloatingTextBuilder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public FloatingTextBuilder textContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public FloatingTextBuilder offsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public FloatingTextBuilder offsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public FloatingText build() {
            return new FloatingText(this);
        }
    }
}
