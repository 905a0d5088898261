/*
 * Sets up the process-wide state of the Android application and tracks its activities. onCreate
 * writes a native media plugin config, loads the matching native libraries and configures video
 * playback, fonts and image loading; SDK setup then splits on whether this is the main process. As
 * the lifecycle listener, the class counts started activities to spot switches between foreground
 * and background and sends an analytics event for each. When MainActivity is created it binds a
 * push service, a UPnP projection service and a screen-state receiver, and it releases them when
 * MainActivity is destroyed. Push messages that arrive while the screen is unlocked open a player
 * screen.
 */
package com.soltalix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.volley.ext.HttpRequest;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.talmerex.MediaPlayer.ModuleManager;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.squareup.leakcanary.LeakCanary;
import com.calsario.RequestStack;
import com.tencent.bugly.crashreport.CrashReport;
import com.soltalix.activity.MainActivity;
import com.soltalix.activity.PullScreenPlayerActivity;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.admob.AdMob;
import com.soltalix.bean.MessageBean;
import com.soltalix.comp.helper.dlna.pull.PullMediaDetailHelper;
import com.soltalix.http.RequestManager;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.Constant;
import com.soltalix.util.DensityUtil;
import com.soltalix.util.DevicesInfoUtil;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.floatUtil.FloatWindow;
import com.soltalix.util.ugc.GlobalUGCAuthCallback;
import com.soltalix.util.ugc.GlobalUGCUserActionCallback;
import com.soltalix.util.umeng.UMConfigHelper;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;
import com.lanmerel.tv.imageload.IImageFetcher;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.lib_dlna.DLNAClient;
import com.lanmerel.tv.lib_dlna.base.OnBindUpnpServiceListener;
import com.lanmerel.tv.lib_dlna.searchDevice.SearchDeviceHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePalApplication;

import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.data.http.response.ResponseCode;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.ui.live.activity.LivePlayerActivity;
import ssb.utv.livePlayer.ui.live.activity.LiveReplayActivity;

import lanmerel.tv.json.JSON;

/**
 * Registers itself as its own activity-lifecycle listener and as the UPnP bind listener, so one
 * instance holds all the shared lifecycle state below.
 */
public class App extends LitePalApplication implements Application.ActivityLifecycleCallbacks, OnBindUpnpServiceListener {
    private static final String TAG = "mApp";


    /**
     * Last activity to reach onStart. It is not cleared on stop or destroy, so it can point at an
     * activity that has already finished.
     */
    private Activity topActivity;
    /**
     * Number of activities between onStart and onStop: it goes 0 to 1 when the app comes to the
     * foreground and back to 0 when it goes to the background.
     */
    private int count = 0;

    private static App app;
    private static Context context;
    public Typeface regular;
    public Typeface thin;
    public int statusBarHeight;
    public static MessageBean config;
    public static boolean isErrorDialogShow;
    public static boolean bScLogin;
    /**
     * Set on the binder thread's callback when the push service connects. It stays null until
     * then.
     */
    public static IYPushService pushService;

    /**
     * True while the UPnP projection service is bound, as reported by the two
     * OnBindUpnpServiceListener callbacks at the end of the class.
     */
    public static boolean bindProjectionServiceFlag;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so that lifecycle callbacks reach this class for every activity,
        // including the first one.
        registerActivityLifecycleCallbacks(this);

        // Marks the next foreground switch as the first since the process started;
        // onActivityStarted reports it as start_type 1 and then clears the flag.
        isTableStart = true;

        // Must run before the library choice below, because getCurAppDir, which it calls, is what
        // sets _isArm64.
        copyPlayerIni();
        // Takes the arm64 branch when the native library directory ends in "arm64", as worked out
        // in getCurAppDir.
        if(_isArm64){
            LoadLibrarayArm64();
        }
        else {
            LoadLibraray();
        }

        // The GSYVideoPlayer settings here apply to the whole process, since they go through
        // static setters and the manager singleton.
        PlayerFactory.setPlayManager(SystemPlayerManager.class);
        GSYVideoType.setShowType(-4);
        GSYVideoType.setRenderType(0);
        // Player options handed to GSYVideoManager as a list; the timeout is 20 * 1000 = 20000.
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        list.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));
        list.add(new VideoOptionModel(1, "allowed_media_types", "video"));
        list.add(new VideoOptionModel(1, "timeout", 20 * 1000));
        list.add(new VideoOptionModel(1, "buffer_size", 1316));
        list.add(new VideoOptionModel(1, "infbuf", 1));
        list.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        list.add(new VideoOptionModel(1, "probesize", 10240));
        list.add(new VideoOptionModel(1, "flush_packets", 1));
        list.add(new VideoOptionModel(4, "packet-buffering", 0));
        list.add(new VideoOptionModel(1, "dns_cache_clear", 1));
        GSYVideoManager.instance().setOptionModelList(list);

        // The static instance and context are only filled in here, so getIns and getContext return
        // null before onCreate runs.
        app = this;
        Fresco.initialize(this);
        context = getApplicationContext();
        regular = Typeface.createFromAsset(getAssets(), "fonts/PingFangTC-Regular.ttf");
        thin = Typeface.createFromAsset(getAssets(), "fonts/PingFangTC-Thin.ttf");
        // Holds the reflection-based value from getStatusBarHeight, which is the pixel height
        // divided by screen density, or 0 if the lookup fails.
        statusBarHeight = getStatusBarHeight();
        // Defaults the stored language to "zh_TW" only when none has been saved yet, so a saved
        // choice is kept.
        if (TextUtils.isEmpty(PreferencesUtil.getString("LANG"))) {
            PreferencesUtil.saveString("LANG", "zh_TW");
        }
        // Image loading, caching, DLNA, ads, UGC and crash reporting are set up only in the main
        // process. Other processes of the app only call the alternative analytics init.
        boolean isMainProcess = isMainProcess();
        if(isMainProcess){
            //初始化BI
            initBI();

            // Image loader backed by Fresco, set to ARGB_8888 bitmaps and a 30-second timeout.
            // Fresco.initialize above must run before it.
            IImageFetcher.InitConfig config = new IImageFetcher.InitConfig();
            config.setBmpConfig(Bitmap.Config.ARGB_8888);
            config.setTimeOutSecs(30);
            ImageLoader.init(context, ImageLoader.Type.FRESCO, config);
            HttpRequest.instance().init(context);

            //初始化缓存系统
            DiskCacheHelper.init(context);

            //初始化DLNA系统端
            DLNAClient.getInstance().init(this);

            //初始化友盟SDK
            UMConfigHelper.initPreUMeng(this);
            //初始化GoogleAdMob广告
            AdMob.init(this);

            //init UGC SDK
            initUGCSDK();

            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID",BuildConfig.isTestEnvironment);

        }else{
            //初始化友盟SDK
            UMConfigHelper.initUMeng(this);
        }


    }

    /**
     * Logs in to the UGC SDK with the saved token when there is one, and uses the anonymous init
     * otherwise. Either way it then installs the global status and action listeners.
     */
    private void initUGCSDK(){
        String userToken = PreferencesUtil.getString("userToken");
        // An empty or missing userToken selects the init that takes only the context; no auth
        // callback is made on that path.
        if(TextUtils.isEmpty(userToken)){
            UGCManager.ugcInit(this);//传context
        }else{
            // The auth result is only logged; neither callback changes any state of this class.
            UGCManager.ugcInit(this, userToken, PreferencesUtil.getString("userId"), new UGCManager.AuthListener() {
                @Override
                public void onSuccess(UserInfo userFull) {
                    Log.e("ugc", "userFull--->>>" + JSON.toJson(userFull));
                }

                @Override
                public void onError(ResponseCode code, String s) {
                    Log.e("ugc", "s--->>>" + s);
                }
            });
        }
        // Set after ugcInit on both branches, so the listeners are in place whether or not a user
        // is logged in.
        UGCManager.ugcSetUserStatusListener(GlobalUGCAuthCallback.getInstance());
        UGCManager.ugcSetUserActionListener(GlobalUGCUserActionCallback.getInstance());
    }

    /**
     * Results come back through onUpNpServiceConnected and onUpNpServiceDisconnected, because this
     * class is passed as the listener.
     */
    private void bindProjectionService(){
        SearchDeviceHelper.getInstance().bindUpnpService(this);
    }

    private void unBindProjectionService(){
        SearchDeviceHelper.getInstance().unBindUpnpService();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Releases the UPnP and push-service bindings when the application object terminates.
        unBindProjectionService();

        // 程序终止的时候执行
        unbindService(conn);
    }

    /**
     * Fresco's factory is initialised before getInstance so that the call has a factory to return;
     * only the in-memory caches are cleared, not disk.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        //程序在内存清理的时候执行
        Log.e("mApp", "---onLowMemory---");
        // Re-initialising the factory here happens before the pipeline is fetched, so getInstance
        // does not fail if the factory was not set up yet.
        ImagePipelineFactory.initialize(this);
        ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
        imagePipeline.clearMemoryCaches();

        Glide.get(this).onLowMemory();
    }

    /**
     * Logs the level and releases image memory, with Fresco and Glide handled differently.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 程序在内存清理的时候执行
        Log.e("mApp", "onTrimMemory:::level--->>>" + level);
        // Fresco memory caches are cleared only at TRIM_MEMORY_RUNNING_CRITICAL (15) or higher.
        // For example, level 10 skips this and level 20 clears.
        if(level >= TRIM_MEMORY_RUNNING_CRITICAL/*15*/){
            ImagePipelineFactory.initialize(this);
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        }

        // Glide always receives the fixed level 15, whatever level the system passed in.
        Glide.get(this).onTrimMemory(TRIM_MEMORY_RUNNING_CRITICAL/*15*/);

    }

    /**
     * 内存泄漏检测
     */
    private void initLeakcanary() {
        // Returns early inside the LeakCanary heap-analysis process so that install runs only in
        // other processes.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);
    }

    /**
     * Returns true when a running process has this process's pid and its name equals the package
     * name, the default name of the main process.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = this.getPackageName();
        int myPid = android.os.Process.myPid();
        // Returns false if the list holds no match, for example when this process runs under a
        // name with a suffix.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Application context saved in onCreate; it is used below to start activities, which is why
     * the push flow adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static Context getContext() {
        return context;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public static App getIns() {
        return app;
    }

    public Typeface getRegular() {
        return regular;
    }

    public Typeface getThin() {
        return thin;
    }

    /**
     * Reads the status bar height through the internal com.android.internal.R$dimen class, then
     * divides the pixel size by density. For example, 72 px at density 3.0 gives 24, with the
     * fraction dropped by the int cast.
     */
    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private int getStatusBarHeight() {
        Class<?> c;
        Object obj;
        Field field;
        int x, sbar = 0;
        try {
            //上面的类名+$，意思是相应类名下的内部类
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            // Any reflection or parsing failure is caught below and leaves sbar at 0.
            sbar = (int) (getResources().getDimensionPixelSize(x) / DensityUtil.getDensity(context));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;

    }

    /**
     * Returns the status bar height in raw pixels, found through the public resource lookup, and 0
     * when the "android" package has no such dimen.
     */
    public int getStatusBarHeightPx() {
        int result = 0;
        // getIdentifier returns 0 when the resource is not found, so the check below keeps result
        // at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Installs MultiDex here, before onCreate, so that classes in secondary dex files can be
     * loaded by the rest of startup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Loads the non-arm64 native libraries in dependency order. The first three are not wrapped,
     * so an UnsatisfiedLinkError from any of them propagates out of onCreate.
     */
    private static void LoadLibraray() {
        System.loadLibrary("mv3_platform");
        System.loadLibrary("mv3_common");
        System.loadLibrary("mv3_mpplat");

        // A failure here, and in the JNI loads below, is only logged and startup goes on.
        try {
            System.loadLibrary("mv3_playerbase");
        } catch (UnsatisfiedLinkError localUnsatisfiedLinkError) {
            Log.d(TAG, "load libmv3_playerbase.so failed");
        }

        // Picks the JNI library by API level: 15 (ICE_CREAM_SANDWICH_MR1) and above load
        // mv3_jni_4.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                System.loadLibrary("mv3_jni_4.0");
            } catch (UnsatisfiedLinkError localUnsatisfiedLinkError) {
                Log.d(TAG, "load libmv3_jni_4.0.so failed");
            }
        } else {
            try {
                System.loadLibrary("libmv3_jni");
            } catch (UnsatisfiedLinkError localUnsatisfiedLinkError) {
                Log.d(TAG, "load libmv3_jni.so failed");
            }
        }
    }

    /**
     * Initialises the analytics request stack with the base URL, device ID, site ID and version.
     * sendBi relies on this having run, and it only runs in the main process.
     */
    private void initBI(){
        RequestStack.init(RequestManager.BI_BASE_URL,
                DevicesInfoUtil.fetchDeviceID(this),
                "15.1.3", RequestManager.EPG_siteId,
                RequestManager.biVersion, "10");
    }




    /**
     * These static paths are filled in by getCurAppDir, and copyPlayerIni reads them, so
     * getCurAppDir must run first.
     */
    private static String _strArm64LibsDir = "";		//ARM64版本库所在路径
    private static String _strLibsDir = "";			//非ARM64库所在路径
    private static String _strFileDir = "";			//文件路径
    /**
     * Starts out false and is only set by getCurAppDir, which copyPlayerIni calls at the start of
     * onCreate.
     */
    private static boolean _isArm64;				//当前版本是否是ARM64版本

    /**
     * Derives the library and file directories, each ending with a slash, and decides arm64 from
     * the name of nativeLibraryDir.
     */
    private String getCurAppDir()
    {
        ApplicationInfo appInfo = this.getApplicationInfo();
        _strLibsDir = appInfo.dataDir;
        _strFileDir = this.getBaseContext().getFilesDir().getAbsolutePath();
        _strArm64LibsDir = appInfo.nativeLibraryDir;
        // The arm64 test runs before the slash is added. For example, ".../lib/arm64" gives true
        // and becomes ".../lib/arm64/".
        _isArm64 = _strArm64LibsDir.endsWith("arm64");
        _strArm64LibsDir = _strArm64LibsDir + "/";
        if(!_strLibsDir.endsWith("/")){
            _strLibsDir = _strLibsDir + "/";
        }

        // The non-arm64 library path is the data directory plus "lib/". For example,
        // "/data/data/pkg" becomes "/data/data/pkg/lib/".
        _strLibsDir = _strLibsDir + "lib/";

        if(!_strFileDir.endsWith("/")){
            _strFileDir = _strFileDir + "/";
        }
        if(!_strFileDir.endsWith("/")){
            _strFileDir = _strFileDir + "/";
        }

        // The return value is not used by copyPlayerIni; what matters are the static fields set
        // above.
        return this.getApplicationInfo().dataDir;
    }

    /**
     * Builds a ModuleManager from the two lists of module IDs and writes MV3Plugin.ini into the
     * files directory, pointing it at the library directory that matches the ABI.
     */
    private void copyPlayerIni(){

        // Called for its side effect on the static path fields and _isArm64, which the lines below
        // read.
        getCurAppDir();

        // codec module ids
        ArrayList<Integer> codecModuleList = new ArrayList<Integer>();
        codecModuleList.add(842413088);
        codecModuleList.add(1751479907);
        codecModuleList.add(1836069664);
        codecModuleList.add(1633772320);
        // demuxer module ids
        ArrayList<Integer> demxModuleList = new ArrayList<Integer>();
        demxModuleList.add(1836069920);
        demxModuleList.add(1718384160);
        demxModuleList.add(1953701920);
        // The first constructor argument is passed as null; the codec IDs and then the demuxer IDs
        // follow.
        ModuleManager moduleMgr = new ModuleManager(null, codecModuleList, demxModuleList);

        // Runs before the directory check and before the config file is generated.
        moduleMgr.QueryRequiredModules();

        // If the files directory is missing and cannot be created, the method returns without
        // writing the ini file.
        File pathdir = new File(_strFileDir);
        if(!pathdir.exists() ){
            if(!pathdir.mkdirs()){
                return;
            }
        }

        // Which ini file is written depends on the same flag that onCreate uses to choose the
        // library loader.
        if(_isArm64) {
           moduleMgr.GenerateConfigFile(_strArm64LibsDir, _strFileDir + "MV3Plugin.ini");

        }else{
            moduleMgr.GenerateConfigFile(_strLibsDir, _strFileDir + "MV3Plugin.ini");
        }
    }

    /**
     * Loads the same libraries for arm64, but each load has its own try. Any one can fail and be
     * logged without stopping the rest, so later loads may run without their dependencies.
     */
    private static void LoadLibrarayArm64() {
        try {
            System.loadLibrary("mv3_platform");
        } catch (UnsatisfiedLinkError localUnsatisfiedLinkError) {
            Log.d(TAG, "load Arm64 libmv3_platform.so failed," + localUnsatisfiedLinkError.getMessage());
        }
        try {
            System.loadLibrary("mv3_common");
        } catch (UnsatisfiedLinkError localUnsatisfiedLinkError) {
            Log.d(TAG, "load libmv3_common.so failed," + localUnsatisfiedLinkError.getMessage());
        }
        try {
            System.loadLibrary("mv3_mpplat");
        } catch (UnsatisfiedLinkError localUnsatisfiedLinkError) {
            Log.d(TAG, "load libmv3_mpplat.so failed," + localUnsatisfiedLinkError.getMessage());
        }
        try {
            System.loadLibrary("mv3_playerbase");
        } catch (UnsatisfiedLinkError localUnsatisfiedLinkError) {
            Log.d(TAG, "load libmv3_playerbase.so failed," + localUnsatisfiedLinkError.getMessage());
        }
        try {
            Log.d(TAG, "LoadLibraray : load libmv3_jni.so");
            System.loadLibrary("mv3_jni");
        } catch (UnsatisfiedLinkError localUnsatisfiedLinkError) {
            Log.d(TAG, "load libmv3_jni.so failed, " + localUnsatisfiedLinkError.getMessage());
        }
    }

    @Override
    public void onActivityPostCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        Log.e(TAG, "onActivityPostCreated:::activity--->>>" + activity);

    }

    @Override
    public void onActivityPreDestroyed(@NonNull Activity activity) {
        Log.e(TAG, "onActivityPreDestroyed:::activity--->>>" + activity);

    }

    /**
     * MainActivity binds the push service, the projection service and the screen receiver;
     * onActivityDestroyed undoes all three for the same activity type.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.e(TAG, "onActivityCreated:::activity--->>>" + activity);
        if(activity instanceof MainActivity) {
            bindService(new Intent(this, YPushService.class), conn, BIND_AUTO_CREATE);
            bindProjectionService();
            registerScreenChangeReceiver();
        }else if(activity instanceof LiveReplayActivity || activity instanceof LivePlayerActivity){
            if(FloatWindow.get() != null){
                FloatWindow.destroy();
            }

            // topActivity has not been updated to the new live activity yet, because that happens
            // in onActivityStarted, so this still checks the activity that was on top before.
            if(topActivity instanceof VarietyVideoActivity){
                ((VarietyVideoActivity)topActivity).pauseAudioPlay();
            }

        }
    }

    /**
     * The count moves 0→1 on the first start, which means the app is coming to the foreground: the
     * start time is taken and the start event sent before count is incremented.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (count == 0) {
            Log.e(TAG, "切到前台");
            use_time = SystemClock.elapsedRealtime();
            //bi
            sendStartBi();
            isTableStart = false;
            // When MainActivity comes back to the foreground on tab 0, its home tab click listener
            // is triggered, if one is set.
            if(activity instanceof MainActivity && MainActivity.tabHost.getCurrentTab() == 0){
                MainActivity.OnHomeTabClickListener topTabClickListener = ((MainActivity)activity).getOnHomeTabClickListener();
                if(topTabClickListener != null){
                    topTabClickListener.onHomeTabClick();
                }
            }

        }


        // Incremented after the foreground check, so the check sees 0 only on the first started
        // activity.
        count++;
        this.topActivity = activity;
    }

    /**
     * Resumes audio playback whenever a VarietyVideoActivity resumes, which pairs with the pause
     * done when a live player opens.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Log.e(TAG, "onActivityResumed:::activity--->>>" + activity);
        if(activity instanceof VarietyVideoActivity){
            ((VarietyVideoActivity)activity).resumeAudioPlay();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Reaching 0 means no activity is started, so the app has gone to the background.
        count--;
        if (count == 0) {
            Log.e(TAG, "切到后台");
            // Turns the start timestamp into a duration. For example, a start at 10000 and a stop
            // at 70000 give use_time 60000 ms, sent as "time".
            use_time = SystemClock.elapsedRealtime() - use_time;
            //bi
            sendEndBi();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Log.e(TAG, "onActivityDestroyed:::activity--->>>" + activity);
        // Only MainActivity's destruction releases what its creation bound; other activities only
        // log.
        if(activity instanceof MainActivity) {
            // 程序终止的时候执行
            unbindService(conn);

            unBindProjectionService();

            unregisterScreenChangeReceiver();
        }
    }

    /**
     * The field initializer runs during construction, before onCreate, so onCreate's true is the
     * value seen by the first foreground switch.
     */
    private boolean isTableStart = false;
    /**
     * Set false on screen-off and true only on user-present (unlock), so pushes are also dropped
     * while the screen is on but still locked.
     */
    private boolean isScreenOn = true;
    /**
     * Connection for the push service bound in onActivityCreated; on connect it authenticates and
     * then registers the message listener.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder in the AIDL proxy, or uses it directly if it is local. The result
            // is stored in the static pushService.
            pushService = IYPushService.Stub.asInterface(service);
            Log.e(TAG, "pushService bind success:::pushService--->>>" + pushService);

            if (pushService == null) return;

            // Calls connect only if the token check reports it as valid; onTokenIsInvalid does
            // nothing, so with an invalid token no push session is opened.
            BMSUtils.checkTokenIsExpired(context, "4", false, new BMSUtils.OnCheckTokenExpiredListener() {
                @Override
                public void onTokenIsValid() {
                    try {
                        pushService.connect(PreferencesUtil.getString("userId"),
                                "0002",
                                "",
                                PreferencesUtil.getString("userToken"),
                                "1",
                                DevicesInfoUtil.fetchDeviceID(context),
                                "10",
                                "65",
                                Constant.actualSiteId);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onTokenIsInvalid() {
                }
            });


            // The listener is registered whichever token callback fires, so messages can arrive
            // even if connect was never called.
            try {
                pushService.addMessageListener(iyPushMessageListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Tries to remove the listener through the same pushService proxy once the connection to
        // the service is lost.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "----pushService unbind success----");
            try {
                pushService.removeMessageListener(iyPushMessageListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Listens for screen off, screen on and user present; the receiver is removed again when
     * MainActivity is destroyed.
     */
    private void registerScreenChangeReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenChangeReceiver, intentFilter);
    }

    private void unregisterScreenChangeReceiver(){
        unregisterReceiver(screenChangeReceiver);
    }

    /**
     * Only off and unlock change isScreenOn; screen-on is just logged.
     */
    private BroadcastReceiver screenChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(Intent.ACTION_SCREEN_ON.equals(action)){
                Log.e(TAG, "screen on");
            }else if(Intent.ACTION_SCREEN_OFF.equals(action)){
                Log.e(TAG, "screen off");
                isScreenOn = false;
            }else if(Intent.ACTION_USER_PRESENT.equals(action)){
                Log.e(TAG, "screen unlock");
                isScreenOn = true;
            }
        }
    };


    /**
     * Holds the elapsedRealtime at foreground start, then is overwritten with the time spent in
     * the foreground when the app goes to the background.
     */
    private long use_time;



    /**
     * One shared map reused for every event, so each event method clears it before putting its own
     * keys.
     */
    private HashMap<String, String> biParam = new HashMap<>();

    /**
     * Foreground event 102. start_type is "1" for the first foreground switch since onCreate and
     * "2" after that, because onActivityStarted clears isTableStart right after this call.
     */
    private void sendStartBi(){
        biParam.clear();
        biParam.put("event", "102");
        biParam.put("start_type", isTableStart ? "1" : "2");
        sendBi();
    }

    /**
     * Background event 103, carrying the foreground duration in milliseconds as a decimal string.
     */
    private void sendEndBi(){
        biParam.clear();
        biParam.put("event", "103");
        biParam.put("time", "" + use_time);
        sendBi();
    }

    /**
     * Adds the fields common to both events to whatever the caller put in, then hands the map to
     * RequestStack.
     */
    private void sendBi() {
        biParam.put("user_id", PreferencesUtil.getString("userId"));
        biParam.put("ip", DevicesInfoUtil.fetchIP(getContext()));
        biParam.put("carrier", DevicesInfoUtil.fetchCarrier(getContext()));
        biParam.put("network_type", DevicesInfoUtil.fetchNetworkType(getContext()));
        // "1" when a userId is saved and "0" when it is empty or missing.
        biParam.put("is_login_in",
                TextUtils.isEmpty(PreferencesUtil.getString("userId")) ? "0" : "1");

        RequestStack.send(biParam);
    }

    /**
     * AIDL stub called by the push service for each message. It drops the message when the screen
     * is off or locked, or when the body or its msg is null; otherwise it fetches a play URL and
     * opens the player.
     */
    private IYPushMessageListener iyPushMessageListener =
            new IYPushMessageListener.Stub() {
                @Override
                public void onMessageReceived(ActualMsgBody actualMsgBody) throws RemoteException {
                    Log.e(TAG, "---onMessageReceived:::actualMsgBody--->>>" + JSON.toJson(actualMsgBody));
                    // The screen check comes before the null checks, so even null messages are
                    // logged and then dropped while the screen is off.
                    if(!isScreenOn){
                        Log.e(TAG, "onMessageReceived:::screen off, return");
                        return;
                    }
                    if (actualMsgBody == null) return;
                    ActualMsgBody.MsgBean msg = actualMsgBody.getMsg();
                    if (msg == null) return;

                    String mediaTitle = msg.get_mediaTitle();
                    int mediaType = msg.get_mediaType();
                    int startPos = msg.get_startPos();
                    int get_playIndex = msg.get_playIndex();
                    String mediaId = msg.get_mediaId();

                    // The values read from the message above are captured for the callback. If the
                    // callback never fires, no player is opened.
                    PullMediaDetailHelper.fetchPlayUrl(context, mediaType, get_playIndex, mediaId, new PullMediaDetailHelper.OnFetchPlayUrlListener() {
                        @Override
                        public void onFetchPlayUrl(String playUrl, int encryptType, String customerId, String contentId) {
                            Intent intent = new Intent(context, PullScreenPlayerActivity.class);
                            intent.putExtra("mediaType", mediaType);
                            intent.putExtra("mediaTitle", mediaTitle);
                            intent.putExtra("playUrl", playUrl);
                            intent.putExtra("startPos", startPos);
                            intent.putExtra("encryptType", encryptType);
                            intent.putExtra("customerId", customerId);
                            intent.putExtra("contentId", contentId);
                            // NEW_TASK is needed because the activity is started from the
                            // application context, not from an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });

                }

            };


    /**
     * Called by the UPnP bind started in bindProjectionService; only the flag is updated.
     */
    @Override
    public void onUpNpServiceConnected(ComponentName name, IBinder service) {
        Log.e(TAG, "---onUpNpServiceConnected---");
        bindProjectionServiceFlag = true;
    }

    /**
     * Clears the flag when the projection service connection is lost.
     */
    @Override
    public void onUpNpServiceDisconnected(ComponentName name) {
        Log.e(TAG, "---onDeviceRemoved---");
        bindProjectionServiceFlag = false;
    }
}
