/*
 * Asks the input method service to hide the soft keyboard attached to a field's window; a null
 * activity or field does nothing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard of an input field.
 */
public final class KeyboardUtil {

    public static void hideKeyboard(Activity activity, EditText editText) {
        if (activity == null || editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 does not set HIDE_IMPLICIT_ONLY, so a keyboard the user opened explicitly is
            // hidden too.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
