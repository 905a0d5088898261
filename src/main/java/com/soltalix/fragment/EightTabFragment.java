/*
 * Shows the channels of one channel group as a vertical list and opens a tapped channel in
 * VrLiveVideoActivity. The group and an optional channel id arrive in the factory arguments and
 * are read in onCreate. onCreateView inflates the layout once and calls initData. When the group
 * has no JSON URL, initData builds the list from LiveChannelBean rows stored with LitePal;
 * otherwise it posts a request whose reply arrives in requestSuccess. Both paths refill the shared
 * channelsBeans list, mark the row whose id equals channelId in the adapter, and scroll to that
 * row.
 */
package com.soltalix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.activity.vr.VrLiveVideoActivity;
import com.soltalix.adapter.EightTabAdapter;
import com.soltalix.bean.ChannelsBean;
import com.soltalix.bean.GroupsBean;
import com.soltalix.bean.LiveChannelBean;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.floatUtil.FloatWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

public class EightTabFragment extends BaseStatisticsFragment {
    private RecyclerView listView;
    private LinearLayout no_data;
    private View view;
    /**
     * The same list object is passed to EightTabAdapter. Both loaders clear and refill it in place
     * and then notify the adapter, rather than assigning a new list.
     */
    private List<ChannelsBean> channelsBeans = new ArrayList<>();
    private EightTabAdapter eightTabAdapter;
    private GroupsBean groupsBean;
    /**
     * Null when the one-argument factory was used. In that case equals never matches, so no row is
     * highlighted.
     */
    private String channelId;
    /**
     * Index of the row whose id matched channelId; -1 means no match has been found.
     */
    private int position = -1;

    public static EightTabFragment newIntance(GroupsBean item) {
        EightTabFragment fragment = new EightTabFragment();
        Bundle args = new Bundle();
        args.putParcelable("groupsBean", item);
        fragment.setArguments(args);
        return fragment;
    }

    public static EightTabFragment newIntance(GroupsBean item, String channelId) {
        EightTabFragment fragment = new EightTabFragment();
        Bundle args = new Bundle();
        args.putParcelable("groupsBean", item);
        args.putString("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts a channel name into the same arguments that the two-argument factory fills.
     */
    public static EightTabFragment newIntance(GroupsBean item, String channelId, String name) {
        EightTabFragment fragment = new EightTabFragment();
        Bundle args = new Bundle();
        args.putParcelable("groupsBean", item);
        args.putString("channelId", channelId);
        args.putString("channelName", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            groupsBean = bundle.getParcelable("groupsBean");
            channelId = bundle.getString("channelId");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field and returned again when the fragment's view is
        // recreated. It is first detached from its old parent, because a View can have only one
        // parent. This reuse path returns before initData, so no reload happens here.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_eight_tab, container, false);
        listView = view.findViewById(R.id.listView);
        no_data = view.findViewById(R.id.no_data);
        // The context comes from the parent fragment's activity, so this fragment has to be nested
        // inside another fragment.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getParentFragment().getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        eightTabAdapter = new EightTabAdapter(getParentFragment().getActivity(), R.layout.item_eight_tab, channelsBeans);
        eightTabAdapter.setEnableLoadMore(false);
        listView.setAdapter(eightTabAdapter);
        eightTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any floating player window is closed before the full player starts. The tapped
                // row's URL, id, name and logo are then passed as extras, and layout is sent as an
                // empty string.
                if (FloatWindow.get() != null) {
                    FloatWindow.get().hide();
                    FloatWindow.destroy();
                }
                ChannelsBean bean = channelsBeans.get(position);
                Intent intent = new Intent(getParentFragment().getActivity(), VrLiveVideoActivity.class);
                intent.putExtra("url", bean.getJsonUrl());
                intent.putExtra("channelId", bean.getChannelId());
                intent.putExtra("channelName", bean.getChannelName());
                intent.putExtra("contentImage", bean.getChannelLogo());
                intent.putExtra("layout", "");
                getParentFragment().getActivity().startActivity(intent);
            }
        });
        initData();
        return view;
    }

    private void initData() {
        // An empty JSON URL selects the local source, which is every LiveChannelBean row. This
        // path finishes synchronously and also switches between the list and the empty view.
        if (TextUtils.isEmpty(groupsBean.getJsonUrl())) {
            List<LiveChannelBean> list = LitePal.findAll(LiveChannelBean.class);
            channelsBeans.clear();
            if (list != null && list.size() > 0) {
                // Clears any earlier highlight before the loop looks for a match.
                eightTabAdapter.setPosition(-1);
                for (int i = 0; i < list.size(); i++) {
                    LiveChannelBean liveBean = list.get(i);
                    ChannelsBean bean = new ChannelsBean();
                    bean.setChannelId(liveBean.getLiveChannelId());
                    if(liveBean.getLiveChannelId().equals(channelId)){
                        position = i;
                        eightTabAdapter.setPosition(position);
                    }
                    bean.setChannelLogo(liveBean.getContentImage());
                    bean.setJsonUrl(liveBean.getJsonUrl());
                    bean.setChannelName(liveBean.getChannelName());
                    channelsBeans.add(bean);
                }
            }
            eightTabAdapter.notifyDataSetChanged();
            // Index 0 is already at the top, so only later rows need a scroll. For example, a
            // match at i = 7 scrolls the list to row 7.
            if (position > 0) {
                listView.scrollToPosition(position);
            }
            // No rows shows the no_data view instead of the list; otherwise the list is shown.
            if (channelsBeans.size() == 0) {
                listView.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            }
            return;
        }
        // Remote source. RequestManager hands the reply back to this fragment's requestSuccess.
        StringReqEntity entity = new StringReqEntity(groupsBean.getJsonUrl(), new HashMap<>());
        RequestManager.postEPGDS(entity, this, "", "");

    }

    @Override
    public void requestSuccess(String tag, JSONObject jsonObject) {
        super.requestSuccess(tag, jsonObject);
        // The reply can arrive after the fragment has lost its parent or activity; in that case
        // the UI is left untouched.
        if (getParentFragment() == null || getParentFragment().getActivity() == null) {
            return;
        }
        JSONObject data = jsonObject.optJSONObject("data");
        // The reply is expected as {data:{channels:[...]}}. If either level is missing, the
        // current list is kept as it is.
        JSONArray jsonArray = data == null ? null : data.optJSONArray("channels");
        if (jsonArray != null) {
            channelsBeans.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject channelObject = jsonArray.optJSONObject(i);
                // Gson maps each array entry onto ChannelsBean by field name.
                ChannelsBean bean = new Gson().fromJson(channelObject.toString(), ChannelsBean.class);
                if(bean.getChannelId().equals(channelId)){
                    position = i;
                    eightTabAdapter.setPosition(position);
                }
                channelsBeans.add(bean);
            }
            eightTabAdapter.notifyDataSetChanged();
            if (position > 0) {
                listView.scrollToPosition(position);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on return. The adapter is null until onCreateView has run.
        if(eightTabAdapter!=null){
            eightTabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the fragment is both resumed and visible. Before it is resumed, the
        // views that initData touches may not exist yet.
        if (isResumed() && isVisibleToUser) {
            Log.e("setUserVisibleHint", "init data");
            initData();
        }
    }
}
