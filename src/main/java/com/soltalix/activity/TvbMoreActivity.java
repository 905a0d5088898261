/*
 * Lists one TVB artist's posts in a two-column grid. The artist id and name come from the intent:
 * the name becomes the action bar title, and the id is sent with the feed request. The response's
 * "data" array is parsed with Gson into the shared tvbItemBeans list, which the adapter displays
 * after notifyDataSetChanged.
 */
package com.soltalix.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.adapter.TvbItemAdapter;
import com.soltalix.bean.TvbItemBean;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TVB 的更多界面
 */
public class TvbMoreActivity extends BaseActivity {
    private List<TvbItemBean> tvbItemBeans = new ArrayList<>();
    private RecyclerView recyclerView;
    private TvbItemAdapter adapter;
    private String user_id;
    private String user_name;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_tvb_more);
        // Read here so initDates can send the id; if the extra is missing, null is put into the
        // artist_id parameter.
        user_id = getIntent().getStringExtra("user_id");
        user_name = getIntent().getStringExtra("user_name");
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same list instance that requestSuccess fills in place, so no new
        // list is ever handed to it.
        adapter = new TvbItemAdapter(this, R.layout.item_tvb_child, tvbItemBeans);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDates() {
        Map<String, String> params = new HashMap<>();
        params.put("partner", RequestManager.TVB_PARTNER);
        params.put("access_key", RequestManager.TVB_ACCESS_KEY);
        params.put("artist_id", user_id);
        StringReqEntity entity = new StringReqEntity("api/posts/feed/list", params);
        // The endpoint path is also the interface name that requestSuccess compares, so both
        // strings must stay identical.
        RequestManager.postTVB(entity, this, "api/posts/feed/list");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(user_name);
    }


    @Override
    public void requestSuccess(String interfaceName, JSONObject jsonObject) {
        super.requestSuccess(interfaceName, jsonObject);
        if (TextUtils.equals("api/posts/feed/list", interfaceName)) {
            // Clearing first makes each response replace the list rather than add to it.
            tvbItemBeans.clear();
            JSONArray data = jsonObject.optJSONArray("data");
            // A missing or non-array "data" value gives null and leaves the list empty, which
            // still reaches notifyDataSetChanged.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject object = data.optJSONObject(i);
                String json = object.toString();
                // Each element is turned back into JSON text and mapped by Gson, so the
                // TvbItemBean fields must match the element's keys.
                TvbItemBean tvbItemBean = new Gson().fromJson(json, TvbItemBean.class);
                tvbItemBeans.add(tvbItemBean);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
