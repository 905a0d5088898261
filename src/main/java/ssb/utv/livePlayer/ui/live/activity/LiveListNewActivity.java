/*
 * Shows LiveListFragment in the fl_content container of the live-list layout, without the webp
 * refresh or session resets of LiveListActivity. newIntent builds a plain intent with no extras to
 * start it.
 */
package ssb.utv.livePlayer.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.ui.base.BaseActivity;
import ssb.utv.livePlayer.ui.live.fragment.LiveListFragment;

public class LiveListNewActivity extends BaseActivity {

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

        // Adding only into an empty container prevents a duplicate fragment when the activity is
        // recreated with its fragment restored.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_content, LiveListFragment.newInstance());
            transaction.commit();
        }
    }

    @Override
    public void initData() {

    }

    public static Intent newIntent(Context context){
        return new Intent(context, LiveListNewActivity.class);
    }
}
