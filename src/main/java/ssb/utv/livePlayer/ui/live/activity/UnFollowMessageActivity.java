/*
 * Hosts a SlideMsgListFragment created with false in chat_fl_container. It is added only when the
 * container is empty, so a restored fragment is kept after recreation and no second one is
 * stacked.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.live.fragment.SlideMsgListFragment;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.ui.base.BaseActivity;

/**
 * The unfollowed messages on their own screen. This screen reads no extras.
 */
public class UnFollowMessageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_personal;
    }

    @Override
    public void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.chat_fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.chat_fl_container, SlideMsgListFragment.newInstance(false))
                    .commit();
        }
    }
}
