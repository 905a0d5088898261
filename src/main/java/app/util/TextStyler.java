/*
 * Builds a SpannableString whose full length carries a background colour and a text colour, plus
 * bold when asked.
 */
package app.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Text drawn as a badge: a coloured background behind text of another colour.
 */
public final class TextStyler {

    public static CharSequence buildStyledText(String text, int backgroundColor, int textColor, boolean bold) {
        SpannableString span = new SpannableString(text);
        // Every span covers 0 to text.length(), so an empty text gets zero-length spans and shows
        // nothing; EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge unstyled.
        span.setSpan(new BackgroundColorSpan(backgroundColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
