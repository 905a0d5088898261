/*
 * Shared base for the app's screens. onCreate reads display metrics, runs the subclass hooks
 * initLayout, initView, initAdapter, initListener and initDates in that fixed order around
 * ButterKnife binding, and then registers a network receiver, a keyboard watcher and the activity
 * itself as a back listener. Back presses walk a stack of OnBackListener entries before the
 * default back. Activity and permission results are forwarded to one optional OnActivityListener.
 * Activity starts pass a one-second repeat guard, taps outside a focused EditText hide the soft
 * keyboard, and clicks are reported to ClickStatistics through static join-point descriptors built
 * once per class.
 */
package com.soltalix.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calsario.common.item.ClickStatistics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.soltalix.R;
import com.soltalix.comp.helper.bottomInputHelper.KeyboardChangeListener;
import com.soltalix.comp.helper.bottomInputHelper.OnActivityListener;
import com.soltalix.comp.helper.bottomInputHelper.OnBackListener;
import com.soltalix.http.RequestListener;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.LanContextWrapper;

import java.util.Stack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity implements RequestListener, View.OnClickListener, KeyboardChangeListener.KeyBoardListener, OnBackListener {

    // 点击统计所用的切入点
    private static JoinPoint.StaticPart clickJoinPoint;
    private static JoinPoint.StaticPart backClickJoinPoint;

    static {
        // Built once when the class loads. clickJoinPoint is used by onClick below, and
        // backClickJoinPoint by the back button listener created in initActionBar.
        Factory factory = new Factory("BaseActivity.java", BaseActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.soltalix.activity.BaseActivity", "android.view.View", "v", "",
                        "void"), 165);
        Factory backFactory = new Factory("BaseActivity.java", BaseActivity.class);
        backClickJoinPoint = backFactory.makeSJP("method-execution",
                backFactory.makeMethodSig("1", "onClick", "com.soltalix.activity.BaseActivity$2", "android.view.View",
                        "v", "", "void"), 149);
    }

    /**
     * Filled in onCreate from the default display before initLayout runs, so every init hook can
     * read them; zero until then.
     */
    public float sceenWidth = 0;
    public float sceenHeight = 0;
    public float density;
    /**
     * True between onPause and the next onResume; starts false.
     */
    public boolean bPause = false;
    private BaseActivity activity;
    /**
     * Target tag and uptime of the last start attempt seen by checkDoubleClick, recorded even when
     * that attempt was blocked.
     */
    private String mActivityJumpTag;
    private long mClickTime;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Mirrors the last state reported to onKeyboardChange; false until the first report.
     */
    protected boolean keyboardIsShow;
    private KeyboardChangeListener keyboardChangeListener;
    private OnActivityListener onActivityListener;
    protected abstract void initLayout();

    protected abstract void initView();

    protected abstract void initAdapter();

    protected abstract void initDates();

    protected abstract void initListener();
    /**
     * Answer of this activity's own back listener. False lets the press pass to lower listeners
     * and then the default back; subclasses return true to consume it.
     */
    @Override
    public boolean onBack() {
        return false;
    }

    public interface NetChangeListener {
        void onChangeListener(int type, int subtype);
    }

    /**
     * Single receiver of network changes. Assigning replaces any earlier listener, and null
     * silences reports.
     */
    public NetChangeListener listener;
    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also admits Wi-Fi and ethernet actions, but only CONNECTIVITY_ACTION
            // reaches the listener; the others have no effect.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //获得ConnectivityManager对象
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                //获取ConnectivityManager对象对应的NetworkInfo对象
                NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    if (listener != null) {
                        listener.onChangeListener(activeNetInfo.getType(), activeNetInfo.getSubtype());
                    }
                } else {
                    if (listener != null) {
                        // No active network, or one that is not available, is reported as the
                        // fixed pair 9999, 9998 in place of real type values.
                        listener.onChangeListener(9999, 9998);
                    }
                }
            }
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        final Context wrap = LanContextWrapper.wrap(newBase);

        // The context is wrapped by LanContextWrapper first and then by a theme wrapper. Any
        // override applied to that inner wrapper is overwritten with the wrapped context's
        // configuration.
        super.attachBaseContext(new ContextThemeWrapper(wrap, R.style.Theme_AppCompat_Empty) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                if (overrideConfiguration != null) {
                    overrideConfiguration.setTo(wrap.getResources().getConfiguration());
                }
                super.applyOverrideConfiguration(overrideConfiguration);
            }
        });
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // uiMode is saved before setTo and restored after it. The override takes every other
            // setting from the base context but keeps its own uiMode, for example its night-mode
            // bits.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the init hooks run, so logEvent works from them.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_color));
            getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        }
        PushAgent.getInstance(this).onAppStart();

        activity = this;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        sceenWidth = metrics.widthPixels;
        sceenHeight = metrics.heightPixels;
        // Metrics are read first so the hooks can use them. Binding runs after initLayout and
        // before initView, so views present once initLayout returns are bound when initView reads
        // them.
        initLayout();
        ButterKnife.bind(this);
        initView();
        initAdapter();
        initListener();
        initDates();
        initReceiver();
        // Created after the hooks and released in onDestroy; until its first report keyboardIsShow
        // stays false.
        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(this);
        // Pushed after the init hooks, so it sits above any back listeners those hooks added and
        // is asked first.
        addOnBackListener(this);
    }

    /**
     * Firebase统计事件
     */
    protected final void logEvent(String key,Bundle bundle){
        // Needs onCreate to have passed the line that creates mFirebaseAnalytics.
        mFirebaseAnalytics.logEvent(key, bundle);
    }
    /**
     * 初始化actionbar
     */
    public void initActionBar(String title) {
        final ActionBar actionBar = getSupportActionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(0);
        }
        // The throwaway RelativeLayout only supplies layout params; attachToRoot false keeps the
        // view detached for setCustomView.
        View mView = LayoutInflater.from(this).inflate(R.layout.actionbar_nomal, new RelativeLayout(this), false);
        View imgBack = mView.findViewById(R.id.back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(backClickJoinPoint, this, this, v);
                // The finally block records the back click even if finish throws.
                try {
                    finish();
                } finally {
                    ClickStatistics.aspectOf().click(point);
                }
            }
        });
        TextView mTitle = mView.findViewById(R.id.title);
        mTitle.setText(title);
        actionBar.setCustomView(mView);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // setDisplayOptions replaces every display flag, so the home and show-home settings above
        // end off and only the custom view shows.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // The base handler only reports the click; subclasses add their own handling.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickStatistics.aspectOf().click(point);
    }

    @Override
    public void requestStart(String tag) {

    }

    @Override
    public void requestFinish(String tag) {

    }

    @Override
    public void requestError(String tag, int statuCode, String error, final String data) {
        CommonUtils.requestError(tag, statuCode, this, this);
    }

    @Override
    public void requestSuccess(String tag, JSONObject result) {

    }

    @Override
    public void requestXmlSuccess(String tag, String result) {

    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        filter.addAction("android.net.ethernet.STATE_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction("android.net.wifi.STATE_CHANGE");
        // Registered once per onCreate and unregistered in onDestroy.
        registerReceiver(netReceiver, filter);
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // Also called by KeyboardChangeListener, not only by subclasses.
        keyboardIsShow = isShow;
    }

    @Override
    public final void onBackPressed() {
        // Listeners are asked from the newest down. Each stays registered, whether or
        // not it handles the press. A null entry stops the walk and falls through to the default
        // back.
        for (int i = backListeners.size() - 1; i >= 0; i--) {
            OnBackListener listener = backListeners.get(i);
            if (listener == null) {
                break;
            }
            // Example: with a stack of [A, B, this], this.onBack returns false and B returns true,
            // so A is never asked and super.onBackPressed is skipped.
            if (listener.onBack()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Initialized at construction, so listeners added during the init hooks are kept. Duplicates
     * are allowed, and each copy is asked.
     */
    private Stack<OnBackListener> backListeners = new Stack<>();

    public void addOnBackListener(OnBackListener listener) {
        backListeners.add(listener);
    }

    public void removeOnBackListener(OnBackListener listener) {
        if (backListeners != null && backListeners.size() > 0) {
            // Vector.remove drops only the first matching entry, counted from the bottom of the
            // stack.
            backListeners.remove(listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bPause = false;
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        bPause = true;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field lets a repeated onDestroy skip the second unregister.
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        if (keyboardChangeListener != null) {
            keyboardChangeListener.destroy();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the one listener set last receives results; with none set, only the default
        // handling runs.
        if (onActivityListener != null) {
            onActivityListener.requestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (onActivityListener != null) {
            onActivityListener.activityResult(requestCode, resultCode, data);
        }
    }

    public void setOnActivityListener(OnActivityListener listener) {
        // Replaces any earlier listener; null stops forwarding.
        onActivityListener = listener;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity reaches this overload with requestCode -1, so plain starts pass
        // the same guard. A blocked start is dropped silently.
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * 检测是否连续跳转
     *
     * @return (true:不拦截点击),(false:拦截连续点击)
     */
    protected boolean checkDoubleClick(Intent intent) {
        String tag;
        ComponentName component = intent.getComponent();
        if (component != null) {
            tag = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            tag = intent.getAction();
        } else {
            // An intent with neither component nor action is always allowed and leaves the stored
            // tag and time unchanged.
            return true;
        }
        long jumpInterval = 1000L;
        // Example: the same tag was last tried at uptime 5000. At 5600 the check 5000 < 4600 fails
        // and the start is blocked; at 6200 the check 5000 < 5200 passes. A different tag is
        // always allowed.
        boolean isAllowed = !tag.equals(mActivityJumpTag) || mClickTime < (SystemClock.uptimeMillis() - jumpInterval);
        mActivityJumpTag = tag;
        // Updated even for a blocked attempt, so taps less than a second apart keep blocking.
        mClickTime = SystemClock.uptimeMillis();
        return isAllowed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_UP, after the touch has already gone to the focused view.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 根据事件，判定是否要隐藏输入法
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v == null || !(v instanceof EditText)) {
            return false;
        }
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        // True when the touch falls outside the view or on its edge. Example: left 100 and width
        // 200 give right 300, so a touch at x 300 fails x < 300 and the keyboard hides.
        return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
    }

    // 根据外部触摸指定关闭输入法
    private void hideKeyboard(IBinder token) {
        // A view no longer attached has a null token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
