/*
 * Hosts the system message list by placing SystemMsgListFragment, created with false, in
 * chat_fl_container. No intent extras are read, so initData does nothing.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.live.fragment.SystemMsgListFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.ui.base.BaseActivity;

public class ChatSystemActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_personal;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace leaves this fragment as the only one in the container.
        transaction.replace(R.id.chat_fl_container, SystemMsgListFragment.newInstance(false));
        transaction.commit();

    }



    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
