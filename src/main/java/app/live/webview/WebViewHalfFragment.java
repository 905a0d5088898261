/*
 * Bottom-anchored variant of the web dialog. Its factories mark the page as opened from the live
 * room, which makes loadPage append fullScreen=0, and its window is full width, wraps its content
 * and has no dim. It remembers the tag it was shown with, and when it is dismissed with the tag
 * webViewTaskHalfFragment it posts a bag refresh event.
 */
package app.live.webview;

import app.util.LogUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.event.RefreshDataEvent;

public class WebViewHalfFragment extends WebViewBaseFragment {
    /**
     * No title-bar flags are stored here, so the base defaults apply: no title bar and the right
     * close shown. No typeString is stored, so no small video is built.
     */
    public static WebViewHalfFragment newInstance(String url, long liveId, String title, String pullUrl,
                                                  long anchorUid, String videoCoverUrl) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putBoolean("fromLive", true);
        args.putLong("liveId", liveId);
        args.putString("pullUrl", pullUrl);
        args.putLong("anchorUid", anchorUid);
        args.putString("videoCoverUrl", videoCoverUrl);

        WebViewHalfFragment fragment = new WebViewHalfFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Same as the shorter factory, but the caller chooses whether the title bar and the right
     * close are shown.
     */
    public static WebViewHalfFragment newInstance(String url, long liveId, String title, String pullUrl,
                                                  long anchorUid, String videoCoverUrl, boolean showTitleBar, boolean showTitleSelf,
                                                  boolean showRightClose) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putBoolean("fromLive", true);
        args.putLong("liveId", liveId);
        args.putString("pullUrl", pullUrl);
        args.putLong("anchorUid", anchorUid);
        args.putString("videoCoverUrl", videoCoverUrl);
        args.putBoolean("showTitleBar", showTitleBar);
        args.putBoolean("showTitleSelf", showTitleSelf);
        args.putBoolean("showRightClose", showRightClose);

        WebViewHalfFragment fragment = new WebViewHalfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in show and read in onDismiss.
     */
    public String showTag = "";

    @Override
    public int getLayoutId() {
        return R.layout.dwtuv_dialog_webview_half;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this point, so the size, bottom gravity and zero dim can be
        // applied here.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0f);//背景透明度
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog builds the dialog that uses it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.log("okhttp", "ondismiss");
        // Only the task half dialog triggers the bag refresh; other tags dismiss quietly.
        if ("webViewTaskHalfFragment".equals(showTag)){
            EventBus.getDefault().post(new RefreshDataEvent(RefreshDataEvent.RefreshType.BAG));
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        showTag = tag;
        LogUtils.log("okhttp", "show" + showTag);
    }
}
