/*
 * Hosts the four-tab main screen when a login token is saved; with no token it sends the user back
 * to AppRootActivity and finishes. onCreate does the setup in order: it picks phone or tablet
 * links and orientation, builds the tabs, sets a custom click handler on each tab, applies tab
 * icons for the chosen language and registers for notification events that switch tabs. A daemon
 * Timer fires every five minutes and posts to TimerHandler on the main thread. That handler starts
 * a worker thread that calls getGeoIPRegion with the stored token, but only while checkdoubleLogin
 * is true. A "-4" reply shows a dialog that cannot be dismissed and sets a 60-second exit through
 * doubleLogin_handler; confirming the dialog exits at once. The tabs are reached through the
 * static Constant.tabHost.
 */
package com.elreto.tvbapp;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.event.CommonEvent;
import com.event.CommonListener;
import com.event.NotificationEvent;
import com.soltalix.R;
import com.view.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 *	主要的TabActivity,建立Tab
 */
public class MainTabhostTabletActivity extends TabActivity{
    /**
     * Same object as Constant.tabHost; both are assigned in setupTabHost.
     */
    TabHost tabHost;
    /**
     * Read from R.bool.isTablet in onCreate; true selects landscape orientation and the tablet
     * link set.
     */
    boolean tabletSize;
    /**
     * Chosen per device class in onCreate; onResume builds its browser URL from Subscription_Link.
     */
    String Registration_Link,Subscription_Link ,TC_Link,BuyChannel_Link;
    Context mContext;
    /**
     * Gate for the periodic double-login check: onResume sets it true and onPause sets it false,
     * so timer ticks while the activity is in the background make no server call.
     */
    boolean checkdoubleLogin = true;
    /**
     * Main-thread handler that runs the go-home-and-exit step after the double-login dialog is
     * confirmed.
     */
    Handler start_handler = new Handler();
    /**
     * Built in onCreate for AppRootActivity with request code 0; recent Android versions require
     * FLAG_IMMUTABLE or FLAG_MUTABLE on every PendingIntent.
     */
    PendingIntent Restart_intent = null ;

    /**
     * Results from the tablet settings screen, started with request code 2, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Set while the double-login dialog is up, so later "-4" replies neither stack more dialogs
     * nor set another exit timeout; confirming the dialog clears it.
     */
    boolean logoutShow = false;

    /**
     * Registered with AppDelegate's commentEventHandler at the end of the token branch of
     * onCreate.
     */
    private CommonListener commonListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((AppDelegate)getApplication()).setMainTabActivity(this);
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, which comes further down; the framework throws
        // if the order is reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        Log.v("debug","MainTabhostTabletActivity onCreate");

        // An empty default means no stored login, which takes the else branch that restarts at
        // AppRootActivity.
        String token=getSharedPreferences("meiah",MODE_PRIVATE).getString("token","");

        if(token!=null && !token.equalsIgnoreCase("")){



            tabletSize = getResources().getBoolean(R.bool.isTablet);
            if (tabletSize) {
                Log.d("tabletSize", "tabletSize");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                Registration_Link=Constant.Registration_Link_Tablet;
                Subscription_Link=Constant.Subscription_Link_Tablet;
                TC_Link=Constant.TC_Link_Tablet;
                BuyChannel_Link=Constant.BuyChannel_Link;
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Registration_Link=Constant.Registration_Link_Mobile;
                Subscription_Link=Constant.Subscription_Link_Mobile;
                TC_Link=Constant.TC_Link_Mobile;
                BuyChannel_Link=Constant.BuyChannel_Link_Mobile;

            }
            Intent intent = new Intent();
            intent.setClass(MainTabhostTabletActivity.this, AppRootActivity.class);
            Restart_intent = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);


            // 每五分鐘檢查一次重複登入
            Timer timer = new Timer(true);
            // Both the delay and the period are 300000 ms, so the first check comes five minutes
            // after creation. The task only posts a message from the Timer's daemon thread, and
            // onDestroy cancels it.
            timer.schedule(task, 300000L, 300000L);

            setContentView(R.layout.maintabhost_activity);

            // The EXIT extra is only logged; creation continues either way.
            if (getIntent().getBooleanExtra("EXIT", false)) {
                Log.d("FINISH", "TRUE");
            }

            // Must run before setupTab, updateTabHost and notificationPageJump, because they all
            // use Constant.tabHost, which is set here.
            setupTabHost();

            TabWidget widget=tabHost.getTabWidget();
            widget.setDividerDrawable(null);

            // Default drawable; it is replaced and applied to imageView1 only for server
            // selections 2 and 3.
            Drawable tar_drawable=getResources().getDrawable(R.drawable.tar_bar);

            try {
                SharedPreferences settings = getSharedPreferences("meiah", MODE_PRIVATE);

                // Saved server choice, falling back to AppDelegate's default when none is stored.
                int ServerSelect = settings
                        .getInt("ServerSelect",
                                ((AppDelegate) getApplicationContext())
                                        .getDefaultServerSelect());
                ImageView imageView1=(ImageView) findViewById(R.id.imageView1);
                // Any value other than 2 or 3 leaves imageView1 as the layout defines it. Any
                // exception here, such as a missing imageView1, is swallowed so tab setup still
                // runs.
                switch (ServerSelect) {
                    case 2:
                        tar_drawable=getResources().getDrawable(R.drawable.bgbar_staging);
                        imageView1.setImageDrawable(tar_drawable);
                        break;
                    case 3:
                        tar_drawable=getResources().getDrawable(R.drawable.bgbar_dev);
                        imageView1.setImageDrawable(tar_drawable);
                        break;
                }


            } catch (Exception e1) {

            }

            // This order fixes tab indexes 0 to 3, and the click listeners, updateTabHost and
            // notificationPageJump all refer to tabs by these positions. The first argument only
            // tags the TabSpec; the second picks both the activity and the indicator layout.
            setupTab("Home", "HomeActivityGroup.class");
            setupTab("Stations", "StationPanelActivityGroup.class");
            setupTab("Favouries", "FavPanelActivityGroup.class");
            setupTab("Settings", "SettingsPanelActivityGroup.class");
            // Posted to the TabHost, so it runs after this setup finishes and switches to the tab
            // that any stored notification asks for.
            notificationPageJump();

            // Setting a click listener on a tab indicator replaces the TabWidget's default
            // switching, so every tab change goes through these handlers, and each logs its page
            // index first.
            getTabWidget().getChildAt(0).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((AppDelegate)getApplication()).serverLogPageByIndex(0);
                            Constant.tabHost.destroyDrawingCache();
                            Constant.tabHost.setCurrentTab(0);
                        }
                    });
            // 獲取第二個Tab按鈕，對其設置點擊監聽器
            getTabWidget().getChildAt(1).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i("ddd", "ddd");
                            ((AppDelegate)getApplication()).serverLogPageByIndex(1);
                            // Tab 1 never switches the TabHost. It opens VanVideoPlayerActivity
                            // with cid -1, or with the first channel's id when
                            // Constant.channelList has entries.
                            Intent intent = new Intent();
                            intent.putExtra("cid", -1);
                            if (Constant.channelList != null && Constant.channelList.size() > 0) {
                                if (Constant.channelList.size() > 0) {
                                    int cid = Constant.channelList.get(0).getChannelId();
                                    intent.putExtra("cid", cid);
                                }
                            }
                            intent.setClass(MainTabhostTabletActivity.this, VanVideoPlayerActivity.class);
                            startActivity(intent);

                        }
                    });
            // 獲取第三個Tab按鈕，對其設置點擊監聽器
            getTabWidget().getChildAt(2).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((AppDelegate)getApplication()).serverLogPageByIndex(2);
                            Constant.tabHost.destroyDrawingCache();
                            Constant.tabHost.setCurrentTab(2);
                        }
                    });
            // 獲取第四個Tab按鈕，對其設置點擊監聽器
            getTabWidget().getChildAt(3).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((AppDelegate)getApplication()).serverLogPageByIndex(3);
                            // On tablets this opens SettingsPanelActivityGroup as a separate
                            // activity with isTablet=true, and onActivityResult ignores its
                            // result. On phones it switches to tab 3 in place.
                            boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
                            if (tabletSize) {
                                Intent intent = new Intent();
                                intent.setClass(MainTabhostTabletActivity.this, SettingsPanelActivityGroup.class);
                                intent.putExtra("isTablet", true);
                                startActivityForResult(intent, 2);
                            }
                            else {
                                Constant.tabHost.destroyDrawingCache();
                                Constant.tabHost.setCurrentTab(3);
                            }
                        }
                    });

            // A saved language preference takes priority; without one, the setlan string resource
            // decides. The codes map zh to 0, cn to 1 and en to 2 for updateTabHost; any other
            // value keeps the layout's icons.
            String lang = getSharedPreferences("Preference", Context.MODE_PRIVATE).getString("lang", null);

            if (null != lang) {
                if (lang.equals("cn")) {
                    updateTabHost(1);
                } else if (lang.equals("en")) {
                    updateTabHost(2);
                } else if (lang.equals("zh")) {
                    updateTabHost(0);
                }
            } else {
                if (getString(R.string.setlan).equals("zh")) {
                    updateTabHost(0);
                } else if (getString(R.string.setlan).equals("cn")) {
                    updateTabHost(1);
                } else if (getString(R.string.setlan).equals("en")) {
                    updateTabHost(2);
                }
            }

            // Re-runs notificationPageJump when the event's NotificationEvent has type "active".
            // The cast requires every event source on this handler to be a NotificationEvent.
            commonListener = new CommonListener() {
                @Override
                public void listen(CommonEvent e) {
                    NotificationEvent obj = (NotificationEvent)e.getEventSource();
                    if(obj != null){
                        if(obj.type == "active"){
                            notificationPageJump();
                        }
                    }
                }
            };
            ((AppDelegate)getApplication()).serverLogPageByIndex(0);
            ((AppDelegate)getApplication()).commentEventHandler.addListener(commonListener);

        } else{

            // With no token, the user goes back to AppRootActivity and this activity finishes, so
            // no tabs, timer or listener are set up.
            Log.v("debug","token invaliable , finish");
            Intent intent = new Intent();
            intent.setClass(this, AppRootActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Posted to Constant.tabHost so that reading AppDelegate's notification object and switching
     * tabs both happen on the UI thread. Type 2 targets tab 2; any other type targets tab 0,
     * including a missing one, for which optInt gives 0. Nothing happens when no object is stored
     * or that tab is already current. For example, type 2 while on tab 0 logs page 2 and switches
     * to tab 2.
     */
    void notificationPageJump(){
        Constant.tabHost.post(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = AppDelegate.getInstance().getNotificationObject();
                if(obj != null){
                    try{
                        int type = obj.optInt("type");
                        int jump_index = 0;
                        if(type == 2){
                            jump_index = 2;
                        }
                        int cur_index = Constant.tabHost.getCurrentTab();
                        if (cur_index != jump_index) {
                            ((AppDelegate)getApplication()).serverLogPageByIndex(jump_index);
                            Constant.tabHost.destroyDrawingCache();
                            Constant.tabHost.setCurrentTab(jump_index);
                        }
                    }
                    catch(Exception e){

                    }
                }
            }
        });
    }

    /**
     * Replaces each tab indicator's image with a selector set for one language: 0 uses the base
     * set, 1 the _cn set and 2 the _en set. Any other value changes nothing. Each findViewById is
     * scoped to one indicator inflated by createTabView, so it finds that tab's imageView1 and not
     * the activity's server bar image.
     */
    void updateTabHost(int land) {

        switch (land) {
            case 0:
                ImageView tabimagea = (ImageView) Constant.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.imageView1);
                tabimagea.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_0_selector));
                ImageView tabimageb = (ImageView) Constant.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.imageView1);
                tabimageb.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_1_selector));
                ImageView tabimagec = (ImageView) Constant.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.imageView1);
                tabimagec.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_2_selector));
                ImageView tabimaged = (ImageView) Constant.tabHost.getTabWidget().getChildAt(3).findViewById(R.id.imageView1);
                tabimaged.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_3_selector));

                break;
            case 1:
                tabimagea = (ImageView) Constant.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.imageView1);
                tabimagea.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_0_selector_cn));
                tabimageb = (ImageView) Constant.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.imageView1);
                tabimageb.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_1_selector_cn));
                tabimagec = (ImageView) Constant.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.imageView1);
                tabimagec.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_2_selector_cn));
                tabimaged = (ImageView) Constant.tabHost.getTabWidget().getChildAt(3).findViewById(R.id.imageView1);
                tabimaged.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_3_selector_cn));

                break;
            case 2:
                tabimagea = (ImageView) Constant.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.imageView1);
                tabimagea.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_0_selector_en));
                tabimageb = (ImageView) Constant.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.imageView1);
                tabimageb.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_1_selector_en));
                tabimagec = (ImageView) Constant.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.imageView1);
                tabimagec.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_2_selector_en));
                tabimaged = (ImageView) Constant.tabHost.getTabWidget().getChildAt(3).findViewById(R.id.imageView1);
                tabimaged.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_3_selector_en));

                break;

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer keeps ticking, but TimerHandler skips the server call until onResume sets the
        // flag again.
        checkdoubleLogin = false;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the task so no more messages reach TimerHandler after destruction.
        task.cancel();
    }



    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ShouldQuitApp2", "ShouldQuitApp2:" + Constant.ShouldQuitApp);
        Log.v("debug","MainTabhostTabletActivity onResume");
        // Constant.ShouldQuitApp is read on every resume. A value of 0 sends the user to the home
        // screen and ends the process; 98 opens the subscription page in a browser and exits with
        // status 2. Both reset it to -1 first.
        if (Constant.ShouldQuitApp == 0) {
            Log.e("ShouldQuitApp", "ShouldQuitApp");
            Constant.ShouldQuitApp = -1;
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            System.exit(0);
        } else if (Constant.ShouldQuitApp == 98) {
            Constant.ShouldQuitApp = -1;
            SharedPreferences settings = getSharedPreferences(
                    "meiah", MODE_PRIVATE);
            // Example: for userID 42 and token "abc" the result is Subscription_Link +
            // "&custID=42&sessionToken=abc&" + url_lan. When these are unset it uses -1 and an
            // empty token.
            String buyChannelLink = Subscription_Link
                    + "&custID="
                    + settings.getInt("userID", -1)
                    + "&sessionToken="
                    + settings.getString("token", "")
                    + "&"
                    + getString(R.string.url_lan);
            Uri uri = Uri.parse(buyChannelLink);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setDataAndType(uri, "text/html");
            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(browserIntent);
            System.exit(2);
        }
        // While Constant.subCatalogId is non-null, every resume forces the Home tab.
        if (Constant.subCatalogId != null) {
            ((AppDelegate)getApplication()).serverLogPageByIndex(0);
            Constant.tabHost.setCurrentTab(0);
        }
        // Re-enables the five-minute double-login check that onPause turned off.
        checkdoubleLogin = true;

    }

    /***
     * 初始化TabHost
     */
    void setupTabHost() {
        // The layout must contain a TabHost with android.R.id.tabhost, and a TabHost found this
        // way needs setup() before any addTab.
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        Constant.tabHost = tabHost;
        tabHost.setup();
    }

    /***
     * 初始化tab
     *
     * @param tag
     *            tab標籤（要給TabSpec設定一個tag才能取得該Tab物件）
     * @param className
     *            要連結的Activity class
     */
    void setupTab(String tag, final String className) {
        // TabActivity's getTabHost looks up the same android.R.id.tabhost view that setupTabHost
        // stored. className must be one of the four strings; any other value leaves tabSpec null
        // when it reaches addTab. Each tab's content is its ActivityGroup, which the TabActivity
        // starts.
        final TabHost tabHost = getTabHost();

        TabHost.TabSpec tabSpec=null;
        if (className.equals("HomeActivityGroup.class")) {
            View tabview = createTabView(tabHost.getContext(), className);
            Intent intent = new Intent().setClass(this, HomeActivityGroup.class);
            tabSpec = tabHost.newTabSpec(tag).setIndicator(tabview).setContent(intent);
        }

        if (className.equals("StationPanelActivityGroup.class")) {
            View tabview = createTabView(tabHost.getContext(), className);
            Intent intent = new Intent().setClass(this, StationPanelActivityGroup.class);
            tabSpec = tabHost.newTabSpec(tag).setIndicator(tabview).setContent(intent);
        }

        if (className.equals("FavPanelActivityGroup.class")) {
            View tabview = createTabView(tabHost.getContext(), className);
            Intent intent = new Intent().setClass(this, FavPanelActivityGroup.class);
            tabSpec = tabHost.newTabSpec(tag).setIndicator(tabview).setContent(intent);
        }


        if (className.equals("SettingsPanelActivityGroup.class")) {
            View tabview = createTabView(tabHost.getContext(), className);
            Intent intent = new Intent().setClass(this, SettingsPanelActivityGroup.class);
            tabSpec = tabHost.newTabSpec(tag).setIndicator(tabview).setContent(intent);
        }

        tabHost.addTab(tabSpec);
    }

    /***
     * 建立TabView
     *
     * @param context
     *            tab所屬的Activity
     * @param text
     *            tab要連結的Activity class名稱
     * @return 對應該tab版面的TabView物件
     */
    private static View createTabView(Context context, String text) {
        // Returns null for any text other than the four class-name strings. Each returned layout
        // must contain an imageView1, which updateTabHost looks up.
        View view = null;
        if (text.equals("HomeActivityGroup.class")) {
            view = LayoutInflater.from(context).inflate(R.layout.maintabhost_tab_0, null);
        }
        if (text.equals("StationPanelActivityGroup.class")) {
            view = LayoutInflater.from(context).inflate(R.layout.maintabhost_tab_1, null);
        }
        if (text.equals("FavPanelActivityGroup.class")) {
            view = LayoutInflater.from(context).inflate(R.layout.maintabhost_tab_2, null);
        }

        if (text.equals("SettingsPanelActivityGroup.class")) {
            view = LayoutInflater.from(context).inflate(R.layout.maintabhost_tab_3, null);
        }
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation is already fixed by setRequestedOrientation in onCreate; nothing extra is
        // done here.
        super.onConfigurationChanged(newConfig);
    }

    // 接收 Timer 所送過來的訊息，檢查是否重複登入
    final Handler TimerHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case doubleLogin_CONTROLER:
                    // This handler runs on the main thread, so the token is read here and the SOAP
                    // call moves to a new Thread, because Android rejects network I/O on the main
                    // thread.
                    if(checkdoubleLogin){
                        final String token= getSharedPreferences("meiah", MODE_PRIVATE).getString("token","");
                        new Thread() {
                            public void run() {
                                getGeoIPRegion(token);
                            }
                        }.start();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };



    // 宣告一個 Timer 用來定時提醒更新 UI
    TimerTask task = new TimerTask() {

        @Override
        public void run() {

            // 傳送訊息, 通知 Handler 要更新 UI 囉!
            Message message = new Message();
            // Hands the work to TimerHandler instead of touching activity state from the Timer
            // thread.
            message.what = doubleLogin_CONTROLER;

            TimerHandler.sendMessage(message);
        }
    };

    /**
     * The what-code used by the timer's messages to TimerHandler and by the delayed exit message
     * doubleLogin_handler receives, which is sent as a literal 1.
     */
    static final int doubleLogin_CONTROLER = 1;

    /**
     * Blocking SOAP call that sends the token and parses the first result property as JSON. When
     * retno is "0", it stores Code, IP and Name in Constant.regionCode, regionIP and regionName
     * and returns false. When retno is "-4", Guest logins return true with no dialog; otherwise it
     * shows the double-login dialog once and returns true. Any other retno, a null body or any
     * exception returns false.
     */
    public boolean getGeoIPRegion(String token) {
        Log.i("TAB", "getGeoIPRegion");
        boolean success = false;
        String METHOD_NAME = Constant.GET_GEO_IP_REGION;
        String SOAP_ACTION = Constant.SOAP_ACTION1;
        SoapObject request = new SoapObject(Constant.NAMESPACE, METHOD_NAME);
        request.addProperty("token", token);
        // 建立SoapSerializationEnvelope 物件，並設定SOAP版本資訊
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                /* SoapEnvelope.VER11 */110);

        // 設定傳送的request物件給envelope 物件
        envelope.setOutputSoapObject(request);
        // With dotNet set, ksoap2 formats the request the way a .NET SOAP service expects.
        envelope.dotNet = true;

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    Constant.CONNECTURL);

            androidHttpTransport.call(SOAP_ACTION, envelope);
            // On a SOAP fault, bodyIn holds a SoapFault, so this cast throws and the catch below
            // returns false.
            SoapObject result = (SoapObject) envelope.bodyIn;
            if (result != null) {
                Log.i("TAB", "getGeoIPRegion:" + result.getProperty(0).toString());
                JSONObject json = new JSONObject(result.getProperty(0).toString());
                String retno = json.getString("retno");
                if (retno.equals("0")) { // Success
                    String code = json.getString("Code");
                    String name = json.getString("Name");
                    String IP = json.getString("IP");

                    Constant.regionCode = code;
                    Constant.regionIP = IP;
                    Constant.regionName = name;
                } else if (retno.equals("-4")) {
                    if (((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest")) {
                        success = true;
                        return success;
                    }
                    // Guards against a second dialog while one is already showing, because the
                    // timer keeps firing every five minutes.
                    if (!logoutShow) {
                        // Sets the 60000 ms timeout: if the dialog is not confirmed within a
                        // minute, doubleLogin_handler sends the user home and exits.
                        doubleLogin_handler.sendEmptyMessageDelayed(1, 60000);
                        final Resources bRes = this.getResources();
                        // This method runs on a worker thread, so the dialog is built and shown on
                        // the UI thread. logoutShow is set on the worker right after this is
                        // posted.
                        runOnUiThread(new Runnable() { public void run() {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                MainTabhostTabletActivity.this);
                        alertDialogBuilder
                                .setMessage(
                                        bRes.getString(R.string.double_login)
                                                + " [130]")
                                .setCancelable(false)
                                .setPositiveButton(
                                        bRes.getString(R.string.ok_confirm),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                                // Cancelling the pending timeout first leaves the
                                                // runnable posted below as the only exit path.
                                                doubleLogin_handler.removeMessages(1);
                                                logoutShow = false;
                                                // do logout
                                                start_handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                                                        startMain.addCategory(Intent.CATEGORY_HOME);
                                                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(startMain);
                                                        System.exit(0);
                                                    }
                                                }, 0);

                                            }
                                        });
                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        // show it
                        alertDialog.show();
                        }});
                        logoutShow = true;
                    }
                    success = true;
                }


            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return success;
    }

    /**
     * Created on the main thread, so the timeout message sent from the worker is handled there. It
     * opens the home screen and then System.exit(0) ends the process.
     */
    Handler doubleLogin_handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case doubleLogin_CONTROLER:
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);

                    System.exit(0);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
