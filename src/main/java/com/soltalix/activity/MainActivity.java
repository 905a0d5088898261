package com.soltalix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.soltalix.R;
import com.soltalix.comp.ArcTabHostView;
import com.soltalix.dialog.MainDialog;
import com.soltalix.fragment.HomeFragment;
import com.soltalix.fragment.LiveFragment;
import com.soltalix.fragment.MineFragment;
import com.soltalix.fragment.PrivateMsgFragment;
import com.soltalix.util.PreferencesUtil;

import ssb.utv.livePlayer.UGCManager;

/**
 * 主界面: five bottom tabs (0 home, 1 live TV, 2 UGC live list, 3 messages, 4 mine). A tap on the
 * home tab while it is already shown goes to the OnHomeTabClickListener instead of switching. The
 * consent dialog shows on every start until the user has agreed (pref "true" turns false).
 */
public class MainActivity extends BaseActivity {

    public static FragmentTabHost tabHost;
    private ArcTabHostView arcTabHostView;
    private View homeTabView;
    private OnHomeTabClickListener onHomeTabClickListener;

    public interface OnHomeTabClickListener {
        void onHomeTabClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LanguageDialog restarts this screen from the mine tab with changeLang "1": land there again.
        if ("1".equals(getIntent().getStringExtra("changeLang"))) {
            tabHost.setCurrentTab(4);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        arcTabHostView = findViewById(R.id.main_tab_arc);
        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.main_tab_content);
        // The live module hands out its live list only through UGCManager.
        Fragment ugcLiveList = UGCManager.ugcGetLiveListView();
        homeTabView = addTab("home", R.string.home_txt_main, HomeFragment.class, null);
        addTab("live", R.string.home_txt_live, LiveFragment.class, null);
        addTab("ugc", R.string.home_txt_ugc_live, ugcLiveList.getClass(), ugcLiveList.getArguments());
        addTab("msg", R.string.home_txt_private_msg, PrivateMsgFragment.class, null);
        addTab("mine", R.string.home_txt_mine, MineFragment.class, null);
    }

    private View addTab(String tag, int textRes, Class<?> fragment, Bundle args) {
        View indicator = LayoutInflater.from(this).inflate(R.layout.item_main_tab, tabHost.getTabWidget(), false);
        ((TextView) indicator.findViewById(R.id.main_tab_text)).setText(textRes);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragment, args);
        return indicator;
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initListener() {
        tabHost.setOnTabChangedListener(tabId -> {
            switch (tabHost.getCurrentTab()) {
                case 0: arcTabHostView.moveFirst(); break;
                case 1: arcTabHostView.moveSecond(); break;
                case 2: arcTabHostView.moveThird(); break;
                case 3: arcTabHostView.moveFourth(); break;
                default: arcTabHostView.moveFifth(); break;
            }
        });
        // Replaces the tab widget's own click listener of the home tab.
        homeTabView.setOnClickListener(v -> {
            if (tabHost.getCurrentTab() != 0) {
                tabHost.setCurrentTab(0);
            } else if (onHomeTabClickListener != null) {
                onHomeTabClickListener.onHomeTabClick();
            }
        });
    }

    @Override
    protected void initDates() {
        if (PreferencesUtil.getBoolean("true")) {
            new MainDialog(this).show();
        }
    }

    public void setOnHomeTabClickListener(OnHomeTabClickListener listener) {
        onHomeTabClickListener = listener;
    }

    public OnHomeTabClickListener getOnHomeTabClickListener() {
        return onHomeTabClickListener;
    }
}
