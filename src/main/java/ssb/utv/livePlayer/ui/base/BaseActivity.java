/*
 * Gives each live screen a fixed startup sequence of overridable hooks, and every hook is empty
 * here. It also provides a loading dialog that is built on first use and reused, and a network
 * receiver registered from onCreate to onDestroy. Status bar styling and an all-granted summary of
 * permission results complete the base. Subclasses override only the hooks they need.
 */
package ssb.utv.livePlayer.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.util.NetworkUtils;

/**
 * Base of the live module's screens. onCreate sets the layout of getLayoutId() and runs the hooks
 * in this order: status bar, initParams, parseIntent, initViewModel, initData(Bundle), initView,
 * initViews, initListener, initData(), loadData. Network changes reach onStateChanged.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showLoading and reused afterwards; it is dismissed in onDestroy.
     */
    public ProgressDialog mLoadingDialog;

    public final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the network type and connectivity fresh on each broadcast rather than from the
            // intent's extras.
            onStateChanged(NetworkUtils.getNetworkType(), NetworkUtils.isConnected());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView. A subclass that places a fragment straight into
        // android.R.id.content still runs every hook.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // The status bar is styled before any subclass hook, so a hook can restyle it afterwards
        // by calling initStatusBar again.
        initStatusBar(Color.WHITE, true);
        initParams(savedInstanceState);
        parseIntent(savedInstanceState);
        initViewModel(savedInstanceState);
        initData(savedInstanceState);
        initView();
        initViews();
        initListener();
        initData();
        loadData();
        // Registered only after all hooks have run, and paired with unregisterReceiver in
        // onDestroy. The receiver stays active while the screen is in the background.
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed and the dialog dismissed before super.onDestroy, so neither
        // outlives the activity.
        unregisterReceiver(mNetworkReceiver);
        dismissLoading();
        super.onDestroy();
    }

    public int getLayoutId() {
        return 0;
    }

    public void initParams(Bundle savedInstanceState) {
    }

    public void parseIntent(Bundle savedInstanceState) {
    }

    public void initViewModel(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    /**
     * Network change: the type of the active network (ConnectivityManager.TYPE_*, -1 for none).
     */
    public void onStateChanged(int currentState, boolean isNetworkAvailable) {
    }

    public void onStatusChanged(int statusCodeName, boolean statusCodeValue) {
    }

    /**
     * Result of a permission request: needCall is true when every permission was granted.
     */
    public void onRequestResult(int requestCode, boolean needCall) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only when there is at least one result, so an empty grantResults, as for an
        // interrupted request, reports false. Each denied entry then clears it: {GRANTED, DENIED}
        // gives true & true & false = false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        onRequestResult(requestCode, granted);
    }

    /**
     * Status bar colour and font, then setStatusBarStyle with the bar's height.
     */
    public void initStatusBar(int color, boolean darkFont) {
        getWindow().setStatusBarColor(color);
        setStatusBarStyle(getStatusBarHeight(), darkFont);
    }

    public void setStatusBarStyle(int statusBarHeight, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so below that the font colour is
        // left as it is. Only this one bit is set or masked off, and the other visibility flags
        // are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Runs on every API level, so subclasses get the bar height even where the font colour
        // could not change.
        applyStatusBar(statusBarHeight, false);
    }

    public void applyStatusBar(int statusBarHeight, boolean onlyTopView) {
    }

    public int getStatusBarHeight() {
        // Looks up the framework dimen by name. An id of 0 means it was not found, and the height
        // then falls back to 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoadingText(int resId) {
        showLoading(getString(resId));
    }

    public void showLoading(CharSequence text) {
        // Nothing is shown once the activity is finishing, because a dialog window needs a live
        // activity.
        if (isFinishing()) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Because the dialog is reused, a null text from showLoading() replaces any message left
        // by an earlier call.
        mLoadingDialog.setMessage(text);
        mLoadingDialog.show();
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void dismissLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public Activity getCurrentActivity() {
        return this;
    }

    /**
     * The signed-in user's uid, 0 without one.
     */
    public long getUid() {
        User user = UserManager.getInstance().getUser();
        return user != null ? user.getUid() : 0;
    }

    /**
     * Returns the same value as getUid, so a subclass overriding getUid changes both.
     */
    public long getDefaultUid() {
        return getUid();
    }
}
