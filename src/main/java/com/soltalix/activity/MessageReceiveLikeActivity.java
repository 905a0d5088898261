/*
 * Shows a paged list of likes the current user has received, with the same flow as the reply
 * screen but without a reply input. initDates requests page pageNum with mode "1" and builds the
 * adapter, or replaces its data on later calls. onLoadMore advances pageNum, requests with mode
 * "2" and appends, rolling the page back on failure. Tapping an item's object text opens the
 * matching detail page. Confirming the clear dialog sends clear type 2 and shows the empty state
 * on response code 200.
 */
package com.soltalix.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soltalix.R;
import com.soltalix.adapter.comment.MsgReceiveLikeAdapter;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.MessageReceiveLikeBean;
import com.soltalix.comp.MySmartRefreshLayout;
import com.soltalix.comp.helper.commentRequestHelper.CommentHttpRequestHelper;
import com.soltalix.http.RequestManager;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.PreferencesUtil;

import java.util.List;

import lanmerel.tv.json.JSON;

public class MessageReceiveLikeActivity extends MessageCenterBaseActivity implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "MessageCenter";
    //宿主
    private LinearLayout noDataContainer;
    private MySmartRefreshLayout mySmartRefreshLayout;
    private RecyclerView recyclerView;
    //适配器
    private MsgReceiveLikeAdapter msgReceiveLikeAdapter;
    //页码
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initActionBar(getResources().getString(R.string.my_like));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_message_receive_like);
    }

    @Override
    protected void initView() {
        noDataContainer = findViewById(R.id.no_data_container);
        mySmartRefreshLayout = findViewById(R.id.my_smart_refresh_layout);
        // Pull-to-refresh is off, so further pages come through load-more; onRefresh still
        // restarts from page 1 if it is triggered.
        mySmartRefreshLayout.setEnableRefresh(false);
        mySmartRefreshLayout.setOnRefreshListener(this);
        mySmartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initDates() {
        // Loads page pageNum and replaces the list contents; onRefresh resets pageNum to 1 before
        // calling this.
        CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "initDates:::response--->>>" + response);
                mySmartRefreshLayout.finishRefresh();

                MessageReceiveLikeBean.DataBean dataBean = JSON.fromJson(response, MessageReceiveLikeBean.class).getData();
                // totalCount is numeric here, so a count of 0 or a missing data block switches to
                // the empty state and hides the delete tool.
                if (dataBean == null || dataBean.getTotalCount() == 0) {
                    noDataContainer.setVisibility(View.VISIBLE);
                    mySmartRefreshLayout.setVisibility(View.GONE);
                    setDeleteToolVisibility(View.GONE);
                    return;
                }
                noDataContainer.setVisibility(View.GONE);
                mySmartRefreshLayout.setVisibility(View.VISIBLE);
                setDeleteToolVisibility(View.VISIBLE);
                // Load-more stays enabled only while the server reports more pages.
                if (dataBean.isCanLoadMoreFlag()) {
                    mySmartRefreshLayout.setEnableLoadMore(true);
                } else {
                    mySmartRefreshLayout.setEnableLoadMore(false);
                }
                List<MessageReceiveLikeBean.DataBean.LikeMsgListBean> likeMsgList = dataBean.getLikeMsgList();
                // The adapter is created once, on the first successful load, with this activity
                // passed in; later loads only replace its data through setNewData.
                if (msgReceiveLikeAdapter == null) {
                    Log.e(TAG, "initDates:::msgReceiveLikeAdapter is null");
                    msgReceiveLikeAdapter = new MsgReceiveLikeAdapter(MessageReceiveLikeActivity.this, R.layout.layout_item_msg_receive_like, likeMsgList);
                    recyclerView.setAdapter(msgReceiveLikeAdapter);
                    // Routes taps on item child views to onItemChildClick below.
                    msgReceiveLikeAdapter.setOnItemChildClickListener(MessageReceiveLikeActivity.this);
                } else {
                    Log.e(TAG, "initDates:::msgReceiveLikeAdapter is not null");
                    msgReceiveLikeAdapter.setNewData(likeMsgList);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                mySmartRefreshLayout.finishRefresh();
                // A failed load shows the empty state only if no list was ever built, so data
                // already on screen is kept.
                if (msgReceiveLikeAdapter == null) {
                    noDataContainer.setVisibility(View.VISIBLE);
                    mySmartRefreshLayout.setVisibility(View.GONE);
                    setDeleteToolVisibility(View.GONE);
                }
            }
        }, CommentHttpRequestHelper.Type.COMMENT_MSG_CENTER_RECEIVE_LIKE, PreferencesUtil.getString("userId"), "1", pageNum);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        initDates();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request so that the next page is fetched; for example, page 2
        // becomes 3, and onFail brings it back to 2.
        pageNum++;
        CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String response) {
                mySmartRefreshLayout.finishLoadMore();

                MessageReceiveLikeBean.DataBean dataBean = JSON.fromJson(response, MessageReceiveLikeBean.class).getData();
                // An empty reply appends nothing and keeps the current load-more setting.
                if (dataBean == null || dataBean.getTotalCount() == 0) {
                    return;
                }
                if (dataBean.isCanLoadMoreFlag()) {
                    mySmartRefreshLayout.setEnableLoadMore(true);
                } else {
                    mySmartRefreshLayout.setEnableLoadMore(false);
                }
                List<MessageReceiveLikeBean.DataBean.LikeMsgListBean> likeMsgList = dataBean.getLikeMsgList();
                // Relies on the adapter created by an earlier successful initDates.
                msgReceiveLikeAdapter.addData(likeMsgList);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                mySmartRefreshLayout.finishLoadMore();
                pageNum--;
            }
        }, CommentHttpRequestHelper.Type.COMMENT_MSG_CENTER_RECEIVE_LIKE, PreferencesUtil.getString("userId"), "2", pageNum);
    }

    @Override
    public void onClearDialogConfirmBtnClickListener() {
        Log.e(TAG, "MessageReceiveLikeActivity:::onClearDialogConfirmBtnClickListener");
        // Clear type 2 is passed here, where the reply screen passes 1; only a 200 response
        // empties the screen and the adapter.
        clearReplyOrLikeMsg(2, new OnClearMsgRequestListener() {
            @Override
            void onClearMsgResponse(int code) {
                Log.e(TAG, "MessageReceiveLikeActivity:::responseCode--->>>" + code);
                if (code == 200) {
                    noDataContainer.setVisibility(View.VISIBLE);
                    mySmartRefreshLayout.setVisibility(View.GONE);
                    setDeleteToolVisibility(View.GONE);
                    msgReceiveLikeAdapter.notifyClearMsgAdapter();
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean comes from the adapter's current data at the tapped position.
        MessageReceiveLikeBean.DataBean.LikeMsgListBean bean = (MessageReceiveLikeBean.DataBean.LikeMsgListBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.item_like_content_txt:
                Log.e(TAG, "-----click  item_like_content_txt-----");
                int objectType = bean.getObjectType();
                // objectType is an int here: 3 opens a program page, for example objectId "7"
                // formats to FENG_SHOW_ROOT_URL + "/hub/resource/program/7".
                if (objectType == 3) {
                    //ugc
                    String programId = bean.getObjectId();
                    String ugcDetailUrl = String.format("%s/hub/resource/program/%s", RequestManager.FENG_SHOW_ROOT_URL, programId);
                    CommonUtils.clickToDetailPage(this, ugcDetailUrl, bean.getObjectLayout(), "", "");
                    return;
                }
                String jsonUrl;
                // 0 builds an asset query, such as EPGDS_ROOT_URL + "mAsset&assetId=7"; every
                // other value is treated as a live channel id.
                if (objectType == 0) {
                    //vod
                    String vodId = bean.getObjectId();
                    jsonUrl = RequestManager.EPGDS_ROOT_URL + "mAsset&assetId=" + vodId;
                } else {
                    //live
                    String channelId = bean.getObjectId();
                    jsonUrl = RequestManager.EPGDS_ROOT_URL + "mLiveChannel&channelId=" + channelId;
                }
                // The object id, its layout and the JSON URL are packed into one ElementBean for
                // the detail page.
                ElementBean vodElement = new ElementBean();
                vodElement.setElementId(bean.getObjectId());
                vodElement.setLayout(bean.getObjectLayout());
                vodElement.setJsonUrl(jsonUrl);
                CommonUtils.clickToDetailPage(this, vodElement);
                break;
        }
    }


    /**
     * Empty; the adapter is created in initDates once data arrives.
     */
    @Override
    protected void initAdapter() {
    }

    /**
     * Empty; the refresh and click listeners are attached in initView and initDates.
     */
    @Override
    protected void initListener() {

    }
}
