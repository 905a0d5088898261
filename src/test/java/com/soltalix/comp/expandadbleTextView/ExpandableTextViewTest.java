/*
 * Checks how ExpandableTextView folds long text into a line limit and adds a clickable suffix. The
 * tests set the width and line limit before calling setOriginalText. The suffix span is found in
 * the Spanned text and clicked directly, then performClick follows, as a real tap would send. This
 * checks that a tap on the suffix toggles the text without reaching the view's own click listener.
 */
package com.soltalix.comp.expandadbleTextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.soltalix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandableTextViewTest {
    /**
     * Five lines joined by newlines, which is more than the three-line limit.
     */
    private static final String LONG = "First line of the comment\nsecond line\nthird line\nfourth line\nfifth line";

    /**
     * Finds the one clickable span, the open or close suffix, and fails if there is none or more
     * than one.
     */
    private static ClickableSpan suffix(ExpandableTextView view) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        return spans[0];
    }

    @Test
    public void longCommentIsCutWithExpandAndOpensWithoutCountingAsATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableTextView view = new ExpandableTextView(activity);
        AtomicInteger taps = new AtomicInteger();
        view.setOnClickListener(v -> taps.incrementAndGet());
        view.initWidth(1000);
        view.setMaxLines(3);
        view.setOriginalText(LONG);

        String collapsed = view.getText().toString();
        String open = activity.getString(R.string.expandable_text_open);
        // The collapsed text ends with three dots followed by the open label.
        assertTrue(collapsed, collapsed.endsWith("..." + open));
        // Removing the open label and the three dots leaves a prefix of LONG.
        assertTrue(LONG.startsWith(collapsed.substring(0, collapsed.length() - open.length() - 3)));

        suffix(view).onClick(view);
        // The performClick that follows a span click is swallowed, so taps stays at 0.
        view.performClick();
        assertEquals(LONG + activity.getString(R.string.expandable_text_close), view.getText().toString());
        assertEquals(0, taps.get());

        suffix(view).onClick(view);
        view.performClick();
        assertEquals(collapsed, view.getText().toString());
        // A tap that no suffix click came before reaches the listener, and taps becomes 1.
        view.performClick();
        assertEquals(1, taps.get());
    }

    @Test
    public void shortCommentIsShownWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableTextView view = new ExpandableTextView(activity);
        // Five characters fit on one line at width 300, so no suffix span is added.
        view.initWidth(300);
        view.setMaxLines(3);
        view.setOriginalText("Nice.");
        assertEquals("Nice.", view.getText().toString());
        assertFalse(view.getText() instanceof Spanned && ((Spanned) view.getText()).getSpans(0, 5, ClickableSpan.class).length > 0);
    }
}
