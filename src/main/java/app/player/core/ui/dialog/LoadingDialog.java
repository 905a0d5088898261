/*
 * A DialogFragment whose untitled dialog uses the CommonDialog style and the app_dialog_loading
 * layout. touchOutside is read once, when onCreateDialog builds the dialog. cancelOnBack is read
 * by the key listener on every key press. The message is read from the arguments in onCreateView
 * and falls back to the loading string.
 */
package app.player.core.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ssb.utv.livePlayer.R;

/**
 * Spinner with a message, shown while an upload or a page load runs. The message comes from the
 * arguments made by buildArguments.
 */
public class LoadingDialog extends DialogFragment {
    /**
     * The argument key shared by buildArguments and onCreateView.
     */
    public static final String KEY_MESSAGE = "message";

    /**
     * By default back closes the dialog and outside touches do not. These are plain fields, not
     * arguments, so a fragment the system recreates starts again from these defaults.
     */
    public boolean cancelOnBack = true;
    public boolean touchOutside = false;

    public static Bundle buildArguments(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        return bundle;
    }

    /**
     * false: the back key is swallowed while the dialog shows.
     */
    public void setCancelOnBack(boolean cancelOnBack) {
        this.cancelOnBack = cancelOnBack;
    }

    /**
     * true: a touch outside the dialog closes it.
     */
    public void setTouchOutside(boolean touchOutside) {
        this.touchOutside = touchOutside;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Read only here, so setTouchOutside after the dialog exists has no effect.
        dialog.setCanceledOnTouchOutside(touchOutside);
        // Returning true consumes the key, so only the back key is swallowed, and only while
        // cancelOnBack is false. The field is read on each press, so setCancelOnBack takes effect
        // even while the dialog shows.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !cancelOnBack);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_dialog_loading, container, false);
        TextView messageText = view.findViewById(R.id.tv_loading_message);
        // Missing arguments and a null message, as from buildArguments(null), both show
        // R.string.loading.
        String message = getArguments() != null ? getArguments().getString(KEY_MESSAGE) : null;
        messageText.setText(message != null ? message : getString(R.string.loading));
        return view;
    }
}
