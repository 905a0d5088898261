/*
 * DialogFragment that shows one banner image with a close button, in a 290 by 400 dp window with a
 * transparent background. The banner arrives through setBanner, which also stores it in the
 * arguments Bundle so that onCreate can restore it after the fragment is recreated; onCreateView
 * then loads its image. Taps on the image go to clickListener, and taps on close dismiss the
 * dialog.
 */
package app.live.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.luck.picture.lib.tools.ScreenUtils;

import app.widget.dialog.BaseDialogFragment2;
import app.live.callback.LongCallback;
import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.LiveBanner;
import ssb.utv.livePlayer.widget.image.RoundImageView;

public class LiveAdDialog extends BaseDialogFragment2 {

    public LiveBanner banner;

    public RoundImageView adImageView;
    public AppCompatImageView closeButton;

    public LongCallback clickListener = null;

    public static LiveAdDialog newInstance() {
        return new LiveAdDialog();
    }

    /**
     * Must be called before the dialog is shown, because onCreateView reads the banner's image URL
     * without a null check; it returns this so calls can be chained.
     */
    public LiveAdDialog setBanner(LiveBanner banner) {
        this.banner = banner;
        Bundle args = new Bundle();
        args.putParcelable("banner", banner);
        setArguments(args);
        return this;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.dip2px(getActivity(), 290f);
        params.height = ScreenUtils.dip2px(getActivity(), 400f);
        // A ColorDrawable with no color is transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAttributes(params);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Restores the banner from the arguments, so a recreated fragment still has it when
            // onCreateView runs.
            banner = bundle.getParcelable("banner");
        }
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dwutv_dialog_live_adver, null);
        adImageView = view.findViewById(R.id.iv_image);
        closeButton = view.findViewById(R.id.iv_close);
        ImageLoader2.load2(getActivity(), banner.getImgUrl(), adImageView);
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        adImageView.setOnClickListener(v -> onAdClicked(v));
        return view;
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onAdClicked(View v) {
        if (clickListener != null) {
            // The value passed is always 0, and the dialog stays open after an ad click.
            clickListener.onValue(0L);
        }
    }

    public void setClickListener(LongCallback clickListener) {
        this.clickListener = clickListener;
    }
}
