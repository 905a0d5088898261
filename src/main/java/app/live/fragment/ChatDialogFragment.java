/*
 * Shows the chat screen as a dialog that spans the full width, sizes its height to its content,
 * sits at the bottom of the screen, has no title bar and does not dim what lies behind it.
 */
package app.live.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.ChatUser;

public class ChatDialogFragment extends AbstractChatFragment {

    /**
     * The values go into the arguments bundle rather than fields, so they are kept when the system
     * recreates the fragment.
     */
    public static ChatDialogFragment newInstance(boolean inLive, ChatUser user){
        Bundle args = new Bundle();
        args.putBoolean("fromLive",inLive);
        args.putParcelable("chatUser",user);

        ChatDialogFragment fragment = new ChatDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_personal_chat_half;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Changes the window only after the dialog exists: full width, content height, bottom
        // gravity, and a dim of 0 so the background stays undimmed.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.0f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before onCreateDialog builds the dialog, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
}
