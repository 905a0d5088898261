/*
 * Gives the swipe-enabled message list the activity_msg_list_comm_slide layout, and newInstance
 * stores fromLive under the "fromLive" key that the base class reads in onCreate.
 */
package app.live.fragment;

import android.os.Bundle;

import ssb.utv.livePlayer.R;

public class SlideMsgListFragment extends BaseSlideMsgListFragment {

    public static SlideMsgListFragment newInstance(boolean fromLive) {
        Bundle args = new Bundle();
        args.putBoolean("fromLive", fromLive);
        SlideMsgListFragment fragment = new SlideMsgListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_list_comm_slide;
    }
}
