/*
 * Shows one group's live programs in a vertical list, created through newIntance, which packs the
 * group bean and channel name into the fragment arguments that onCreate unpacks. The first
 * onCreateView builds the list and adapter and calls initData to post the request. requestSuccess
 * then refills the shared program list, refreshes the adapter and scrolls. Later onCreateView
 * calls reuse the cached view without fetching again.
 */
package com.soltalix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.adapter.LiveActivityTabAdapter;
import com.soltalix.bean.GroupsBean;
import com.soltalix.bean.LiveProgramBean;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.CalendarReminderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveActivityTabFragment extends BaseFragment {

    private RecyclerView listView;
    private GroupsBean groupsBean;
    private LiveActivityTabAdapter adapter;
    private List<LiveProgramBean> liveBeans = new ArrayList<>();
    private int position;
    private View view;
    private String channelName;
    /**
     * The bundle keys here must match those read in onCreate, since the arguments are the only
     * route for these values.
     */
    public static LiveActivityTabFragment newIntance(GroupsBean groupsBean, String channelName) {
        LiveActivityTabFragment liveCourseFragment = new LiveActivityTabFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("groupsBean", groupsBean);
        bundle.putString("channelName", channelName);
        liveCourseFragment.setArguments(bundle);
        return liveCourseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // onCreateView and initData dereference groupsBean, so the fragment must be built through
        // newIntance.
        if (bundle != null) {
            groupsBean = bundle.getParcelable("groupsBean");
            channelName = bundle.getString("channelName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is detached from its old parent before reuse, because Android refuses to
        // add a view that still has a parent. Returning here also skips initData, so no new
        // request is made.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.activity_live_tab, container, false);
        listView = (RecyclerView) view.findViewById(R.id.listView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        // The adapter holds the same liveBeans list, so requestSuccess edits it in place and only
        // needs to notify.
        adapter = new LiveActivityTabAdapter(getActivity(), R.layout.item_live_activity_tab, liveBeans, groupsBean.getUrl(), channelName);
        // The whole program list arrives in one response, so paging is turned off.
        adapter.setEnableLoadMore(false);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        initData();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the calendar permission code triggers a new check; other codes go to the superclass
        // only.
        if (requestCode == CalendarReminderUtils.CALENDARS_PERMISSION_CODE) {
            CalendarReminderUtils.checkPemission(getContext());
        }
    }

    private void initData() {
        // requestSuccess does not check the tag, so every success handled by this fragment is
        // parsed as a program list.
        StringReqEntity entity = new StringReqEntity(groupsBean.getJsonUrl(), new HashMap<>());
        RequestManager.postEPGDS(entity, this, "", "mLivePrograms");
    }

    @Override
    public void requestSuccess(String tag, JSONObject jsonObject) {
        super.requestSuccess(tag, jsonObject);
        // A null activity means the fragment is detached, so the list and view are left alone.
        if (getActivity() == null) {
            return;
        }
        JSONObject data = jsonObject.optJSONObject("data");
        // A missing data object or programs array leaves the old list as it is, while an empty
        // array clears it.
        JSONArray jsonArray = data == null ? null : data.optJSONArray("programs");
        if (jsonArray != null) {
            liveBeans.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                LiveProgramBean liveActivityTabBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), LiveProgramBean.class);
                liveBeans.add(liveActivityTabBean);
            }
            adapter.notifyDataSetChanged();
            // Scroll to the last program whose status is "2"
            for (int i = 0; i < liveBeans.size(); i++) {
                if (liveBeans.get(i).getStatus().equals("2")) {
                    position = i;
                    listView.scrollToPosition(position);
                }
            }
        }
    }

}
