/*
 * Shows a bottom sheet with an avatar and a follow button, without dimming what lies behind it.
 * newInstance stores the avatar URL as "head"; onCreate reads it back, and onCreateDialog inflates
 * the layout, binds the views and loads the avatar as a circle. A tap on the follow button is
 * forwarded to the OnFollowClickListener given by setListener.
 */
package app.live.dialog;

import app.core.AppSession;
import app.util.ImageLoader2;
import app.util.LogUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import app.widget.dialog.BaseDialogFragment2;
import ssb.utv.livePlayer.R;

public class FollowGuideDialog extends BaseDialogFragment2 {

    public String head;
    public FragmentActivity activity;

    public AppCompatImageView avatarView;
    public AppCompatTextView followButton;
    public OnFollowClickListener listener;

    public static FollowGuideDialog newInstance(String head, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("head", head);
        bundle.putString("name", name);
        FollowGuideDialog dialog = new FollowGuideDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is captured here because onCreateDialog inflates with it. head falls back
        // to an empty string when the argument is missing.
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            head = bundle.getString("head", "");
            bundle.getString("name", "");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.dialog_live_follow_guide, null);
        bindViews(view);
        // Cancelable by the back key and by touching outside; the window is sized to full width
        // and content height and pinned to the bottom.
        Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // 背景透明
        window.setDimAmount(0f);
        // Loads through the application context, with the round head image as placeholder.
        ImageLoader2.loadCircle(AppSession.getApplication(), head, avatarView, R.mipmap.comm_head_round);
        LogUtils.debug("devlog", "head" + head);
        return dialog;
    }


    public interface OnFollowClickListener {
        void onFollow();
    }

    public void setListener(OnFollowClickListener listener) {
        this.listener = listener;
    }


    public final void bindViews(View view) {
        avatarView = view.findViewById(R.id.iv_avatar);
        followButton = view.findViewById(R.id.tv_follow);
        followButton.setOnClickListener(v -> onFollowClick(v));
    }

    /**
     * With no listener set, the tap is ignored and the dialog stays open.
     */
    private void onFollowClick(View view) {
        if (listener != null) {
            listener.onFollow();
        }
    }
}
