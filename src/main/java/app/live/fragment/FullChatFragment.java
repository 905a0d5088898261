/*
 * Concrete full-screen chat that only supplies its layout and a factory that builds the arguments
 * the base class reads.
 */
package app.live.fragment;

import android.os.Bundle;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.ChatUser;

public class FullChatFragment extends AbstractChatFragment {
    /**
     * Writes the argument keys onCreate reads; chatUser should be non-null because onCreate uses
     * its id.
     */
    public static FullChatFragment newInstance(boolean fromLive, ChatUser chatUser, boolean fromUser) {
        Bundle args = new Bundle();
        args.putBoolean("fromLive", fromLive);
        args.putParcelable("chatUser", chatUser);
        args.putBoolean("fromUser", fromUser);
        FullChatFragment fragment = new FullChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_chat_full;
    }
}
