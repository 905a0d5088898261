/*
 * Draws the laid-out text by hand, line by line, taking line breaks and baselines from the
 * TextView's own layout and changing only the horizontal placement.
 */
package com.soltalix.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose lines fill the whole width: the spare room of each line is shared out between
 * its characters. The last line of each paragraph stays left-aligned.
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Without a layout there are no line bounds to place, so the TextView draws as usual.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The colour and drawable state must be copied onto the paint, because super.onDraw, which
        // would apply them, is not called on this path.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            float baseline = getPaddingTop() + layout.getLineBaseline(i);
            String line = text.subSequence(start, end).toString();
            // A line that ends in a newline, or the final line, counts as a paragraph end; its
            // newline is stripped next so that it is not drawn.
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            line = line.replace("\n", "");
            // A line with fewer than two characters has no gaps to share the space between, and
            // length - 1 would be zero.
            if (lastOfParagraph || line.length() < 2) {
                canvas.drawText(line, getPaddingLeft(), baseline, paint);
                continue;
            }
            // Example: a width of 100 and a 5-character line that measures 80 give (100 - 80) / 4
            // = 5 px added after each of the first four characters, so the last one ends at the
            // right edge.
            float gap = (width - paint.measureText(line)) / (line.length() - 1);
            float x = getPaddingLeft();
            for (int c = 0; c < line.length(); c++) {
                String ch = String.valueOf(line.charAt(c));
                canvas.drawText(ch, x, baseline, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
