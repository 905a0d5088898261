/*
 * A full-page system message list that supplies only its own layout and a factory storing
 * fromLive, which decides whether back dismisses the dialog or finishes the activity.
 */
package app.live.fragment;

import android.os.Bundle;

import ssb.utv.livePlayer.R;

public class SystemMsgListFragment extends BaseChatListFragment {


    public static SystemMsgListFragment newInstance(boolean fromLive) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromLive", fromLive);
        SystemMsgListFragment fragment = new SystemMsgListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_system_msg_list_comm;
    }


}
