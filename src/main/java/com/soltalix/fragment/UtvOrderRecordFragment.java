/*
 * Lists a user's orders in pages, optionally topped by a ticket row. A refresh first fetches user
 * info as XML, and its ticket count decides whether a type-1 row goes at index 0. Only after that
 * is the first order page requested. Order pages append to orderBeans and mItemEntities, which the
 * adapter shows. Load-more raises pageNum and a failed order request lowers it again. The XML and
 * JSON callbacks arrive through the base fragment and are matched by url or tag.
 */
package com.soltalix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class UtvOrderRecordFragment extends BaseStatisticsFragment {

    private static final String TAG = UtvOrderRecordFragment.class.getSimpleName();
    private View noResult;
    private View netError;
    private OrderRecordAdapter adapter;
    private MySmartRefreshLayout mySmart;
    private List<OrderBean> orderBeans = new ArrayList<>();
    private List<OrderFirstBean> mOrderFirstBeans = new ArrayList<>();
    /**
     * Adapter list: at most one type-1 ticket row, followed by one type-2 entry per loaded order.
     */
    private List<MultiItemEntity> mItemEntities = new ArrayList<>();
    /**
     * Single shared instances. Every order row in mItemEntities is the same itemEntity_TWO object,
     * and it holds the whole orderBeans list.
     */
    private MyMultiItemEntity itemEntity_ONE = new MyMultiItemEntity(1);
    private MyMultiItemEntity itemEntity_TWO = new MyMultiItemEntity(2);
    /**
     * Pages start at 1. pageSize 10 is also the threshold: a page with fewer than 10 orders ends
     * load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set by the user-info response and read by requestSuccess for page 1.
     */
    private boolean hasTicket = false;

    public static UtvOrderRecordFragment getInstance() {
        return new UtvOrderRecordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_order_record, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noResult = view.findViewById(R.id.no_data);
        netError = view.findViewById(R.id.netError);
        mySmart = view.findViewById(R.id.mySmart);
        mySmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets paging, the ticket flag and all three lists, then starts again
                // from user info.
                pageNum = 1;
                hasTicket = false;
                orderBeans.clear();
                mItemEntities.clear();
                mOrderFirstBeans.clear();
                getFirstItem();
                // Turned back on because the last page or an empty result switches it off.
                mySmart.setEnableLoadMore(true);
            }
        });
        mySmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request. requestError rolls it back if the request fails.
                pageNum++;
                Log.e(TAG, pageNum + "");
                getOrderRecord();
            }
        });

        netError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noResult.setVisibility(View.GONE);
                netError.setVisibility(View.GONE);
                // autoRefresh fires the refresh listener above, so a retry runs the full reload.
                mySmart.autoRefresh();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        adapter = new OrderRecordAdapter(getActivity(),mItemEntities);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        noResult.setVisibility(View.GONE);
        netError.setVisibility(View.GONE);
        // The first load also goes through the refresh path.
        mySmart.autoRefresh();
    }


    /**
     * 获取用户信息（观影券），之后再抓取订单记录
     */
    private void getFirstItem() {
        noResult.setVisibility(View.GONE);
        netError.setVisibility(View.GONE);
        // CM_PARMA is filled with the account id, the literal network type "wifi" and the
        // language.
        String userParas = String.format(Constant.CM_PARMA, PreferencesUtil.getString("accountId"), "wifi", PreferencesUtil.getString("LANG"));
        String host = "userInfo.action";
        String userInfoUrl = host + "?" + "token=" + PreferencesUtil.getString("cm_token") +"&"+ userParas;
        Map<String, String> userInfoMaps = new HashMap<>();
        // The map stays empty because every parameter is already in the URL. The tag
        // "userInfo.action" is what requestXmlSuccess and requestError match.
        RequestManager.getHmvodXmlOther(new StringReqEntity(userInfoUrl, userInfoMaps),this, "", "userInfo.action");
    }

    /**
     * 分页抓取用户的订单记录
     */
    private void getOrderRecord() {
        Map<String, String> map = new HashMap<>();
        map.put("platformCode", "65");
        map.put("lang", PreferencesUtil.getString("LANG"));
        map.put("userId", PreferencesUtil.getString("userId"));
        map.put("userToken", PreferencesUtil.getString("userToken"));
        map.put("version", "1");
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("orderType", "all");
        map.put("includeExpired", "2");
        RequestManager.postBMS(new StringReqEntity("order/query", map), this);
        noResult.setVisibility(View.GONE);
        netError.setVisibility(View.GONE);
    }

    @Override
    public void requestXmlSuccess(String url, String xml) {
        super.requestXmlSuccess(url, xml);
        if (TextUtils.equals("userInfo.action", url)) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            try {
                SAXParser parser = factory.newSAXParser();
                OrderFirstRecordUserInfoHandler handler = new OrderFirstRecordUserInfoHandler();
                parser.parse(new ByteArrayInputStream(xml.getBytes()), handler);
                OrderFirstBean orderFirstBean = handler.getOrderFirstBean();
                if (orderFirstBean != null) {
                    // A ticket row is added only when the tickets value is non-empty and not "0".
                    // For example, "3" adds it, while "0" or "" sets hasTicket to false. Clearing
                    // first means the row lands at index 0 of an empty list.
                    if (!TextUtils.isEmpty(orderFirstBean.getTickets()) && !TextUtils.equals(orderFirstBean.getTickets(), "0")) {
                        mItemEntities.clear();
                        hasTicket = true;
                        mOrderFirstBeans.add(orderFirstBean);
                        itemEntity_ONE.setFirstBean(mOrderFirstBeans);
                        mItemEntities.add(0, itemEntity_ONE);
                    } else {
                        hasTicket = false;
                    }
                }
                // Drops a second type-1 entry if one sits at index 1.
                if (mItemEntities.size() > 1) {
                    if (mItemEntities.get(1).getItemType() == 1) {
                        mItemEntities.remove(1);
                    }
                }
                // Orders are requested only after the ticket decision, because requestSuccess
                // reads hasTicket. A parse exception still loads orders, without a ticket row.
                getOrderRecord();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                getOrderRecord();
            } catch (SAXException e) {
                e.printStackTrace();
                getOrderRecord();
            } catch (IOException e) {
                e.printStackTrace();
                getOrderRecord();
            }
        }
    }
    @Override
    public void requestSuccess(String tag, JSONObject data) {
        super.requestSuccess(tag, data);
        // Runs for every tag, so the header or footer closes whatever the response is.
        mySmart.closeHeaderOrFooter();
        Log.e("LY", data.toString());
        if (TextUtils.equals("order/query", tag)) {
            Gson gson = new Gson();
            OrderParentBean  bean = gson.fromJson(data.optJSONObject("data").toString(), OrderParentBean.class);
            if (bean.getOrders() != null && bean.getOrders().size() > 0) {
                // With a ticket and a first page of 10 orders, orderBeans gets 11 entries, with
                // the first order twice. mItemEntities has the ticket row plus 10 order rows, so
                // both lists hold 11 entries.
                if (hasTicket && pageNum == 1) {
                    orderBeans.add(bean.getOrders().get(0));
                }
                orderBeans.addAll(bean.getOrders());
                itemEntity_TWO.setOrderBean(orderBeans);
                for (int i = 0; i < bean.getOrders().size(); i++) {
                    mItemEntities.add(itemEntity_TWO);
                }
                // For example, 7 orders is below 10 and ends paging. Exactly 10 leaves it on, and
                // if the next page comes back empty the else branch turns it off.
                if (bean.getOrders().size() < pageSize) {
                    mySmart.setEnableLoadMore(false);
                }
            } else {
                mySmart.setEnableLoadMore(false);
            }
            // The no-data view shows only when there are no rows at all, counting the ticket row.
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
    public void requestError(String tag, int code, String err, String tvErr) {
        super.requestError(tag, code, err, tvErr);
        mySmart.closeHeaderOrFooter();
        // A user-info failure still loads orders. hasTicket was reset by the refresh, so no ticket
        // row is added.
        if (TextUtils.equals("userInfo.action", tag)) {
            this.getOrderRecord();
        } else {
            // Undoing the increment makes the next load-more ask for the failed page again. Page 1
            // stays at 1.
            if (pageNum > 1) {
                pageNum--;
            }
            netError.setVisibility(View.VISIBLE);
        }
    }
}
