/*
 * Builds a fixed-size popup that shows a banner image with rounded corners and a close button.
 * Tapping the image dismisses the popup and opens the banner's push URL through PageRouter; the
 * close button only dismisses it.
 */
package app.live.dialog;

import app.util.DensityUtils;
import app.util.ImageLoader2;
import app.core.AppSession;
import app.live.webview.PageRouter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.Banner;

public class BannerPopup extends PopupWindow {
    public BannerPopup(FragmentActivity activity, Banner banner) {
        super();
        LayoutInflater inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //设置弹出浮层
        View view = inflater.inflate(R.layout.pop_banner, null);
        AppCompatImageView closeView = view.findViewById(R.id.iv_close);
        AppCompatImageView bannerView = view.findViewById(R.id.iv_banner);
        ImageLoader2.loadRoundedCorners(AppSession.getApplication(), banner.getImgUrl(), bannerView,12, R.mipmap.comm_head);
        bannerView.setOnClickListener(v -> onBannerClick(activity, banner,v));
        closeView.setOnClickListener(v -> onCloseClick(v));

        this.setContentView(view);
        //设置弹出框的高度和宽度
        this.setWidth(DensityUtils.dpToPx(290f));
        this.setHeight(DensityUtils.dpToPx(400f));
        this.setOutsideTouchable(false);
    }
    private void onBannerClick(FragmentActivity activity, Banner banner, View v) {
        // Dismisses before navigating so the popup is not left showing over the page PageRouter
        // opens.
        dismiss();
        PageRouter.openPage(activity,banner.getmUTVPushUrl());
    }

    private void onCloseClick(View v) {
        dismiss();
    }
}
