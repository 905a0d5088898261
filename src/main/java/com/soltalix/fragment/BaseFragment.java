/*
 * Provides a base fragment that records the screen density and pixel size when it is created. It
 * registers a network-change receiver on the host activity in onCreate and removes it in
 * onDestroy. It implements the request callbacks: success and error both wake threads waiting on
 * the shared lock while isRefreshing is set, and errors are also passed to CommonUtils.
 * Connectivity changes reach an optional NetChangeListener as a network type or as 9999 when no
 * network is available.
 */
package com.soltalix.fragment;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltalix.http.RequestListener;
import com.soltalix.util.CommonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * fragment基类
 */
public class BaseFragment extends Fragment implements RequestListener, View.OnClickListener {

  /**
   * Display density, screenWidth and screenHeight come from the default display's metrics in
   * onCreate, so they stay 0 until then.
   */
  public float density;
  /**
   * 选择项码
   */
  private int index = 0;
  /**
   * 屏幕分辨率
   **/
  public float sceenWidth = 0;
  public float sceenHeight = 0;
  public NetChangeListener listener;//网络变化监听
  /**
   * Read by the request callbacks without holding the lock; volatile makes a change by another
   * thread visible to them.
   */
  protected volatile boolean isRefreshing;
  private boolean selected = false;
  /**
   * Monitor that the request callbacks notify; a subclass can wait on it during a refresh.
   */
  protected final Object lock = new Object();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DisplayMetrics metrics = new DisplayMetrics();
    // The fragment is attached by the time onCreate runs, so getActivity() can be used here.
    this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    this.density = metrics.density;
    this.sceenWidth = metrics.widthPixels;
    this.sceenHeight = metrics.heightPixels;
    // The receiver is registered on the activity, not the view, so it keeps delivering until
    // onDestroy unregisters it.
    initReceiver();
  }

  @Override
  public void requestStart(String request) {

  }

  @Override
  public void requestFinish(String request) {

  }

  @Override
  public void requestError(String request, int code, String message, String title) {
    // Waiters are woken only when isRefreshing is true; otherwise no notify happens at all.
    if (isRefreshing) {
      synchronized (lock) {
        lock.notifyAll();
      }
    }
    // Any waiter is released before the shared error handling runs.
    CommonUtils.requestError(request, code, getActivity(), this);
  }

  @Override
  public void requestXmlSuccess(String request, String result) {
    if (isRefreshing) {
      synchronized (lock) {
        lock.notifyAll();
      }
    }
  }

  @Override
  public void requestSuccess(String request, JSONObject result) {
    if (isRefreshing) {
      synchronized (lock) {
        lock.notifyAll();
      }
    }
  }

  @Override
  public void onClick(View v) {

  }

  /**
   * 判断一个Activity 是否在运行
   */
  public static boolean isActivityRunning(Context mContext, String activityClassName) {
    boolean isRunning = false;
    ActivityManager activityManager = (ActivityManager) mContext
        .getSystemService(Context.ACTIVITY_SERVICE);
    // Only the single topmost task is requested, so only its top activity is compared.
    List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
    // The given name is matched as the simple or fully qualified class name of the top activity,
    // in any package.
    String className = "." + activityClassName;
    if (tasksInfo != null && tasksInfo.size() > 0) {
      // 找到任务栈栈顶的activity 与需要确定的activity 如果一致则证明已经启动
      String topClassName = tasksInfo.get(0).topActivity.getClassName();
      // With a top class of com.a.MainActivity, both "MainActivity" and "com.a.MainActivity"
      // match; "ainActivity" does not, because of the leading dot.
      if (topClassName.endsWith(className) || topClassName.equals(activityClassName)) {
        isRunning = true;
      }
    }
    return isRunning;
  }

  /**
   * 监听网络变化
   */
  BroadcastReceiver netReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Only CONNECTIVITY_ACTION is handled here; the ethernet and Wi-Fi actions registered in
      // initReceiver reach onReceive but do nothing.
      if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        ConnectivityManager cm = (ConnectivityManager) getActivity()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network decides the result; a null result or an unavailable network counts as
        // no network.
        NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();

        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {  //有网
          if (listener != null) {
            // The value passed is NetworkInfo.getType() of the active network.
            listener.onChangeListener(mNetworkInfo.getType());//有网
          }
        } else {//无网
          if (listener != null) {
            // 9999 is passed as the no-network value, kept apart from the real type codes.
            listener.onChangeListener(9999);
          }
        }
      }
    }
  };

  private void initReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
    filter.addAction("android.net.ethernet.STATE_CHANGE");

    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    // Registration uses the host activity's context, so the matching unregister must also go
    // through getActivity().
    this.getActivity().registerReceiver(netReceiver, filter);
  }

  public void setSelected(boolean b) {
    this.selected = b;
  }

  public boolean getSelected() {
    return this.selected;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    //销毁广播
    if (netReceiver != null) {
      // The field is nulled after unregistering so a later onDestroy skips the unregister call.
      this.getActivity().unregisterReceiver(netReceiver);
      netReceiver = null;
    }
  }

  /**
   * 网络监听
   */
  public interface NetChangeListener {
    public void onChangeListener(int type);
  }
}
