package app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ssb.utv.livePlayer.R;

/**
 * Centered prompt with a title, a message and one or two buttons. It is created once by its
 * owner and shown again with new texts. A button without a listener only closes the prompt;
 * a button with one leaves the closing to the listener.
 */
public class ConfirmDialog extends Dialog {
    public TextView titleText;
    public TextView messageText;
    public TextView leftButton;
    public TextView rightButton;
    public View buttonDivider;

    public ConfirmDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.app_dialog_confirm);
        titleText = findViewById(R.id.tv_confirm_title);
        messageText = findViewById(R.id.tv_confirm_message);
        leftButton = findViewById(R.id.tv_confirm_left);
        rightButton = findViewById(R.id.tv_confirm_right);
        buttonDivider = findViewById(R.id.v_confirm_divider);
    }

    /**
     * The left button shows okRes and runs ok; the right one shows cancelRes and runs cancel.
     */
    public void showConfirm(View.OnClickListener ok, String message, View.OnClickListener cancel,
                            int cancelRes, int okRes, String title) {
        setTexts(title, message);
        bind(leftButton, getContext().getString(okRes), ok);
        bind(rightButton, getContext().getString(cancelRes), cancel);
        rightButton.setVisibility(View.VISIBLE);
        buttonDivider.setVisibility(View.VISIBLE);
        show();
    }

    public void showConfirm(View.OnClickListener ok, int message, View.OnClickListener cancel,
                            int cancelRes, int okRes, int title) {
        showConfirm(ok, getContext().getString(message), cancel, cancelRes, okRes, getContext().getString(title));
    }

    /**
     * One button only.
     */
    public void showTip(String message, String button, String title, View.OnClickListener listener) {
        setTexts(title, message);
        bind(leftButton, button, listener);
        rightButton.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
        show();
    }

    private void setTexts(String title, String message) {
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageText.setText(message);
    }

    private void bind(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
    }
}
