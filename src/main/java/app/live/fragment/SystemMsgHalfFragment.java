/*
 * Shows the system message list as a bottom dialog. onCreate sets a no-title BottomDialog style.
 * Once the dialog exists, its window is made full width and wrap-content height, placed at the
 * bottom and drawn without a dim.
 */
package app.live.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ssb.utv.livePlayer.R;

public class SystemMsgHalfFragment extends BaseChatListFragment {

    /**
     * Passing true makes the back button dismiss this dialog instead of finishing the activity.
     */
    public static SystemMsgHalfFragment newInstance(boolean fromLive) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromLive", fromLive);
        SystemMsgHalfFragment fragment = new SystemMsgHalfFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_system_msg_list_comm_half;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 宽度铺满、贴底显示，不加暗背景
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0f);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog builds the dialog.
        this.setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

}
