/*
 * A fragment for one home tab. It downloads the tab's component list, turns it into HomeTabAdapter
 * rows, and caches the raw "comps" array in a file keyed by catId. Sibling tab fragments share the
 * ViewPager, the navbar list and an index-to-adapter map. A tab reselect or this tab becoming
 * visible runs refreshData, which rebuilds the adapter of whichever tab is current at that moment.
 * Pull-to-refresh re-runs the initial request and blocks a worker thread on a shared lock until it
 * is notified. A cover video registered through setCoverVideo is paused and resumed with the
 * fragment's lifecycle and visibility.
 */
package com.soltalix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.soltalix.R;
import com.soltalix.activity.BaseActivity;
import com.soltalix.activity.MainActivity;
import com.soltalix.adapter.HomeTabAdapter;
import com.soltalix.bean.CompsBean;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.NavbarBean;
import com.soltalix.comp.PullRefreshHeader;
import com.soltalix.comp.SampleCoverVideo;
import com.soltalix.comp.cache.CacheWorker;
import com.soltalix.comp.cache.InnerFileStrategy;
import com.soltalix.comp.cache.ReadCacheCallBack;
import com.soltalix.comp.swipe.SmartSwipeRefresh;
import com.soltalix.comp.swipe.consumer.SlidingConsumer;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.MD5;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.VideoCacheUtil;
import com.soltalix.util.floatUtil.FloatWindow;
import com.soltalix.util.ugc.GlobalUGCAuthCallback;
import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.framework.executor.ExecutorPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanmerel.tv.json.JSON;

public class HomeTabFragment extends BaseStatisticsFragment {

    private ViewPager viewPager;

    private NavbarBean navbarBean;
    private View view;
    private RelativeLayout serverError;
    private RelativeLayout netError;
    private SmartSwipeRefresh smartSwipeRefresh;

    private SampleCoverVideo coverVideo;
    private CacheWorker cacheWorker;

    private RecyclerView recyclerView;
    private HomeTabAdapter adapter;
    /**
     * The adapter's backing list. requestSuccess clears and refills it in place, so the adapter
     * never has to be given a new list.
     */
    private List<CompsBean> compsBeans = new ArrayList<>();
    private List<NavbarBean> navbarBeans;
    /**
     * Shared by all tab fragments. Each one registers its adapter under its own tab index in
     * onCreateView, and refreshData looks up the current tab's adapter here.
     */
    private HashMap<Integer, HomeTabAdapter> homeTabAdapterHashMap;
    /**
     * Both the map key for this fragment's adapter and the position passed to newIntance.
     */
    private int tabIndex;

    public HomeTabFragment() {

    }

    /**
     * A fragment recreated through the no-arg constructor keeps these three fields null, which is
     * why later code checks viewPager and the map for null.
     */
    public HomeTabFragment(ViewPager viewPager, List<NavbarBean> navbarBeans, HashMap<Integer,HomeTabAdapter> homeTabAdapterHashMap) {
        this.viewPager = viewPager;
        this.navbarBeans = navbarBeans;
        this.homeTabAdapterHashMap = homeTabAdapterHashMap;
    }

    public static HomeTabFragment newIntance(int position,HashMap<Integer,HomeTabAdapter> homeTabAdapterHashMap,NavbarBean navbarBean,ViewPager viewPager,List<NavbarBean> navbarBeans) {
        HomeTabFragment homeTabFragment = new HomeTabFragment(viewPager,navbarBeans,homeTabAdapterHashMap);
        Bundle bundle = new Bundle();
        // navbarBean goes through the arguments Bundle, so it survives recreation. The pager,
        // navbar list and map do not.
        bundle.putParcelable("navbarBean",navbarBean);
        bundle.putInt("tabIndex",position);
        homeTabFragment.setArguments(bundle);
        return homeTabFragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments navbarBean stays null, and initData, which reads its jsonUrl, needs it
        // to be set.
        if (arguments != null) {
            navbarBean = arguments.getParcelable("navbarBean");
            tabIndex = arguments.getInt("tabIndex");
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        serverError = (RelativeLayout)view.findViewById(R.id.serverError);
        netError = (RelativeLayout)view.findViewById(R.id.netError);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HomeTabAdapter(compsBeans,recyclerView,(BaseActivity) getActivity(),HomeTabFragment.this);
        // Registering here lets refreshData, whether it runs in this fragment or in a sibling,
        // rebuild this tab's rows.
        if (homeTabAdapterHashMap != null) {
            homeTabAdapterHashMap.put(tabIndex,adapter);
        }
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.comp_liner, null, false);
        adapter.addFooterView(bottomView);
        // Starts the first download. The result arrives in requestSuccess or requestError, because
        // this fragment is passed as the callback.
        initData();
        adapter.notifyLiveAdapter();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both response handlers write through this cacheWorker.
        cacheWorker = new CacheWorker(new InnerFileStrategy(getContext()));
        View contentView = view.findViewById(R.id.recycler_view);
        // Adds a pull-to-refresh header around the list and disables load-more, which is why
        // onLoadMore is empty.
        smartSwipeRefresh = SmartSwipeRefresh.create(contentView,
                new SlidingConsumer().setRelativeMoveFactor(0), false, false, 0.5f, 2.6f)
                .setHeader(new PullRefreshHeader(contentView.getContext()))
                .setDataLoader(new SmartSwipeRefresh.SmartSwipeRefreshDataLoader() {
                    @Override
                    public void onRefresh(SmartSwipeRefresh ssr) {
                        // isRefreshing stays true from the start of the pull until the worker
                        // below is released from lock.
                        isRefreshing = true;
                        initData();
                        ExecutorPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // wait() must hold lock's monitor, or it throws
                                // IllegalMonitorStateException. Running on ExecutorPool keeps the
                                // blocking off the main thread. The header keeps refreshing until
                                // another thread notifies lock.
                                synchronized (lock) {
                                    try {
                                        lock.wait();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    isRefreshing = false;

                                    // After the wait the worker is off the main thread, so
                                    // finishing the header is posted back to the main looper.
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
                }).disableLoadMore();

        // The listener is installed only when the host is a MainActivity. Inside it, a null
        // viewPager, as after recreation, makes a tab click do nothing.
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.setOnHomeTabClickListener(new MainActivity.OnHomeTabClickListener() {
                    @Override
                    public void onHomeTabClick() {

                        if (viewPager == null) {
                            return;
                        }

                        int currentItem = viewPager.getCurrentItem();
                        Log.e("HomeTabFragment", "currentItem--->>>" + currentItem);
                        // This fragment's own navbarBean stays: refreshData runs 200 ms later and
                        // takes the bar and adapter of the pager's current tab at that point.

                        MainLooper.postDelayed_(new Runnable() {
                            @Override
                            public void run() {
                                refreshData();
                            }
                        }, 200);
                    }
                });
            }
        }

    }

    /**
     * Re-downloads the current tab with the LANG preference appended as "l". For example, jsonUrl
     * "…?id=3" with LANG "en" requests "…?id=3&l=en", so the "&" joins an existing query string.
     * The bar and the rows' adapter are those of the pager's current item.
     */
    private void refreshData() {
        // Assumes navbarBeans is in the same order as the pager's pages. An index past the list's
        // end throws IndexOutOfBoundsException.
        int currentItem = viewPager.getCurrentItem();
        NavbarBean currentNavbarBean = navbarBeans.get(currentItem);
        HomeTabAdapter currentTabAdapter = null;
        if (homeTabAdapterHashMap != null) {
            currentTabAdapter = homeTabAdapterHashMap.get(currentItem);
        }

        String jsonUrl = currentNavbarBean.getJsonUrl();
        String requestUrl = jsonUrl + "&" + "l" + "=" + PreferencesUtil.getString("LANG");
        Log.e("HomeTabFragment", "refresh:::url--->>>" + requestUrl);
        HomeTabAdapter finalHomeTabAdapter = currentTabAdapter;
        HttpRequest.instance().get(requestUrl, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(String data, ResponseExtra extra) {
                super.onSuccess(data, extra);

                try {
                    final JSONObject jsonObject = new JSONObject(data);
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    if (dataJson == null) {
                        return;
                    }

                    final JSONArray comps = dataJson.optJSONArray("comps");
                    if (comps == null) {
                        return;
                    }

                    // If no adapter is registered for the current index, or the map is null,
                    // nothing is rebuilt and the cache is left unchanged.
                    if (finalHomeTabAdapter == null) {
                        return;
                    }

                    // The adapter's list is rebuilt in place and the adapter notified right after.
                    List<CompsBean> adapterData = finalHomeTabAdapter.getData();
                    adapterData.clear();
                    // The big-background row is added only when the current bar has a bgImage1,
                    // and it always comes first, matching requestSuccess.
                    if (!TextUtils.isEmpty(currentNavbarBean.getBgImage1())) {
                        CompsBean compsBean = new CompsBean();
                        compsBean.setLayout("UTV_App_Column_Big_Bg");
                        adapterData.add(compsBean);
                    }

                    for (int i = 0; i < comps.length(); i++) {
                        final CompsBean compsBean = JSON.fromJson(comps.optJSONObject(i).toString(), CompsBean.class);
                        // A Horizontal_Big_Pic comp is split into one row per element, each with
                        // total "1". For example, a comp with 3 elements becomes 3 rows of one
                        // element each. A comp with null or empty elements adds no row.
                        if (TextUtils.equals(compsBean.getLayout(),"UTV_App_Horizontal_Big_Pic")) {
                            List<ElementBean> elements = compsBean.getElements();
                            if (elements != null && elements.size() > 0) {
                                for (int j = 0; j < elements.size(); j++) {
                                    CompsBean singleElementComps = new CompsBean();
                                    singleElementComps.setBgImage(compsBean.getBgImage());
                                    singleElementComps.setIconImage(compsBean.getIconImage());
                                    singleElementComps.setJsonUrl(compsBean.getJsonUrl());
                                    singleElementComps.setLayout(compsBean.getLayout());
                                    singleElementComps.setPages(compsBean.getPages());
                                    singleElementComps.setSummary(compsBean.getSummary());
                                    singleElementComps.setSummaryColor(compsBean.getSummaryColor());
                                    singleElementComps.setTitle(compsBean.getTitle());
                                    singleElementComps.setTitleColor(compsBean.getTitleColor());
                                    singleElementComps.setTotal("1");

                                    List<ElementBean> elementBeans = new ArrayList<>();
                                    elementBeans.add(elements.get(j));

                                    singleElementComps.setElements(elementBeans);

                                    adapterData.add(singleElementComps);
                                }
                            }
                        } else if (TextUtils.equals(compsBean.getLayout(),"UTV_App_UGC_Anchor_Follow")) {
                            adapterData.add(compsBean);

                            List<ElementBean> elements = compsBean.getElements();
                            // Appends an element titled with a random int in
                            // 0..Integer.MAX_VALUE-1, unless the comp has no elements. The bean is
                            // then stored back into comps at index i, so comps as cached and hashed
                            // below holds the bean.
                            int randomNumber = new Random().nextInt(Integer.MAX_VALUE);
                            ElementBean elementBean = new ElementBean();
                            elementBean.setTitle(String.valueOf(randomNumber));
                            if (elements != null) {
                                elements.add(elementBean);
                            }

                            compsBean.setElements(elements);

                            try {
                                comps.put(i,compsBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (TextUtils.equals(compsBean.getLayout(),"UTV_App_UGC_Live_Recommend")) {
                            adapterData.add(compsBean);

                            List<ElementBean> elements = compsBean.getElements();
                            // This is the same treatment as the Anchor_Follow branch: the comp is
                            // added, a random-titled element is appended, and the bean is put back
                            // into comps at i.
                            int randomNumber = new Random().nextInt(Integer.MAX_VALUE);
                            ElementBean elementBean = new ElementBean();
                            elementBean.setTitle(String.valueOf(randomNumber));
                            if (elements != null) {
                                elements.add(elementBean);
                            }

                            compsBean.setElements(elements);

                            try {
                                comps.put(i,compsBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else {
                            adapterData.add(compsBean);
                        }
                    }
                    finalHomeTabAdapter.notifyDataSetChanged();

                    // The cache is keyed by detail.catId. An empty cache is written. Otherwise the
                    // MD5 of the cached text is compared with the MD5 of comps.toString(), and only
                    // a mismatch overwrites the cache.
                    JSONObject detail = dataJson.optJSONObject("detail");
                    if (detail != null) {
                        String catId = detail.optString("catId");
                        cacheWorker.readCache(catId, false, new ReadCacheCallBack() {
                            @Override
                            public void onReadCacheSuccess(String result) {
                                super.onReadCacheSuccess(result);

                                Log.e("HomeTabFragment", "refresh:::local:::cache--->>>" + result);
                                if (TextUtils.isEmpty(result)) {
                                    cacheWorker.writeCache(catId,comps.toString());
                                } else {
                                    String localStringMD5 = MD5.getStringMD5(result);
                                    String netStringMD5 = MD5.getStringMD5(comps.toString());

                                    Log.e("HomeTabFragment", "refresh:::localStringMD5--->>>" + localStringMD5 + ":::netStringMD5--->>>" + netStringMD5);

                                    if (!TextUtils.equals(localStringMD5, netStringMD5)) {
                                        Log.e("HomeTabFragment", "md5 not same, refresh local data");
                                        cacheWorker.writeCache(catId, comps.toString());
                                    }
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
            }
        });

    }

    /**
     * Posts to this fragment's own navbarBean jsonUrl with no parameters, then hides both error
     * overlays so a retry starts from a clean screen.
     */
    private void initData(){
        RequestManager.postEPGDS(new StringReqEntity(navbarBean.getJsonUrl(),new HashMap<>()),this,"","");
        netError.setVisibility(View.GONE);
        serverError.setVisibility(View.GONE);
    }

    @Override
    public void requestSuccess(String url, JSONObject data) {
        super.requestSuccess(url, data);

        // Once the fragment is detached, getActivity() is null and the response is dropped.
        if (getActivity() == null) {
            return;
        }

        final JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return;
        }
        final JSONArray comps = dataJson.optJSONArray("comps");
        if (comps == null) {
            return;
        }

        // The adapter's per-row maps are cleared together with the row list, so nothing from the
        // old rows carries over to the new ones.
        adapter.clearMapsData();

        compsBeans.clear();
        if (!TextUtils.isEmpty(navbarBean.getBgImage1())) {
            CompsBean compsBean = new CompsBean();
            compsBean.setLayout("UTV_App_Column_Big_Bg");
            compsBeans.add(compsBean);
        }


        // The split of Horizontal_Big_Pic is the same as in refreshData. Unlike refreshData, the
        // UGC layouts are added unchanged here, with no random element appended.
        for (int i = 0; i < comps.length(); i++) {
            final CompsBean compsBean = JSON.fromJson(comps.optJSONObject(i).toString(), CompsBean.class);
            if (TextUtils.equals(compsBean.getLayout(),"UTV_App_Horizontal_Big_Pic")) {
                List<ElementBean> elements = compsBean.getElements();
                if (elements != null && elements.size() > 0) {
                    for (int k = 0; k < elements.size(); k++) {
                        CompsBean singleElementComps = new CompsBean();
                        singleElementComps.setBgImage(compsBean.getBgImage());
                        singleElementComps.setIconImage(compsBean.getIconImage());
                        singleElementComps.setJsonUrl(compsBean.getJsonUrl());
                        singleElementComps.setLayout(compsBean.getLayout());
                        singleElementComps.setPages(compsBean.getPages());
                        singleElementComps.setSummary(compsBean.getSummary());
                        singleElementComps.setSummaryColor(compsBean.getSummaryColor());
                        singleElementComps.setTitle(compsBean.getTitle());
                        singleElementComps.setTitleColor(compsBean.getTitleColor());
                        singleElementComps.setTotal("1");

                        List<ElementBean> elementBeans = new ArrayList<>();
                        elementBeans.add(elements.get(k));
                        singleElementComps.setElements(elementBeans);

                        compsBeans.add(singleElementComps);
                    }
                }
            }else {
                compsBeans.add(compsBean);
            }
        }

        JSONObject detail = dataJson.optJSONObject("detail");
        if (detail != null) {
            String catId = detail.optString("catId");
            // Unlike refreshData, this handler overwrites the cache unconditionally, without
            // comparing MD5s.
            cacheWorker.writeCache(catId,comps.toString());
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public void requestError(String url, int errorType, String msg, String errorCode) {
        super.requestError(url, errorType, msg, errorCode);
        // An errorType of -1 shows the network overlay, and tapping it retries through initData.
        // 404 and 500 show the server overlay, which has no retry. Any other errorType shows
        // nothing.
        if(errorType == -1) {
            netError.setVisibility(View.VISIBLE);
            netError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }else if(errorType == 404 || errorType == 500){
            serverError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the fragment pauses a playing cover video and records it in history, as long as
        // FloatWindow.get() is null.
        stopVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        playVideo();

        if (adapter != null) {
            // Notifies the adapter's live rows again each time the fragment resumes.
            adapter.notifyLiveAdapter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this adapter from the global UGC auth-expire callbacks under the key
        // "HomeTabAdapter".
        GlobalUGCAuthCallback.getInstance().removeOnUgcAuthExpireCallback("HomeTabAdapter", adapter);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public List<NavbarBean> getNavbarBeans() {
        return navbarBeans;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e("HomeTabFragment", "isVisibleToUser--->>>" + isVisibleToUser + ":::" + getFragmentName() + ":::" + isResumed());

        // Becoming visible while resumed reloads the current tab, the same way as a tab reselect.
        // viewPager is null after recreation through the no-arg constructor.
        if (isResumed() && isVisibleToUser && viewPager != null) {
            int currentItem = viewPager.getCurrentItem();

            Log.e("HomeTabFragment", "setUserVisibleHint:::currentItem--->>>" + currentItem);

            // Unlike the tab-click path, this replaces the fragment's own navbarBean with the
            // current tab's bar. A later pull-to-refresh through initData therefore requests that
            // bar's URL.
            navbarBean = navbarBeans.get(currentItem);

            MainLooper.postDelayed_(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            }, 200);
        }


        boolean changed = false;

        // This must be read before super stores the new hint. Afterwards getUserVisibleHint()
        // would already return isVisibleToUser.
        if (isVisibleToUser != getUserVisibleHint()) {
            changed = true;
        }

        super.setUserVisibleHint(isVisibleToUser);

        // The video is started or stopped only on a real visibility change while resumed.
        // Repeating the same hint does nothing.
        if (isResumed() && changed) {
            if (getUserVisibleHint()) {
                playVideo();
            } else {
                stopVideo();
            }
        }
    }

    private void playVideo() {
        // Reads the field once into a local, then acts by state: state 5 resumes, state 0 starts
        // playback, and any other state is left alone.
        SampleCoverVideo player = coverVideo;
        if (player != null) {
            if (player.getCurrentState() == 5) {
                player.onVideoResume();
            } else if (player.getCurrentState() == 0) {
                player.startPlayLogic();
            }
        }
    }

    private void stopVideo() {
        // When FloatWindow.get() returns non-null, the cover video is neither paused nor recorded
        // in history.
        if (FloatWindow.get() == null) {
            SampleCoverVideo player = coverVideo;
            if (player != null && player.isInPlayingState()) {
                player.onVideoPause();

                Log.e("LY","添加历史记录");
                VideoCacheUtil.addHistory(player);
            }
        }
    }

    public void setCoverVideo(GSYBaseVideoPlayer player) {
        // Any player that is not a SampleCoverVideo throws ClassCastException. Passing null clears
        // the video, so playVideo and stopVideo then do nothing.
        this.coverVideo = (SampleCoverVideo) player;
    }

    public SampleCoverVideo getCoverVideo() {
        return coverVideo;
    }
}
