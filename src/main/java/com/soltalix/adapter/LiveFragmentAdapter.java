/*
 * Pager adapter that turns a list of groups into tab pages, one EightTabFragment per group, each
 * titled by the group's name. setTabs copies the groups into the adapter's own list and triggers a
 * refresh. setChannelId supplies the channel that is passed to every page, so it must be called
 * before the pages are created for them to receive it.
 */
package com.soltalix.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltalix.R;
import com.soltalix.bean.GroupsBean;
import com.soltalix.fragment.EightTabFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveFragmentAdapter extends FragmentPagerAdapter {

    private List<GroupsBean> groupsBeans = new ArrayList<>();
    private String channelId;
    private String channelName;
    private Context context;

    public LiveFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void setTabs(List<GroupsBean> groupsBeans) {
        this.groupsBeans.clear();
        this.groupsBeans.addAll(groupsBeans);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        GroupsBean groupsBean = groupsBeans.get(position);
        return groupsBean.getGroupName();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page receives its group, the current channel id and name, the group name and id,
        // the live-tab string as its parent page name, and the literal page type.
        EightTabFragment fragment = EightTabFragment.newIntance(groupsBeans.get(position), channelId, channelName);
        fragment.setFragmentName(groupsBeans.get(position).getGroupName());
        fragment.setLinkObjectId(groupsBeans.get(position).getGroupId());
        fragment.setParentPageName(context.getResources().getString(R.string.home_txt_live));
        fragment.setPageType("0102");
        return fragment;
    }

    @Override
    public int getCount() {
        return groupsBeans.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags and reuses fragments by this id, so two groups with equal hash
        // codes would share one cached fragment.
        return groupsBeans.get(position).hashCode();
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        //返回POSITION_NONE，使notifyDataSetChanged时页面重新刷新
        return POSITION_NONE;
    }
}
