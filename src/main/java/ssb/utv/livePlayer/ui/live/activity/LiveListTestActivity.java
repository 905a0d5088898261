/*
 * Shows LiveHotFragment in the fl_content container of the live-list layout, with no intent data,
 * network handling or data loading of its own.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.live.fragment.LiveHotFragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.ui.base.BaseActivity;

public class LiveListTestActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_activity_live_list;
    }

    @Override
    public void onStateChanged(int currentState, boolean isNetworkAvailable) {

    }

    @Override
    public void parseIntent(Bundle savedInstanceState) {

    }

    public FrameLayout fragmentContainer;

    @Override
    public void initView() {
        fragmentContainer = findViewById(R.id.fl_content);

        // No check for an existing fragment is made here, so each call to initView adds a new
        // LiveHotFragment instance to the container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content, LiveHotFragment.newInstance());
        transaction.commit();
    }

    @Override
    public void initData() {

    }
}
