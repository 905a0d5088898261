/*
 * Shows the categories of one tab as a vertical list, each category backed by its own
 * HmvodChildAdapterContainerBean. The container holds a child adapter, the list that adapter
 * displays, a page number and the category's detail URL, all keyed by category id in map.
 * getSerchData queues a container, and only one "movieList2.action" request is in flight at a
 * time, gated by canReq. Each response or error takes the head off the queue and starts the next
 * request, and successful results are appended to that container's list.
 */
package com.soltalix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.adapter.HmvodAdapter;
import com.soltalix.adapter.HmvodChildAdapter;
import com.soltalix.bean.HmvodChildAdapterContainerBean;
import com.soltalix.bean.HmvodNavbarBean;
import com.soltalix.bean.HmvodNavbarItemBean;
import com.soltalix.bean.HmvodProgramBean;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HmvodTabFragment extends BaseFragment {
    private HmvodNavbarBean navbarBean;
    private int tabIndex;
    private View view;
    private RecyclerView recyclerView;
    private HmvodAdapter adapter;
    private RelativeLayout serverError;
    private RelativeLayout netError;
    /**
     * Category id to its container; filled once in onCreateView and shared with HmvodAdapter, so a
     * repeated category id keeps only the last container.
     */
    private Map<String, HmvodChildAdapterContainerBean> map = new HashMap<>();

    /**
     * Container whose request is in flight; requestSuccess writes results into it, so it must be
     * set before a response arrives.
     */
    private HmvodChildAdapterContainerBean currHmvodChildAdapterContainerBean;

    /**
     * Passes the tab bean and its pager index through arguments, which onCreate reads back.
     */
    public static HmvodTabFragment newIntance(HmvodNavbarBean navbarBean, int tabIndex) {
        HmvodTabFragment hmvodTabFragment = new HmvodTabFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("navbarBean", navbarBean);
        bundle.putInt("tabIndex", tabIndex);
        hmvodTabFragment.setArguments(bundle);
        return hmvodTabFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments navbarBean stays null and tabIndex stays 0.
            navbarBean = bundle.getParcelable("navbarBean");
            tabIndex = bundle.getInt("tabIndex");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hmvod_tab, container, false);
        serverError = (RelativeLayout) view.findViewById(R.id.serverError);
        netError = (RelativeLayout) view.findViewById(R.id.netError);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Only the non-zero tab branch can set this, when the tab id is "7"; it is handed to every
        // child adapter of that tab.
        boolean is5gZone = false;

        if (tabIndex == 0) {
            // 全部
            for (HmvodNavbarItemBean mainCategoryBean : navbarBean.getMainCategoryList()) {
                HmvodChildAdapterContainerBean hmvodChildAdapterContainerBean = new HmvodChildAdapterContainerBean();
                List<HmvodProgramBean> data = new ArrayList<>();
                HmvodChildAdapter hmvodChildAdapter = new HmvodChildAdapter(getActivity(), R.layout.item_hmvod_child, data);
                hmvodChildAdapterContainerBean.setPageNum(1);
                hmvodChildAdapterContainerBean.setHmvodChildAdapter(hmvodChildAdapter);
                hmvodChildAdapterContainerBean.setData(data);
                hmvodChildAdapterContainerBean.setDetailURL(mainCategoryBean.getDetailURL());
                // Each container starts at page 1 with an empty list; that same list object is
                // given to the child adapter, so adding to it changes what the adapter shows.
                map.put(mainCategoryBean.getCategoryId(), hmvodChildAdapterContainerBean);
            }
            //全部数据
            adapter = new HmvodAdapter(getActivity(), R.layout.item_hmvod, navbarBean.getMainCategoryList(), map, this);
        } else {
            String tabId = navbarBean.getTabId();
            Log.e("hmvod", "tabId--->>>" + tabId);
            if (TextUtils.equals("7", tabId)) {
                is5gZone = true;
            }
            for (HmvodNavbarItemBean promoteCategoryBean : navbarBean.getPromoteCategoryList()) {
                HmvodChildAdapterContainerBean hmvodChildAdapterContainerBean = new HmvodChildAdapterContainerBean();
                List<HmvodProgramBean> data = new ArrayList<>();
                HmvodChildAdapter hmvodChildAdapter = new HmvodChildAdapter(getActivity(), R.layout.item_hmvod_child, data);
                hmvodChildAdapter.setIs5gZone(is5gZone);
                hmvodChildAdapterContainerBean.setPageNum(1);
                hmvodChildAdapterContainerBean.setHmvodChildAdapter(hmvodChildAdapter);
                hmvodChildAdapterContainerBean.setData(data);
                hmvodChildAdapterContainerBean.setDetailURL(promoteCategoryBean.getDetailURL());
                map.put(promoteCategoryBean.getCategoryId(), hmvodChildAdapterContainerBean);
            }
            //分类数据
            adapter = new HmvodAdapter(getActivity(), R.layout.item_hmvod, navbarBean.getPromoteCategoryList(), map, this);
        }
        // The outer category list has no load-more of its own.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        initData();
        return view;
    }

    /**
     * Only hides the error views; no request is started here.
     */
    private void initData() {
        netError.setVisibility(View.GONE);
        serverError.setVisibility(View.GONE);
    }

    @Override
    public void requestSuccess(String tag, JSONObject result) {
        super.requestSuccess(tag, result);
        // Drops responses that arrive after the fragment has left its activity.
        if (getActivity() == null) return;
        switch (tag) {
            case "movieList2.action":
                JSONArray programList = result.optJSONArray("programList");
                // Ends the load-more state of the container's smart view before appending the new
                // page.
                currHmvodChildAdapterContainerBean.getMySmart().finishLoadMore();
                for (int i = 0; i < programList.length(); i++) {
                    HmvodProgramBean hmvodProgramBean = new Gson().fromJson(programList.optJSONObject(i).toString(), HmvodProgramBean.class);
                    // Goes into the list shared with the child adapter, so the notify call below
                    // shows the new items.
                    currHmvodChildAdapterContainerBean.getData().add(hmvodProgramBean);
                }
                currHmvodChildAdapterContainerBean.getHmvodChildAdapter().notifyDataSetChanged();
                // The finished request belongs to the queue head; removing it and reopening canReq
                // lets the next queued container be sent.
                if (hmvodChildAdapterContainerBeans.size() > 0) {
                    hmvodChildAdapterContainerBeans.remove(0);
                    canReq = true;
                    if (hmvodChildAdapterContainerBeans.size() > 0) {
                        getSerchDataThen(hmvodChildAdapterContainerBeans.get(0));
                    }
                }
                break;
        }
    }

    @Override
    public void requestError(String tag, int code, String desc, String bodyMsg) {
        super.requestError(tag, code, desc, bodyMsg);
        switch (code) {
            case -1:// 网络问题
                netError.setVisibility(View.VISIBLE);
                netError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
                break;
            case 404:// 后台接口不存在
            case 500:// 后台出错
                serverError.setVisibility(View.VISIBLE);
                break;
        }
        // Errors advance the queue the same way, so one failed category does not block the ones
        // queued after it.
        if (hmvodChildAdapterContainerBeans.size() > 0) {
            currHmvodChildAdapterContainerBean.getMySmart().finishLoadMore();
            hmvodChildAdapterContainerBeans.remove(0);
            canReq = true;
            if (hmvodChildAdapterContainerBeans.size() > 0) {
                getSerchDataThen(hmvodChildAdapterContainerBeans.get(0));
            }
        }
    }

    /**
     * FIFO of containers waiting for a request; index 0 is the one being fetched while canReq is
     * false.
     */
    private List<HmvodChildAdapterContainerBean> hmvodChildAdapterContainerBeans = new ArrayList<>();
    /**
     * True when no request is in flight; set false on send and back to true after each result or
     * error.
     */
    private boolean canReq = true;

    /**
     * Queues the container first; if a request is already running it waits in the queue until a
     * result or error reaches it.
     */
    public void getSerchData(HmvodChildAdapterContainerBean hmvodChildAdapterContainerBean) {
        hmvodChildAdapterContainerBeans.add(hmvodChildAdapterContainerBean);
        getSerchDataThen(hmvodChildAdapterContainerBean);
    }

    private void getSerchDataThen(HmvodChildAdapterContainerBean hmvodChildAdapterContainerBean) {
        if (canReq) {
            canReq = false;
            currHmvodChildAdapterContainerBean = hmvodChildAdapterContainerBean;
            // Requests ten items per page, for example pageNum 2 gives startIndex=10 and
            // endIndex=20.
            String endStr = "&startIndex=" + (currHmvodChildAdapterContainerBean.getPageNum() - 1) * 10 + "&endIndex=" + currHmvodChildAdapterContainerBean.getPageNum() * 10;
            // The range string travels separately from the detail URL, with the tag that
            // requestSuccess matches.
            RequestManager.getHMVOD(new StringReqEntity(hmvodChildAdapterContainerBean.getDetailURL(), new HashMap<>()), this, endStr, "movieList2.action");
        }
    }
}
