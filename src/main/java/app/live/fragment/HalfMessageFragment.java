/*
 * Half-screen message list shown as a bottom sheet. newInstance passes TYPE_DIALOG, onCreate
 * applies a no-title bottom dialog style, and onActivityCreated stretches the window to full
 * width, pins it to the bottom and turns off the dim behind it.
 */
package app.live.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ssb.utv.livePlayer.R;

public class HalfMessageFragment extends BaseMessageFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_msg_half;
    }

    public static HalfMessageFragment newInstance(boolean fromLive) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromLive", fromLive);
        bundle.putInt("type", TYPE_DIALOG);

        HalfMessageFragment halfFrg = new HalfMessageFragment();
        halfFrg.setArguments(bundle);
        return halfFrg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built in onCreateDialog, so it belongs
        // in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This relies on the fragment being shown as a dialog; otherwise getDialog has no window
        // to configure.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // A dim amount of 0 leaves whatever is behind the sheet at full brightness.
        window.setDimAmount(0.0f);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
}
