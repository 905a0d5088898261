/*
 * Shows one tab of search results as a three-column grid and fetches further pages from the
 * server. The first page arrives ready-made in the MSearchResultBean passed through newIntance,
 * and onCreate copies its list into mSearchResultListBeans, which the adapter displays directly.
 * Pull-to-refresh and load-more both call getSerchData with the current pageNum. The reply comes
 * back through requestSuccess or requestError under the tag "mAssetSearch", where the list is
 * replaced or extended and load-more is switched off once a page comes back short.
 */
package com.soltalix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soltalix.R;
import com.soltalix.adapter.SerchResultAdapter;
import com.soltalix.bean.MSearchBean;
import com.soltalix.bean.MSearchResultBean;
import com.soltalix.bean.MSearchResultListBean;
import com.soltalix.comp.MySmartRefreshLayout;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.SpaceItemDecoration;
import com.soltalix.util.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SerchResultFragment extends BaseFragment {
    private View view;

    private RecyclerView recyclerView;
    private SerchResultAdapter adapter;
    private MySmartRefreshLayout mySmart;
    /**
     * Backing list shared with the adapter. It is changed in place and never reassigned, so
     * notifyDataSetChanged sees every change.
     */
    private List<MSearchResultListBean> mSearchResultListBeans = new ArrayList<>();
    private String wd = "";
    private MSearchResultBean mSearchResultBean;
    /**
     * Page last requested. It starts at 1 because the first page already comes in the arguments.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    public SerchResultFragment() {

    }

    /**
     * Puts the first page of results and the search word into the arguments bundle, which onCreate
     * reads back.
     */
    public static SerchResultFragment newIntance(MSearchResultBean mSearchResultBean, String wd) {
        SerchResultFragment fragment = new SerchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("mSearchResultBean", mSearchResultBean);
        bundle.putString("wd", wd);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            wd = args.getString("wd");
            mSearchResultBean = args.getParcelable("mSearchResultBean");
            // Seeds the list with the first page. mSearchResultBean must be present here, because
            // its getList is read without a null check.
            mSearchResultListBeans.clear();
            mSearchResultListBeans.addAll(mSearchResultBean.getList());
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused. A view can have only one parent, so it
        // is detached from its old container before being returned again, and listeners and
        // adapter are not set up twice.
        if (view != null) {
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_serch_result, container, false);
        mySmart = view.findViewById(R.id.mySmart);
        mySmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, so requestSuccess clears the list before adding
                // the reply. Load-more is re-enabled because an earlier short page may have
                // switched it off.
                pageNum = 1;
                getSerchData();
                mySmart.setEnableLoadMore(true);
            }
        });
        mySmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request, and requestError steps it back
                // if the request fails.
                pageNum++;
                getSerchData();
            }
        });
        // A first page shorter than pageSize means there is nothing more to load. For example, 7
        // results with pageSize 10 disables load-more from the start.
        if (mSearchResultListBeans.size() < pageSize) {
            mySmart.setEnableLoadMore(false);
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);//创建3列的表格布局
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        adapter = new SerchResultAdapter(getActivity(), R.layout.item_serch_result, mSearchResultListBeans);
        // Paging is driven by the refresh layout, so the adapter's own load-more is turned off.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        return view;
    }

    private void getSerchData() {
        // For pageNum 2 this gives the bean's jsonUrl followed by "&pageNum=2&pageSize=10".
        String jsonUrl = mSearchResultBean.getJsonUrl()+"&pageNum="+pageNum+"&pageSize="+pageSize;
        String ecodeUrl = SystemUtil.ecodeUrl(jsonUrl);
        // The converted URL is used only when it is non-empty; otherwise the raw URL is sent.
        if (!TextUtils.isEmpty(ecodeUrl)) {
            jsonUrl = ecodeUrl;
        }
        StringReqEntity entity = new StringReqEntity(jsonUrl, new HashMap<>());
        RequestManager.postEPGDS(entity, this, "", "mAssetSearch");
    }

    @Override
    public void requestSuccess(String jsonTag, JSONObject jsonObject) {
        super.requestSuccess(jsonTag, jsonObject);
        if(getActivity()==null){
            return;
        }
        if (TextUtils.equals("mAssetSearch", jsonTag)) {
            // Both spinners are stopped, whichever action started the request.
            mySmart.finishRefresh();
            mySmart.finishLoadMore();
            JSONObject jObject = jsonObject.optJSONObject("data");
            Gson gson = new Gson();
            MSearchBean mSearchBean = gson.fromJson(jObject.toString(), MSearchBean.class);
            if (mSearchBean.getResult() != null && mSearchBean.getResult().size() > 0) {
                // Page 1 replaces the list and later pages append to it.
                if(pageNum ==1){
                    mSearchResultListBeans.clear();
                }
                mSearchResultListBeans.addAll(mSearchBean.getResult().get(0).getList());
                // Only the first result group is read. A page shorter than pageSize marks the end;
                // for example, 4 items on page 3 stops further loading.
                if ( mSearchBean.getResult().get(0).getList().size() < pageSize) {
                    mySmart.setEnableLoadMore(false);
                }
                adapter.notifyDataSetChanged();
            } else {

                if (mSearchBean.getResult() == null || mSearchBean.getResult().size() == 0) {
                   mySmart.setEnableLoadMore(false);
                }
            }
        }
    }

    @Override
    public void requestError(String jsonTag, int errorCode, String errMsg, String errData) {
        super.requestError(jsonTag, errorCode, errMsg, errData);
        // Only a failed load-more (pageNum above 1) is rolled back, so the next pull asks for the
        // same page again. A failed refresh stays on page 1.
        if (TextUtils.equals("mAssetSearch", jsonTag) && pageNum > 1) {
            pageNum--;
        }
        mySmart.finishRefresh();
        mySmart.finishLoadMore();
        // While fewer than one full page of results is held, load-more stays off after an error.
        if (mSearchResultListBeans.size() < pageSize) {
            mySmart.setEnableLoadMore(false);
        }
    }
}
