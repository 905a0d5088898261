/*
 * Shows the landing page as a row of tabs over a ViewPager, one HmvodTabFragment per tab. initData
 * builds the category-list request from stored preferences and shows the loading view.
 * requestSuccess turns the returned "tabList" into HmvodNavbarBean entries, rebuilds the custom
 * tab views and hands the list to ProgramPageAdapter. The tab listener and the page listener each
 * move the other widget and restyle tabs, with currTab as the shared record of which tab is styled
 * as selected. Pull-to-refresh re-runs initData and waits on the inherited lock before closing the
 * refresh header.
 */
package com.soltalix.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;
import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.activity.MainActivity;
import com.soltalix.bean.HmvodNavbarBean;
import com.soltalix.comp.MyLoadingView;
import com.soltalix.comp.PullRefreshHeader;
import com.soltalix.comp.swipe.SmartSwipeRefresh;
import com.soltalix.comp.swipe.SmartSwipeRefresh.SmartSwipeRefreshDataLoader;
import com.soltalix.comp.swipe.consumer.SlidingConsumer;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.Constant;
import com.soltalix.util.PreferencesUtil;
import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.framework.executor.ExecutorPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HmvodFragment extends BaseStatisticsFragment {

    /**
     * Cached root view; once set, later onCreateView calls return it instead of inflating again,
     * so tabs and pages survive the view being torn down.
     */
    private View view;
    private MainActivity activity;
    private TabLayout tabLayout;
    /**
     * Tab currently drawn with selected styling; onPageSelected restyles it back to normal before
     * styling the new tab, so it has to be non-null before the first page change.
     */
    private Tab currTab;
    private ViewPager viewPager;
    private ProgramPageAdapter programPageAdapter;

    /**
     * Filtered tab list, cleared and refilled on each successful response; setTabs copies it into
     * the adapter's own list.
     */
    private List<HmvodNavbarBean> hmvodNavbarBeans = new ArrayList<>();
    private MyLoadingView loadingView;
    private RelativeLayout serverError;
    private RelativeLayout netError;

    public static HmvodFragment newIntance() {
        return new HmvodFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast requires the host to be MainActivity; the reference is later used as the context
        // for inflating tab views.
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches the cached view from any old parent first, since a view can have only one
        // parent; this path skips setup and initData, so no new request or listeners are added.
        if (this.view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }

        view = inflater.inflate(R.layout.fragment_hmvod, container, false);
        loadingView = (MyLoadingView) view.findViewById(R.id.loadingView);
        serverError = (RelativeLayout) view.findViewById(R.id.serverError);
        netError = (RelativeLayout) view.findViewById(R.id.netError);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.tab_viewpager);
        // Keeps up to four pages on each side of the current one alive, so their fragments and
        // loaded lists are not rebuilt when swiping nearby.
        viewPager.setOffscreenPageLimit(4);
        programPageAdapter = new ProgramPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(programPageAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // A tap on a tab drives the pager; the selected style is 17sp bold in the accent
                // colour with the bottom line visible, and onTabUnselected reverses it to 14sp
                // normal grey.
                viewPager.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                TextView tabText = ((TextView) customView.findViewById(R.id.tabText));
                tabText.setTextColor(getResources().getColor(R.color.color_ffd94763));
                tabText.setTextSize(17);
                Typeface tf = Typeface.defaultFromStyle(Typeface.BOLD);
                tabText.setTypeface(tf);
                ((LinearLayout) customView.findViewById(R.id.bottomLine)).setVisibility(View.VISIBLE);
                currTab = tab;
            }

            @Override
            public void onTabUnselected(Tab tab) {
                View customView = tab.getCustomView();
                TextView tabText = ((TextView) customView.findViewById(R.id.tabText));
                ((LinearLayout) customView.findViewById(R.id.bottomLine)).setVisibility(View.GONE);
                tabText.setTextColor(getResources().getColor(R.color.color_ff656d78));
                tabText.setTextSize(14);
                Typeface tf = Typeface.defaultFromStyle(Typeface.NORMAL);
                tabText.setTypeface(tf);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator along with the finger while the page is dragged, before
                // a page is settled.
                tabLayout.setScrollPosition(position, positionOffset, true);
            }

            @Override
            public void onPageSelected(int i) {
                // Selects the tab matching the page, then resets the old currTab's style and
                // applies the selected style to the new tab, so tab and page stay in sync
                // whichever one the user moved.
                tabLayout.selectTab(tabLayout.getTabAt(i));
                View customView = currTab.getCustomView();
                if (customView != null) {
                    TextView tabText = ((TextView) customView.findViewById(R.id.tabText));
                    Typeface tf = Typeface.defaultFromStyle(Typeface.NORMAL);
                    tabText.setTypeface(tf);
                    ((LinearLayout) customView.findViewById(R.id.bottomLine)).setVisibility(View.GONE);
                    tabText.setTextColor(getResources().getColor(R.color.color_ff656d78));
                    tabText.setTextSize(14);
                }
                currTab = tabLayout.getTabAt(i);
                View selectedCustomView = currTab.getCustomView();
                TextView tabText = ((TextView) selectedCustomView.findViewById(R.id.tabText));
                tabText.setTextSize(17);
                Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
                tabText.setTypeface(boldTypeface);
                ((LinearLayout) selectedCustomView.findViewById(R.id.bottomLine)).setVisibility(View.VISIBLE);
                tabText.setTextColor(getResources().getColor(R.color.color_ffd94763));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Starts the first category request; runs only on the first inflation because the
        // cached-view path returns earlier.
        initData();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View swipeRefreshView = view.findViewById(R.id.root);
        // Wraps the view with id root in a pull-to-refresh container; load-more is disabled, so
        // only onRefresh has any effect.
        SmartSwipeRefresh.create(swipeRefreshView, new SlidingConsumer().setRelativeMoveFactor(0f),
                false, false, 0.5f, 2.6f)
                .setHeader(new PullRefreshHeader(swipeRefreshView.getContext()))
                .setDataLoader(new SmartSwipeRefreshDataLoader() {
                    @Override
                    public void onRefresh(final SmartSwipeRefresh ssr) {
                        // The isRefreshing flag and lock used here are inherited fields, since
                        // this class does not declare them.
                        isRefreshing = true;
                        initData();
                        // The blocking wait is handed to ExecutorPool rather than done inside
                        // onRefresh itself.
                        ExecutorPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Blocks until some other code notifies lock; an interrupt is only
                                // logged and still leads to the header being finished.
                                synchronized (lock) {
                                    try {
                                        lock.wait();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    isRefreshing = false;
                                    // ssr.finished(true) is passed through MainLooper.post_ rather
                                    // than called directly on the pool thread.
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
                    public void onLoadMore(SmartSwipeRefresh smartSwipeRefresh) {
                    }
                })
                .disableLoadMore();
    }

    private void initData() {
        // Fills Constant.CM_PARMA with the account id, the fixed network type "wifi" and a
        // language; an empty account id becomes "UNKNOWN" and a stored "zh_CN" is sent as "zh_TW",
        // any other LANG value as stored.
        String cm_parma = String.format(Constant.CM_PARMA, TextUtils.isEmpty(PreferencesUtil.getString("accountId")) ? "UNKNOWN" : PreferencesUtil.getString("accountId"), "wifi", TextUtils.equals("zh_CN", PreferencesUtil.getString("LANG")) ? "zh_TW" : PreferencesUtil.getString("LANG"));
        // With no stored userToken the token is "UNKNOWN"; otherwise the value stored under
        // "cm_token" is sent.
        String url = TextUtils.isEmpty(PreferencesUtil.getString("userToken")) ? "getDramaLandingPageCategoryList3.action?token=UNKNOWN&" + cm_parma : "getDramaLandingPageCategoryList3.action?token=" + PreferencesUtil.getString("cm_token") + "&" + cm_parma;
        // Passes this as the callback and the action name as the tag that requestSuccess switches
        // on.
        RequestManager.getHMVOD(new StringReqEntity(url, new HashMap<>()), this, "", "getDramaLandingPageCategoryList3.action");

        // Clears any earlier error screen so a retry or refresh starts from the loading state.
        netError.setVisibility(View.GONE);
        serverError.setVisibility(View.GONE);

        loadingView.setVisibility(View.VISIBLE);
        loadingView.startPlay();
    }

    @Override
    public void requestSuccess(String tag, JSONObject result) {
        super.requestSuccess(tag, result);
        // Drops responses that arrive after the fragment has left its activity.
        if (getActivity() == null) return;
        switch (tag) {
            case "getDramaLandingPageCategoryList3.action":
                loadingView.stopPlay();
                loadingView.setVisibility(View.GONE);
                // A response without a tabList array is shown as a server error and leaves the
                // current tabs unchanged.
                JSONArray tabList = result.optJSONArray("tabList");
                if (tabList == null) {
                    serverError.setVisibility(View.VISIBLE);
                    return;
                }
                hmvodNavbarBeans.clear();
                for (int i = 0; i < tabList.length(); i++) {
                    JSONObject jsonObject = tabList.optJSONObject(i);
                    HmvodNavbarBean hmvodNavbarBean = new Gson().fromJson(jsonObject.toString(), HmvodNavbarBean.class);
                    // Tabs whose id is "5" or "6" are left out of both the tab row and the pager.
                    if ("5".equals(hmvodNavbarBean.getTabId()) || "6".equals(hmvodNavbarBean.getTabId())) {
                        continue;
                    }
                    hmvodNavbarBeans.add(hmvodNavbarBean);
                }

                // If every tab was filtered out, the old tabs and pages stay as they are.
                if (hmvodNavbarBeans.size() == 0) break;
                // Existing tabs are removed before rebuilding, so a refresh does not append
                // duplicates.
                tabLayout.removeAllTabs();
                for (int i = 0; i < hmvodNavbarBeans.size(); i++) {
                    Tab tab = tabLayout.newTab();
                    tab.setTag(hmvodNavbarBeans.get(i));
                    View tabItem = View.inflate(activity, R.layout.tab_item_hmvod_view, null);
                    ((TextView) tabItem.findViewById(R.id.tabText)).setText(hmvodNavbarBeans.get(i).getTabName());
                    tab.setCustomView(tabItem);
                    tabLayout.addTab(tab);
                }

                // Tab 0 is styled as selected by hand here and recorded in currTab, which the page
                // listener relies on.
                currTab = tabLayout.getTabAt(0);
                View currTabCustomView = currTab.getCustomView();
                TextView currTabText = currTabCustomView.findViewById(R.id.tabText);
                currTabText.setTextSize(17);
                currTabText.setTextColor(getResources().getColor(R.color.color_ffd94763));
                ((LinearLayout) currTabCustomView.findViewById(R.id.bottomLine)).setVisibility(View.VISIBLE);
                currTabText.setAlpha(0.9f);

                // Called after the tabs are built, so page i lines up with tab i of the same
                // filtered list.
                programPageAdapter.setTabs(hmvodNavbarBeans);
                break;
        }
    }

    @Override
    public void requestError(final String tag, int code, String desc, String bodyMsg) {
        super.requestError(tag, code, desc, bodyMsg);
        // Loading stops for every error code; only -1, 404 and 500 also show an error screen.
        loadingView.stopPlay();
        loadingView.setVisibility(View.GONE);
        switch (code) {
            case -1:// 网络问题
                netError.setVisibility(View.VISIBLE);
                // Tapping the network error view re-runs initData, which hides the error and sends
                // the request again.
                netError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
                break;
            case 404:// 后台接口不存在
            case 500:// 后台出错
                serverError.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Pager adapter that builds a fresh HmvodTabFragment for each tab whenever setTabs changes the
     * list.
     */
    private class ProgramPageAdapter extends FragmentPagerAdapter {
        private List<HmvodNavbarBean> navbarBeans = new ArrayList<>();
        private long generation = 0;

        public ProgramPageAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        public void setTabs(List<HmvodNavbarBean> navbarBeans) {
            this.navbarBeans.clear();
            this.navbarBeans.addAll(navbarBeans);
            // Bumping generation changes every item id, so each tab list gets its own fragments.
            generation++;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // Packs generation into the high 32 bits and position into the low bits, for example
            // generation 2, position 3 gives 8589934595; FragmentPagerAdapter builds fragment tags
            // from this id, so old fragments are not reused for a new list.
            return (generation << 32) | position;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reports every page as gone, so notifyDataSetChanged rebuilds all pages rather than
            // keeping the old ones.
            return POSITION_NONE;
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return navbarBeans.get(position).getTabName();
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // The page index is passed on as tabIndex; index 0 makes HmvodTabFragment use the main
            // category list.
            return HmvodTabFragment.newIntance(navbarBeans.get(i), i);
        }

        @Override
        public int getCount() {
            return navbarBeans.size();
        }
    }

    @Override
    public void onDestroyView() {
        // The cached view field is kept, so the next onCreateView returns the same view.
        super.onDestroyView();

    }
}
