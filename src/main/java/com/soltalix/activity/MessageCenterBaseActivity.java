package com.soltalix.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.comp.helper.AlertDialogHelper;
import com.soltalix.comp.helper.commentRequestHelper.CommentHttpRequestHelper;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the message-center pages (replies, likes). The action bar's tool button is the delete
 * tool: it asks for confirmation, then onClearDialogConfirmBtnClickListener runs, and the page
 * clears its messages on the comment server through clearReplyOrLikeMsg.
 */
public abstract class MessageCenterBaseActivity extends BaseActivity {

    private TextView deleteTool;

    public abstract void onClearDialogConfirmBtnClickListener();

    /**
     * Gets the code of a clear request: the server's "code", or the failure code.
     */
    public abstract static class OnClearMsgRequestListener {
        abstract void onClearMsgResponse(int code);
    }

    @Override
    public void initActionBar(String title) {
        super.initActionBar(title);
        deleteTool = getSupportActionBar().getCustomView().findViewById(R.id.tool);
        deleteTool.setText(R.string.delete);
        deleteTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogHelper.createAlertDialog(MessageCenterBaseActivity.this,
                        getResources().getDimensionPixelSize(R.dimen.dp_270),
                        getResources().getDimensionPixelSize(R.dimen.dp_140), "#F8F8F8",
                        getResources().getDimensionPixelSize(R.dimen.dp_14),
                        getResources().getString(R.string.clear_msg_tip),
                        getResources().getString(R.string.cancel_clear_msg),
                        getResources().getString(R.string.confirm_clear_msg), false,
                        new AlertDialogHelper.OnCommonDialogListener() {
                            @Override
                            public void OnDialogConfirmBtnClick() {
                                onClearDialogConfirmBtnClickListener();
                            }

                            @Override
                            public void OnDialogCancelBtnClick() {
                            }
                        });
            }
        });
    }

    public void setDeleteToolVisibility(int visibility) {
        if (deleteTool != null) {
            deleteTool.setVisibility(visibility);
        }
    }

    /**
     * @param type 1 replies, 2 likes
     */
    public void clearReplyOrLikeMsg(int type, final OnClearMsgRequestListener listener) {
        CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String response) {
                int code = -1;
                try {
                    if (!TextUtils.isEmpty(response)) {
                        code = new JSONObject(response).optInt("code", -1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onClearMsgResponse(code);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                listener.onClearMsgResponse(errorCode);
            }
        }, CommentHttpRequestHelper.Type.COMMENT_MSG_CENTER_CLEAR, PreferencesUtil.getString("userId"), type);
    }
}
