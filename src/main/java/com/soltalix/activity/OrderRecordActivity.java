/*
 * Shows the user's order history as a paged, pull-to-refresh list that can start with a ticket
 * header. A refresh resets the page number and lists, then fetches a user-info XML document. Once
 * that document is SAX-parsed and has decided whether a type-1 header goes at index 0, the first
 * "order/query" page is posted. Load-more increments `pageNum` and posts "order/query" again. Each
 * order response appends one type-2 entry per order and disables load-more when a page comes back
 * short. The adapter's entity list, `orderBeans`, `hasTicket` and `pageNum` are shared state that
 * these callbacks mutate in that order, and failures either show a retry view or roll the page
 * number back.
 */
package com.soltalix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.support.brvh.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soltalix.R;
import com.soltalix.adapter.OrderRecordAdapter;
import com.soltalix.bean.MyMultiItemEntity;
import com.soltalix.bean.OrderBean;
import com.soltalix.bean.OrderFirstBean;
import com.soltalix.bean.OrderFirstRecordUserInfoHandler;
import com.soltalix.bean.OrderParentBean;
import com.soltalix.comp.MySmartRefreshLayout;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.Constant;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.SpaceItemDecoration;
import com.soltalix.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.SAXException;

public class OrderRecordActivity extends BaseStatisticsActivity {
    private View noResult;
    private View netError;
    private MySmartRefreshLayout mySmart;
    private RecyclerView recyclerView;
    private OrderRecordAdapter adapter;
    private List<OrderBean> orderBeans = new ArrayList<>();
    private List<OrderFirstBean> mOrderFirstBeans = new ArrayList<>();

    /**
     * Backing list handed to the adapter: `itemEntity_ONE` at most once at index 0, followed by
     * `itemEntity_TWO` repeated once per loaded order (the same instance each time).
     */
    private List<MultiItemEntity> mItemEntities = new ArrayList<>();
    private List<MultiItemEntity> mList = new ArrayList<>();
    private List<MultiItemEntity> mList2 = new ArrayList<>();
    /**
     * Type 1 is the ticket header and carries `mOrderFirstBeans`. Type 2 is shared by every order
     * row and carries the whole `orderBeans` list.
     */
    private MyMultiItemEntity itemEntity_ONE = new MyMultiItemEntity(1);
    private MyMultiItemEntity itemEntity_TWO = new MyMultiItemEntity(2);

    private int pageNum = 1;//页码
    private int pageSize = 10;//每页条数
    /**
     * Set from the user-info XML and read by the first "order/query" response to decide the index
     * offset.
     */
    private boolean hasTicket = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getResources().getString(R.string.order_1));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_record);
    }

    @Override
    protected void initAdapter() {
        // Uses `recyclerView`, so `initView` must already have assigned it.
        adapter = new OrderRecordAdapter(this, mItemEntities);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void initView() {
        noResult = findViewById(R.id.no_data);
        netError = findViewById(R.id.netError);
        mySmart = findViewById(R.id.mySmart);
        mySmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts from page 1 with all lists emptied. Load-more is re-enabled
                // because a short earlier page may have switched it off.
                pageNum = 1;
                hasTicket = false;
                orderBeans.clear();
                mItemEntities.clear();
                mOrderFirstBeans.clear();
                // Starts the chain: user info first; orders are requested only from that reply's
                // handler.
                getFirstItem();
                mySmart.setEnableLoadMore(true);
            }
        });
        mySmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request; `requestError` steps it back if
                // the request fails.
                pageNum++;
                Log.e("LYYY", pageNum + "");
                getOrderRecord();
            }
        });

        netError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through `initDates`, which hides the error views and triggers a full
                // refresh.
                initDates();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        SpaceItemDecoration mySpaceItemDecoration = new SpaceItemDecoration(10);
        recyclerView.addItemDecoration(mySpaceItemDecoration);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDates() {
        noResult.setVisibility(View.GONE);
        netError.setVisibility(View.GONE);
        // `autoRefresh` plays the header animation and invokes the refresh listener set in
        // `initView`.
        mySmart.autoRefresh();
    }

    private void getOrderRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("platformCode", "65");
        params.put("lang", PreferencesUtil.getString("LANG"));
        params.put("userId", PreferencesUtil.getString("userId"));
        params.put("userToken", PreferencesUtil.getString("userToken"));
        params.put("version", "1");//接口版本
        params.put("pageNum", pageNum + "");//页码
        params.put("pageSize", pageSize + "");//每页条数
        params.put("orderType", "all");
        params.put("includeExpired", "2");
        StringReqEntity entity = new StringReqEntity("order/query", params);
        RequestManager.postBMS(entity, this);
        noResult.setVisibility(View.GONE);
        netError.setVisibility(View.GONE);
    }

    private void getFirstItem() {
        noResult.setVisibility(View.GONE);
        netError.setVisibility(View.GONE);
        // The request path becomes `userInfo.action?token=<cm_token>&` followed by `CM_PARMA`,
        // formatted with the account id, "wifi" and the stored language.
        String cmParma = String.format(Constant.CM_PARMA, PreferencesUtil.getString("accountId"), "wifi", PreferencesUtil.getString("LANG"));
        cmParma = "userInfo.action?" + "token" + "=" + PreferencesUtil.getString("cm_token") + "&" + cmParma;
        HashMap<String, String> paramMap = new HashMap<>();
        StringReqEntity entity = new StringReqEntity(cmParma, paramMap);
        // The tag "userInfo.action" routes the reply to `requestXmlSuccess`, or a failure to
        // `requestError`.
        RequestManager.getHmvodXmlOther(entity, this, "", "userInfo.action");
    }

    @Override
    public void requestSuccess(String requestTag, JSONObject responseJson) {
        super.requestSuccess(requestTag, responseJson);
        // Closes the refresh header or load-more footer for any tag, before the response is
        // examined.
        mySmart.closeHeaderOrFooter();
        Log.e("LY", responseJson.toString());
        if (TextUtils.equals("order/query", requestTag)) {
            JSONObject data = responseJson.optJSONObject("data");
            // Assumes the `data` object is present; its order list is read through
            // `OrderParentBean`.
            OrderParentBean orderParentBean = new Gson().fromJson(data.toString(), OrderParentBean.class);
            if (orderParentBean.getOrders() != null && orderParentBean.getOrders().size() > 0) {
                // With a ticket header present, the first page's first order is added once more
                // ahead of that page. This shifts orderBeans by one to match
                // mItemEntities, whose index 0 is the header.
                if (hasTicket && orderBeans.isEmpty()) {
                    orderBeans.add(orderParentBean.getOrders().get(0));
                }
                orderBeans.addAll(orderParentBean.getOrders());
                itemEntity_TWO.setOrderBean(orderBeans);
                // One row entry per order. A first page of 10 orders adds 10 entries, or 11 in
                // total when a header sits at index 0.
                for (int i = 0; i < orderParentBean.getOrders().size(); i++) {
                    mItemEntities.add(itemEntity_TWO);
                }

                // A short page, such as 7 of 10, means no more pages. A full page keeps load-more
                // on, and if the next page is empty the else branch switches it off.
                if (orderParentBean.getOrders().size() < pageSize) {
                    mySmart.setEnableLoadMore(false);
                }
            } else {
                mySmart.setEnableLoadMore(false);
            }

            // The header alone counts as content, so a user with tickets but no orders does not
            // see the no-result view.
            if (mItemEntities.size() > 0) {
                noResult.setVisibility(View.GONE);
                netError.setVisibility(View.GONE);
            } else {
                noResult.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();
            mySmart.finishRefresh();
        }

    }

    @Override
    public void requestError(String requestTag, int httpCode, String errorMsg, String responseStr) {
        super.requestError(requestTag, httpCode, errorMsg, responseStr);
        mySmart.closeHeaderOrFooter();
        //用户订购信息失败
        if (TextUtils.equals("userInfo.action", requestTag)) {
            // When user info fails, no order request is sent, so the list stays empty behind the
            // retry view.
            netError.setVisibility(View.VISIBLE);
            ToastUtils.showShort("请求失败");
        } else if (TextUtils.equals("order/query", requestTag)) {
            // A failed load-more restores the previous page number, so the next attempt asks for
            // the same page. A failed first page shows the retry view instead.
            if (pageNum > 1) {
                pageNum--;
            } else {
                netError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void requestXmlSuccess(String requestTag, String responseMsg) {
        super.requestXmlSuccess(requestTag, responseMsg);
        if (TextUtils.equals("userInfo.action", requestTag)) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = null;
            try {
                saxParser = factory.newSAXParser();
                OrderFirstRecordUserInfoHandler handler = new OrderFirstRecordUserInfoHandler();
                // The XML string is turned into bytes with the platform default charset before
                // parsing.
                saxParser.parse(new ByteArrayInputStream(responseMsg.getBytes()), handler);
                OrderFirstBean firstBean = handler.getOrderFirstBean();
                if (firstBean != null) {
                    // Any tickets value other than "0", null included, adds the header. The list
                    // is cleared first so the header is the first entry.
                    if (!TextUtils.equals(firstBean.getTickets(), "0")) {
                        mItemEntities.clear();
                        hasTicket = true;
                        // `mOrderFirstBeans` was emptied on refresh, so after this add it holds
                        // just this one bean.
                        mOrderFirstBeans.add(firstBean);
                        itemEntity_ONE.setFirstBean(mOrderFirstBeans);
                        mItemEntities.add(0, itemEntity_ONE);
                    } else {
                        // A missing parsed bean leaves `hasTicket` at the false set by the
                        // refresh.
                        hasTicket = false;
                    }
                }
                // Drops a second ticket header if one sits directly after index 0, keeping at most
                // one type-1 entry at the top.
                if (mItemEntities.size() > 1) {
                    if (mItemEntities.get(1).getItemType() == 1) {
                        mItemEntities.remove(1);
                    }
                }
                // Orders are requested only after parsing succeeds; any parse exception stops the
                // chain, closes the header and shows the retry view.
                getOrderRecord();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                mySmart.closeHeaderOrFooter();
                netError.setVisibility(View.VISIBLE);
            } catch (SAXException e) {
                e.printStackTrace();
                mySmart.closeHeaderOrFooter();
                netError.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
                mySmart.closeHeaderOrFooter();
                netError.setVisibility(View.VISIBLE);
            }
        }
    }

}
