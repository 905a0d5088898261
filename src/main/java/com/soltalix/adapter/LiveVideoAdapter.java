/*
 * Pager adapter that shows one LiveActivityTabFragment per group, titled by the group name. The
 * channel name set through setChannelName is passed into each page as it is created.
 */
package com.soltalix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltalix.bean.GroupsBean;
import com.soltalix.fragment.LiveActivityTabFragment;

import java.util.ArrayList;
import java.util.List;

//直播分组页签适配器
public class LiveVideoAdapter extends FragmentPagerAdapter {

    private List<GroupsBean> groupsBeans = new ArrayList<>();
    private String channelName;

    public LiveVideoAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setTabs(List<GroupsBean> groupsBeans) {
        this.groupsBeans.clear();
        // After this the adapter holds the caller's list itself rather than a copy, so later
        // changes to that list change the pages; the previously held list is emptied first.
        this.groupsBeans = groupsBeans;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        GroupsBean groupsBean = groupsBeans.get(position);
        return groupsBean.getGroupName();
    }

    @Override
    public Fragment getItem(int position) {

        return LiveActivityTabFragment.newIntance(groupsBeans.get(position), channelName);
    }

    @Override
    public int getCount() {
        return groupsBeans.size();
    }

}
