/*
 * Shows the detail page of a series and starts playback of its episodes. The program source comes
 * from intent extras: a program bean, a history entry or a collection entry. initDates builds a
 * detail URL with mobileno and token values read from preferences, then fetches it. The XML reply
 * is SAX-parsed into hmvodTvDetailBean and handed to two fragments, which are shown in a two-tab
 * pager. Episode taps come back through prePlay, which routes by vod type to direct playback,
 * checkPlay or an account check that may send a cmLogin request first. requestSuccess resumes that
 * flow once cm_token is stored.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.bean.CmLoginBean;
import com.soltalix.bean.CollectionBean;
import com.soltalix.bean.HistoryBean;
import com.soltalix.bean.HmvodProgramBean;
import com.soltalix.bean.HmvodTvDetailHandler;
import com.soltalix.bean.HmvodTvOrderBean;
import com.soltalix.bean.HmvodTvOrderListBean;
import com.soltalix.bean.HmvodTvProgramItemBean;
import com.soltalix.comp.MyLoadingView;
import com.soltalix.fragment.HmvodTvIntFragment;
import com.soltalix.fragment.HmvodTvNumSelFragment;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.Constant;
import com.soltalix.util.MD5;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ToastUtils;
import com.soltalix.util.floatUtil.FloatWindow;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONObject;
import org.xml.sax.SAXException;

public class HmvodTvActivity extends HmvodParentActivity {

    private static final String TAG = "HmvodTvActivity";

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Tab currently styled as selected; onPageSelected restyles it as unselected before moving the
     * highlight. It starts at index 1, not 0.
     */
    private TabLayout.Tab currTab;
    private View pView;
    private MyLoadingView loadingView;
    private HmvodTvIntFragment hmvodTvIntFragment;
    private HmvodTvNumSelFragment hmvodTvNumSelFragment;
    private TextView textView2;
    private ImageView tabImg;
    /**
     * Episode layout mode, either "list" or "grid". It is toggled by tabImg and pushed to the
     * number-select fragment.
     */
    private String currType = "list";

    private ImageView backView;
    private ImageLoaderView iv_img;
    private ImageView heighImg;

    private ProgramPageAdapter programPageAdapter;
    private HmvodProgramBean hmvodProgramBean;
    /**
     * Episode chosen in the last prePlay call. prePlayAuth, playVideo() and the itemId extra read
     * it after asynchronous login or auth steps.
     */
    private HmvodTvProgramItemBean hmvodTvProgramItemBean;
    private HistoryBean mHistoryBean;
    private CollectionBean collectionBean;
    /**
     * Limits initViewData to one re-request after a null parse result while a userToken exists.
     * Nothing in this class resets it, so a second null result leaves the page empty.
     */
    private boolean detailRetried;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setTranslucent(getWindow(), true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_hmvod_tv);
        // At most one of these three sources is expected. Later code reads them in the order
        // program bean, history, collection, and treats collectionBean as present when the other
        // two are null.
        hmvodProgramBean = getIntent().getParcelableExtra("hmvodProgramBean");
        mHistoryBean = (HistoryBean) getIntent().getSerializableExtra("historyBean");
        collectionBean = (CollectionBean) getIntent().getSerializableExtra("collectionBean");
    }

    @Override
    protected void initView() {
        pView = findViewById(R.id.pView);
        loadingView = findViewById(R.id.loadingView);
        backView = findViewById(R.id.backView);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_img = findViewById(R.id.iv_img);
        heighImg = findViewById(R.id.heighImg);
        // Both fragments are created once and returned by ProgramPageAdapter.getItem. Because of
        // that, the setHmvodTvDetailBean calls in initViewData reach the instances the pager
        // displays.
        hmvodTvIntFragment = HmvodTvIntFragment.newIntance();
        hmvodTvNumSelFragment = HmvodTvNumSelFragment.newIntance();
        tabLayout = findViewById(R.id.tablayout);
        // The first tab is styled as selected when it is built: 18sp, highlight color and a
        // visible bottom line. TabLayout also auto-selects the first added tab.
        TabLayout.Tab newTab1 = tabLayout.newTab();
        View view1 = View.inflate(this, R.layout.tab_item_hmvod_view, null);
        TextView textView1 = view1.findViewById(R.id.tabText);
        textView1.setText(getResources().getString(R.string.hmvod_14));
        newTab1.setCustomView(view1);
        textView1.setTextSize(18);
        textView1.setTextColor(getResources().getColor(R.color.color_ffd94763));
        LinearLayout bottomLine = view1.findViewById(R.id.bottomLine);
        bottomLine.setVisibility(View.VISIBLE);
        tabLayout.addTab(newTab1);


        // The second tab uses a layout with an extra tabImg icon for the list/grid toggle.
        // initViewData later appends the episode count to its text.
        TabLayout.Tab newTab2 = tabLayout.newTab();
        View view2 = View.inflate(this, R.layout.tab_item_hmvod_tv_view, null);
        textView2 = view2.findViewById(R.id.tabText);
        textView2.setText(getResources().getString(R.string.hmvod_15));
        tabImg = view2.findViewById(R.id.tabImg);
        newTab2.setCustomView(view2);
        tabLayout.addTab(newTab2);
        currTab = tabLayout.getTabAt(1);

        viewPager = findViewById(R.id.tab_viewpager);
        // With only two pages, a limit of 2 keeps both fragments attached while swiping.
        viewPager.setOffscreenPageLimit(2);
        programPageAdapter = new ProgramPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(programPageAdapter);
        // Each tap flips currType and swaps the icon, for example "list" becomes "grid" with
        // ic_series_digit. The new mode is then forwarded so the episode fragment can relayout.
        tabImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("list", currType)) {
                    currType = "grid";
                    tabImg.setImageResource(R.mipmap.ic_series_digit);
                } else {
                    currType = "list";
                    tabImg.setImageResource(R.mipmap.ic_series_detail);
                }

                if (hmvodTvNumSelFragment != null) {
                    hmvodTvNumSelFragment.setType(currType);
                }
            }
        });

        // Handles taps: it moves the pager to the tab's page and applies selected styling. It
        // records the tab in currTab so onPageSelected knows which tab to clear.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                TextView tabText = (TextView) customView.findViewById(R.id.tabText);
                tabText.setTextColor(getResources().getColor(R.color.color_ffd94763));
                tabText.setTextSize(18);
                tabText.setAlpha(0.9f);
                LinearLayout bottomLine = customView.findViewById(R.id.bottomLine);
                bottomLine.setVisibility(View.VISIBLE);
                currTab = tab;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tabText = (TextView) customView.findViewById(R.id.tabText);
                tabText.setAlpha(0.5f);
                LinearLayout bottomLine = customView.findViewById(R.id.bottomLine);
                bottomLine.setVisibility(View.GONE);
                tabText.setTextColor(getResources().getColor(R.color.color_ff656d78));
                tabText.setTextSize(14);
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
            public void onPageSelected(int position) {
                // Moves the indicator to the page without animating the offset, because
                // positionOffset is 0.
                tabLayout.setScrollPosition(position, 0.0f, true);

                View previousView = currTab.getCustomView();
                TextView previousTabText = (TextView) previousView.findViewById(R.id.tabText);
                previousTabText.setAlpha(0.5f);
                LinearLayout previousBottomLine = previousView.findViewById(R.id.bottomLine);
                previousBottomLine.setVisibility(View.GONE);
                previousTabText.setTextColor(getResources().getColor(R.color.color_ff656d78));
                previousTabText.setTextSize(14);

                currTab = tabLayout.getTabAt(position);
                // selectTab fires onTabSelected again for the same position, so the pager call is
                // a no-op there and the styling is applied twice.
                tabLayout.selectTab(currTab);
                View customView = currTab.getCustomView();
                TextView tabText = (TextView) customView.findViewById(R.id.tabText);
                tabText.setTextSize(18);
                LinearLayout bottomLine = customView.findViewById(R.id.bottomLine);
                bottomLine.setVisibility(View.VISIBLE);
                tabText.setTextColor(getResources().getColor(R.color.color_ffd94763));
                tabText.setAlpha(0.9f);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.selectTab(currTab);

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initDates() {
        // The overlay and loading animation stay visible until getDetailData's success or failure
        // callback hides them.
        pView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startPlay();

        // The source order is: the program bean's detail URL, else the history layoutUrl, else the
        // collection layoutUrl.
        String detailurl = "";
        if (hmvodProgramBean == null) {
            if (mHistoryBean == null) {
                detailurl = collectionBean.getLayoutUrl();
            } else {
                detailurl = mHistoryBean.getLayoutUrl();
            }

            Log.e(TAG, "initDates::detailurl====>" + detailurl);
        } else {
            detailurl = hmvodProgramBean.getDetailURL();
            Log.e(TAG, "initDates::hmvodProgramBean.getDetailURL()====>" + detailurl);
        }
        Log.e(TAG, "initDates: hasUserToken=" + !TextUtils.isEmpty(PreferencesUtil.getString("userToken")));
        // Each rewrite passes the URL, a parameter name and a value to replaceAccessTokenReg.
        // Without a userToken, mobileno gets the fixed value "00001415" and token gets cm_token,
        // or "UNKNOWN" when cm_token is empty.
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            detailurl = replaceAccessTokenReg(replaceAccessTokenReg(detailurl, "mobileno", "00001415"), "token",
                    (TextUtils.isEmpty(PreferencesUtil.getString("cm_token")) ? "UNKNOWN"
                            : PreferencesUtil.getString("cm_token")));
        } else {
            // With a userToken, cm_status (default true) chooses accountId over the fixed
            // mobileno. For example, cm_status false with an empty cm_token gives
            // mobileno=00001415 and token=UNKNOWN.
            if (PreferencesUtil.getBoolean("cm_status", true)) {
                detailurl = replaceAccessTokenReg(detailurl, "mobileno", PreferencesUtil.getString("accountId"));
            } else {
                detailurl = replaceAccessTokenReg(detailurl, "mobileno", "00001415");
            }
            detailurl = replaceAccessTokenReg(detailurl, "token",
                    TextUtils.isEmpty(PreferencesUtil.getString("cm_token")) ? "UNKNOWN"
                            : PreferencesUtil.getString("cm_token"));
        }
        getDetailData(detailurl);
    }

    private void getDetailData(String detailurl) {

        //获取详情信息
        Log.e("request", "seasonDetail url is--->>>" + detailurl);
        // Both callbacks hide the loading overlay. A failure only logs the code, with no message
        // and no retry.
        HttpRequest.instance().get(detailurl, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(String xml, ResponseExtra responseExtra) {
                super.onSuccess(xml, responseExtra);
                Log.e("request", "seasonDetail:::response--->>>" + xml);
                //隐藏加载图
                loadingView.stopPlay();
                loadingView.setVisibility(View.GONE);
                pView.setVisibility(View.GONE);

                //解析详情数据包
                SAXParserFactory spf = SAXParserFactory.newInstance();
                // External general and parameter entities are switched off before the parser is
                // built, so the reply's DOCTYPE cannot pull in outside entity content.
                spf.setNamespaceAware(true);
                try {
                    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    SAXParser saxParser = spf.newSAXParser();
                    HmvodTvDetailHandler handler = new HmvodTvDetailHandler();
                    saxParser.parse(new ByteArrayInputStream(xml.getBytes()), handler);
                    // A null bean still goes to initViewData, which then starts the login or retry
                    // branch. Parser exceptions are only printed, which leaves the header and
                    // fragments unfilled.
                    hmvodTvDetailBean = handler.getHmvodTvDetailBean();
                    initViewData();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int i, String s) {
                super.onFail(i, s);
                Log.e("request", "seasonDetail:::errorCode--->>>" + i);
                loadingView.stopPlay();
                loadingView.setVisibility(View.GONE);
                pView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Fills the header and both fragments from the parsed detail. A null detail sends a user with
     * no userToken to login (type "10"). A user with a token gets one new request built from the
     * same source precedence as initDates.
     */
    private void initViewData() {
        if (hmvodTvDetailBean != null) {
            // The poster and the blurred background below both use the same imageURL. Only the
            // Glide call checks that the URL is non-empty.
            ImageLoader.load(this, hmvodTvDetailBean.getImageURL(),
                    R.drawable.imageview_bg_1, R.drawable.imageview_bg_1, iv_img,
                    getResources().getDimensionPixelSize(R.dimen.dp_5));

            // Glide.with throws IllegalArgumentException for a destroyed activity. The response
            // can arrive after the user has left, so the load is skipped in that case.
            if (!TextUtils.isEmpty(hmvodTvDetailBean.getImageURL()) && !isFinishing() && !isDestroyed()) {
                Glide.with(this).load(hmvodTvDetailBean.getImageURL())
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 4)))
                        .into(heighImg);
            }

            // The second tab's label becomes its base text plus the episode count, for example
            // "<hmvod_15> 24" for 24 program items.
            textView2.setText(getResources().getString(R.string.hmvod_15) + " "
                    + hmvodTvDetailBean.getProgramListLocal().getProgramLocal().size());

            hmvodTvIntFragment.setHmvodTvDetailBean(hmvodTvDetailBean);
            hmvodTvNumSelFragment.setHmvodTvDetailBean(hmvodTvDetailBean);
        } else {
            if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
                Intent intent = new Intent(HmvodTvActivity.this, LoginActivity.class);
                intent.putExtra("type", "10");
                startActivity(intent);
            } else if (!detailRetried) {
                detailRetried = true;
                // The retry URL drops every "&mobileno=…" and "&token=…" segment, each up to the
                // next "&", then appends fresh ones. For example,
                // "…?id=7&mobileno=00001415&token=UNKNOWN&x=1" becomes
                // "…?id=7&x=1&mobileno=<accountId>&token=<cm_token>". Unlike initDates, it ignores
                // cm_status and appends cm_token even when empty.
                String url = "&mobileno=" + PreferencesUtil.getString("accountId")
                        + "&token=" + PreferencesUtil.getString("cm_token");
                String detailurl = "";
                if (hmvodProgramBean == null) {
                    if (mHistoryBean == null) {
                        detailurl = collectionBean.getLayoutUrl().replaceAll("&mobileno=[^&]*", "");
                    } else {
                        detailurl = mHistoryBean.getLayoutUrl().replaceAll("&mobileno=[^&]*", "");
                    }
                } else {
                    detailurl = hmvodProgramBean.getDetailURL().replaceAll("&mobileno=[^&]*", "");
                }

                detailurl = detailurl.replaceAll("&token=[^&]*", "") + url;
                getDetailData(detailurl);
            }
        }
    }


    public void prePlay(HmvodTvProgramItemBean hmvodTvProgramItemBean) {
        if (hmvodTvProgramItemBean == null) {
            Log.e(TAG, "prePlay::hmvodTvProgramItemBean is null, return");
            return;
        }
        // Stored before any branch so the cmLogin callback and prePlayAuth can continue with this
        // episode after the asynchronous steps.
        this.hmvodTvProgramItemBean = hmvodTvProgramItemBean;

        String vodType = hmvodTvProgramItemBean.getVodType();
        Log.e(TAG, "prePlay::vodType--->>>" + vodType);

        String orderURL = "";
        // Only the first order entry is used. A missing or empty list leaves orderURL as "", which
        // the free branch then ignores.
        HmvodTvOrderListBean orderListLocal = hmvodTvProgramItemBean.getOrderListLocal();
        if (orderListLocal != null) {
            List<HmvodTvOrderBean> itemArray = orderListLocal.getItemArray();
            if (itemArray != null && itemArray.size() > 0) {
                orderURL = itemArray.get(0).getOrderURL();
            }
        }
        Log.e(TAG, "prePlay::orderURL--->>>" + orderURL);

        // In the 5g zone, every vod type goes to prePlay5gZone with the same "10" type used for
        // login. The free and paid checks below are skipped.
        if (is5gZone) {//5g专区，判断5g方式
            prePlay5gZone(orderURL, "10");
            return;
        }

        // Free items play directly: a URL containing "getm3u8" opens the player and one containing
        // "checkPlay" is checked first. Any other or empty URL does nothing.
        if (TextUtils.equals(vodType, "FREE TO WATCH")) {//免费->直接到播放逻辑
            Log.e(TAG, "\u514d\u8cbb\u8cc7\u7522\uff0c\u76f4\u63a5\u5230\u64ad\u653e\u908f\u8f2f");
            if (!TextUtils.isEmpty(orderURL)) {//可以播放
                if (orderURL.contains("getm3u8")) {
                    playVideo(orderURL);
                } else if (orderURL.contains("checkPlay")) {
                    checkPlay(orderURL);
                }
            }
        } else {//收费 -> 判断自有账号是否有效 -> 是(判断hmvod是否登录 -> 是(判断资产属于VIP or 用券)->否(hmvod登录))

            Log.e(TAG, "\u5224\u65ad\u81ea\u6709\u8d26\u53f7\u662f\u5426\u767b\u5f55\u6216\u8005\u767b\u5f55\u662f\u5426\u5df2\u8fc7\u671f");
            // Paid items first need a valid own-account token. Only the valid branch has logic
            // here; the invalid branch just logs.
            BMSUtils.checkTokenIsExpired(this, "10", true, new BMSUtils.OnCheckTokenExpiredListener() {
                @Override
                public void onTokenIsValid() {//自有账号已登录
                    Log.e(TAG, "\u81ea\u6709\u8d26\u53f7\u5df2\u767b\u5f55\uff0c\u5224\u65adhmvod\u662f\u5426\u767b\u5f55");
                    // When cm_token is empty, a cmLogin request is sent instead of playing.
                    // requestSuccess saves the returned token and calls prePlayAuth, so the same
                    // tap continues after login.
                    if (TextUtils.isEmpty(PreferencesUtil.getString("cm_token"))) {//hmvod未登录->则hmvod登录
                        Log.e(TAG, "hmvod\u672a\u767b\u5f55\uff0c\u6267\u884chmvod\u767b\u5f55\u6d41\u7a0b");
                        // A stored LANG of "zh_CN" is sent as "zh_TW"; any other value is passed
                        // through as it is.
                        String cmParma = String.format(Constant.CM_PARMA, PreferencesUtil.getString("accountId"),
                                "wifi",
                                TextUtils.equals("zh_CN", PreferencesUtil.getString("LANG")) ? "zh_TW" : PreferencesUtil.getString("LANG"));
                        String params = "cmLogin.action?rememberme=on&areaCode=" + PreferencesUtil.getString("areaCode") + "&" + cmParma;
                        // The sign is the MD5 of the URL's query part plus "&secret=" and
                        // CM_SECRET. For params "cmLogin.action?rememberme=on&areaCode=X&…", the
                        // hashed text is "rememberme=on&areaCode=X&…&secret=…", and the digest is
                        // appended as "&sign=".
                        String query = Uri.parse(RequestManager.HMVOD_URL + params).getQuery();
                        String sign = MD5.encode(query + "&secret=" + Constant.CM_SECRET);
                        String url = params + "&sign=" + sign;
                        StringReqEntity entity = new StringReqEntity(url, new HashMap<>());
                        RequestManager.getHMVODXML(entity, HmvodTvActivity.this, "", "cmLogin.action");
                    } else {//可以做收费判断了
                        // cm_status defaults to true. When it is false, the user sees the hmvod_23
                        // toast, the same one requestSuccess shows for login error 0x800A2008.
                        boolean cmStatus = PreferencesUtil.getBoolean("cm_status", true);
                        Log.e(TAG, "\u6536\u8d39\u8d44\u4ea7\uff0c\u5224\u65ad\u8d26\u53f7\u5c5e\u4e8e\u72b6\u6001cmStatus--->>>" + cmStatus);
                        if (cmStatus) {
                            Log.e(TAG, "\u6536\u8d39\u8d44\u4ea7\uff0c\u5e76\u4e14hmvod\u5df2\u767b\u5f55\uff0c\u6267\u884c\u64ad\u653e\u9274\u6743\u903b\u8f91");
                            prePlayAuth();
                        } else {
                            ToastUtils.showShort(HmvodTvActivity.this.getResources().getString(R.string.hmvod_23));
                        }
                    }
                }

                @Override
                public void onTokenIsInvalid() {//自有账号未登录
                    Log.e(TAG, "\u81ea\u6709\u8d26\u53f7\u672a\u767b\u5f55\uff0c\u8df3\u8f6c\u767b\u5f55\u9875");
                }
            });
        }
    }

    /**
     * 播放鉴权流程
     */
    private void prePlayAuth() {
        // Routing uses the stored episode. A vodType containing "VIP" anywhere, such as "VIP
        // MOVIE", goes to authHmvod("1", false). "MOVIE VOUCHER" and "CREDIT" go to checkPlay with
        // the first order URL, and other types do nothing.
        if (hmvodTvProgramItemBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(hmvodTvProgramItemBean.getVodType()) && hmvodTvProgramItemBean.getVodType().contains("VIP")) {//vip资产
            authHmvod("1", false);
        } else if (TextUtils.equals("MOVIE VOUCHER", hmvodTvProgramItemBean.getVodType())
                || TextUtils.equals("CREDIT", hmvodTvProgramItemBean.getVodType())) {//用券流程
            Log.e(TAG, "\u7528\u5238\u6d41\u7a0b");
            HmvodTvOrderListBean orderListLocal = hmvodTvProgramItemBean.getOrderListLocal();
            if (orderListLocal != null) {
                List<HmvodTvOrderBean> itemArray = orderListLocal.getItemArray();

                if (itemArray != null && itemArray.size() > 0) {
                    HmvodTvOrderBean bean = itemArray.get(0);
                    checkPlay(bean.getOrderURL());
                }
            }
        }
    }

    @Deprecated
    public void prePlay(int index, HmvodTvProgramItemBean hmvodTvProgramItemBean) {
        this.hmvodTvProgramItemBean = hmvodTvProgramItemBean;
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            Intent intent = new Intent(HmvodTvActivity.this, LoginActivity.class);
            intent.putExtra("type", "10");
            startActivity(intent);
        } else {
            // Any floating window is hidden and destroyed before the VIP auth or playback starts.
            if (FloatWindow.get() != null) {
                FloatWindow.get().hide();
                FloatWindow.destroy();
            }
            if (hmvodTvProgramItemBean.getVodType().contains("VIP")) {
                authHmvod("1", false);
            } else {
                String orderURL = hmvodTvProgramItemBean.getOrderListLocal()
                        .getItemArray().get(0).getOrderURL();
                if (orderURL.contains("getm3u8")) {
                    playVideo(orderURL);
                } else if (orderURL.contains("checkPlay")) {
                    checkPlay(orderURL);
                }
            }
        }
    }

    @Override
    public void playVideo() {
        // Replays the first order URL of the stored episode through playback. An exception from a
        // missing bean or list is printed, so the call then does nothing.
        try {
            playback(hmvodTvProgramItemBean.getOrderListLocal()
                    .getItemArray().get(0).getOrderURL());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playVideo(String orderURL) {
        Intent intent = new Intent(HmvodTvActivity.this, HmvodVideoViewActivity.class);
        intent.putExtra("url", orderURL);
        if (hmvodTvDetailBean != null) {
            intent.putExtra("assetFrom", hmvodTvDetailBean.getCategoryId());
        } else if (mHistoryBean != null) {
            intent.putExtra("assetFrom", mHistoryBean.getAssetFrom());
        } else {
            intent.putExtra("assetFrom", collectionBean.getAssetFrom());
        }


        if (hmvodProgramBean != null) {
            // "assetType" carries the detail URL or layoutUrl here, the same value that
            // "layoutUrl" gets below.
            intent.putExtra("assetType", hmvodProgramBean.getDetailURL());
        } else if (mHistoryBean != null) {
            intent.putExtra("assetType", mHistoryBean.getLayoutUrl());
        } else {
            intent.putExtra("assetType", collectionBean.getLayoutUrl());
        }

        if (hmvodProgramBean != null) {
            intent.putExtra("historyId", hmvodProgramBean.getProgramGuid());
        } else if (mHistoryBean != null) {
            intent.putExtra("historyId", mHistoryBean.getHistoryId());
        } else {
            intent.putExtra("historyId", collectionBean.getCollectId());
        }
        if (hmvodProgramBean != null) {
            intent.putExtra("historyImg", hmvodProgramBean.getImageURL());
        } else if (mHistoryBean != null) {
            intent.putExtra("historyImg", mHistoryBean.getHistoryImg());
        } else {
            intent.putExtra("historyImg", collectionBean.getCollectImg());

        }
        if (hmvodProgramBean != null) {
            intent.putExtra("historyName", hmvodProgramBean.getTitle());
        } else if (mHistoryBean != null) {
            intent.putExtra("historyName", mHistoryBean.getHistoryName());
        } else {
            intent.putExtra("historyName", collectionBean.getCollectName());
        }

        if (hmvodTvDetailBean != null) {
            intent.putExtra("coverImg", hmvodTvDetailBean.getImageURL());
        } else if (mHistoryBean != null) {
            intent.putExtra("coverImg", mHistoryBean.getHistoryImg());
        } else {
            intent.putExtra("coverImg", collectionBean.getCollectImg());
        }

        intent.putExtra("layout", "Page_Detail_HM");
        if (hmvodProgramBean != null) {
            intent.putExtra("layoutUrl", hmvodProgramBean.getDetailURL());
        } else if (mHistoryBean != null) {
            intent.putExtra("layoutUrl", mHistoryBean.getLayoutUrl());
        } else {
            intent.putExtra("layoutUrl", collectionBean.getLayoutUrl());
        }

        // Any exception from these getters is printed and itemId is left unset. The remaining
        // extras are still added and the player still starts.
        try {
            if (hmvodTvProgramItemBean != null) {
                intent.putExtra("itemId", hmvodTvProgramItemBean.getProgramId());
            } else if (mHistoryBean != null) {
                intent.putExtra("itemId", mHistoryBean.getItemId());
            } else {
                intent.putExtra("itemId", collectionBean.getCategoryId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hmvodTvDetailBean != null) {
            intent.putExtra("itemName", hmvodTvDetailBean.getTitle());
        } else if (mHistoryBean != null) {
            intent.putExtra("itemName", mHistoryBean.getItemName());
        } else {
            intent.putExtra("itemName", collectionBean.getCategoryName());
        }

        if (hmvodProgramBean != null) {
            intent.putExtra("vodType", hmvodProgramBean.getVodType());
        } else if (mHistoryBean != null) {
            intent.putExtra("vodType", mHistoryBean.getAssetType());
        } else {
            intent.putExtra("vodType", collectionBean.getAssetType());
        }
        intent.putExtra("hmvodActivity", "hmvodTvActivity");
        intent.putExtra("itemNum", 1);
        // Without a parsed detail, playPermission defaults to "1" and has no history or collection
        // fallback.
        intent.putExtra("playPermission", hmvodTvDetailBean != null ? hmvodTvDetailBean.getStartPosition() : "1");
        if (hmvodTvDetailBean != null) {
            // The key is spelled "lenght". Its value is the detail endPosition, the history
            // itemLength converted to a string, or the collection collectTime.
            intent.putExtra("lenght", hmvodTvDetailBean.getEndPosition());
        } else if (mHistoryBean != null) {
            intent.putExtra("lenght", String.valueOf(mHistoryBean.getItemLength()));
        } else {
            intent.putExtra("lenght", collectionBean.getCollectTime());
        }
        startActivity(intent);
    }


    /**
     * Fixed two-page adapter. It returns the prebuilt fragment instances instead of creating new
     * ones on each getItem call.
     */
    private class ProgramPageAdapter extends FragmentStatePagerAdapter {

        public ProgramPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTabs() {
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            if (position == 0) {
                title = getResources().getString(R.string.hmvod_14);
            } else {
                title = getResources().getString(R.string.hmvod_15);
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return hmvodTvIntFragment;
            } else {
                return hmvodTvNumSelFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


    @Override
    public void requestXmlSuccess(String funcName, String result) {
        super.requestXmlSuccess(funcName, result);
        // Handles a "seasonDetail.action" reply delivered through the RequestManager callback. It
        // hides the overlay and parses it exactly as getDetailData's success path does; other
        // function names only reach super.
        if (TextUtils.equals("seasonDetail.action", funcName)) {//tv详情
            //隐藏加载图
            loadingView.stopPlay();
            loadingView.setVisibility(View.GONE);
            pView.setVisibility(View.GONE);

            //解析详情数据包
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            try {
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser saxParser = spf.newSAXParser();
                HmvodTvDetailHandler handler = new HmvodTvDetailHandler();
                saxParser.parse(new ByteArrayInputStream(result.getBytes()), handler);
                hmvodTvDetailBean = handler.getHmvodTvDetailBean();
                initViewData();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestSuccess(String funcName, JSONObject result) {
        super.requestSuccess(funcName, result);
        if (TextUtils.equals("cmLogin.action", funcName)) {//登录
            // A reply without a "login" object leaves cmLoginBean null, and the method returns
            // without any message.
            CmLoginBean cmLoginBean = result.optJSONObject("login") == null ? null
                    : lanmerel.tv.json.JSON.fromJson(result.optJSONObject("login").toString(), CmLoginBean.class);

            if (cmLoginBean == null) {
                return;
            }

            // Success needs both result "SUCCESS" and errorCode "0". The token is saved before
            // prePlayAuth so that later prePlay calls skip login.
            if (TextUtils.equals("SUCCESS", cmLoginBean.getResult()) && TextUtils.equals("0", cmLoginBean.getErrorCode())) {
                //成功
                Log.e(TAG, "hmvod\u767b\u5f55\u6210\u529f,\u7f13\u5b58cm_token\uff0c\u6267\u884c\u64ad\u653e\u9274\u6743\u6d41\u7a0b");
                PreferencesUtil.saveString("cm_token", cmLoginBean.getToken());
                prePlayAuth();
            } else if (TextUtils.equals("0x800A2008", cmLoginBean.getErrorCode())) {
                Log.e(TAG, "hmvod\u767b\u5f55\u5931\u8d25\uff0c errorCode--->>>" + cmLoginBean.getErrorCode());
                ToastUtils.showShort(getResources().getString(R.string.hmvod_23));
            }
        }
    }


}
