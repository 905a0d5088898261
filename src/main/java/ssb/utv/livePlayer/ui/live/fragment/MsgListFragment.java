/*
 * Message list page built on BaseMessageFragment. newInstance passes fromLive as false and type as
 * 100 in the arguments, initData only calls the base class, and the layout is supplied here.
 */
package ssb.utv.livePlayer.ui.live.fragment;

import android.os.Bundle;

import app.live.fragment.BaseMessageFragment;

import ssb.utv.livePlayer.R;

/**
 * 消息 Fragment
 */
public class MsgListFragment extends BaseMessageFragment {

    public static MsgListFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromLive", false);
        bundle.putInt("type", 100);
        MsgListFragment fragment = new MsgListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_msg_list;
    }
}
