/*
 * Builds the tab list from two requests made in a fixed order. initDates asks for the saved
 * preferences, and only after that answer, or its error, does the EPGDS mHome request run, so the
 * merge sees whatever preferences arrived. The merge puts saved tabs first in saved order, drops
 * saved ids the navbar no longer has, and appends new navbar tabs at the end. Drags reorder
 * pdBeans in place, and updateList sends the whole list when a drag ends.
 */
package com.soltalix.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.adapter.LikeSettingAdapter;
import com.soltalix.bean.PdBean;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.Constant;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 喜好设置: the home page's top tabs (EPGDS mHome navbar, the first tab is fixed) in the user's
 * order, each with a switch to show it. Dragging a row or flipping a switch saves the whole list
 * to the UDS ("banner/add": linkObjId, sort, display), the same list HomeFragment reads back with
 * "banner/list", and makes the home page reload its tabs.
 */
public class LikeSettingActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LikeSettingAdapter adapter;
    /**
     * The adapter's backing list; it is reordered and refilled in place so the adapter keeps the
     * same list object.
     */
    private final List<PdBean> pdBeans = new ArrayList<>();
    // The saved preferences from banner/list, in their saved order.
    private final List<PdBean> savedBeans = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getResources().getString(R.string.like_setting_title));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_like_setting);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.like_setting_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initAdapter() {
        adapter = new LikeSettingAdapter(this, R.layout.item_like_setting, pdBeans);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Only vertical drags are allowed; the swipe directions are 0, so onSwiped is never
        // called.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // Each step swaps neighbours as the row passes over them, so a long drag is a
                // chain of swaps that leaves the row at its drop position.
                Collections.swap(pdBeans, from.getAdapterPosition(), to.getAdapterPosition());
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder) {
                // clearView runs once when the row is released, so the list is saved once per
                // drag, even when the row did not move.
                super.clearView(rv, viewHolder);
                updateList();
            }
        }).attachToRecyclerView(recyclerView);
    }

    @Override
    protected void initDates() {
        // "banner/list" serves as both the request path and the tag that requestSuccess switches
        // on.
        String query = "&userId=" + PreferencesUtil.getString("userId");
        RequestManager.getUDS(new StringReqEntity("banner/list", new HashMap<>()), this, query, "banner/list");
    }

    @Override
    public void requestSuccess(String tag, JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        if (TextUtils.equals("banner/list", tag)) {
            savedBeans.clear();
            JSONArray banners = data == null ? null : data.optJSONArray("banners");
            for (int i = 0; banners != null && i < banners.length(); i++) {
                JSONObject banner = banners.optJSONObject(i);
                PdBean pdBean = new PdBean();
                pdBean.setLinkObjId(banner.optString("linkObjId"));
                // A missing or empty display counts as shown, "true".
                pdBean.setDisplay(TextUtils.isEmpty(banner.optString("display")) ? "true" : banner.optString("display"));
                savedBeans.add(pdBean);
            }
            // The navbar is fetched only after the saved list has been read, so the merge below
            // can use it.
            RequestManager.postEPGDS(new StringReqEntity("", new HashMap()), this, "mHome", "mHome");
        } else if (TextUtils.equals("mHome", tag)) {
            JSONArray navbar = data == null ? null : data.optJSONArray("navbar");
            List<PdBean> tabs = new ArrayList<>();
            // Index 0 is the home tab, always first; start windows and the personal centre are no tabs.
            for (int i = 1; navbar != null && i < navbar.length(); i++) {
                JSONObject item = navbar.optJSONObject(i);
                String layout = item.optString("layout");
                if (!TextUtils.equals("UTV_App_Start_Window", layout) && !TextUtils.equals("Personal center", layout)) {
                    tabs.add(new PdBean(item.optString("title"), item.optString("iconImage"), item.optString("linkObjId")));
                }
            }
            pdBeans.clear();
            for (PdBean saved : savedBeans) {
                // indexOf relies on PdBean.equals, and each saved entry claims at most one tab.
                // Saved [B, A] with navbar [A, B, C] gives B, A, C, with B and A taking their
                // saved display flags.
                int index = tabs.indexOf(saved);
                if (index >= 0) {
                    PdBean tab = tabs.remove(index);
                    tab.setDisplay(saved.getDisplay());
                    pdBeans.add(tab);
                }
            }
            // Tabs not yet saved go last, in navbar order, and keep the display value the tab was
            // created with.
            pdBeans.addAll(tabs);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestError(String tag, int statuCode, String error, String data) {
        if (TextUtils.equals("banner/list", tag)) {
            // When the saved list fails, the navbar alone sets the order, as if nothing had been
            // saved.
            RequestManager.postEPGDS(new StringReqEntity("", new HashMap()), this, "mHome", "mHome");
        } else {
            super.requestError(tag, statuCode, error, data);
        }
    }

    /**
     * Saves the list as shown: sort is the row's position from 1.
     */
    public void updateList() {
        JSONArray banners = new JSONArray();
        try {
            for (int i = 0; i < pdBeans.size(); i++) {
                PdBean pdBean = pdBeans.get(i);
                // Writing sort back into each bean keeps the in-memory list in step with what is
                // sent.
                pdBean.setSort(String.valueOf(i + 1));
                banners.put(new JSONObject().put("linkObjId", pdBean.getLinkObjId())
                        .put("sort", pdBean.getSort()).put("display", pdBean.getDisplay()));
            }
        } catch (JSONException e) {
            // A JSON error stops the loop, and the entries built before it are still sent.
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", PreferencesUtil.getString("userId"));
        params.put("actualSiteId", Constant.actualSiteId);
        // The whole list goes as a single JSON-array string parameter, not as separate fields.
        params.put("banners", banners.toString());
        RequestManager.postUDS(new StringReqEntity("banner/add", params), this);
        // The FRESH_HOME_TAB flag is set without waiting for the save's answer.
        PreferencesUtil.saveString("FRESH_HOME_TAB", "1");
    }
}
