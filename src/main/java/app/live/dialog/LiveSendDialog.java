/*
 * A bottom-anchored input panel for a live room that sends either a plain chat message through the
 * IM client or a paid barrage through the view model, chosen by chatType. newInstance stores the
 * arguments, and onCreate reads them; onCreateView binds the views and the text watcher;
 * onActivityCreated sizes the window and attaches the keyboard observer. When the observer reports
 * the keyboard hidden, the panel closes itself. The host hears about input, send, dismiss and
 * keyboard events through SendListener. A barrage refused for low balance opens a confirm dialog
 * that leads to the wallet screen.
 */
package app.live.dialog;

import app.widget.dialog.BaseDialogFragment2;
import app.widget.dialog.ConfirmDialog;
import app.util.KeyboardHeightObserver;
import app.util.KeyboardUtil;
import app.util.ToastHelper;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.http.response.ResponseCode;
import ssb.utv.livePlayer.data.im.IMClient;
import ssb.utv.livePlayer.data.im.payload.live.LiveSendBody;
import ssb.utv.livePlayer.data.im.topic.live.LivePubSendTopic;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.AppConfigSharedPreferences;
import ssb.utv.livePlayer.data.viewmodel.LiveViewModel;
import ssb.utv.livePlayer.ui.live.activity.MyWalletActivity;

/**
 * @class LiveSendDialog
 * @description 用户操作面板
 */

public class LiveSendDialog extends BaseDialogFragment2 implements View.OnClickListener,
        TextWatcher {

    public RelativeLayout parentLayout;
    public AppCompatTextView normalChatText, globalBarrageText;
    public AppCompatEditText messageEdit;
    /**
     * Used with the current user's uid to address the chat topic in sendChatMessage.
     */
    public long anchorUid;
    public String initialContent;
    public int chatType = 0;  // 0是普通聊天，1是全服弹幕
    public AppCompatTextView sendText;
    public AppCompatImageView servicePubImage;
    public KeyboardHeightObserver keyboardObserver;
    /**
     * Passed to sendBarrage as the target for barrage messages.
     */
    public long lid;
    public LiveViewModel viewModel;

    /**
     * Created on the first balance shortfall and reused afterwards.
     */
    public ConfirmDialog coinsDialog;

    /**
     * May be null; each call site checks it before use.
     */
    public SendListener listener;
    public FragmentActivity activity;

    public interface SendListener {
        /**
         * 输入框输入变化时回调
         *
         * @param chatType
         * @param text
         */
        void onInputChanged( int chatType, String text);

        /**
         * Called at the start of sendMessage, before either kind of send and whatever its result.
         */
        void onSend();

        /**
         * 界面消失时回调
         */
        void onDismiss();

        /**
         * 输入法状态变化时回调
         *
         * @param status
         */
        void onKeyboardStateChanged( int status);
    }

    /**
     * The values go into the arguments bundle so they outlive fragment recreation; the keys must
     * match the ones onCreate reads.
     */
    public static LiveSendDialog newInstance(long lid, long anchorUid, String content, int defaultType) {
        Bundle args = new Bundle();
        args.putLong("anchorUid", anchorUid);
        args.putString("content", content);
        args.putInt("chatType", defaultType);
        args.putLong("lid", lid);
        LiveSendDialog fragment = new LiveSendDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, so it belongs in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchorUid = bundle.getLong("anchorUid");
            initialContent = bundle.getString("content");
            // Falls back to 0, plain chat, when the key is absent.
            chatType = bundle.getInt("chatType", 0);
            lid = bundle.getLong("lid");
        }
        activity = getActivity();
        viewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        // Only constructed here; it is attached to the window in onActivityCreated once the dialog
        // exists.
        keyboardObserver = new KeyboardHeightObserver(getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0f;
        params.windowAnimations = R.style.BottomDialog; //添加动画
        // An empty ColorDrawable replaces the default dialog background, leaving no frame around
        // the panel.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAttributes(params);
        //选择什么模式，决定输入法的行为
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Showing the keyboard reports its height to the host, and hiding it tells the host and
        // closes the panel. Because the send paths hide the keyboard, a finished send also ends
        // here.
        keyboardObserver.attach(window.getDecorView(), new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                if (getListener() != null) {
                    getListener().onKeyboardStateChanged(keyboardHeight);
                }
            }

            @Override
            public void onKeyboardHidden() {
                if (getListener() != null) {
                    getListener().onDismiss();
                }
                // The state-loss variant does not throw if the fragment's state has already been
                // saved.
                dismissAllowingStateLoss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dwutv_dialog_live_send_msg, null);
        parentLayout = view.findViewById(R.id.rl_parent);
        normalChatText = view.findViewById(R.id.tv_normal_chat);
        globalBarrageText = view.findViewById(R.id.tv_global_barrage);
        messageEdit = view.findViewById(R.id.et_msg);
        sendText = view.findViewById(R.id.tv_send);
        servicePubImage = view.findViewById(R.id.iv_service_pub);
        normalChatText.setOnClickListener(this);
        globalBarrageText.setOnClickListener(this);
        parentLayout.setOnClickListener(this);
        sendText.setOnClickListener(this);
        servicePubImage.setOnClickListener(this);
        messageEdit.addTextChangedListener(this);
        messageEdit.setFocusable(true);
        messageEdit.requestFocus();
        // Sets the icon and hint for the chatType taken from the arguments before any text
        // appears.
        updateServicePubView();
        if (!TextUtils.isEmpty(initialContent)) {
            // setText fires onTextChanged, so the send button is enabled and the listener is told
            // about prefilled text.
            messageEdit.setText(initialContent);
            // Puts the cursor after the prefilled text.
            messageEdit.setSelection(messageEdit.getText().length());
        }

        messageEdit.setOnEditorActionListener(this::onEditorAction);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_normal_chat) {

        } else if (id == R.id.tv_global_barrage) {

        } else if (id == R.id.iv_service_pub) {
            // Toggles between 0 and 1; any other value is left unchanged.
            if (chatType == 0) {
                chatType = 1;
                servicePubImage.setImageResource(R.mipmap.dwutv_ic_service_pub_selected);
            } else if (chatType == 1) {
                chatType = 0;
                servicePubImage.setImageResource(R.mipmap.dwutv_ic_service_pub_normal);
            }
            updateServicePubView();
            if (listener != null) {
                // Lets the host mirror the new type together with the current trimmed text.
                listener.onInputChanged( chatType, messageEdit.getText().toString().trim());
            }

        } else if (id == R.id.tv_send) {
            sendMessage();
        } else if (id == R.id.rl_parent) {
            // Tapping the backdrop hides the keyboard, which through the observer also dismisses
            // the panel.
            KeyboardUtil.hideKeyboard( activity, messageEdit);
        }
    }

    /**
     * Chat messages are cleared right after sending, without waiting for a result; barrages clear
     * only once the server reports success.
     */
    public final void sendMessage() {
        if (listener != null) {
            listener.onSend();
        }
        if (chatType == 0) {
            sendChatMessage();
            // Clearing fires onTextChanged with empty text, which disables the send button.
            messageEdit.getText().clear();
            KeyboardUtil.hideKeyboard( activity, messageEdit);
        } else {
            // Observed with this fragment as lifecycle owner; the untrimmed text is sent.
            viewModel.sendBarrage(lid, messageEdit.getText().toString()).observe(this, (BaseResponse response) -> {
                if (response.succeed()) {
                    messageEdit.getText().clear();
                    KeyboardUtil.hideKeyboard( activity, messageEdit);
                } else {
                    // A balance shortfall shows the recharge prompt; any other failure shows the
                    // server message. In both cases the text stays for a retry.
                    if (response.getCode() == ResponseCode.F_BALANCE) {
                        showCoinsNotEnoughDialog();
                        KeyboardUtil.hideKeyboard( activity, messageEdit);
                    } else {
                        ToastHelper.showMessage(response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * In barrage mode the hint carries the price read from app config, which defaults to 100 when
     * unset.
     */
    public final void updateServicePubView() {
        if (chatType == 0) {
            servicePubImage.setImageResource(R.mipmap.dwutv_ic_service_pub_normal);
            messageEdit.setHint(R.string.live_send_msg_hint);
        } else {
            servicePubImage.setImageResource(R.mipmap.dwutv_ic_service_pub_selected);
            int price = AppConfigSharedPreferences.getAppInfoInt(activity, AppConfigSharedPreferences.BARRAGE_PRICE, 100);
            String barrage = getString(R.string.barrage_price, price);
            messageEdit.setHint(barrage);
        }
    }

    /**
     * Sends the raw editor text, untrimmed, on a topic built from the logged-in user's uid and
     * anchorUid, with the body serialized through toString.
     */
    public final void sendChatMessage() {
        String content = messageEdit.getText().toString();
        LiveSendBody body = new LiveSendBody(content);
        long uid = UserManager.getInstance().getUser().getUid();
        IMClient.send(new LivePubSendTopic(uid, anchorUid), body.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enabled for any non-empty text, including whitespace only.
        sendText.setEnabled(s.length() > 0);
        if (listener != null) {
            listener.onInputChanged(chatType, messageEdit.getText().toString().trim());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    public SendListener getListener() {
        return listener;
    }

    /**
     * IME send is always consumed, even when empty text skips the send; other actions return false
     * so the editor handles them as usual.
     */
    private boolean onEditorAction(final TextView textView, int actionId,
                                   final KeyEvent keyEvent) {
        boolean ret = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (!TextUtils.isEmpty(messageEdit.getText().toString())) {
                sendMessage();
            }
            ret = true;
        }
        return ret;
    }

    private void dismissCoinsDialog(View view) {
        coinsDialog.dismiss();
    }

    /**
     * Closes the prompt before leaving for the wallet.
     */
    private void onChargeClick(View view) {
        coinsDialog.dismiss();
        openWallet();
    }

    /**
     * The charge button calls onChargeClick and the cancel button just dismisses the prompt.
     */
    public final void showCoinsNotEnoughDialog() {
        if (coinsDialog == null) {
            coinsDialog = new ConfirmDialog(activity);
        }
        coinsDialog
                .showConfirm( v -> onChargeClick(v), R.string.live_coins_not_enough_tips, v -> dismissCoinsDialog(v), R.string.cancel,
                        R.string.live_to_charge, R.string.live_coins_not_enough);
    }

    /**
     * Starts the wallet screen from the activity captured in onCreate.
     */
    public final void openWallet() {
        Intent intent = new Intent(activity, MyWalletActivity.class);
        activity.startActivity(intent);
    }


}
