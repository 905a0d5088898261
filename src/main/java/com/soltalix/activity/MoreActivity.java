/*
 * Shows a "more" list for one content component. The URL and layout name come from the launching
 * intent. The URL is posted, and the first entry of the response's `data.comps` array supplies the
 * action bar title and the list elements. The layout name chooses a three-column grid, a vertical
 * list or a two-column grid for the RecyclerView. A network failure (code -1) shows a view that
 * retries when tapped. A 404, a 500 or a missing `comps` array shows the server error view.
 * `initView` must run before `initDates`, because the request reads `mUrl`, which `initView` sets.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.adapter.HomeHorizontalRecommendAdapter;
import com.soltalix.bean.CompsBean;
import com.soltalix.bean.ElementBean;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.DensityUtil;
import com.soltalix.util.MySpaceItemDecoration;
import com.soltalix.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreActivity extends BaseActivity {
    private String mUrl;
    private String layout;
    /**
     * Never cleared, so a repeated successful request appends after earlier entries; only index 0
     * is ever read.
     */
    private List<CompsBean> compsBeans = new ArrayList<>();
    /**
     * Replaced by the first component's element list, which is handed to the adapter as its data.
     */
    private List<ElementBean> elementBeans = new ArrayList<>();
    private RecyclerView recyclerView;
    private HomeHorizontalRecommendAdapter adapter;
    private GridLayoutManager layoutManage;
    private String title;
    private RelativeLayout serverError;
    private RelativeLayout netError;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_more);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initView() {
        serverError = findViewById(R.id.serverError);
        netError = findViewById(R.id.netError);
        Intent intent = getIntent();
        // The "url" extra is the endpoint posted by `doRequest`; the "layout" extra is matched
        // against the three names in `requestSuccess`.
        mUrl = intent.getStringExtra("url");
        layout = intent.getStringExtra("layout");
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDates() {
        doRequest(mUrl, "");
    }

    private void doRequest(String requestUrl, String tag) {
        // The body has no parameters; everything the server needs is in the URL itself.
        StringReqEntity entity = new StringReqEntity(requestUrl, new HashMap<>());
        RequestManager.postEPGDS(entity, this, "", tag);
    }

    @Override
    public void requestSuccess(String requestTag, JSONObject responseJson) {
        super.requestSuccess(requestTag, responseJson);
        JSONObject data = responseJson.optJSONObject("data");
        // A response without a `data` object returns without showing either error view.
        if (data == null) return;
        JSONArray comps = data.optJSONArray("comps");
        if (comps == null) {
            serverError.setVisibility(View.VISIBLE);
            return;
        }
        for (int i = 0; i < comps.length(); i++) {
            JSONObject elementJson = comps.optJSONObject(i);
            // Each `comps` element is re-serialized and mapped onto `CompsBean` through Gson.
            CompsBean bean = new Gson().fromJson(elementJson.toString(), CompsBean.class);
            compsBeans.add(bean);
        }
        if (compsBeans.size() > 0) {
            // Only the first component is shown, even when `comps` holds several.
            elementBeans = compsBeans.get(0).getElements();
            title = compsBeans.get(0).getTitle();
            initActionBar(title);
            // the layout name from the intent picks the list style
            switch (layout) {
                case "UTV_App_Vertical_Pic_MoreList":
                    layoutManage = new GridLayoutManager(this, 3);
                    recyclerView.setLayoutManager(layoutManage);
                    // Adding the decoration only when none exists keeps spacing from stacking if
                    // this handler runs again on the same RecyclerView.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        // 7dp is converted to pixels for the current screen density before it is
                        // used as the gap.
                        SpaceItemDecoration mySpaceItemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(this, 7f));
                        recyclerView.addItemDecoration(mySpaceItemDecoration);
                    }
                    adapter = new HomeHorizontalRecommendAdapter(this, R.layout.item_home_utv_vertical_recommend_6_child, elementBeans);
                    break;
                case "UTV_App_Horizontal_Pic_MoreList_1":

                    LinearLayoutManager manage = new LinearLayoutManager(this);
                    manage.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(manage);
                    // The same adapter class serves every style; only the item layout resource
                    // differs per case.
                    adapter = new HomeHorizontalRecommendAdapter(this, R.layout.item_home_utv_horizontal_recommend_5_child, elementBeans);
                    break;
                case "UTV_App_Horizontal_Pic_MoreList_2":
                    layoutManage = new GridLayoutManager(this, 2);
                    recyclerView.setLayoutManager(layoutManage);
                    if (recyclerView.getItemDecorationCount() == 0) {
                        // The two-column style uses a different decoration class with a 9dp gap.
                        MySpaceItemDecoration mySpaceItemDecoration = new MySpaceItemDecoration(DensityUtil.dip2px(this, 9f));
                        recyclerView.addItemDecoration(mySpaceItemDecoration);
                    }
                    adapter = new HomeHorizontalRecommendAdapter(this, R.layout.item_home_utv_horizontal_recommend_6_child, elementBeans);
                    break;
            }
            // The whole element list arrives in one response, so the adapter's load-more paging is
            // switched off.
            adapter.setEnableLoadMore(false);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void requestError(String requestTag, int httpCode, String errorMsg, String responseStr) {
        super.requestError(requestTag, httpCode, errorMsg, responseStr);
        // -1 is treated as no connection; tapping the view hides it and calls `initDates`, which
        // posts the same URL again.
        if (httpCode == -1) {
            netError.setVisibility(View.VISIBLE);
            netError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    netError.setVisibility(View.GONE);
                    initDates();
                }
            });
        } else if (httpCode == 404 || httpCode == 500) {
            // Error codes other than -1, 404 and 500 leave both error views hidden.
            serverError.setVisibility(View.VISIBLE);
        }
    }
}
