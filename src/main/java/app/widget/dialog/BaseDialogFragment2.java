package app.widget.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Common base of the live module's dialog fragments. The subclasses build their own views and
 * windows through the standard DialogFragment hooks; added to a container they act as plain
 * fragments (the full-screen variants), shown with show() they are dialogs (the half variants).
 */
public class BaseDialogFragment2 extends DialogFragment {
}
