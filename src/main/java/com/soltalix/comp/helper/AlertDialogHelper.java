/*
 * Builds two kinds of EDialog popups, each from one fluent chain. The first is a fixed
 * confirm/cancel prompt whose texts are filled in when it shows. The second is a tips dialog for
 * any layout, whose show, click and dismiss events are forwarded to an optional listener object.
 * Both turn off cancel-on-outside-touch, and their listeners are plain classes with empty methods.
 */
package com.soltalix.comp.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.soltalix.R;
import com.lanmerel.tv.framework.dialog.EDialog;

public class AlertDialogHelper {

    /**
     * Builds the prompt and shows it immediately. bgColor goes through Color.parseColor, so a
     * string such as "#CC000000" works, while a malformed one throws IllegalArgumentException
     * before any dialog exists. Either button dismisses the dialog first and then calls the
     * listener, which may be null.
     */
    public static void createAlertDialog(Context context, int width, int height, String bgColor,
                                         int radius, String dialogMsg, String cancelBtnStr, String confirmBtnStr,
                                         boolean backControl, OnCommonDialogListener onCommonDialogListener) {
        EDialog.build(R.layout.layout_common_dialog)
                .setWidth(width)
                .setHeight(height)
                .setBgColor(Color.parseColor(bgColor))
                .setBgRadius(radius, radius, radius, radius)
                .build(context)
                .setCanceledWhenTouchOutside(false)
                .setOnShowListener(new EDialog.DialogOnShowListener() {
                    @Override
                    public void onShow(EDialog dialog) {
                        // The texts are applied on each show from the values captured when the
                        // method was called.
                        TextView msg = dialog.findViewById(R.id.common_dialog_msg_txt);
                        msg.setText(dialogMsg);

                        TextView cancelBtn = dialog.findViewById(R.id.common_dialog_cancel_btn);
                        cancelBtn.setText(cancelBtnStr);

                        TextView confirmBtn = dialog.findViewById(R.id.common_dialog_confirm_btn);
                        confirmBtn.setText(confirmBtnStr);

                        // With backControl true the back key is swallowed and outside touches are
                        // already off, so only the two buttons can close the dialog.
                        if (backControl) {
                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        // Swallow the back key so the dialog stays open
                                        return true;
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                })
                .setOnClickListener(new EDialog.DialogOnClickListener() {

                    @Override
                    public void onClick(View view, EDialog dialog) {
                        switch (view.getId()) {
                            case R.id.common_dialog_confirm_btn:
                                dialog.dismiss();
                                if (onCommonDialogListener != null) {
                                    onCommonDialogListener.OnDialogConfirmBtnClick();
                                }
                                break;

                            case R.id.common_dialog_cancel_btn:
                                dialog.dismiss();
                                if (onCommonDialogListener != null) {
                                    onCommonDialogListener.OnDialogCancelBtnClick();
                                }
                                break;
                        }
                    }
                }, R.id.common_dialog_cancel_btn, R.id.common_dialog_confirm_btn).show();
    }


    /**
     * Returns the dialog without showing it, so the caller decides when to call show. The
     * background is fully transparent, so only the layout's own drawing appears, and gravity with
     * the x and y offsets places the window. The varargs ids are the views whose clicks are
     * forwarded to tipsDialogClick.
     */
    public static EDialog createCommonDialog(Context context, int layoutResId, int width, int height,
                                             int radius, int gravity, int xOffset, int yOffset,
                                             OnTipsDialogListener onTipsDialogListener,
                                             int... id) {
        return EDialog.build(layoutResId)
                .setWidth(width)
                .setHeight(height)
                .setBgRadius(radius, radius, radius, radius)
                .setGravity(gravity, xOffset, yOffset)
                .setBgColor(Color.parseColor("#00000000"))
                .build(context)
                .setCanceledWhenTouchOutside(false)
                .setOnShowListener(new EDialog.DialogOnShowListener() {
                    @Override
                    public void onShow(EDialog dialog) {
                        // Window attributes are changed in onShow, once the window exists. A
                        // dimAmount of 0 keeps the area behind unshaded even though
                        // FLAG_DIM_BEHIND is set.
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.dimAmount = 0.0f;
                        // Assigning flags replaces every flag the window had instead of adding to
                        // them. FLAG_NOT_FOCUSABLE keeps key input going to the focusable window
                        // behind this one.
                        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                        dialog.getWindow().setAttributes(lp);

                        if (onTipsDialogListener != null) {
                            onTipsDialogListener.tipsDialogShow(dialog);
                        }
                    }
                })
                .setOnClickListener(new EDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View v, EDialog dialog) {
                        if (onTipsDialogListener != null) {
                            onTipsDialogListener.tipsDialogClick(v, dialog);
                        }
                    }
                }, id).setOnDismissListener(new EDialog.DialogOnDismissListener() {
                    @Override
                    public void onDismiss(EDialog dialog) {
                        if (onTipsDialogListener != null) {
                            onTipsDialogListener.tipsDialogDismiss(dialog);
                        }
                    }
                });
    }


    /**
     * A concrete class with no-op methods rather than an interface, so an anonymous subclass can
     * override only confirm or only cancel.
     */
    public static class OnCommonDialogListener {

        public void OnDialogConfirmBtnClick() {

        }

        public void OnDialogCancelBtnClick() {

        }
    }


    /**
     * Same pattern for the tips dialog: each hook does nothing unless it is overridden.
     */
    public static class OnTipsDialogListener {

        public void tipsDialogShow(EDialog dialog) {

        }

        public void tipsDialogDismiss(EDialog dialog) {

        }

        public void tipsDialogClick(View v, EDialog dialog) {

        }
    }
}
