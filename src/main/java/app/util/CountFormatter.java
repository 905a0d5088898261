package app.util;

import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Counts for display: below 1000 as they are, from 1000 on in thousands with at most one
 * decimal and the unit "K" (1540 gives "1.5K").
 */
public final class CountFormatter {

    public static String format(long count) {
        return number(count) + unit(count);
    }

    /**
     * The number goes to valueView and the unit to unitView, which is hidden when there is none.
     */
    public static void formatInto(long count, TextView valueView, TextView unitView) {
        valueView.setText(number(count));
        String unit = unit(count);
        unitView.setText(unit);
        unitView.setVisibility(unit.isEmpty() ? TextView.GONE : TextView.VISIBLE);
    }

    private static String number(long count) {
        return count < 1000 ? String.valueOf(count) : new DecimalFormat("#.#").format(count / 1000.0);
    }

    private static String unit(long count) {
        return count < 1000 ? "" : "K";
    }
}
