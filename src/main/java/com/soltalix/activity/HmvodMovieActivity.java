/*
 * Shows the detail page for one on-demand title and starts its playback. initDates builds a detail
 * URL from one of three intent beans, adds the account number and token, fetches XML and parses it
 * into the inherited hmvodDetailBean. initViewData then fills the views and picks the order item
 * that play taps use. A play tap goes through prePlay, which branches on the 5G zone flag, a free
 * type, the account and token checks, and voucher or VIP types, and ends in checkPlay, authHmvod
 * or playVideo. playVideo opens HmvodVideoViewActivity. initDates needs the beans read in
 * initLayout or onNewIntent and the views found in initView.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.bean.CmLoginBean;
import com.soltalix.bean.CollectionBean;
import com.soltalix.bean.HistoryBean;
import com.soltalix.bean.HmvodDetailBean;
import com.soltalix.bean.HmvodDetailHandler;
import com.soltalix.bean.HmvodOrderBean;
import com.soltalix.bean.HmvodOrderItemBean;
import com.soltalix.bean.HmvodProgramBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.comp.CornerMarkView;
import com.soltalix.comp.MyLoadingView;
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
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

import lanmerel.tv.json.JSON;

public class HmvodMovieActivity extends HmvodParentActivity {
    private final static String TAG = "HmvodMovieActivity";
    private ImageLoaderView iv_img;
    private TextView titleView;
    private TextView classView;
    private TextView directorView;
    private TextView actorView;
    private TextView localeView;
    private TextView yearView;
    private TextView endDateView;
    private TextView descriptionView;
    private LinearLayout prePlayVideo;
    private TextView preView;

    /**
     * Shows a blurred copy of the poster behind the page; it is set only when the detail has an
     * image URL.
     */
    private ImageView heighImg;
    /**
     * Corner badge for voucher, credit or VIP titles; hidden for any other type.
     */
    private CornerMarkView vedioTypeImg;

    /**
     * The detail URL comes from the first of these three beans that is present: hmvodProgramBean,
     * then mHistoryBean, then collectionBean. If all three are null, initDates fails.
     */
    private HmvodProgramBean hmvodProgramBean;
    private HistoryBean mHistoryBean;
    private VideoBean mVideoBean;
    private CollectionBean collectionBean;
    private String assetType;

    private MyLoadingView loadingView;
    /**
     * Overlay shown while the detail loads; only initViewData hides it again.
     */
    private View pView;

    /**
     * setIntent makes later getIntent calls see the new extras. The beans and the 5G flag are
     * replaced and the detail is fetched again for the new title.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        hmvodProgramBean = (HmvodProgramBean) intent.getParcelableExtra("hmvodProgramBean");
        mHistoryBean = (HistoryBean) intent.getSerializableExtra("historyBean");
        collectionBean = (CollectionBean) intent.getSerializableExtra("collectionBean");
        assetType = intent.getStringExtra("assetType");
        is5gZone = intent.getBooleanExtra("is5gZone", false);
        initDates();
    }

    /**
     * Lets the layout draw behind a transparent status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must
     * be added, and FLAG_TRANSLUCENT_STATUS cleared, before the bar colour set below takes effect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setTranslucent(getWindow(), true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * Reads the same bean extras as onNewIntent, so initDates has a URL source on first launch.
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_hmvod_movie);

        hmvodProgramBean = (HmvodProgramBean) this.getIntent().getParcelableExtra("hmvodProgramBean");
        mHistoryBean = (HistoryBean) getIntent().getSerializableExtra("historyBean");
        collectionBean = (CollectionBean) getIntent().getSerializableExtra("collectionBean");
        assetType = this.getIntent().getStringExtra("assetType");
    }

    @Override
    protected void initView() {
        pView = findViewById(R.id.pView);
        loadingView = (MyLoadingView) findViewById(R.id.loadingView);
        ImageView backView = (ImageView) findViewById(R.id.backView);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        heighImg = (ImageView) findViewById(R.id.heighImg);
        iv_img = (ImageLoaderView) findViewById(R.id.iv_img);
        prePlayVideo = (LinearLayout) findViewById(R.id.prePlayVideo);
        preView = (TextView) findViewById(R.id.preView);
        titleView = (TextView) findViewById(R.id.titleView);
        classView = (TextView) findViewById(R.id.classView);
        directorView = (TextView) findViewById(R.id.directorView);
        actorView = (TextView) findViewById(R.id.actorView);
        localeView = (TextView) findViewById(R.id.localeView);
        yearView = (TextView) findViewById(R.id.yearView);
        endDateView = (TextView) findViewById(R.id.endDateView);
        descriptionView = (TextView) findViewById(R.id.descriptionView);
        vedioTypeImg = (CornerMarkView) findViewById(R.id.vedioTypeImg);

        prePlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any floating window is hidden and destroyed before the play flow starts, so it
                // does not stay over the new playback.
                if(FloatWindow.get()!=null){
                    FloatWindow.get().hide();
                    FloatWindow.destroy();
                }
                prePlay();
            }
        });
    }

    /**
     * Runs after a detail response is parsed. Returns early when parsing gave no bean, which
     * leaves the loading overlay in place. Otherwise it fills the views, sets the badge, and
     * chooses the order item that prePlay reads.
     */
    private void initViewData() {
        if(hmvodDetailBean==null){
            Log.e(TAG, "initViewData::hmvodDetailBean详情页数据获取失败，为null，return");
            return;
        }
        loadingView.stopPlay();
        loadingView.setVisibility(View.GONE);
        pView.setVisibility(View.GONE);
        titleView.setText(hmvodDetailBean.getTitle());
        classView.setText(hmvodDetailBean.getClassType());
        directorView.setText(hmvodDetailBean.getDirector());
        actorView.setText(hmvodDetailBean.getActor());
        localeView.setText(hmvodDetailBean.getLocale());
        yearView.setText(hmvodDetailBean.getYear());
        endDateView.setText(hmvodDetailBean.getEndDate());
        descriptionView.setText(hmvodDetailBean.getDescription());
        ImageLoader.load(HmvodMovieActivity.this,
                hmvodDetailBean.getImageURL(),
                R.drawable.imageview_bg_1,
                R.drawable.imageview_bg_1,
                iv_img, getResources().getDimensionPixelSize(R.dimen.dp_5));

        // The wasabeef BlurTransformation takes a radius of 15 and a sampling of 4, so the image
        // is scaled down four times before it is blurred.
        if(!TextUtils.isEmpty(hmvodDetailBean.getImageURL())){
            Glide.with(this).load(hmvodDetailBean.getImageURL()).apply(RequestOptions.bitmapTransform(new BlurTransformation(15,4))).into(heighImg);
        }
        // Voucher and credit types get one badge text with a blue gradient. Any type containing
        // VIP gets a gold gradient.
        if(TextUtils.equals("MOVIE VOUCHER",hmvodDetailBean.getVodType())||
                TextUtils.equals("CREDIT",hmvodDetailBean.getVodType())){
            vedioTypeImg.setCornerMarkTxt(getResources().getString(R.string.corner_tips),"#FFFFFF");
            vedioTypeImg.setCornerMarkBgColor("#4682F4","#00B8D6");
        }else if(!TextUtils.isEmpty(hmvodDetailBean.getVodType())&&hmvodDetailBean.getVodType().contains("VIP")){
            vedioTypeImg.setCornerMarkTxt(getResources().getString(R.string.vip_corner_tips),"#FFFFFF");
            vedioTypeImg.setCornerMarkBgColor("#E0A73B","#FCCC61");
        }else{
            vedioTypeImg.setVisibility(View.GONE);
        }

        HmvodOrderBean orderList = hmvodDetailBean.getOrderList();
        if (orderList != null) {
            List<HmvodOrderItemBean> itemBeans = orderList.getItem();
            // With no order items, the play button still appears. A tap then reaches prePlay with
            // no item chosen, and prePlay shows its toast.
            if (itemBeans == null || itemBeans.size() == 0) {
                prePlayVideo.setVisibility(View.VISIBLE);
                return;
            }
            // Trailer items only wire the preview button. Every other item shows the play button,
            // and sd, 720 or hd items overwrite hmvodOrderItemBean. So the last matching item
            // wins: for items [sd, hd] the hd item is played.
            for (final HmvodOrderItemBean itemBean : itemBeans) {
                String displayType = itemBean.getDisplayType();
                if(TextUtils.equals("trailer", displayType)){
                    Log.e(TAG, "displayType is trailer");
                    preView.setVisibility(View.VISIBLE);
                    preView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String orderURL = itemBean.getOrderURL();
                            if(!TextUtils.isEmpty(orderURL)){
                                // As in prePlay, a getm3u8 URL is played directly and a checkPlay
                                // URL goes through the play check. Any other URL does nothing.
                                if (orderURL.contains("getm3u8")) {
                                    playVideo(orderURL);
                                } else if (orderURL.contains("checkPlay")) {
                                    checkPlay(orderURL);
                                }
                            }
                        }
                    });
                }else{
                    prePlayVideo.setVisibility(View.VISIBLE);
                    if(TextUtils.equals("sd", displayType)){
                        Log.e(TAG, "displayType is sd");
                        hmvodOrderItemBean = itemBean;
                    }else if(TextUtils.equals("720", displayType)){
                        Log.e(TAG, "displayType is 720");
                        hmvodOrderItemBean = itemBean;
                    }else if(TextUtils.equals("hd", displayType)){
                        Log.e(TAG, "displayType is hd");
                        hmvodOrderItemBean = itemBean;
                    }
                }

            }
        }
    }

    /**
     * Shows the overlay and spinner, picks the detail URL in bean precedence order, and puts the
     * account number and token into it before the GET request.
     */
    @Override
    protected void initDates() {
        pView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startPlay();
        String DetailUrl;
        if (hmvodProgramBean == null) {
            if (mHistoryBean == null) {
                DetailUrl = collectionBean.getLayoutUrl();
            } else {
                DetailUrl = mHistoryBean.getLayoutUrl();
            }
            Log.e("LY", "detailurl====>" + DetailUrl);

        } else {
            DetailUrl = hmvodProgramBean.getDetailURL();
            Log.e("LY", "hmvodProgramBean.getDetailURL()====>" + DetailUrl);
        }
        Log.e("TAG", "initDates: " + DetailUrl );
        String url;
        // When no userToken is stored, the URL gets the fixed number 00001415. Otherwise it gets
        // the stored accountId, unless cm_status is false; cm_status defaults to true. In both
        // branches the token is cm_token, or UNKNOWN when cm_token is empty. Example: logged in,
        // cm_status true, accountId A1, no cm_token gives mobileno A1 and token UNKNOWN.
        if(TextUtils.isEmpty(PreferencesUtil.getString("userToken"))){
            final String FREE_URL = replaceAccessTokenReg(DetailUrl, "mobileno","00001415");
            url = replaceAccessTokenReg(FREE_URL, "token",TextUtils.isEmpty(PreferencesUtil.getString("cm_token"))? "UNKNOWN" : PreferencesUtil.getString("cm_token"));
        }else{
            if(PreferencesUtil.getBoolean("cm_status", true)){
                url = replaceAccessTokenReg(DetailUrl, "mobileno", PreferencesUtil.getString("accountId"));
            }else{
                url = replaceAccessTokenReg(DetailUrl, "mobileno","00001415");
            }
            url = replaceAccessTokenReg(url, "token",TextUtils.isEmpty(PreferencesUtil.getString("cm_token"))? "UNKNOWN" : PreferencesUtil.getString("cm_token"));
        }
        Log.e("request", "detail:::url--->>>" + url);
        HttpRequest.instance().get(url, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(String data, ResponseExtra responseExtra) {
                super.onSuccess(data, responseExtra);
                Log.e("request", "detail:::response--->>>" + data);
                loadingView.stopPlay();
                loadingView.setVisibility(View.GONE);
                // The reply is XML. It is parsed with a namespace-aware SAX parser into
                // HmvodDetailHandler, and initViewData then reads the parsed bean. getBytes uses
                // the platform default charset, which is UTF-8 on Android. On a parse failure the
                // spinner is already hidden, but the overlay stays.
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                try {
                    SAXParser parser = factory.newSAXParser();
                    HmvodDetailHandler handler = new HmvodDetailHandler();
                    handler.setbEnd(false);
                    parser.parse(new ByteArrayInputStream(data.getBytes()), handler);
                    hmvodDetailBean = handler.getHmvodDetailBean();
                    initViewData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only the spinner is hidden here; pView stays visible, because only initViewData
            // hides it.
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                Log.e("request", "detail::error:::code--->>>" + code);
                loadingView.stopPlay();
                loadingView.setVisibility(View.GONE);
            }
        });
        
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Needs both the detail and the chosen order item, so nothing plays before initViewData has
     * run with a playable item. The 5G zone is checked first and skips every vodType check.
     */
    private void prePlay() {
        if(hmvodOrderItemBean == null || hmvodDetailBean == null){
            Log.e(TAG, "prePlay::hmvodOrderItemBean or hmvodDetailBean is null, return");
            ToastUtils.showShort("預告片暫時無法播放");
            return;
        }
        String orderUrl = hmvodOrderItemBean.getOrderURL();
        Log.e(TAG, "prePlay::orderURL--->>>" + orderUrl);
        if (is5gZone) {
            prePlay5gZone(orderUrl, "9");
            return;
        }
        String vodType = hmvodDetailBean.getVodType();
        Log.e(TAG, "prePlay::vodType--->>>" + vodType);
        // A free title needs no login. Its order URL is sent by content: a getm3u8 URL goes to
        // playVideo, a checkPlay URL goes to checkPlay.
        if(TextUtils.equals(vodType, "FREE TO WATCH")){
            Log.e(TAG, "免費資產，直接到播放邏輯");
            if (!TextUtils.isEmpty(orderUrl)) {
                if (orderUrl.contains("getm3u8")) {
                    playVideo(orderUrl);
                } else if (orderUrl.contains("checkPlay")) {
                    checkPlay(orderUrl);
                }
            }
        }else{
            Log.e(TAG, "判断自有账号是否登录或者登录是否已经过期");
            // A paid title first needs a valid app account. The invalid case only logs here.
            BMSUtils.checkTokenIsExpired(HmvodMovieActivity.this, "9", true, new BMSUtils.OnCheckTokenExpiredListener() {
                @Override
                public void onTokenIsInvalid() {
                    Log.e(TAG, "自有账号未登录，跳转登录页");
                }

                @Override
                public void onTokenIsValid() {
                    Log.e(TAG, "自有账号已登录，判断hmvod是否登录");
                    // With no cm_token yet, a cmLogin request is sent first. Its reply, under the
                    // cmLogin.action head, stores the token and continues with prePlayAuth.
                    if(TextUtils.isEmpty(PreferencesUtil.getString("cm_token"))){
                        Log.e(TAG, "hmvod未登录，执行hmvod登录流程");
                        // The language sent is the stored LANG, except that zh_CN is sent as
                        // zh_TW.
                        final String params = String.format(Constant.CM_PARMA, PreferencesUtil.getString("accountId"), "wifi", TextUtils.equals("zh_CN",PreferencesUtil.getString("LANG")) ? "zh_TW" : PreferencesUtil.getString("LANG"));
                        String loginUrl = "cmLogin.action?rememberme=on&areaCode=" + PreferencesUtil.getString("areaCode") + "&" + params;
                        final String url = RequestManager.HMVOD_URL + loginUrl;
                        // The full URL is built only to extract its query. The signature is the
                        // MD5 of "rememberme=on&areaCode=<code>&<params>&secret=<secret>",
                        // appended as sign to the relative login URL. Android's Uri.getQuery
                        // returns the decoded query, so the decoded text is what gets signed.
                        final Uri uri = Uri.parse(url);
                        // sign the query string with the shared secret
                        loginUrl += "&sign="+MD5.encode(uri.getQuery() + "&secret=" + Constant.CM_SECRET);
                        RequestManager.getHMVODXML(new StringReqEntity(loginUrl, new HashMap<String, String>()), HmvodMovieActivity.this, "", "cmLogin.action");
                    }else{
                        // If cm_status is false, the same hmvod_23 message is shown as for the
                        // login error in requestSuccess.
                        boolean cmStatus = PreferencesUtil.getBoolean("cm_status", true);
                        Log.e(TAG, "收费资产，判断账号属于状态cmStatus--->>>" + cmStatus);
                        if(cmStatus){
                            Log.e(TAG, "收费资产，并且hmvod已登录，执行播放鉴权逻辑");
                            prePlayAuth();
                        }else{
                            ToastUtils.showShort(getResources().getString(R.string.hmvod_23));
                        }
                    }

                }
            });
        }
    }

    /**
     * Expects hmvodDetailBean and hmvodOrderItemBean to be set, as they are when prePlay passed
     * its null check. Voucher and credit titles go to checkPlay. VIP titles call authHmvod with
     * "1". Any other paid type does nothing.
     */
    private void prePlayAuth() {
        if(TextUtils.equals("MOVIE VOUCHER",hmvodDetailBean.getVodType())||
                TextUtils.equals("CREDIT",hmvodDetailBean.getVodType())){
            Log.e(TAG, "用券流程");
            //用券流程
            checkPlay(hmvodOrderItemBean.getOrderURL());
        }else if(!TextUtils.isEmpty(hmvodDetailBean.getVodType())&&hmvodDetailBean.getVodType().contains("VIP")){
           //vip購買流程
            Log.e(TAG, "vip购买月包流程");
            authHmvod("1", false);
        }

    }

    /**
     * The int argument is not read. This variant branches on the item's isPaid flag instead of on
     * vodType.
     */
    @Deprecated
    public void prePlay(int i){
        if (hmvodOrderItemBean == null) {
            return;
        }
        // An unpaid title without a userToken opens LoginActivity with type 9. With a token, it
        // follows the same voucher and VIP paths as prePlayAuth.
        if (TextUtils.equals("false", hmvodOrderItemBean.getIsPaid())) {//未購買  需先付款
            Log.e("LY", "hmvodOrderItemBean.getOrderURL()==>" + hmvodOrderItemBean.getOrderURL());
            if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("type", "9");
                startActivity(intent);
            } else {
                if(TextUtils.equals("MOVIE VOUCHER",hmvodDetailBean.getVodType())||
                        TextUtils.equals("CREDIT",hmvodDetailBean.getVodType())){
                    //用券流程
                    checkPlay(hmvodOrderItemBean.getOrderURL());
                }else if(hmvodDetailBean.getVodType().contains("VIP")){
                    //vip購買流程
                    authHmvod("1", false);
                }

            }
        } else {//已购买  直接去页面继续操作
            if (hmvodOrderItemBean.getOrderURL().contains("getm3u8")) {
                Log.e("LYY", "getm3u8   orderUrl====>" + hmvodOrderItemBean.getOrderURL());
                playVideo(hmvodOrderItemBean.getOrderURL());
            } else if (hmvodOrderItemBean.getOrderURL().contains("checkPlay")) {
                Log.e("LYY", "checkPlay   orderUrl====>" + hmvodOrderItemBean.getOrderURL());
                checkPlay(hmvodOrderItemBean.getOrderURL());
            }
        }
    }

    /**
     * Does nothing until initViewData has chosen an order item.
     */
    @Override
    public void playVideo() {
        if (hmvodOrderItemBean != null) {
            playback(hmvodOrderItemBean.getOrderURL());
        }
    }

    /**
     * Each extra falls back from the detail or program bean, to the history bean, to the
     * collection bean. So a page opened from history or a collection still passes data before the
     * detail has loaded.
     */
    @Override
    public void playVideo(String orderUrl) {
        Intent intent = new Intent(HmvodMovieActivity.this, HmvodVideoViewActivity.class);
        intent.putExtra("url", orderUrl);
        intent.putExtra("assetFrom", hmvodDetailBean != null ? hmvodDetailBean.getCategoryId() : mHistoryBean != null ? mHistoryBean.getAssetFrom() : collectionBean.getAssetFrom());//父
        // The assetType extra carries the same detail or layout URL as layoutUrl, not the
        // assetType field.
        intent.putExtra("assetType", hmvodProgramBean != null ? hmvodProgramBean.getDetailURL() : mHistoryBean != null ? mHistoryBean.getLayoutUrl() : collectionBean.getLayoutUrl());
        intent.putExtra("historyId", hmvodProgramBean != null ? hmvodProgramBean.getProgramGuid() : mHistoryBean != null ? mHistoryBean.getHistoryId() : collectionBean.getCollectId());  //本视频信息
        intent.putExtra("historyImg", hmvodDetailBean != null ? hmvodDetailBean.getImageURL() : mHistoryBean != null ? mHistoryBean.getHistoryImg() : collectionBean.getCollectImg());
        intent.putExtra("historyName", hmvodDetailBean != null ? hmvodDetailBean.getTitle() : mHistoryBean != null ? mHistoryBean.getHistoryName() : collectionBean.getCollectName());
        intent.putExtra("coverImg", hmvodDetailBean != null ? hmvodDetailBean.getImageURL() : mHistoryBean != null ? mHistoryBean.getHistoryImg() : collectionBean.getCollectImg());
        intent.putExtra("layout", "Page_Detail_HM");
        intent.putExtra("layoutUrl", hmvodProgramBean != null ? hmvodProgramBean.getDetailURL() : mHistoryBean != null ? mHistoryBean.getLayoutUrl() : collectionBean.getLayoutUrl());
        try {
            // Only this extra is wrapped in a try block; a failure here just skips itemId and the
            // other extras are still set.
            intent.putExtra("itemId", hmvodDetailBean != null ? hmvodDetailBean.getProgramId() : mHistoryBean != null ? mHistoryBean.getItemId() : collectionBean.getCategoryId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("itemName", hmvodDetailBean != null ? hmvodDetailBean.getTitle() : mHistoryBean != null ? mHistoryBean.getItemName() : collectionBean.getCategoryName());
        intent.putExtra("vodType", hmvodProgramBean != null ? hmvodProgramBean.getVodType():mHistoryBean != null ? mHistoryBean.getAssetType() : collectionBean.getAssetType());
        intent.putExtra("hmvodActivity", "hmvodMovieActivity");
        intent.putExtra("itemNum", 1);

        // playPermission is the detail's start position, or 1 before the detail has loaded.
        intent.putExtra("playPermission", hmvodDetailBean != null ? hmvodDetailBean.getStartPosition() : "1");
        // The key is spelled lenght. History length is a number and is turned into a string; the
        // collection's collect time is sent as the fallback.
        intent.putExtra("lenght", hmvodDetailBean != null ? hmvodDetailBean.getDuration() : mHistoryBean != null ? String.valueOf(mHistoryBean.getItemLength()) : collectionBean.getCollectTime());
        startActivity(intent);
    }

    /**
     * The finishing check stops a late reply from touching the views after the page has closed.
     */
    @Override
    public void requestXmlSuccess(String head, String result) {
        super.requestXmlSuccess(head, result);
        if(isFinishing()){
            Log.e(TAG, "requestXmlSuccess:::activity is had finished,return");
            return;
        }
        // Parses detail.action XML like the HttpRequest path in initDates. On failure it hides the
        // spinner here, since no other step would.
        if (TextUtils.equals("detail.action", head)) {
            Log.e("request", "detail.action requestXmlSuccess xml is--->>>" + result);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            try {
                SAXParser parser = factory.newSAXParser();
                HmvodDetailHandler handler = new HmvodDetailHandler();
                handler.setbEnd(false);
                parser.parse(new ByteArrayInputStream(result.getBytes()), handler);
                hmvodDetailBean = handler.getHmvodDetailBean();
                initViewData();
            } catch (Exception e) {
                e.printStackTrace();
                loadingView.stopPlay();
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestSuccess(String head, JSONObject result) {
        super.requestSuccess(head, result);
        if(isFinishing()){
            Log.e(TAG, "requestSuccess:::activity is had finished,return");
            return;
        }

        if (TextUtils.equals("detail.action", head)) {
            // Expects a detail.program object in the JSON reply.
            JSONObject programObj = result.optJSONObject("detail").optJSONObject("program");
            try {
                // class cannot be a Java field name, so its value is copied to a classType key
                // before Gson maps the object.
                programObj.put("classType", programObj.optString("class"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            hmvodDetailBean = new Gson().fromJson(programObj.toString(), HmvodDetailBean.class);
            initViewData();
        } else if (TextUtils.equals("cmLogin.action", head)) {
            // A reply with no login object is ignored.
            CmLoginBean cmLoginBean = result.optJSONObject("login") == null ? null : JSON.fromJson(result.optJSONObject("login").toString(), CmLoginBean.class);
            if(cmLoginBean == null){
                return;
            }
            // Only SUCCESS together with error code 0 stores cm_token and continues with
            // prePlayAuth. The one other error code handled shows hmvod_23; any other result does
            // nothing.
            if(TextUtils.equals("SUCCESS", cmLoginBean.getResult()) && TextUtils.equals("0", cmLoginBean.getErrorCode())){
                Log.e(TAG, "hmvod登录成功,缓存cm_token，执行播放鉴权流程");
                PreferencesUtil.saveString("cm_token", cmLoginBean.getToken());
                //登录成功后，重新请求鉴权逻辑
                prePlayAuth();
            }else if(TextUtils.equals("0x800A2008", cmLoginBean.getErrorCode())){
                Log.e(TAG, "hmvod登录失败， errorCode--->>>" + cmLoginBean.getErrorCode());
                ToastUtils.showShort(getResources().getString(R.string.hmvod_23));
            }
        }
    }

}
