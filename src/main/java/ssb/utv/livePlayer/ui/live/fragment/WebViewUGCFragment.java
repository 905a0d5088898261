/*
 * Web page fragment on top of WebViewBaseFragment. newInstance packs the URL along with the live
 * and goods details into the arguments and turns every title-bar and close-button flag off.
 * Callers can register a title listener, which is stored in the base class's titleListener field.
 */
package ssb.utv.livePlayer.ui.live.fragment;

import android.os.Bundle;

import app.live.webview.WebViewBaseFragment;

import ssb.utv.livePlayer.R;

/**
 * 支持标题更新回调的 WebView Fragment
 */
public class WebViewUGCFragment extends WebViewBaseFragment {

    /**
     * Each argument is stored under a key that matches its parameter name, and fromLive is always
     * false.
     */
    public static WebViewUGCFragment newInstance(String url, long liveId, String pullUrl, String title, String typeString, long anchorUid, String videoCoverUrl, long goodsId, String skuCode) {

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("fromLive", false);
        bundle.putLong("liveId", liveId);
        bundle.putString("pullUrl", pullUrl);
        bundle.putLong("anchorUid", anchorUid);
        bundle.putString("videoCoverUrl", videoCoverUrl);
        bundle.putString("typeString", typeString);
        bundle.putLong("goodsId", goodsId);
        bundle.putString("skuCode", skuCode);
        // 是否在标题栏上显示标题
        bundle.putBoolean("showTitleBar", false);
        bundle.putBoolean("showTitleSelf", false);
        // 是否在标题栏的右侧显示关闭按钮
        bundle.putBoolean("showRightClose", false);
        // 是否在标题栏的左侧显示关闭按钮
        bundle.putBoolean("showLeftClose", false);
        WebViewUGCFragment fragment = new WebViewUGCFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface WebTitleUpdateListener {
        void onUpdate(String title);
    }

    /**
     * 接受标题更新
     */
    public void ugcSetWebTitleUpdateListener(WebTitleUpdateListener listener) {
        // Only one listener is held; a later call replaces the earlier one.
        titleListener = listener;
    }

    public boolean backOperation() {
        // Passes true to the base class's backOperation, which decides what that flag means.
        return super.backOperation(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwtuv_dialog_webview_full;
    }
}
