/*
 * Hosts a one-to-one chat by placing FullChatFragment in chat_fl_container for the target
 * ChatUser. newIntent packs the user and the fromUser flag as extras, initData reads them back,
 * and initView builds the fragment from them, so initData must run first.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.live.fragment.FullChatFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.ChatUser;
import ssb.utv.livePlayer.ui.base.BaseActivity;

public class ChatNewActivity extends BaseActivity {


    public ChatUser chatUser;//目标用户
    public boolean fromUser;


    /**
     * Callers should start the activity with this intent, since initData reads "chatUser" from the
     * extras bundle; fromUser defaults to false when absent.
     */
    public static Intent newIntent(Context context, ChatUser user, boolean fromUser) {
        Intent intent = new Intent(context, ChatNewActivity.class);
        intent.putExtra("chatUser", user);
        intent.putExtra("fromUser", fromUser);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_activity_chat_personal;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace drops any fragment already in the container; the first argument is always false
        // here.
        transaction.replace(R.id.chat_fl_container, FullChatFragment.newInstance(false,chatUser,fromUser));
        transaction.commit();

    }



    @Override
    public void initData(Bundle savedInstanceState) {
        chatUser=(ChatUser) this.getIntent().getExtras().getParcelable("chatUser");
        fromUser=this.getIntent().getBooleanExtra("fromUser", false);
    }
}
