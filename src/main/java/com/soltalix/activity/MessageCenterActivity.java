package com.soltalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.soltalix.R;
import com.soltalix.comp.helper.commentRequestHelper.CommentHttpRequestHelper;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心: the entries of the message-center pages (replies to my comments, likes I received),
 * each with its unread tip from the comment server, refreshed on every resume. Both pages need a
 * valid login.
 */
public class MessageCenterActivity extends BaseActivity {

    private View myCommentTipView;
    private View receiveLikeTipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getResources().getString(R.string.message_center_title));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_message_center);
    }

    @Override
    protected void initView() {
        myCommentTipView = findViewById(R.id.myCommentTipView);
        receiveLikeTipView = findViewById(R.id.receiveLikeTipView);
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.myCommentView).setOnClickListener(this);
        findViewById(R.id.receiveLikeView).setOnClickListener(this);
    }

    @Override
    protected void initDates() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchUnreadMessageTipCount();
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        BMSUtils.checkTokenIsExpired(this, "4", true, new BMSUtils.OnCheckTokenExpiredListener() {
            @Override
            public void onTokenIsValid() {
                startActivity(new Intent(MessageCenterActivity.this, v.getId() == R.id.myCommentView
                        ? MessageMyCommentActivity.class : MessageReceiveLikeActivity.class));
            }

            @Override
            public void onTokenIsInvalid() {
            }
        });
    }

    private void fetchUnreadMessageTipCount() {
        String userId = PreferencesUtil.getString("userId");
        myCommentTipView.setVisibility(View.GONE);
        receiveLikeTipView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    if (jsonObject.optInt("code") != 200 || dataObj == null) return;
                    myCommentTipView.setVisibility(dataObj.optInt("commentTotal") != 0 ? View.VISIBLE : View.GONE);
                    receiveLikeTipView.setVisibility(dataObj.optInt("likeTotal") != 0 ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        }, CommentHttpRequestHelper.Type.COMMENT_MSG_CENTER_UNREAD_MSG_COUNT, userId);
    }
}
