/*
 * Full-screen variant: newInstance packs the arguments the base reads in onCreate, always with
 * fromLive false so the page URL gets fullScreen=1, the title bar shown and the right close
 * hidden, and getLayoutId supplies the full layout.
 */
package app.live.webview;

import android.os.Bundle;

import ssb.utv.livePlayer.R;

public class WebViewFullFragment extends WebViewBaseFragment {

    public static WebViewFullFragment newInstance(String url, long liveId,
                                                  String pullUrl, String title, String typeString,
                                                  long anchorUid, String videoCoverUrl, long goodsId, String skuCode) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putBoolean("fromLive", false);
        args.putLong("liveId", liveId);
        args.putString("pullUrl", pullUrl);
        args.putLong("anchorUid", anchorUid);
        args.putString("videoCoverUrl", videoCoverUrl);
        args.putString("typeString", typeString);
        args.putLong("goodsId", goodsId);
        args.putString("skuCode", skuCode);
        args.putBoolean("showTitleBar", true);
        args.putBoolean("showTitleSelf", true);
        args.putBoolean("showRightClose", false);
        args.putBoolean("showLeftClose", true);

        // The arguments are attached before the fragment is shown, so the base onCreate can read
        // them.
        WebViewFullFragment fragment = new WebViewFullFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwtuv_dialog_webview_full;
    }

}
