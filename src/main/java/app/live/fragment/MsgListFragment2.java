/*
 * Gives the secretary list the activity_msg_list_comm layout, and newInstance stores fromLive
 * under the "fromLive" argument key that the base class reads in onCreate.
 */
package app.live.fragment;

import android.os.Bundle;

import ssb.utv.livePlayer.R;

public class MsgListFragment2 extends BaseMsgListFragment {

    public static MsgListFragment2 newInstance(boolean fromLive) {
        Bundle args = new Bundle();
        args.putBoolean("fromLive", fromLive);
        MsgListFragment2 fragment = new MsgListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_list_comm;
    }
}
