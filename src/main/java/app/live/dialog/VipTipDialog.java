/*
 * Shows a prompt to open VIP, built from a layout that the constructor inflates once. bindVipInfo
 * parses a JSON object with Gson to fill the title, description and icon, wires the open button,
 * then calls showWindow. showWindow installs the content view, full-width sizing and a fade
 * animation, then shows the dialog. The close button, back and a touch outside all dismiss it.
 */
package app.live.dialog;

import app.core.AppSession;
import app.util.ImageLoader2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.OpenVipTipInfo;

/**
 * @class VipTipDialog
 * @description 开通VIP弹窗提示
 */

public class VipTipDialog extends Dialog {

    public LinearLayout parentLayout;
    public AppCompatImageView vipIcon;
    public ImageButton closeButton;
    public TextView titleText;
    public TextView contentText;
    public TextView openVipButton;
    public View dialogView;

    public VipTipDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the window receives it only in showWindow.
        dialogView = inflater.inflate(R.layout.dwutv_dialog_live_open_vip, null);
        initViews();

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }



    /**
     * With null info the texts and icon keep their earlier values, but the click listener is still
     * set and the dialog still shown.
     */
    public void bindVipInfo(JsonObject info , View.OnClickListener clickListener) {
        if (info != null) {
            OpenVipTipInfo vipInfo = new Gson().fromJson(info, OpenVipTipInfo.class);
            // Null description or remark fields are shown as empty text.
            contentText.setText(vipInfo.getDescription() == null ? "" : vipInfo.getDescription());
            titleText.setText(vipInfo.getRemark() == null ? "" : vipInfo.getRemark());
            // The application context is used for image loading rather than the dialog's own
            // context.
            Context context = AppSession.getApplication();
            ImageLoader2.load2(context, (Object) vipInfo.getIconUrl(), vipIcon);
        }
        openVipButton.setOnClickListener(clickListener);
        showWindow();
    }

    public final void showWindow() {
        // With no window nothing is shown and the call does nothing.
        Window window = getWindow();
        if (window != null) {
            window.setContentView(dialogView);
            // Full screen width; height follows the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.windowAnimations = R.style.animation_fade;
            // Clearing the decor padding lets the content reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(layoutParams);
            show();
        }

    }

    public final void initViews() {
        // the content view is only set in showWindow(), so look the views up in the inflated layout
        parentLayout = dialogView.findViewById(R.id.ll_parent);
        vipIcon = dialogView.findViewById(R.id.iv_vip);
        titleText = dialogView.findViewById(R.id.tv_open_vip_title);
        contentText = dialogView.findViewById(R.id.tv_open_vip_content);
        openVipButton = dialogView.findViewById(R.id.tv_open_vip);
        closeButton = dialogView.findViewById(R.id.iv_close);
        // Closing only dismisses; no callback reaches the caller.
        closeButton.setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }
}
