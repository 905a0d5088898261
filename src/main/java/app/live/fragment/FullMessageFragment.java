/*
 * Full-screen message list: newInstance passes fromLive and TYPE_ACTIVITY, so the base class looks
 * up the back and blacklist views in the full layout.
 */
package app.live.fragment;

import android.os.Bundle;

import ssb.utv.livePlayer.R;

public class FullMessageFragment extends BaseMessageFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_msg_full;
    }

    public static FullMessageFragment newInstance(boolean fromLive) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromLive", fromLive);
        bundle.putInt("type", TYPE_ACTIVITY);

        FullMessageFragment halfFrg = new FullMessageFragment();
        halfFrg.setArguments(bundle);
        return halfFrg;
    }

}
