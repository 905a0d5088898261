/*
 * Full-screen transparent overlay on the player page that shows the landscape or portrait gesture
 * guide and records that the guide for that orientation was seen once it closes. The type is kept
 * in the arguments, so a fragment restored through the empty constructor keeps it. Both ways of
 * closing record the flag: a tap saves it before dismissing, and the back key goes through
 * onCancel.
 */
package com.soltalix.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.soltalix.R;
import com.soltalix.util.PreferencesUtil;

/**
 * 播放页手势引导：type 为 Configuration.ORIENTATION_LANDSCAPE(2) 时是横屏引导，否则是竖屏引导。
 * 点击任意处或返回键关闭，关闭时记下对应的偏好 land_gesture_guide / portrait_gesture_guide，之后不再显示。
 */
public class GestureGuideDialogFragment extends DialogFragment {

    private static final String KEY_TYPE = "type";

    /**
     * The framework rebuilds the fragment with this constructor on restore and reads the type back
     * from the saved arguments.
     */
    public GestureGuideDialogFragment() {
    }

    public GestureGuideDialogFragment(Context context, int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        setArguments(args);
    }

    private boolean isLand() {
        // With no arguments, or with any other value, the portrait guide is used.
        return getArguments() != null && getArguments().getInt(KEY_TYPE) == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CommonDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gesture_guide, container, false);
        TextView guideText = view.findViewById(R.id.gesture_guide_txt);
        guideText.setText(isLand() ? R.string.gesture_guide_land : R.string.gesture_guide_portrait);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveShown();
                // dismiss does not run onCancel, so the saveShown call above is the only record on
                // the tap path. Allowing state loss avoids the exception dismiss would raise after
                // the activity state is saved.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Colour 0 is fully transparent, so only the inflated layout shows, stretched over the
        // whole screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        saveShown();
    }

    /**
     * 引导已经看过
     */
    private void saveShown() {
        PreferencesUtil.saveBoolean(isLand() ? "land_gesture_guide" : "portrait_gesture_guide", true);
    }
}
