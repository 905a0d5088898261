/*
 * Opens a web page with WebViewFullFragment in place of the base page fragment. It reuses the base
 * screen's extras, fragment lookup and back handling; only the fragment factory differs.
 */
package ssb.utv.livePlayer.ui.base.webview;

import app.live.webview.WebViewBaseFragment;
import app.live.webview.WebViewFullFragment;

import android.content.Context;
import android.content.Intent;

/**
 * A web page with the full title bar; with a pull url the stream plays in a small window over
 * the page.
 */
public class WebViewFullActivity extends WebViewActivity {

    public static Intent newInstance(Context context, String url, long liveId, String pullUrl, String title,
                                     long anchorUid, String videoCoverUrl, long goodsId, String skuCode) {
        // Passes this class to the shared buildIntent, so the extra keys stay identical to the
        // base screen's.
        return buildIntent(context, WebViewFullActivity.class, url, liveId, pullUrl, title, anchorUid, videoCoverUrl, goodsId, skuCode);
    }

    public static Intent newIntent(Context context, String url, long liveId, String pullUrl, String title,
                                   long anchorUid, String videoCoverUrl, long goodsId, String skuCode) {
        // Same arguments and result as newInstance.
        return newInstance(context, url, liveId, pullUrl, title, anchorUid, videoCoverUrl, goodsId, skuCode);
    }

    @Override
    public WebViewBaseFragment createFragment(Intent i, String typeString) {
        // Reads the same extras with the same defaults as the base createFragment: 0 for missing
        // longs and null for missing strings.
        return WebViewFullFragment.newInstance(i.getStringExtra("url"), i.getLongExtra("liveId", 0),
                i.getStringExtra("pullUrl"), i.getStringExtra("title"), typeString, i.getLongExtra("anchorUid", 0),
                i.getStringExtra("videoCoverUrl"), i.getLongExtra("goodsId", 0), i.getStringExtra("skuCode"));
    }
}
