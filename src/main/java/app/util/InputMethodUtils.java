/*
 * Wraps the input method service in two helpers. One toggles the soft keyboard. The other uses
 * reflection to clear the manager's private view fields that point into a given window, so those
 * views are no longer held. The Activity overload just forwards the activity's window.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class InputMethodUtils {

    public static void toggleKeyboard() {
        // Uses the application context, so it needs no activity. If the service is unavailable it
        // does nothing. toggleSoftInput shows the keyboard when it is hidden and hides it when it
        // is shown.
        InputMethodManager imm = (InputMethodManager) AppContextProvider.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.toggleSoftInput(0, 0);
    }

    public static void clearInputViews(Activity activity) {
        InputMethodUtils.clearInputViews(activity.getWindow());
    }

    /**
     * Clears the input method manager's references to views of the given window.
     */
    public static void clearInputViews(Window window) {
        InputMethodManager imm = (InputMethodManager) AppContextProvider.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Each field is looked up on its own. A name missing on this platform, or a field that
        // can't be read or written, is skipped by the empty catch and the remaining names are
        // still tried.
        String[] variables = {"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};
        for (String variable : variables) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(variable);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj = field.get(imm);
                // A field is nulled only when its view has the same root as this window's decor
                // view, so views belonging to other windows stay referenced.
                if (obj instanceof View && ((View) obj).getRootView() == window.getDecorView().getRootView()) {
                    field.set(imm, null);
                }
            } catch (Throwable ignore) {
            }
        }
    }
}
