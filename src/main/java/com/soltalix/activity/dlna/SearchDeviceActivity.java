/*
 * Shows the screen-projection devices found on the network and hands the chosen one back through
 * EventBus. initView binds selectDeviceAdapter to the deviceDisplays list, and initDates starts
 * discovery only when App.bindProjectionServiceFlag is set. Discovery callbacks post every list
 * change to the main looper, so the adapter is changed only on that thread. They also use
 * selectDeviceAdapter, so the adapter must exist before any callback's runnable runs. Tapping a
 * device posts event code 999 with that device and closes the screen, and finish() stops discovery
 * whichever way the screen is left.
 */
package com.soltalix.activity.dlna;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.soltalix.App;
import com.soltalix.R;
import com.soltalix.activity.BaseActivity;
import com.soltalix.adapter.dlna.SelectDeviceAdapter;
import com.soltalix.bean.EventBusBean;
import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.lib_dlna.base.OnDeviceChangeListener;
import com.lanmerel.tv.lib_dlna.searchDevice.SearchDeviceHelper;
import com.lanmerel.tv.lib_dlna.searchDevice.moduls.DeviceDisplay;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择投屏设备
 */
public class SearchDeviceActivity extends BaseActivity {

    private static final String TAG = "SearchDeviceActivity";
    private SelectDeviceAdapter selectDeviceAdapter;
    /**
     * Passed to the adapter in initView as its data list, so changes made through the adapter show
     * up here.
     */
    private List<DeviceDisplay> deviceDisplays = new ArrayList<>();
    /**
     * Only wraps the posting of runnables; the list edits themselves run later on the main looper,
     * one at a time.
     */
    private final Object mLock = new Object();// 线程锁

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int color;
        //更改状态栏
        color = getResources().getColor(R.color.color_d94763);
        StatusBarCompat.setStatusBarColor(this, color, false);
        initActionBar(getResources().getString(R.string.screen_projection));
    }


    @Override
    public void initActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        // Elevation 0 removes the action bar shadow so the custom bar blends with the status bar
        // colour set in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(0);
        }
        //更改actionbar
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_nomal, new RelativeLayout(this), false);
        //更改actionbar颜色
        view.setBackgroundColor(getResources().getColor(R.color.color_d94763));
        // Closing through finish() also stops device discovery.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView back = view.findViewById(R.id.action_bar_back_img);
        back.setImageResource(R.mipmap.ic_close_white);
        TextView tv = (TextView) view.findViewById(R.id.title);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setText(title);
        actionBar.setCustomView(view);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // setDisplayOptions replaces the whole flag mask, so after this call only the custom view
        // is shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search_device);
    }

    @Override
    protected void initView() {
        RecyclerView select_device_recycler = (RecyclerView) findViewById(R.id.select_device_recycler);
        select_device_recycler.setLayoutManager(new LinearLayoutManager(this));
        //添加Android自带的分割线
        select_device_recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        selectDeviceAdapter = new SelectDeviceAdapter(R.layout.layout_select_device_recycler_item, deviceDisplays);
        select_device_recycler.setAdapter(selectDeviceAdapter);
        // Posts the picked device under code 999 and then finishes, which also stops the search.
        selectDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeviceDisplay item = (DeviceDisplay) adapter.getData().get(position);
            EventBus.getDefault().post(new EventBusBean(999, item));
            finish();
        });
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initDates() {
        // Without the bound projection service no search starts, and the list stays empty.
        if (!App.bindProjectionServiceFlag) {
            return;
        }
        SearchDeviceHelper.getInstance().startSearchDevice(new OnDeviceChangeListener() {
            @Override
            public void onDeviceAdded(final DeviceDisplay deviceDisplay) {
                Log.e(TAG, "onDeviceAdded:::deviceDisplay--->>>" + deviceDisplay.getDeviceName());
                // Devices that report an empty name are never listed.
                if (TextUtils.isEmpty(deviceDisplay.getDeviceName())) {
                    return;
                }
                synchronized (mLock) {
                    MainLooper.post_(new Runnable() {
                        @Override
                        public void run() {
                            // A device that is already listed is replaced at the same index, so
                            // rows do not move. For example, a device re-reported at index 2 is
                            // removed at 2 and inserted back at 2. A new device is appended at the
                            // end.
                            int index = selectDeviceAdapter.getPosition(deviceDisplay);
                            if (index >= 0) {
                                selectDeviceAdapter.remove(index);
                                selectDeviceAdapter.addData(index, deviceDisplay);
                            } else {
                                selectDeviceAdapter.addData(deviceDisplay);
                            }
                        }
                    });
                }
            }


            @Override
            public void onDeviceRemoved(final DeviceDisplay deviceDisplay) {
                Log.e(TAG, "---onDeviceRemoved---");
                synchronized (mLock) {
                    MainLooper.post_(new Runnable() {
                        @Override
                        public void run() {
                            final int index = selectDeviceAdapter.getPosition(deviceDisplay);
                            // -1 means the device was never listed, for example a nameless device
                            // skipped in onDeviceAdded, so there is nothing to remove.
                            if (index == -1) {
                                return;
                            }
                            selectDeviceAdapter.remove(index);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() on every exit path, including the item tap and the close
        // button.
        SearchDeviceHelper.getInstance().stopSearchDevice();
    }

    @Override
    protected void initListener() {
    }
}
