/*
 * Builds a six-day programme schedule as a row of tabs over a ViewPager, with the tab at index 2
 * (today) selected at start. setTabData must be called before the view is created, because
 * onCreateView reads the programme URL, page URL and channel name to build one GroupsBean per day
 * for the LiveVideoAdapter. The tab listener and the page listener keep tab and page in step.
 * currTab remembers which tab holds the selected styling so it can be restyled when another tab is
 * chosen.
 */
package com.soltalix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.adapter.LiveVideoAdapter;
import com.soltalix.bean.GroupsBean;
import com.soltalix.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class TabLiveFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Date strings for the tabs, appended in tab order while the view is built.
     */
    private List<String> dates = new ArrayList<>();
    private TabLayout.Tab currTab;
    private LiveVideoAdapter videoAdapter;
    private List<GroupsBean> groupsBeans = new ArrayList<>();
    private String jsonUrl4Program = "";
    private String channelName = "";
    private String mUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tab_live_fragment, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.tab_viewpager);
        // Keeps two pages on either side alive, so neighbouring days are not rebuilt on every
        // swipe.
        viewPager.setOffscreenPageLimit(2);
        videoAdapter = new LiveVideoAdapter(getChildFragmentManager());
        groupsBeans.clear();
        for (int i = 0; i < 6; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View inflate = View.inflate(getContext(), R.layout.tab_live_item_top_view, null);
            TextView tabText = (TextView) inflate.findViewById(R.id.tabText);
            dates.add(DataUtils.getDate(i));
            // Index 1 is labelled yesterday, 2 today and 3 tomorrow. Indices 0, 4 and 5 show the
            // text from DataUtils.getDate for that index.
            if (i == 1) {
                tabText.setText(R.string.yesterday);
            } else if (i == 2) {
                tabText.setText(R.string.today);
            } else if (i == 3) {
                tabText.setText(R.string.tomorrow);
            } else {
                tabText.setText(DataUtils.getDate(i));
            }
            // Every tab starts in the unselected colour; the listeners apply the selected styling.
            tabText.setTextColor(getResources().getColor(R.color.color_ff656d78));
            tab.setCustomView(inflate);
            tabLayout.addTab(tab);

            GroupsBean groupsBean = new GroupsBean();
            // Today's page uses the programme URL unchanged, and every other day adds a date
            // parameter. For example, tab 4 gets jsonUrl4Program + "&date=" +
            // DataUtils.getDate(4).
            if (i == 2) {
                groupsBean.setJsonUrl(jsonUrl4Program);
            } else {
                groupsBean.setJsonUrl(jsonUrl4Program + "&date=" + DataUtils.getDate(i));
            }
            groupsBean.setUrl(mUrl);
            groupsBeans.add(groupsBean);
        }
        // Tab 2 is recorded as current to match the initial page set at the end of this method.
        currTab = tabLayout.getTabAt(2);

        videoAdapter.setChannelName(channelName);
        videoAdapter.setTabs(groupsBeans);
        viewPager.setAdapter(videoAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Choosing a tab moves the pager and gives the tab the selected styling: 17sp
                // text, the selected colour and a visible underline.
                viewPager.setCurrentItem(tab.getPosition());
                currTab = tab;
                View inflate = currTab.getCustomView();
                ImageView tabLine = (ImageView) inflate.findViewById(R.id.tabLine);
                tabLine.setVisibility(View.VISIBLE);
                TextView tabText = (TextView) inflate.findViewById(R.id.tabText);
                tabText.setTextSize(17);
                tabText.setTextColor(getResources().getColor(R.color.color_ffd94763));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The tab losing selection goes back to 14sp text, the unselected colour and a
                // hidden underline.
                View inflate = tab.getCustomView();
                TextView tabText = (TextView) inflate.findViewById(R.id.tabText);
                tabText.setTextSize(14);
                tabText.setTextColor(getResources().getColor(R.color.color_ff656d78));
                ImageView tabLine = (ImageView) inflate.findViewById(R.id.tabLine);
                tabLine.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator along with the swipe.
                tabLayout.setScrollPosition(position, positionOffset, true);

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab row in step when the page changes. Whichever tab currTab holds is
                // reset to unselected styling, then the tab at position is stored in currTab and
                // given the selected styling, so it always ends up styled as selected.
                tabLayout.selectTab(tabLayout.getTabAt(position));
                View inflate = currTab.getCustomView();
                ImageView tabLine = (ImageView) inflate.findViewById(R.id.tabLine);
                tabLine.setVisibility(View.GONE);
                TextView tabText = (TextView) inflate.findViewById(R.id.tabText);
                tabText.setTextSize(14);
                tabText.setTextColor(getResources().getColor(R.color.color_ff656d78));

                //选中
                currTab = tabLayout.getTabAt(position);
                View txInflate = currTab.getCustomView();
                ImageView txTabLine = (ImageView) txInflate.findViewById(R.id.tabLine);
                txTabLine.setVisibility(View.VISIBLE);
                TextView txTabText = (TextView) txInflate.findViewById(R.id.tabText);
                txTabText.setTextSize(17);
                txTabText.setTextColor(getResources().getColor(R.color.color_ffd94763));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on today's page, index 2.
        viewPager.setCurrentItem(2, true);


        return view;
    }

    /**
     * Must be called before onCreateView, which reads these three values to build the day pages.
     */
    public void setTabData(String programJsonUrl, String mUrl, String channelName) {
        jsonUrl4Program = programJsonUrl;
        this.mUrl = mUrl;
        this.channelName = channelName;
    }
}
