/*
 * Shows long text collapsed to a fixed number of lines, with a clickable link that switches
 * between the collapsed and the full text. setOriginalText lays the text out with StaticLayout at
 * layoutWidth() and, when it needs more than mMaxLines lines, shows collapsedText() instead. The
 * links are ClickableSpans added by appendSuffix; their onClick calls switchState, which swaps the
 * text and may animate the height. The span sets mSuffixClicked and performClick clears it. The
 * width must be known before setOriginalText runs: call initWidth first, or set the text only
 * after the view has been laid out.
 */
package com.soltalix.comp.expandadbleTextView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.soltalix.R;

/**
 * A text that shows at most maxLines lines at the given width: longer text is cut with "..." and
 * an "expand" link, which opens the whole text followed by a "collapse" link (on its own line when
 * closeInNewLine is set). Tapping a link does not count as a tap on the view.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "...";

    /**
     * The text as given, never null; both the collapsed and the expanded forms are built from it.
     */
    private CharSequence mOriginalText = "";
    /**
     * With the default, no text overflows until setMaxLines is called.
     */
    private int mMaxLines = Integer.MAX_VALUE;
    private int mInitWidth;
    private boolean mHasAnimation;
    private boolean mCloseInNewLine;
    private int mOpenSuffixColor = Color.parseColor("#F4C381");
    private int mCloseSuffixColor = Color.parseColor("#F4C381");
    private boolean mSuffixClicked;

    public ExpandableTextView(Context context) {
        super(context);
        setMovementMethod(OverLinkMovementMethod.getInstance());
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(OverLinkMovementMethod.getInstance());
    }

    /**
     * The width the text is laid out in (px).
     */
    public void initWidth(int width) {
        mInitWidth = width;
    }

    /**
     * The number of lines shown while collapsed.
     */
    @Override
    public void setMaxLines(int maxLines) {
        // Does not call super, so TextView itself never clips; the limit is used only to build the
        // collapsed text.
        mMaxLines = maxLines;
    }

    public void setHasAnimation(boolean hasAnimation) {
        mHasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        mCloseInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int openSuffixColor) {
        mOpenSuffixColor = openSuffixColor;
    }

    public void setCloseSuffixColor(int closeSuffixColor) {
        mCloseSuffixColor = closeSuffixColor;
    }

    /**
     * Shows text collapsed.
     */
    public void setOriginalText(CharSequence originalText) {
        mOriginalText = originalText == null ? "" : originalText;
        setText(isOverflowing() ? collapsedText() : mOriginalText);
    }

    private int layoutWidth() {
        // Example: with initWidth unset and a view not yet laid out, getWidth() is 0, so the width
        // is 0 minus the padding, raised to 1.
        int width = mInitWidth > 0 ? mInitWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(width, 1);
    }

    private StaticLayout layout(CharSequence text) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), layoutWidth())
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier()).build();
    }

    boolean isOverflowing() {
        return layout(mOriginalText).getLineCount() > mMaxLines;
    }

    /**
     * The text up to the last line allowed, shortened until it still fits with "...expand".
     */
    CharSequence collapsedText() {
        String open = getResources().getString(R.string.expandable_text_open);
        Layout full = layout(mOriginalText);
        int end = full.getLineEnd(mMaxLines - 1);
        SpannableStringBuilder builder;
        do {
            CharSequence head = mOriginalText.subSequence(0, end);
            // Trailing newlines are dropped so that "..." stays on the last kept line instead of
            // starting a new one.
            while (head.length() > 0 && head.charAt(head.length() - 1) == '\n') {
                head = head.subSequence(0, head.length() - 1);
            }
            builder = new SpannableStringBuilder(head).append(ELLIPSIS);
            appendSuffix(builder, open, mOpenSuffixColor, true);
            end--;
        } while (end > 0 && layout(builder).getLineCount() > mMaxLines);
        return builder;
    }

    private CharSequence expandedText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(mOriginalText);
        if (mCloseInNewLine) {
            // Puts the collapse link on its own line.
            builder.append("\n");
        }
        appendSuffix(builder, getResources().getString(R.string.expandable_text_close), mCloseSuffixColor, false);
        return builder;
    }

    private void appendSuffix(SpannableStringBuilder builder, String suffix, final int color, final boolean expand) {
        int start = builder.length();
        builder.append(suffix);
        // The span captures expand, so "expand" calls switchState(true) and "collapse" calls
        // switchState(false).
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mSuffixClicked = true;
                switchState(expand);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void switchState(boolean expand) {
        // The height is read before setText, which changes it.
        final int startHeight = getHeight();
        setText(expand ? expandedText() : collapsedText());
        // No animation when it is disabled or when the view has not been measured yet (height 0);
        // the new text then simply takes effect.
        if (!mHasAnimation || startHeight <= 0) {
            return;
        }
        // The target height is the new text laid out at the same width, plus the vertical padding.
        final int endHeight = layout(getText()).getHeight() + getPaddingTop() + getPaddingBottom();
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // Each frame fixes the height; the last frame restores WRAP_CONTENT so the view
                // follows its text again.
                params.height = animation.getAnimatedFraction() < 1 ? (Integer) animation.getAnimatedValue() : ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
            }
        });
        animator.start();
    }

    /**
     * A tap on "expand" or "collapse" is not a tap on the view.
     */
    @Override
    public boolean performClick() {
        if (mSuffixClicked) {
            mSuffixClicked = false;
            return true;
        }
        return super.performClick();
    }
}
