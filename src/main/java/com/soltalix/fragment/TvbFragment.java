/*
 * Shows a vertical list of user rows loaded from a posts API, then fills each row with up to five
 * feed items through one follow-up request per row. onCreateView builds the list once and starts
 * the first load, and the pull-to-refresh set up in onViewCreated reruns the same load.
 * requestSuccess handles both the user list and the per-row feed responses, told apart by tag.
 * Both write into tvbBeans, the list the adapter displays.
 */
package com.soltalix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.adapter.TvbAdapter;
import com.soltalix.bean.TvbBean;
import com.soltalix.bean.TvbItemBean;
import com.soltalix.comp.PullRefreshHeader;
import com.soltalix.comp.swipe.SmartSwipeRefresh;
import com.soltalix.comp.swipe.consumer.SlidingConsumer;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.framework.executor.ExecutorPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TvbFragment extends BaseStatisticsFragment {

    /**
     * The inflated root is kept, so a later onCreateView returns this same view instead of
     * inflating again.
     */
    private View view;
    private RecyclerView recyclerView;
    private LinearLayout errorContainer;
    private TvbAdapter adapter;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<TvbBean> tvbBeans = new ArrayList<>();

    public static TvbFragment newIntance() {
        return new TvbFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeated call the cached view is detached from its old parent, because a view
        // cannot be added to a second parent. No reload happens on this path.
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            return view;
        }
        // Inflated with a null root, so it is not tied to the container passed in.
        view = inflater.inflate(R.layout.fragment_tvb, null);
        errorContainer = view.findViewById(R.id.error_container);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TvbAdapter(getActivity(), R.layout.item_tvb, tvbBeans);
        // Paging is not used here; new data comes only from pull-to-refresh.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        initData();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View recycleView = view.findViewById(R.id.recycler_view);
        // Wraps the list in a pull-to-refresh whose load-more is disabled below, which is why
        // onLoadMore is left empty.
        SmartSwipeRefresh.create(recycleView,
                new SlidingConsumer().setRelativeMoveFactor(0f),
                false,
                false,
                0.5f,
                2.6f)
                .setHeader(new PullRefreshHeader(recycleView.getContext()))
                .setDataLoader(new SmartSwipeRefresh.SmartSwipeRefreshDataLoader() {
                    @Override
                    public void onRefresh(final SmartSwipeRefresh ssr) {
                        // isRefreshing stays true until the waiting task below wakes up.
                        isRefreshing = true;
                        initData();
                        // Wait for the reload to signal the lock, then close the refresh header
                        ExecutorPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // wait needs the monitor held, and it runs on a pool thread so the
                                // UI thread is not blocked. An interrupt ends the wait early and
                                // still closes the header.
                                synchronized (lock) {
                                    try {
                                        lock.wait();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    isRefreshing = false;
                                    // finished touches views, so it is posted back to the main
                                    // thread.
                                    MainLooper.post_(new Runnable() {
                                        @Override
                                        public void run() {
                                            ssr.finished(true);
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadMore(SmartSwipeRefresh ssr) {

                    }
                })
                .disableLoadMore();
    }

    /**
     * The same path serves as the request endpoint and as the tag, and requestSuccess matches on
     * that tag.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("partner", RequestManager.TVB_PARTNER);
        params.put("access_key", RequestManager.TVB_ACCESS_KEY);
        RequestManager.postTVB(new StringReqEntity("api/posts/user/list", params), this, "api/posts/user/list");
    }

    @Override
    public void requestSuccess(String tag, JSONObject jsonObject) {
        super.requestSuccess(tag, jsonObject);
        if (TextUtils.equals("api/posts/user/list", tag)) {
            JSONArray array = jsonObject.optJSONArray("data");
            // An empty or missing data array shows the error container and returns before
            // clearing, so rows from an earlier load stay on screen.
            if (array == null || array.length() == 0) {
                errorContainer.setVisibility(View.VISIBLE);
                return;
            } else {
                errorContainer.setVisibility(View.GONE);
            }
            tvbBeans.clear();
            for (int i = 0; i < array.length(); i++) {
                Gson gson = new Gson();
                TvbBean bean = gson.fromJson(array.optJSONObject(i).toString(), TvbBean.class);
                tvbBeans.add(bean);
                Map<String, String> params = new HashMap<>();
                params.put("partner", RequestManager.TVB_PARTNER);
                params.put("access_key", RequestManager.TVB_ACCESS_KEY);
                params.put("artist_id", bean.getUser_id());
                // Each row asks for at most five feed posts of its own user.
                params.put("limit", "5");
                // The tag carries the row index and the artist_id. A feed response is matched back
                // by position at arrival time and is used only if that bean still has the same
                // artist_id; for example "feed3_42" fills the bean at index 3 only for user 42.
                RequestManager.postTVB(new StringReqEntity("api/posts/feed/list", params), this,
                        "feed" + i + "_" + bean.getUser_id());
            }
            // Notifies once the user rows are in place. Feed items arrive later, and each one
            // triggers its own notify.
            adapter.notifyDataSetChanged();
        } else {
            // Feed responses use tags "feed0_<artist_id>", "feed1_<artist_id>", and so on. Only an
            // index below the current list size whose bean has that artist_id is matched; any
            // other tag is ignored.
            for (int i = 0; i < tvbBeans.size(); i++) {
                if (TextUtils.equals(tag, "feed" +  i + "_" + tvbBeans.get(i).getUser_id())) {
                    JSONArray array = jsonObject.optJSONArray("data");
                    Gson gson = new Gson();
                    List<TvbItemBean> list = new ArrayList<>();
                    // A missing data array yields an empty list, so that row's items are replaced
                    // by nothing.
                    for (int j = 0; array != null && j < array.length(); j++) {
                        TvbItemBean itemBean = gson.fromJson(array.optJSONObject(j).toString(), TvbItemBean.class);
                        list.add(itemBean);
                    }
                    tvbBeans.get(i).setItemBeans(list);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }
}
