package app.base.common.util;

import android.text.InputFilter;

/**
 * Limits an input field to a number of characters (the nickname and signature fields).
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MaxLengthFilter(int max) {
        super(max);
    }
}
