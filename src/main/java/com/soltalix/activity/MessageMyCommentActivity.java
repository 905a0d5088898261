/*
 * Shows a paged list of replies the current user has received, loaded through
 * CommentHttpRequestHelper with the stored userId and the shared pageNum counter. initDates
 * requests page pageNum with mode "1" and builds or replaces the list. onLoadMore advances
 * pageNum, requests with mode "2" and appends, undoing the advance if the request fails. Tapping
 * an item's object text opens a detail page. Tapping its reply text opens the bottom input bar,
 * with the reply target stored as the EditText's tag, and hiding the keyboard closes the bar
 * again. Confirming the clear dialog empties the screen once the server answers 200.
 */
package com.soltalix.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soltalix.R;
import com.soltalix.adapter.comment.MsgReceiveReplyAdapter;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.comment.EditTextTagBean;
import com.soltalix.bean.comment.ReplyDetailListBean;
import com.soltalix.comp.MySmartRefreshLayout;
import com.soltalix.comp.helper.bottomInputHelper.RealInputCommentHelper;
import com.soltalix.comp.helper.commentRequestHelper.CommentHttpRequestHelper;
import com.soltalix.http.RequestManager;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.PreferencesUtil;

import java.util.List;

import lanmerel.tv.json.JSON;

public class MessageMyCommentActivity extends MessageCenterBaseActivity implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "MessageCenter";
    //宿主
    private LinearLayout noDataContainer;
    private MySmartRefreshLayout mySmartRefreshLayout;
    private RecyclerView recyclerView;
    //适配器
    private MsgReceiveReplyAdapter msgReceiveReplyAdapter;
    //预留"输入内容"View
    private RealInputCommentHelper inputCommentHelper;
    private View inputView;
    //页码
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The action bar title joins two string resources with a slash, and it is set before
        // super.onCreate runs.
        initActionBar(getResources().getString(R.string.home_13) + "/" + getResources().getString(R.string.comment_reply));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_message_my_comment);
    }

    @Override
    protected void initView() {
        // The delete tool starts visible, and initDates or a successful clear hides it when there
        // is nothing to delete.
        setDeleteToolVisibility(View.VISIBLE);
        noDataContainer = findViewById(R.id.no_data_container);
        mySmartRefreshLayout = findViewById(R.id.my_smart_refresh_layout);
        // Pull-to-refresh is switched off, so further pages arrive through load-more; onRefresh
        // still resets to page 1 if it is triggered.
        mySmartRefreshLayout.setEnableRefresh(false);
        mySmartRefreshLayout.setOnRefreshListener(this);
        mySmartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        //输入框
        inputView = findViewById(R.id.input_container);
        // The helper is bound to inputView; the two null arguments are passed as they stand.
        inputCommentHelper = new RealInputCommentHelper(this, inputView, null, null);
    }

    @Override
    protected void initDates() {
        // Loads page pageNum and replaces whatever the list holds, so callers set pageNum to 1
        // first, as onRefresh does.
        CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "initDates:::response--->>>" + response);
                mySmartRefreshLayout.finishRefresh();

                ReplyDetailListBean.DataBean dataBean = JSON.fromJson(response, ReplyDetailListBean.class).getData();
                // totalCount is text here; TextUtils.equals treats a null count as not equal to
                // "0", so only an explicit "0" or a missing data block shows the empty state.
                if (dataBean == null || TextUtils.equals("0", dataBean.getTotalCount())) {
                    noDataContainer.setVisibility(View.VISIBLE);
                    mySmartRefreshLayout.setVisibility(View.GONE);
                    setDeleteToolVisibility(View.GONE);
                    return;
                }
                noDataContainer.setVisibility(View.GONE);
                mySmartRefreshLayout.setVisibility(View.VISIBLE);
                setDeleteToolVisibility(View.VISIBLE);
                // Load-more is enabled only while the server's flag says more pages exist, which
                // stops the footer once the last page has arrived.
                if (dataBean.isCanLoadMoreFlag()) {
                    mySmartRefreshLayout.setEnableLoadMore(true);
                } else {
                    mySmartRefreshLayout.setEnableLoadMore(false);
                }
                List<ReplyDetailListBean.DataBean.ReplyListBean> replyList = dataBean.getReplyList();
                // The adapter is created on the first successful load and reused afterwards, so
                // later reloads only swap its data.
                if (msgReceiveReplyAdapter == null) {
                    msgReceiveReplyAdapter = new MsgReceiveReplyAdapter(R.layout.layout_item_msg_receive_reply, replyList);
                    // Stable ids are requested before setAdapter, because RecyclerView rejects
                    // this change once an observer is registered.
                    msgReceiveReplyAdapter.setHasStableIds(true);
                    recyclerView.setAdapter(msgReceiveReplyAdapter);
                    // Routes taps on item child views to onItemChildClick below.
                    msgReceiveReplyAdapter.setOnItemChildClickListener(MessageMyCommentActivity.this);
                } else {
                    msgReceiveReplyAdapter.setNewData(replyList);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                mySmartRefreshLayout.finishRefresh();
                // The empty state is shown only when nothing has loaded yet, so a failed reload
                // leaves an existing list on screen.
                if (msgReceiveReplyAdapter == null) {
                    noDataContainer.setVisibility(View.VISIBLE);
                    mySmartRefreshLayout.setVisibility(View.GONE);
                    setDeleteToolVisibility(View.GONE);
                }
            }
        }, CommentHttpRequestHelper.Type.COMMENT_MSG_CENTER_RECEIVE_REPLY, PreferencesUtil.getString("userId"), "1", pageNum);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        initDates();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request so that it asks for the next page; for example,
        // 1 becomes 2, and a failure returns it to 1.
        pageNum++;
        CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String response) {
                mySmartRefreshLayout.finishLoadMore();

                ReplyDetailListBean.DataBean dataBean = JSON.fromJson(response, ReplyDetailListBean.class).getData();
                // An empty or zero-count page appends nothing and leaves the load-more setting as
                // it was.
                if (dataBean == null || TextUtils.equals("0", dataBean.getTotalCount())) {
                    return;
                }
                if (dataBean.isCanLoadMoreFlag()) {
                    mySmartRefreshLayout.setEnableLoadMore(true);
                } else {
                    mySmartRefreshLayout.setEnableLoadMore(false);
                }
                List<ReplyDetailListBean.DataBean.ReplyListBean> replyList = dataBean.getReplyList();
                // Appends to the adapter built by an earlier successful initDates, which this path
                // expects to exist.
                msgReceiveReplyAdapter.addData(replyList);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                pageNum--;
                mySmartRefreshLayout.finishLoadMore();
            }
        }, CommentHttpRequestHelper.Type.COMMENT_MSG_CENTER_RECEIVE_REPLY, PreferencesUtil.getString("userId"), "2", pageNum);
    }

    @Override
    public void onClearDialogConfirmBtnClickListener() {
        Log.e(TAG, "MessageMyCommentActivity:::onClearDialogConfirmBtnClickListener");
        // Passes clear type 1, where the like screen passes 2; the screen only switches to empty
        // on response code 200.
        clearReplyOrLikeMsg(1, new OnClearMsgRequestListener() {
            @Override
            void onClearMsgResponse(int code) {
                Log.e(TAG, "MessageReceiveLikeActivity:::responseCode--->>>" + code);
                if (code == 200) {
                    noDataContainer.setVisibility(View.VISIBLE);
                    mySmartRefreshLayout.setVisibility(View.GONE);
                    setDeleteToolVisibility(View.GONE);
                    // The adapter can still be null if the user clears before any page has loaded.
                    if (msgReceiveReplyAdapter != null) {
                        msgReceiveReplyAdapter.notifyClearMsgAdapter();
                    }
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked row's bean is read from the adapter's current data at the tapped position.
        ReplyDetailListBean.DataBean.ReplyListBean bean = (ReplyDetailListBean.DataBean.ReplyListBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.item_like_content_txt:
                Log.e(TAG, "-----click  item_like_content_txt-----");
                String objectType = bean.getObjectType();
                // objectType is compared as text: "3" opens a program page, for example objectId
                // "42" formats to FENG_SHOW_ROOT_URL + "/hub/resource/program/42".
                if (TextUtils.equals(objectType, "3")) {
                    //ugc
                    String programId = bean.getObjectId();
                    String ugcDetailUrl = String.format("%s/hub/resource/program/%s", RequestManager.FENG_SHOW_ROOT_URL, programId);
                    CommonUtils.clickToDetailPage(this, ugcDetailUrl, bean.getObjectLayout(), "", "");
                    return;
                }
                String jsonUrl;
                // "0" builds an asset query, such as EPGDS_ROOT_URL + "mAsset&assetId=42"; any
                // other value, including null, is treated as a live channel.
                if (TextUtils.equals(objectType, "0")) {
                    //vod
                    String vodId = bean.getObjectId();
                    jsonUrl = RequestManager.EPGDS_ROOT_URL + "mAsset&assetId=" + vodId;
                } else {
                    //live
                    String channelId = bean.getObjectId();
                    jsonUrl = RequestManager.EPGDS_ROOT_URL + "mLiveChannel&channelId=" + channelId;
                }
                // The detail page receives the object id, its layout and the built JSON URL packed
                // in one ElementBean.
                ElementBean vodElement = new ElementBean();
                vodElement.setElementId(bean.getObjectId());
                vodElement.setLayout(bean.getObjectLayout());
                vodElement.setJsonUrl(jsonUrl);
                CommonUtils.clickToDetailPage(this, vodElement);
                break;
            case R.id.item_reply_content_txt:
                Log.e(TAG, "-----click  item_reply_content_txt-----");
                //通用参数
                inputCommentHelper.setCommonData(
                        Integer.parseInt(bean.getObjectType()),
                        bean.getObjectId(),
                        bean.getObjectName(),
                        bean.getObjectLayout(),
                        -1
                );
                inputView.setVisibility(View.VISIBLE);
                EditText editText = inputView.findViewById(R.id.editText);
                //评论参数
                EditTextTagBean tagBean = new EditTextTagBean();
                tagBean.setType(RealInputCommentHelper.COMMENT_TYPE.COMMENT_TYPE_TO_OTHER_REPLY_DETAIL);
                tagBean.setRootId(bean.getRootId());//----rootId 树根Id
                tagBean.setParentId(bean.getCommentId());//---parentId 这条评论Id
                tagBean.setParUserId(bean.getUserId());//----用户Id
                editText.setTag(tagBean);
                // The field is focused first because the input method only shows for a focused
                // view.
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT asks for the keyboard without forcing it.
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    //键盘变化
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        super.onKeyboardChange(isShow, keyboardHeight);
        // inputView stays null until initView has run, so earlier keyboard events only reach the
        // base class.
        if (inputView == null) return;
        EditText editText = inputView.findViewById(R.id.editText);
        // When the keyboard closes while the input bar is open, the bar is hidden and the tag is
        // replaced with an empty EditTextTagBean, which drops the previous reply target.
        if (!isShow && inputView.getVisibility() == View.VISIBLE) {
            inputView.setVisibility(View.GONE);
            editText.clearFocus();
            editText.setTag(new EditTextTagBean());
        }
    }

    /**
     * Empty; the adapter is built in initDates on the first successful response.
     */
    @Override
    protected void initAdapter() {
    }

    /**
     * Empty; the listeners are attached in initView and initDates.
     */
    @Override
    protected void initListener() {

    }


}
