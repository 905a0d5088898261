/*
 * A DialogFragment that inflates a layout from its subclass and sets its window to the bottom at
 * full width each time it starts. Subclasses supply getLayoutId and may override any of the empty
 * hooks.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ssb.utv.livePlayer.R;

/**
 * Bottom sheet dialog of the live room, full width. Call order: onCreate runs initArguments then
 * initData(Bundle); the view from getLayoutId is then handed to onViewCreated(View), followed by
 * initData() and initContent().
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Cached once in onCreate; it is set again only when a recreated fragment runs onCreate.
     */
    public FragmentActivity activity;

    public abstract int getLayoutId();

    public void initArguments(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    /**
     * An overload of the framework's two-argument onViewCreated, which calls it; a subclass
     * overriding the two-argument form must call super or these hooks won't run.
     */
    public void onViewCreated(View view) {
    }

    public void initData() {
    }

    public void initContent() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        activity = getActivity();
        initArguments(savedInstanceState);
        // Runs before any view exists, so these hooks must not touch views.
        initData(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutId must return a valid layout resource; it is inflated without attaching to
        // container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
        initData();
        initContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart, after the dialog exists; getDialog is null when the fragment does not
        // show as a dialog, hence the check.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
