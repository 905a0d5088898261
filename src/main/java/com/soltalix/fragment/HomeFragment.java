/*
 * Runs the home screen: a top bar of shortcut buttons, a TabLayout of channel tabs kept in step
 * with a ViewPager whose pages come from ProgramPageAdapter, a per-tab background image, a rolling
 * notice bar, a once-a-day popup and an app update dialog. initData starts loading. A signed-in
 * user first gets "banner/list", whose success or error then sends "mHome", while a signed-out
 * user gets "mHome" at once. The "mHome" handler rebuilds navbarBeans and the tabs, and 50 ms
 * later selects the remembered tab and sends "mConfig" for the notice text. performPopup and then
 * checkAppUpdateProcess form the second chain. currTabId, currTab and lockTab are shared between
 * the tab listener, the page listener, the event bus handler and state save and restore.
 */
package com.soltalix.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.soltalix.App;
import com.soltalix.R;
import com.soltalix.activity.HmvodMovieActivity;
import com.soltalix.activity.HmvodTvActivity;
import com.soltalix.activity.LikeSettingActivity;
import com.soltalix.activity.LoginActivity;
import com.soltalix.activity.MainActivity;
import com.soltalix.activity.MessageCenterActivity;
import com.soltalix.activity.SerchActivity;
import com.soltalix.activity.WatchRecordsActivity;
import com.soltalix.activity.WebActivity;
import com.soltalix.activity.vr.VrLiveVideoActivity;
import com.soltalix.adapter.ProgramPageAdapter;
import com.soltalix.bean.BannersBean;
import com.soltalix.bean.HMParseBean;
import com.soltalix.bean.HmvodProgramBean;
import com.soltalix.bean.MessageBean;
import com.soltalix.bean.NavbarBean;
import com.soltalix.bean.PdBean;
import com.soltalix.bean.PopUpConfigBean;
import com.soltalix.bean.UpdateDataBean;
import com.soltalix.comp.MyLoadingView;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.AnimTools;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.MainEventBus;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.UpdataUtil;
import com.soltalix.util.cache.ExtCache;
import com.soltalix.util.umeng.UMConfigHelper;
import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;
import com.lanmerel.tv.framework.dialog.EDialog;
import com.lanmerel.tv.framework.executor.Task;
import com.lanmerel.tv.framework.executor.impl.ReactTaskChain;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import lanmerel.tv.json.JSON;

/**
 * Responses for every request sent here come back through requestSuccess and requestError, keyed
 * by the tag string given as the last argument to RequestManager.
 */
public class HomeFragment extends BaseFragment {
    /**
     * ExtCache key holding the epoch milliseconds when the popup dialog was last dismissed;
     * performPopup skips the popup when isToday says that time is on the current calendar day.
     */
    private static final String KEY_POPUP_TIME = "key_popup_time";
    /**
     * Request code passed to requestPermissions in mayRequestLocation and matched again in
     * onRequestPermissionsResult; its value only has to differ from other request codes used by
     * this fragment.
     */
    private static final int REQUEST_ACCESS_FINE_LOCATION = 0x00;
    private static boolean isNotPopUp = true;
    /**
     * Bundle key under which currTabId survives fragment recreation.
     */
    private static final String KEY_TAB_ID = "key_tab_id";
    /**
     * ExtCache key holding the epoch milliseconds when the user closed the notice bar; the bar
     * stays hidden for the rest of that calendar day.
     */
    private static final String KEY_NOTIFY_TIME = "key_notify_time";
    /**
     * Inflated once and kept; onCreateView hands back this same view on later calls instead of
     * inflating again.
     */
    private View view;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View serchView, likeSetting;
    private ImageView bgImg, notifyCloseBtn;
    private MainActivity activity;
    /**
     * Tab model list; the same list object is handed to ProgramPageAdapter, and tab positions
     * index straight into it, so tabs must be built in list order.
     */
    private List<NavbarBean> navbarBeans = new ArrayList<>();
    /**
     * The signed-in user's tab preferences from "banner/list", sorted, used to filter and order
     * the tabs built from "mHome".
     */
    private List<PdBean> pdBeans = new ArrayList<>();

    private ProgramPageAdapter programPageAdapter;
    private RelativeLayout serverError, netError;
    private MyLoadingView loadingView;
    /**
     * linkObjId of the selected tab; saved and restored with instance state, compared in onEvent,
     * and looked up after a rebuild so the same tab is selected again.
     */
    private String currTabId;
    private TextView notifyView;
    private RelativeLayout notifyLayout;
    /**
     * Last tab the listeners treated as selected; onPageSelected reads it before moving it to the
     * new page's tab.
     */
    private TabLayout.Tab currTab;
    /**
     * Set once an "mConfig" response carried a rolling message, so onPageSelected may show the
     * notice bar again when the user returns to page 0.
     */
    private boolean hasMessage = false;
    /**
     * True while the "mHome" handler removes and re-adds tabs, so the tab listener ignores the
     * select and unselect calls that the rebuild itself fires.
     */
    private boolean lockTab;
    /**
     * Once true, checkAppUpdateProcess returns at once; onResume sets it after a login so the
     * update dialog is not checked again.
     */
    private boolean updateDialogIsShow = false;
    /**
     * Handle on the update check subscription, disposed in onDestroy so no dialog appears after
     * the fragment is gone.
     */
    private Disposable updateDisposable;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Storing the tab id lets the next "mHome" response reselect the same tab after the
        // fragment is recreated.
        outState.putString(KEY_TAB_ID, currTabId);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Only the id is restored here; the tab itself is found again when tabs are rebuilt in
            // requestSuccess.
            currTabId = savedInstanceState.getString(KEY_TAB_ID);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) getActivity();
        // Registration here pairs with the unregister call in onDestroy, so onEvent receives
        // events for the whole fragment lifetime, not only while a view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view that still has a parent cannot be added to a new container, so the cached view is
        // detached first; this early return also skips the listener setup and initData below.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }

        view = inflater.inflate(R.layout.fragment_home, container, false);
        LinearLayout linearLayout = view.findViewById(R.id.top_search_view);
        // The search bar's layout params are replaced with wrap_content sizes and a dp_5 top
        // margin taken from resources.
        RelativeLayout.LayoutParams topSearchParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topSearchParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.dp_5);
        linearLayout.setLayoutParams(topSearchParams);

        bgImg = view.findViewById(R.id.bg_img);
        serchView = view.findViewById(R.id.serchView);
        loadingView = view.findViewById(R.id.loadingView);
        serverError = view.findViewById(R.id.serverError);
        netError = view.findViewById(R.id.netError);
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.tab_viewpager);
        // Starts by keeping two pages on each side; after tabs are built the limit is raised to
        // the page count.
        viewPager.setOffscreenPageLimit(2);
        // The adapter is built on the activity's support FragmentManager, not this fragment's
        // child manager, and shares the navbarBeans list.
        programPageAdapter = new ProgramPageAdapter(activity.getSupportFragmentManager(), navbarBeans, viewPager, activity);
        viewPager.setAdapter(programPageAdapter);

        ImageView history = view.findViewById(R.id.history_img);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WatchRecordsActivity.class);
                startActivity(intent);
            }
        });

        ImageView msg = view.findViewById(R.id.msg_img);
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
            }
        });
        notifyLayout = view.findViewById(R.id.notifyLayout);

        notifyView = view.findViewById(R.id.notifyView);
        notifyCloseBtn = view.findViewById(R.id.notify_close_btn);
        notifyCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording the close time makes isToday hide the bar on later page changes and
                // config loads until the calendar day changes.
                ExtCache.setLong(KEY_NOTIFY_TIME, System.currentTimeMillis());
                notifyLayout.setVisibility(View.GONE);
            }
        });
        serchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SerchActivity.class);
                getActivity().startActivity(intent);
            }
        });
        likeSetting = view.findViewById(R.id.like_setting);

        likeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored userId means signed out, so the user is sent to LoginActivity
                // with type "4"; otherwise the tab preference screen opens.
                if (TextUtils.isEmpty(PreferencesUtil.getString("userId"))) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("type", "4");
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LikeSettingActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Ignores selections fired while the "mHome" handler is rebuilding tabs.
                if (lockTab) {
                    return;
                }
                View view = tab.getCustomView();
                TextView tabText = view.findViewById(R.id.tabText);
                ImageView tabIcon = view.findViewById(R.id.tabIcon);
                // The highlight runs 200 ms later on the main looper; tabIcon and tabText are
                // captured by the runnable, so it styles this tab even if another is selected
                // meanwhile.
                MainLooper.postDelayed_(new Runnable() {
                    @Override
                    public void run() {
                        AnimTools.zoomAmin(tabIcon, true, 1.32f);
                        AnimTools.zoomAmin(tabText, true, 1.32f);
                        tabIcon.setAlpha(1.0f);
                        tabText.setTextColor(activity.getResources().getColor(R.color.color_80656D78));
                        tabText.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }, 200);

                currTab = tab;
                // setCurrentItem moves the pager, which in turn calls onPageSelected below for a
                // changed page.
                viewPager.setCurrentItem(tab.getPosition());
                // Each tab's tag is the NavbarBean it was built from in requestSuccess.
                NavbarBean navBean = (NavbarBean) tab.getTag();
                if (navBean != null) {
                    currTabId = navBean.getLinkObjId();
                }

                // Picks the first non-empty of bgImage1, bgImage2 and bgImage3, with bgImage2
                // blurred at radius 15 and sampling 4, and makes the status bar transparent; for
                // example bgImage1 empty and bgImage2 set gives the blurred second image.
                if (navbarBeans != null && !activity.isDestroyed()) {
                    // tab.getPosition indexes navbarBeans directly, which holds because tabs were
                    // added in the same order as the list.
                    String bgImage1 = navbarBeans.get(tab.getPosition()).getBgImage1();
                    if (!TextUtils.isEmpty(bgImage1)) {
                        Glide.with(activity).load(bgImage1).into(bgImg);
                        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.transparent), true);
                        return;
                    }
                    String bgImage2 = navbarBeans.get(tab.getPosition()).getBgImage2();
                    if (!TextUtils.isEmpty(bgImage2)) {
                        Glide.with(activity).load(bgImage2).apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 4))).into(bgImg);
                        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.transparent), true);
                        return;
                    }
                    String bgImage3 = navbarBeans.get(tab.getPosition()).getBgImage3();
                    if (!TextUtils.isEmpty(bgImage3)) {
                        Glide.with(activity).load(bgImage3).into(bgImg);
                        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.transparent), true);
                        return;
                    }
                    // Reached only when all three image fields are empty; the status bar then
                    // takes bg_color instead of transparent.
                    Glide.with(activity).load(bgImage1).into(bgImg);
                    StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.bg_color), true);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected style: icon scaled back from 1.32, icon alpha 0.6, text at scale 1.0
                // with the normal typeface.
                if (lockTab) {
                    return;
                }
                View view = tab.getCustomView();
                TextView tabText = view.findViewById(R.id.tabText);
                ImageView tabIcon = view.findViewById(R.id.tabIcon);
                AnimTools.zoomAmin(tabIcon, false, 1.32f);
                AnimTools.zoomAmin(tabText, false, 1.0f);
                tabIcon.setAlpha(0.6f);
                tabText.setTextColor(activity.getResources().getColor(R.color.color_80656D78));
                tabText.setTypeface(Typeface.DEFAULT);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (lockTab) {
                    return;
                }
                // Same work as onTabSelected, except the highlight is applied at once rather than
                // after 200 ms.
                View view = tab.getCustomView();
                TextView tabText = view.findViewById(R.id.tabText);
                ImageView tabIcon = view.findViewById(R.id.tabIcon);
                AnimTools.zoomAmin(tabIcon, true, 1.32f);
                AnimTools.zoomAmin(tabText, true, 1.32f);
                tabIcon.setAlpha(1.0f);
                tabText.setTextColor(activity.getResources().getColor(R.color.color_80656D78));
                tabText.setTypeface(Typeface.DEFAULT_BOLD);

                currTab = tab;
                viewPager.setCurrentItem(tab.getPosition());
                NavbarBean navBean = (NavbarBean) tab.getTag();
                if (navBean != null) {
                    currTabId = navBean.getLinkObjId();
                }

                if (navbarBeans != null && !activity.isDestroyed()) {
                    String bgImage1 = navbarBeans.get(tab.getPosition()).getBgImage1();
                    if (!TextUtils.isEmpty(bgImage1)) {
                        Glide.with(activity).load(bgImage1).into(bgImg);
                        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.transparent), true);
                        return;
                    }
                    String bgImage2 = navbarBeans.get(tab.getPosition()).getBgImage2();
                    if (!TextUtils.isEmpty(bgImage2)) {
                        Glide.with(activity).load(bgImage2).apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 4))).into(bgImg);
                        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.transparent), true);
                        return;
                    }
                    String bgImage3 = navbarBeans.get(tab.getPosition()).getBgImage3();
                    if (!TextUtils.isEmpty(bgImage3)) {
                        Glide.with(activity).load(bgImage3).into(bgImg);
                        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.transparent), true);
                        return;
                    }
                    Glide.with(activity).load(bgImage1).into(bgImg);
                    StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.bg_color), true);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator with the swipe offset so it tracks the finger between
                // tabs.
                tabLayout.setScrollPosition(position, positionOffset, true);
            }

            @Override
            public void onPageSelected(int i) {
                // When the tab changes, TabLayout calls onTabSelected above inside selectTab, and
                // that handler sets currTab unless lockTab is set, so the view styled next is
                // normally the new tab.
                tabLayout.selectTab(tabLayout.getTabAt(i));
                View view = currTab.getCustomView();
                TextView tabText = view.findViewById(R.id.tabText);
                ImageView tabIcon = view.findViewById(R.id.tabIcon);
                AnimTools.zoomAmin(tabIcon, true, 1.32f);
                tabIcon.setAlpha(1.0f);
                tabText.setTextColor(activity.getResources().getColor(R.color.color_80656D78));
                tabText.setTypeface(Typeface.DEFAULT);

                // currTab is set here as well, so it points at page i's tab even when the listener
                // returned early.
                currTab = tabLayout.getTabAt(i);
                TextView tabText2 = currTab.getCustomView().findViewById(R.id.tabText);
                tabText.setAlpha(1);
                tabText2.setTextColor(activity.getResources().getColor(R.color.color_80656D78));
                tabText2.setTypeface(Typeface.DEFAULT_BOLD);

                // Tells every page the adapter has created whether it is the visible one;
                // positions the adapter returns null for are skipped.
                for (int j = 0; j < programPageAdapter.getCount(); j++) {
                    BaseFragment fragment = programPageAdapter.getCurrentFragment(j);
                    if (j == viewPager.getCurrentItem()) {
                        if (fragment != null) {
                            fragment.setSelected(true);
                        }
                    } else {
                        if (fragment != null) {
                            fragment.setSelected(false);
                        }
                    }
                }
                // The notice bar appears only on page 0, only after a rolling message arrived, and
                // only if the user did not close it today.
                if (i == 0 && hasMessage) {
                    long time = ExtCache.getLong(KEY_NOTIFY_TIME);
                    if (isToday(time)) {
                        notifyLayout.setVisibility(View.GONE);
                    } else {
                        notifyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    notifyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // "FRESH_HOME_TAB" equal to "1" forces one reload; it is reset to "0" first so the reload
        // happens only once.
        if (TextUtils.equals("1", PreferencesUtil.getString("FRESH_HOME_TAB"))) {
            PreferencesUtil.saveString("FRESH_HOME_TAB", "0");
            initData();
        }

        // After a login, tabs reload and updateDialogIsShow blocks all later update checks; if
        // both flags are set, initData runs twice.
        if (PreferencesUtil.getBoolean("login_status", false)) {
            initData();
            PreferencesUtil.saveBoolean("login_status", false);
            updateDialogIsShow = true;
        }

        // Forwards resume to the page at the current pager position, if the adapter has created
        // it.
        BaseFragment currentFragment = programPageAdapter.getCurrentFragment(viewPager.getCurrentItem());
        if (currentFragment != null) {
            currentFragment.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("LYY", "===============>onPause");
        // Forwards pause to the current page in the same way as onResume.
        BaseFragment currentFragment = programPageAdapter.getCurrentFragment(viewPager.getCurrentItem());
        if (currentFragment != null) {
            currentFragment.onPause();
        }
    }

    /**
     * Signed-out users request "mHome" directly; signed-in users request "banner/list" first, and
     * its handler or error path then requests "mHome". The error views are hidden and the loading
     * view starts before the reply.
     */
    private void initData() {
        if (TextUtils.isEmpty(PreferencesUtil.getString("userId"))) {
            RequestManager.postEPGDS(new StringReqEntity("", new HashMap()), this, "mHome", "mHome");
        } else {
            // The user id is passed as a query suffix of the form "&userId=<id>".
            String url = "&userId=" + PreferencesUtil.getString("userId");
            RequestManager.getUDS(new StringReqEntity("banner/list", new HashMap<>()), this, url, "banner/list");
        }
        netError.setVisibility(View.GONE);
        serverError.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startPlay();
    }

    @Override
    public void requestSuccess(String tag, JSONObject resultObj) {
        super.requestSuccess(tag, resultObj);
        // A reply arriving after the fragment is detached is dropped, since the views and activity
        // below would no longer be usable.
        if (getActivity() == null) {
            return;
        }
        // optJSONObject gives null when "data" is missing or is not an object; the "mConfig"
        // branch handles that case.
        JSONObject dataObj = resultObj.optJSONObject("data");
        switch (tag) {
            case "mHome":
                loadingView.stopPlay();
                loadingView.setVisibility(View.GONE);
                // No "navbar" array is shown as a server error, and the tabs stay as they were.
                JSONArray navBarArrs = dataObj.optJSONArray("navbar");
                if (navBarArrs == null) {
                    serverError.setVisibility(View.VISIBLE);
                } else {
                    // lockTab goes up before the adapter is cleared, so the listener ignores the
                    // selection changes caused by removing and adding tabs.
                    lockTab = true;
                    programPageAdapter.clear();
                    List<NavbarBean> tempList = new ArrayList<NavbarBean>();
                    // Entry 0 always becomes the first tab. Later entries whose layout is
                    // "UTV_App_Start_Window" or "Personal center" are never tabs, and the rest go
                    // to tempList for filtering.
                    for (int i = 0; i < navBarArrs.length(); i++) {
                        NavbarBean navbarBean = new Gson().fromJson(navBarArrs.optJSONObject(i).toString(), NavbarBean.class);
                        if (i == 0) {//首页必须在一页
                            navbarBeans.add(navbarBean);
                        } else {
                            if (navbarBean.getLayout().equals("UTV_App_Start_Window")||navbarBean.getLayout().equals("Personal center")) {//首开不占用其他页面
                            } else {
                                tempList.add(navbarBean);
                            }
                        }
                        // These two layouts are also kept outside the tab list: the start window
                        // entry becomes popUpConfig for performPopup, and the personal center
                        // jsonUrl goes into DiskCacheHelper under "Personal center". This holds
                        // even for entry 0.
                        if (TextUtils.equals(navbarBean.getLayout(), "UTV_App_Start_Window")) {
                            popUpConfig = navbarBean;
                        } else if (TextUtils.equals(navbarBean.getLayout(), "Personal center")) {
                            DiskCacheHelper.get().put("Personal center",navbarBean.getJsonUrl());
                        }
                    }
                    // A signed-in user with preferences gets only entries whose linkObjId matches
                    // a PdBean with display "true", in pdBeans order. For example pdBeans [B true,
                    // A false, C true] and tempList [A, B, C] give tabs [first, B, C].
                    if (pdBeans.size() > 0 && !TextUtils.isEmpty(PreferencesUtil.getString("userId"))) {
                        for (PdBean pdBean : pdBeans) {
                            if (TextUtils.equals("true", pdBean.getDisplay())) {
                                // The probe carries only linkObjId, so indexOf finds an entry only
                                // if NavbarBean.equals treats entries with that id as equal.
                                NavbarBean navbarBean = new NavbarBean();
                                navbarBean.setLinkObjId(pdBean.getLinkObjId());
                                int index = tempList.indexOf(navbarBean);
                                if (index >= 0) {
                                    navbarBeans.add(tempList.get(index));
                                }
                            }
                        }
                    } else {
                        // Signed out or no preferences: every remaining entry is kept in server
                        // order.
                        navbarBeans.addAll(tempList);
                    }
                    // The adapter is notified only after the list is complete, so it sees the
                    // final page count.
                    programPageAdapter.notifyDataSetChanged();
                    if (navbarBeans.size() > 0) {
                        tabLayout.removeAllTabs();
                        // selectPos stays 0 unless an entry matches currTabId; the loop has no
                        // break, so the last match wins.
                        int selectPos = 0;
                        for (int i = 0; i < navbarBeans.size(); i++) {
                            if (TextUtils.equals(navbarBeans.get(i).getLinkObjId(), currTabId)) {
                                selectPos = i;
                            }
                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setTag(navbarBeans.get(i));
                            // Turning clipping off lets the 1.32 zoom applied in the listener draw
                            // outside the tab's bounds.
                            tab.view.setClipChildren(false);
                            tab.view.setClipToPadding(false);
                            View view = View.inflate(activity, R.layout.tab_item_top_view, null);
                            TextView tabText = view.findViewById(R.id.tabText);
                            ImageView tabIcon = view.findViewById(R.id.tabIcon);
                            // A tab with a top image shows only the icon at alpha 0.6; otherwise
                            // only the title text shows. INVISIBLE keeps the hidden view's space.
                            if (!TextUtils.isEmpty(navbarBeans.get(i).getContentTopImage())) {
                                tabText.setVisibility(View.INVISIBLE);
                                tabIcon.setVisibility(View.VISIBLE);
                                Glide.with(getContext()).load(navbarBeans.get(i).getContentTopImage()).into(tabIcon);
                                tabIcon.setAlpha(0.6f);
                            } else {
                                tabText.setVisibility(View.VISIBLE);
                                tabIcon.setVisibility(View.INVISIBLE);
                                tabText.setText(navbarBeans.get(i).getTitle());
                            }
                            tab.setCustomView(view);
                            tabLayout.addTab(tab);
                        }
                        // lockTab drops before the delayed selection, so that selection runs the
                        // listener and applies the highlight, pager move and background.
                        lockTab = false;
                        final int finalSelectPos = selectPos;
                        // After 50 ms the saved tab is selected, all pages are kept alive, and
                        // "mConfig" is requested. "mConfig" is therefore sent only after a
                        // non-empty tab list.
                        MainLooper.postDelayed_(new Runnable() {
                            @Override
                            public void run() {
                                currTab = tabLayout.getTabAt(finalSelectPos);
                                tabLayout.selectTab(currTab);
                                viewPager.setOffscreenPageLimit(programPageAdapter.getCount());
                                RequestManager.postEPGDS(new StringReqEntity("", new HashMap()), HomeFragment.this, "mConfig", "mConfig");
                            }
                        }, 50);
                    }
                    // The popup chain starts after every successful navbar load unless the boolean
                    // stored under the key "true" is set.
                    if (!PreferencesUtil.getBoolean("true")) {
                        performPopup();
                    }
                }
                break;
            case "banner/list":
                // Each banner becomes a PdBean with its linkObjId; a missing display value counts
                // as "true", so unmarked tabs are shown.
                JSONArray bannersArrs = dataObj.optJSONArray("banners");
                pdBeans.clear();
                for (int i = 0; i < bannersArrs.length(); i++) {
                    BannersBean bannersBean = new Gson().fromJson(bannersArrs.optJSONObject(i).toString(), BannersBean.class);
                    PdBean pdBean = new PdBean();
                    pdBean.setLinkObjId(bannersBean.getLinkObjId());
                    pdBean.setDisplay(TextUtils.isEmpty(bannersBean.getDisplay()) ? "true" : bannersBean.getDisplay());
                    pdBeans.add(pdBean);
                }
                // Ordering comes from PdBean's own compareTo, and that order becomes the tab order
                // in the "mHome" filter.
                Collections.sort(pdBeans);
                // "mHome" is requested even when the banner list is empty; the "mHome" handler
                // then keeps all entries.
                RequestManager.postEPGDS(new StringReqEntity("", new HashMap()), this, "mHome", "mHome");
                break;
            case "mConfig":
                // A reply without "data" hides the bar and leaves App.config unchanged.
                if (dataObj == null) {
                    notifyLayout.setVisibility(View.GONE);
                    return;
                }
                MessageBean messageBean = new Gson().fromJson(dataObj.toString(), MessageBean.class);
                // App.config is set before the page check, so the config is stored even when the
                // user is not on page 0.
                App.config = messageBean;
                // Off page 0 the method returns before hasMessage is set, so onPageSelected will
                // not bring the bar back later.
                if (dataObj == null || viewPager.getCurrentItem() != 0) {
                    notifyLayout.setVisibility(View.GONE);
                    return;
                }
                if (messageBean == null || TextUtils.isEmpty(messageBean.getRollingMessage())) {
                    notifyLayout.setVisibility(View.GONE);
                } else {
                    hasMessage = true;
                    notifyView.setText(messageBean.getRollingMessage());
                    // A TextView only runs its marquee while selected, so setSelected(true) is
                    // what makes a marquee-ellipsized message scroll.
                    notifyView.setSelected(true);
                    boolean isToday = isToday(ExtCache.getLong(KEY_NOTIFY_TIME));
                    if (isToday) {
                        notifyLayout.setVisibility(View.GONE);
                    } else {
                        notifyLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

    }

    @Override
    public void requestError(String tag, int errorNo, String strMsg, String head) {
        super.requestError(tag, errorNo, strMsg, head);
        // errorNo -1 shows the network error view, and tapping it re-runs initData. 404 and 500
        // show the server error view. Any other code shows neither.
        if (errorNo == -1) {
            netError.setVisibility(View.VISIBLE);
            netError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        } else if (errorNo == 404 || errorNo == 500) {
            serverError.setVisibility(View.VISIBLE);
        }
        // A failed banner request still loads tabs through "mHome"; pdBeans keeps whatever it held
        // before.
        if (TextUtils.equals("banner/list", tag)) {
            RequestManager.postEPGDS(new StringReqEntity("", new HashMap()), this, "mHome", "mHome");
        }
    }

    @Subscribe
    public void onEvent(MainEventBus mainEventBus) {
        // Type 0 with message "agree": on API 23 and up, permissions are requested and the popup
        // is left to onRequestPermissionsResult. Below that, a signed-out user gets the popup at
        // once. The UMConfigHelper calls run in both cases.
        int type = mainEventBus.getType();
        if (type == 0 && TextUtils.equals(mainEventBus.getMessage(), "agree")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mayRequestLocation();
            } else {
                if (TextUtils.isEmpty(PreferencesUtil.getString("userId"))) {
                    performPopup();
                }
            }
            UMConfigHelper.initUMeng(App.getContext());
            UMConfigHelper.dealPushMessage(activity);

        } else if (type == 1) {
            // Type 1 carries a linkObjId to switch to; the same id as now, or no tabs yet, does
            // nothing.
            String linkObjId = mainEventBus.getMessage();
            if (TextUtils.equals(linkObjId, currTabId) || navbarBeans.size() == 0) {
                return;
            }
            // currTabId takes the new id even if no tab matches; in that case index 0 is selected.
            currTabId = linkObjId;
            int tabIndex = 0;
            for (int i = 0; i < navbarBeans.size(); i++) {
                if (TextUtils.equals(navbarBeans.get(i).getLinkObjId(), currTabId)) {
                    tabIndex = i;
                    break;
                }
            }
            final int finalTabIndex = tabIndex;
            // Selection is posted 50 ms later, on the same delay the "mHome" handler uses, so the
            // tab listener then does the actual switch.
            MainLooper.postDelayed_(() -> {
                currTab = tabLayout.getTabAt(finalTabIndex);
                tabLayout.selectTab(currTab);
            }, 50);

        }
    }

    /**
     * The "UTV_App_Start_Window" entry from the last "mHome" reply; null means no popup is
     * configured.
     */
    private NavbarBean popUpConfig;

    /**
     * Shows at most one popup per calendar day. With no config or an earlier showing today, it
     * goes straight to the update check. Otherwise it fetches the popup JSON, takes the first
     * element of the first component, and shows it in a full-screen dialog whose dismissal records
     * the time and runs the update check.
     */
    private void performPopup() {
        boolean isToday = isToday(ExtCache.getLong(KEY_POPUP_TIME));
        if (isToday) {
            checkAppUpdateProcess();
            return;
        }
        if (popUpConfig == null) {
            checkAppUpdateProcess();
            return;
        }
        ReactTaskChain.from(0)
                .add(new Task() {
                    @Override
                    public void execute(int code, Chain chain, Chain.Callback callback) {
                        // The popup content lives at the jsonUrl of the start window navbar entry,
                        // fetched through HttpRequest.proxy.
                        String jsonUrl = popUpConfig.getJsonUrl();
                        HttpRequest.proxy()
                                .url(jsonUrl)
                                .callback(new HttpRequest.HttpCallback<String>() {
                                    @Override
                                    public void onSuccess(String data, ResponseExtra extra) {
                                        super.onSuccess(data, extra);
                                        PopUpConfigBean popUpConfigBean = JSON.fromJson(data, PopUpConfigBean.class);
                                        // An empty component or element list ends the chain here
                                        // and falls through to the update check without a popup.
                                        List<PopUpConfigBean.DataBean.CompsBean> comps = popUpConfigBean.getData().getComps();
                                        if (comps.isEmpty()) {
                                            checkAppUpdateProcess();
                                            return;
                                        }
                                        List<PopUpConfigBean.DataBean.CompsBean.ElementsBean> elements = comps.get(0).getElements();
                                        if (elements.isEmpty()) {
                                            checkAppUpdateProcess();
                                            return;
                                        }
                                        // The chosen element is stored under
                                        // "key_pop_config_choose" and read back with get in
                                        // onFinish after chain.proceed.
                                        callback.put("key_pop_config_choose", elements.get(0));
                                        chain.proceed(callback);
                                    }

                                    @Override
                                    public void onFail(int status, String reason) {
                                        super.onFail(status, reason);
                                        checkAppUpdateProcess();
                                    }
                                })
                                .perform();
                    }
                })
                .proceed(new Task.Chain.SubCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // No dialog is built on an activity that is finishing or destroyed, and in
                        // that case the update check does not run either.
                        if (activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        PopUpConfigBean.DataBean.CompsBean.ElementsBean element = (PopUpConfigBean.DataBean.CompsBean.ElementsBean) get("key_pop_config_choose");
                        if (element == null) {
                            checkAppUpdateProcess();
                            return;
                        }
                        // The dialog is sized to the full display width and height with a
                        // transparent background, so only layout_popup's content shows.
                        EDialog.build(R.layout.layout_popup)
                                .setBgColor(Color.TRANSPARENT)
                                .setWidth(activity.getResources().getDisplayMetrics().widthPixels)
                                .setHeight(activity.getResources().getDisplayMetrics().heightPixels)
                                .build(activity)
                                .setOnClickListener(new EDialog.DialogOnClickListener() {
                                    @Override
                                    public void onClick(View v, EDialog dialog) {
                                        // close only dismisses. img acts on the element's
                                        // linkType: 1 opens a detail page, 3 opens WebActivity
                                        // with jsonUrl, 5 opens VrLiveVideoActivity with jsonUrl
                                        // and channel id and name. Other types do nothing, and the
                                        // dialog is dismissed after any click.
                                        if (v.getId() == R.id.close) {
                                            dialog.dismiss();
                                        } else if (v.getId() == R.id.img) {
                                            switch (element.getLinkType()) {
                                                case 1:
                                                    // The detail JSON is fetched asynchronously, so its
                                                    // result arrives after the dismiss call below has
                                                    // closed the dialog.
                                                    if (TextUtils.equals(element.getLayout(), "UTV_App_Page_Detail_HMVOD")) {
                                                        HttpRequest.proxy()
                                                                .url(element.getJsonUrl())
                                                                .callback(new HttpRequest.HttpCallback<String>() {
                                                                    @Override
                                                                    public void onSuccess(String data, ResponseExtra extra) {
                                                                        super.onSuccess(data, extra);
                                                                        HMParseBean hmParseBean = JSON.fromJson(data, HMParseBean.class);
                                                                        HmvodProgramBean hmvodProgramBean = new HmvodProgramBean();
                                                                        hmvodProgramBean.setVodType(hmParseBean.getData().getDetail().getAssetType());
                                                                        hmvodProgramBean.setImageURL(hmParseBean.getData().getDetail().getAssetImg());
                                                                        hmvodProgramBean.setProgramClassify(hmParseBean.getData().getDetail().getAssetType());
                                                                        hmvodProgramBean.setTitle(hmParseBean.getData().getDetail().getAssetName());
                                                                        hmvodProgramBean.setProgramGuid(hmParseBean.getData().getDetail().getOriginId());
                                                                        // An empty providerMemo marks a single movie opened
                                                                        // by originId. Otherwise providerMemo is read as a
                                                                        // URI, and its dramaId and seasonId parameters build
                                                                        // the season URL for HmvodTvActivity. For example
                                                                        // "?dramaId=12&seasonId=3" gives
                                                                        // getHmvodSeasonMovieUrl("12", "3").
                                                                        if (TextUtils.isEmpty(hmParseBean.getData().getDetail().getProviderMemo())) {
                                                                            hmvodProgramBean.setDetailURL(RequestManager.getHmvodMovieUrl(hmParseBean.getData().getDetail().getOriginId()));
                                                                            Intent intent = new Intent(getContext(), HmvodMovieActivity.class);
                                                                            intent.putExtra("hmvodProgramBean", hmvodProgramBean);
                                                                            startActivity(intent);
                                                                        } else {
                                                                            Uri uri = Uri.parse(hmParseBean.getData().getDetail().getProviderMemo());
                                                                            String dramaId = uri.getQueryParameter("dramaId");
                                                                            String seasonId = uri.getQueryParameter("seasonId");
                                                                            hmvodProgramBean.setDetailURL(RequestManager.getHmvodSeasonMovieUrl(dramaId, seasonId));
                                                                            Intent intent = new Intent(getContext(), HmvodTvActivity.class);
                                                                            intent.putExtra("hmvodProgramBean", hmvodProgramBean);
                                                                            startActivity(intent);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFail(int status, String reason) {
                                                                        super.onFail(status, reason);
                                                                    }
                                                                })
                                                                .perform();
                                                    } else {
                                                        // Any other layout is passed with its jsonUrl to
                                                        // CommonUtils.clickToDetailPage.
                                                        CommonUtils.clickToDetailPage(getActivity(), element.getJsonUrl(), element.getLayout(), "", "");
                                                    }
                                                    break;
                                                case 3:
                                                    Intent intent = new Intent(getContext(), WebActivity.class);
                                                    intent.putExtra("url", element.getJsonUrl());
                                                    startActivity(intent);
                                                    break;
                                                case 5:
                                                    Intent intent1 = new Intent(getContext(), VrLiveVideoActivity.class);
                                                    intent1.putExtra("url", element.getJsonUrl());
                                                    intent1.putExtra("channelId", element.getChannel().getChannelId());
                                                    intent1.putExtra("channelName", element.getChannel().getChannelName());
                                                    startActivity(intent1);
                                                    break;
                                            }
                                        }
                                        dialog.dismiss();
                                    }
                                }, R.id.img, R.id.close)
                                .setOnShowListener(new EDialog.DialogOnShowListener() {
                                    @Override
                                    public void onShow(EDialog dialog) {
                                        ImageView img = (ImageView) dialog.findViewById(R.id.img);
                                        ImageView close = (ImageView) dialog.findViewById(R.id.close);
                                        // img.post runs the loads after the image view is laid
                                        // out. The application context keeps the Glide requests
                                        // off the activity's lifecycle, so finishing is checked by
                                        // hand first.
                                        img.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (activity.isFinishing()) {
                                                    return;
                                                }
                                                // The popup image gets rounded corners of 30 pixels.
                                                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30));
                                                Glide.with(activity.getApplicationContext())
                                                        .load(element.getContentImage())
                                                        .apply(requestOptions)
                                                        .into(img);
                                                Glide.with(activity.getApplicationContext())
                                                        .load(R.mipmap.dialog_close)
                                                        .into(close);
                                            }
                                        });
                                    }
                                })
                                .setOnDismissListener(new EDialog.DialogOnDismissListener() {
                                    @Override
                                    public void onDismiss(EDialog any) {
                                        // Every dismissal, by close, image tap or otherwise,
                                        // records the time for the once-per-day rule and then
                                        // starts the update check.
                                        ExtCache.setLong(KEY_POPUP_TIME, System.currentTimeMillis());
                                        checkAppUpdateProcess();
                                    }
                                })
                                .show();
                    }
                });

    }


    /**
     * Requests write and read external storage together in one call, listing only those not yet
     * granted; when both are granted nothing is requested.
     */
    private void mayRequestLocation() {
        List<String> reasons = new ArrayList<>();
        List<String> permissions = new ArrayList<>();
        if (!addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            reasons.add("修改或删除您的SD卡中的内容");

        }
        if (!addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            reasons.add("读取您的SD卡中的内容");

        }
        if (permissions.size() > 0) {
            if (reasons.size() > 0) {
                String message = "此应用需要获取" + reasons.get(0) + "的权限";
                for (int i = 1; i < reasons.size(); i++) {
                    message = message + ", " + reasons.get(i);
                }
                requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_ACCESS_FINE_LOCATION);
            } else {
                requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_ACCESS_FINE_LOCATION);
            }
        }

    }

    /**
     * Adds the permission to the list whenever it is not granted. Returns false only when it is
     * missing and no rationale is due, as on a first request (not granted, rationale false, so
     * added and false).
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_ACCESS_FINE_LOCATION is handled here; other codes go to the superclass.
        switch (requestCode) {

            case REQUEST_ACCESS_FINE_LOCATION:
                Map<String, Integer> perms = new HashMap<>();
                // Default every permission to granted
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (permissions.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
                // A signed-out user gets the popup whatever the permission outcome was.
                if (TextUtils.isEmpty(PreferencesUtil.getString("userId"))) {
                    performPopup();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Asks the update service for an update type and shows a dialog only when a value is emitted.
     * A null body, a code other than 200, an empty list or a failed request complete without a
     * value, so no dialog appears. Only list.get(0).getType() is used.
     */
    private void checkAppUpdateProcess() {
        // The login path in onResume sets this flag, and that stops every later check from this
        // fragment.
        if (updateDialogIsShow) {
            return;
        }
        // ASM_ROOT_URL plus fixed appDeviceId, appPackage and appVer query parameters.
        String requestUrl = RequestManager.ASM_ROOT_URL + "&appDeviceId=xxxxxxxxxxxx&appPackage=com.soltalix&appVer=253";
        updateDisposable = Flowable.create(new FlowableOnSubscribe<Integer>() {

            @Override
            public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                HttpRequest httpRequest = HttpRequest.instance();
                httpRequest.get(requestUrl, new HttpRequest.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data, ResponseExtra extra) {
                        super.onSuccess(data, extra);
                        UpdateDataBean updateDataBean = JSON.fromJson(data, UpdateDataBean.class);
                        if (updateDataBean == null) {
                            Log.e("Update", "updateDataBean is null, return");
                            emitter.onComplete();
                            return;
                        }
                        int code = updateDataBean.getCode();
                        Log.e("Update", "response code is--->>>" + code);
                        if (code != 200) {
                            emitter.onComplete();
                            return;
                        }
                        List<UpdateDataBean.DataBean> list = updateDataBean.getData();
                        if (list == null || list.size() == 0) {
                            Log.e("Update", "dataBeanList is null or dataBeanList size is 0, return");
                            emitter.onComplete();
                            return;
                        }
                        int type = list.get(0).getType();
                        Log.e("Update", "response type is--->>>" + type);
                        emitter.onNext(type);
                    }

                    @Override
                    public void onFail(int status, String reason) {
                        super.onFail(status, reason);
                        Log.e("Update", "update request fail, code is--->>>" + status);
                        emitter.onComplete();
                    }
                });
            }
        }, BackpressureStrategy.LATEST)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(final Integer type) throws Exception {
                        Log.e("Update", "--------accept--------");
                        EDialog.build(R.layout.layout_update_dialog)
                                .setBgColor(Color.parseColor("#F8F8F8"))
                                .setBgRadius(activity.getResources().getDimensionPixelSize(R.dimen.dp_14)
                                        , activity.getResources().getDimensionPixelSize(R.dimen.dp_14)
                                        , activity.getResources().getDimensionPixelSize(R.dimen.dp_14)
                                        , activity.getResources().getDimensionPixelSize(R.dimen.dp_14))
                                .setWidth(activity.getResources().getDimensionPixelSize(R.dimen.dp_270))
                                .setHeight(activity.getResources().getDimensionPixelSize(R.dimen.dp_155))
                                .build(App.getIns().getTopActivity())
                                .setCanceledWhenTouchOutside(false)
                                .setOnShowListener(new EDialog.DialogOnShowListener() {
                                    @Override
                                    public void onShow(EDialog dialog) {
                                        TextView title = (TextView) dialog.findViewById(R.id.update_dialog_title_txt);
                                        TextView msg = (TextView) dialog.findViewById(R.id.update_dialog_msg_txt);
                                        LinearLayout favorBtnLayout = (LinearLayout) dialog.findViewById(R.id.update_dialog_select_btn_container);
                                        TextView forceUpdateBtn = (TextView) dialog.findViewById(R.id.update_dialog_force_btn);
                                        // Type 1 is optional, with now and later buttons and the
                                        // title2 and msg2 strings. Any other type is forced, with
                                        // a single button and the title1 and msg1 strings.
                                        if (type == 1) {
                                            favorBtnLayout.setVisibility(View.VISIBLE);
                                            forceUpdateBtn.setVisibility(View.GONE);
                                            title.setText(activity.getResources().getString(R.string.update_dialog_title2));
                                            msg.setText(activity.getResources().getString(R.string.update_dialog_msg2));
                                        } else {
                                            favorBtnLayout.setVisibility(View.GONE);
                                            forceUpdateBtn.setVisibility(View.VISIBLE);
                                            title.setText(activity.getResources().getString(R.string.update_dialog_title1));
                                            msg.setText(activity.getResources().getString(R.string.update_dialog_msg1));
                                        }
                                        // consume the back key so the dialog stays open
                                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                            // Other keys return false, so they keep their default
                                            // handling.
                                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                    return true;
                                                } else {
                                                    return false;
                                                }
                                            }
                                        });
                                    }
                                })
                                .setOnClickListener(new EDialog.DialogOnClickListener() {
                                    @Override
                                    public void onClick(View view, EDialog dialog) {
                                        // The force and now buttons share one case and leave the
                                        // dialog open; only later dismisses it.
                                        switch (view.getId()) {
                                            case R.id.update_dialog_force_btn:
                                            case R.id.update_dialog_now_btn:
                                                // Hands the application context and the store
                                                // package name to UpdataUtil.jump2Market.
                                                UpdataUtil.jump2Market(activity.getApplicationContext(), "com.android.vending");
                                                break;
                                            case R.id.update_dialog_later_btn:
                                                dialog.dismiss();
                                                break;
                                        }
                                    }
                                }, R.id.update_dialog_force_btn, R.id.update_dialog_later_btn, R.id.update_dialog_now_btn)
                                .show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels the update subscription, including its 500 ms delay, so no dialog is
        // built after destroy.
        if (updateDisposable != null) {
            updateDisposable.dispose();
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 清空缓存的所有fragment
     */
    private void clearFragments() {
        // Works on this fragment's child FragmentManager only, not the activity's support manager
        // that the pager adapter uses.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null || null == fragmentManager.getFragments() || fragmentManager.getFragments().size() <= 0) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            transaction.remove(fragment);
        }
        // commit schedules the removals to run asynchronously rather than right away.
        transaction.commit();
    }


    /**
     * Compares year, month and day of month of timeLong and of now in the default time zone. A
     * stamp at 00:01 seen at 23:59 the same day is true, and the same stamp a day later is false.
     * A stamp of 0 falls in 1970 and never matches the current day.
     */
    private boolean isToday(long timeLong) {
        boolean isToday = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Clearing the calendars after reading the fields has no effect on the result.
        calendar.clear();
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(timeLong);
        int yearTime = timeCalendar.get(Calendar.YEAR);
        int monthTime = timeCalendar.get(Calendar.MONTH);
        int dayTime = timeCalendar.get(Calendar.DAY_OF_MONTH);
        timeCalendar.clear();
        if (year == yearTime && month == monthTime && day == dayTime) {
            isToday = true;
        }
        return isToday;
    }


}
