/*
 * Shows search results in two tabs, live rooms and users, each a child fragment built with the
 * current keyword. TabLayout and ViewPager are kept in step by a listener on each side, and
 * SearchPagerAdapter serves pages from the fragments list. updateKeyword passes a new keyword to
 * both children without rebuilding them.
 */
package app.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.ui.base.BaseFragment2;
import ssb.utv.livePlayer.R;

/**
 * 搜索页 搜索完成后的 结果显示页面
 */
public class SearchResultFragment extends BaseFragment2 {

    public String keyword;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public String[] titles;
    public ArrayList<Fragment> fragments;

    public static SearchResultFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("keyWord", keyword);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        keyword = getArguments().getString("keyWord");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_live_search_result;
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.tl_result_type);
        viewPager = view.findViewById(R.id.vp_result);

        // Titles and fragments share indexes: index 0 is the live tab and index 1 the user tab,
        // and updateKeyword casts by these positions.
        titles = new String[]{getString(R.string.live_search_live), getString(R.string.live_search_user)};
        fragments = new ArrayList<>();
        fragments.add(SearchLiveFragment.newInstance(keyword));
        fragments.add(SearchResultFragment2.newInstance(keyword));
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(title)));
        }

        // The limit equals the page count, so both children stay alive once created and
        // updateKeyword can reach the one not on screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new SearchPagerAdapter(getChildFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page swipes select the matching tab; selecting the tab then calls setCurrentItem
                // on the page already shown, which changes nothing, so the two listeners do not
                // loop.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void initListener() {

    }

    /**
     * Needs initView to have run, since fragments is built there; the live tab restarts its paging
     * at page 0 and the user tab gets search(keyword).
     */
    public void updateKeyword(String keyword) {
        this.keyword = keyword;
        SearchLiveFragment fragment = (SearchLiveFragment) fragments.get(0);
        SearchResultFragment2 fragment2 = (SearchResultFragment2) fragments.get(1);
        fragment.updateKeyword(keyword);
        fragment2.search(keyword);
    }

    public class SearchPagerAdapter extends FragmentPagerAdapter {

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its manager holds no fragment for the
            // position yet, so it hands out the instances built in initView.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a state restore the manager hands back its own instance, so keep the list in step.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }

    public final View createTabView(String text) {
        // Inflated with no parent, so the tab view takes no layout params from the layout's root;
        // only the title text is set here.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dwutv_layout_live_search_tab, null);
        TextView title = v.findViewById(R.id.tv_search_tab_title);
        title.setText(text);
        return v;
    }



}
