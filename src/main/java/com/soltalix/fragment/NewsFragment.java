/*
 * Shows a news screen that fetches a list of sections from the JSON URL of the navbar entry passed
 * in its arguments, then builds one tab and one ViewPager page for each section. initData posts
 * the request and shows the loading view. requestSuccess then fills the list that is shared with
 * the adapter and rebuilds the tabs, while requestError shows the network or server error panel.
 * The tab listener and the page listener share currTab so that only one tab is styled as selected.
 * Lifecycle and visibility callbacks start or stop the cover video of the current page, and
 * pull-to-refresh runs the request again.
 */
package com.soltalix.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.activity.MainActivity;
import com.soltalix.adapter.NewsPageAdapter;
import com.soltalix.bean.CompsBean;
import com.soltalix.bean.NavbarBean;
import com.soltalix.comp.MyLoadingView;
import com.soltalix.comp.PullRefreshHeader;
import com.soltalix.comp.swipe.SmartSwipeRefresh;
import com.soltalix.comp.swipe.consumer.SlidingConsumer;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.VideoCacheUtil;
import com.soltalix.util.floatUtil.FloatWindow;
import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.framework.executor.ExecutorPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：新闻页
 */
public class NewsFragment extends BaseStatisticsFragment {
    /**
     * Inflated once and reused, so a second onCreateView keeps the pages, tabs and listeners
     * already built.
     */
    private View view;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * The tab currently styled as selected; onPageSelected reads it to undo that styling before it
     * styles the new page's tab.
     */
    private TabLayout.Tab currTab;
    /**
     * The adapter is built with this same list instance, so changes made here reach the pages only
     * after notifyDataSetChanged.
     */
    private List<CompsBean> compsBeans = new ArrayList<>();
    private NewsPageAdapter newsPageAdapter;
    private NavbarBean navbarBean;
    private RelativeLayout serverError;
    private RelativeLayout netError;
    private MainActivity activity;
    private MyLoadingView loadingView;
    /**
     * Set only by playVideo and stopVideo, and only when they actually start or stop a player.
     */
    private boolean newsBeginPlaying = false;

    /**
     * Use this factory so that navbarBean is in the arguments; initData reads its JSON URL and
     * needs a non-null navbarBean.
     */
    public static NewsFragment newIntance(NavbarBean navbarBean) {
        NewsFragment newsFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("navbarBean", navbarBean);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast to MainActivity, so a different host activity throws ClassCastException here.
        activity = ((MainActivity) getActivity());
        Bundle bundle = getArguments();

        if (bundle != null) {
            navbarBean = bundle.getParcelable("navbarBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached view is detached from its old container
        // before it is returned for reuse.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_news, container, false);
        loadingView = (MyLoadingView) view.findViewById(R.id.loadingView);
        serverError = (RelativeLayout) view.findViewById(R.id.serverError);
        netError = (RelativeLayout) view.findViewById(R.id.netError);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.tab_viewpager);
        // Keeps two pages on each side of the current one alive; requestSuccess raises this to the
        // number of sections.
        viewPager.setOffscreenPageLimit(2);
        newsPageAdapter = new NewsPageAdapter(getChildFragmentManager(), compsBeans);
        viewPager.setAdapter(newsPageAdapter);

        // Selected tabs get the accent colour, 17sp bold text, alpha 0.9 and a visible bottom
        // line, and unselected tabs go back to grey 14sp normal text at alpha 0.5. Both callbacks
        // expect each tab's custom view to come from tab_item_hmvod_view.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                View tabView = tab.getCustomView();
                TextView textView = (TextView) tabView.findViewById(R.id.tabText);
                textView.setTextColor(getResources().getColor(R.color.color_ffd94763));
                textView.setTextSize(17f);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setAlpha(0.9f);
                LinearLayout bottomLine = (LinearLayout) tabView.findViewById(R.id.bottomLine);
                bottomLine.setVisibility(View.VISIBLE);
                currTab = tab;
                viewPager.setCurrentItem(tab.getPosition());
                newsPageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                TextView textView = (TextView) tabView.findViewById(R.id.tabText);
                textView.setAlpha(0.5f);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                LinearLayout bottomLine = (LinearLayout) tabView.findViewById(R.id.bottomLine);
                bottomLine.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.color_ff656d78));
                textView.setTextSize(14f);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Swiping changes the page without going through the tab listener, so the
                // indicator and styling are brought in line here by hand.
                tabLayout.setScrollPosition(position, 0, true);
                View tabView = currTab.getCustomView();
                if (tabView != null) {
                    TextView textView = (TextView) tabView.findViewById(R.id.tabText);
                    textView.setAlpha(0.5f);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    LinearLayout bottomLine = (LinearLayout) tabView.findViewById(R.id.bottomLine);
                    bottomLine.setVisibility(View.GONE);
                    textView.setTextColor(getResources().getColor(R.color.color_ff656d78));
                    textView.setTextSize(14f);
                    textView.setAlpha(0.5f);
                }
                currTab = tabLayout.getTabAt(position);
                View tabViewNew = currTab.getCustomView();
                TextView textViewNew = (TextView) tabViewNew.findViewById(R.id.tabText);
                textViewNew.setTextSize(17f);
                textViewNew.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                LinearLayout bottomLineNew = (LinearLayout) tabViewNew.findViewById(R.id.bottomLine);
                bottomLineNew.setVisibility(View.VISIBLE);
                textViewNew.setTextColor(getResources().getColor(R.color.color_ffd94763));
                //下发tab选择状态
                for (int i = 0; i < newsPageAdapter.getCount(); i++) {
                    BaseFragment fragment = newsPageAdapter.getCurrentFragment(i);
                    if (i == viewPager.getCurrentItem()) {
                        if (fragment != null) {
                            fragment.setSelected(true);
                        }
                    } else {
                        if (fragment != null) {
                            fragment.setSelected(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initData();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = view.findViewById(R.id.root);
        // On a pull, playback stops and the data is requested again, and the refresh header stays
        // open until the background thread stops waiting.
        SmartSwipeRefresh.create(rootView, new SlidingConsumer().setRelativeMoveFactor(0), false, false, 0.5f, 2.6f)
                .setHeader(new PullRefreshHeader(rootView.getContext()))
                .setDataLoader(new SmartSwipeRefresh.SmartSwipeRefreshDataLoader() {
                    @Override
                    public void onRefresh(final SmartSwipeRefresh ssr) {
                        isRefreshing = true;
                        stopVideo();
                        initData();

                        ExecutorPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // lock.wait blocks this pool thread until another thread calls
                                // notify on the same lock; only then is isRefreshing cleared.
                                // finished is posted to the main looper because it touches views.
                                synchronized (lock) {
                                    try {
                                        lock.wait();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    isRefreshing = false;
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
                    public void onLoadMore(SmartSwipeRefresh refresh) {

                    }
                })
                .disableLoadMore();
    }

    /**
     * This fragment is passed with the request as the receiver of its response. Both error panels
     * are hidden and the spinner is started, so a retry always begins from the loading state.
     */
    private void initData() {
        RequestManager.postEPGDS(new StringReqEntity(navbarBean.getJsonUrl(), new HashMap<String, String>()), this, "", "");
        netError.setVisibility(View.GONE);
        serverError.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startPlay();
    }

    @Override
    public void requestSuccess(String tag, JSONObject response) {
        super.requestSuccess(tag, response);
        // A response that arrives after the fragment has detached is dropped, because getResources
        // and the views below need an attached activity.
        if (getActivity() == null) {
            return;
        }
        loadingView.stopPlay();
        loadingView.setVisibility(View.GONE);
        JSONObject data = response.optJSONObject("data");
        JSONArray comps = data.optJSONArray("comps");
        // A payload without a comps array counts as a server error; the loading view has already
        // been hidden above.
        if (comps == null) {
            serverError.setVisibility(View.VISIBLE);
            return;
        }
        for (int i = 0; i < comps.length(); i++) {
            CompsBean mCompsBean = new Gson().fromJson(comps.optJSONObject(i).toString(), CompsBean.class);
            compsBeans.add(mCompsBean);
        }
        compsBeans.clear();
        for (int i = 0; i < comps.length(); i++) {
            CompsBean mCompsBean = new Gson().fromJson(comps.optJSONObject(i).toString(), CompsBean.class);
            compsBeans.add(mCompsBean);
        }

        // All tabs are removed first so a refresh does not add a second set. Each new tab keeps
        // its CompsBean as its tag and shows that bean's title. Tab i lines up with adapter page i
        // because both come from the same list in the same order.
        newsPageAdapter.notifyDataSetChanged();
        tabLayout.removeAllTabs();
        for (int i = 0; i < compsBeans.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(compsBeans.get(i));
            View view = View.inflate(activity, R.layout.tab_item_hmvod_view, null);
            TextView tabText = (TextView) view.findViewById(R.id.tabText);
            tabText.setText(compsBeans.get(i).getTitle());
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }

        // The first tab is styled as selected by hand. An empty list has no first tab, so nothing
        // is styled then.
        currTab = tabLayout.getTabAt(0);
        if (currTab == null) {
            return;
        }
        View tabView = currTab.getCustomView();
        TextView textView = (TextView) tabView.findViewById(R.id.tabText);
        textView.setTextSize(17f);
        textView.setTextColor(getResources().getColor(R.color.color_ffd94763));
        LinearLayout bottomLine = (LinearLayout) tabView.findViewById(R.id.bottomLine);
        bottomLine.setVisibility(View.VISIBLE);
        textView.setAlpha(0.9f);
        // Raises the limit so every page stays alive; for example, 5 sections give a limit of 5,
        // which covers all other pages from any position.
        viewPager.setOffscreenPageLimit(compsBeans.size());
    }

    @Override
    public void requestError(String tag, int status, String msg, String desc) {
        // Status -1 shows the network panel, and tapping it runs initData again. Status 404 or 500
        // shows the server panel. Any other status leaves both panels hidden, with only the
        // spinner removed.
        super.requestError(tag, status, msg, desc);
        loadingView.stopPlay();
        loadingView.setVisibility(View.GONE);
        if (status == -1) {
            netError.setVisibility(View.VISIBLE);
            netError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        } else if (status == 404 || status == 500) {
            serverError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The change must be computed before super runs, because super updates getUserVisibleHint;
        // for example, passing true when the hint is already true gives change false and nothing
        // happens.
        boolean change = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes that arrive while the fragment is not resumed are ignored; onResume deals
        // with playback in that case.
        if (!isResumed() || !change) {
            return;
        }

        if (getUserVisibleHint()) {
            // Autoplay happens only when the stored isVoluntarilyPlay preference is true. Becoming
            // hidden always tries to stop the video.
            if (PreferencesUtil.getBoolean("isVoluntarilyPlay")){
                playVideo();
            }

        } else {
            stopVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when this fragment is marked selected and the activity's tab host
        // is on its first tab.
        if (getSelected() && MainActivity.tabHost.getCurrentTab() == 0) {
            if (PreferencesUtil.getBoolean("isVoluntarilyPlay")){
                playVideo();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (getSelected()) {
            stopVideo();
        }
    }

    /**
     * Acts on the page at the pager's current item. It does nothing when that page is not yet
     * created, has no cover video, or FloatWindow.get returns a window.
     */
    private void playVideo() {
        NewsTabFragment newsTabFragment = newsPageAdapter.getCurrentFragment(viewPager.getCurrentItem());
        if (newsTabFragment != null && newsTabFragment.getCoverVideo() != null && FloatWindow.get() == null) {
            newsTabFragment.getCoverVideo().startPlayLogic();
            setNewsBeginPlaying(true);
        }
    }

    /**
     * Before stopping, the player is recorded in the video history. The call is skipped when the
     * player's state equals 5, when no page or cover video exists, or when FloatWindow.get returns
     * a window.
     */
    private void stopVideo() {
        NewsTabFragment newsTabFragment = newsPageAdapter.getCurrentFragment(viewPager.getCurrentItem());
        if (newsTabFragment != null && FloatWindow.get() == null &&
                newsTabFragment.getCoverVideo() != null && newsTabFragment.getCoverVideo().getCurrentState() != 5) {
            VideoCacheUtil.addHistory(newsTabFragment.getCoverVideo());
            newsTabFragment.getCoverVideo().stopPlayer();
            setNewsBeginPlaying(false);
        }
    }

    public boolean isNewsBeginPlaying() {
        return newsBeginPlaying;
    }

    public void setNewsBeginPlaying(boolean newsBeginPlaying) {
        this.newsBeginPlaying = newsBeginPlaying;
    }
}
