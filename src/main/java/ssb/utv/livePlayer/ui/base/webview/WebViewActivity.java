/*
 * Hosts one web page fragment in android.R.id.content. buildIntent packs the page parameters into
 * extras, and initView builds the fragment from them through createFragment only when none exists
 * yet. Back presses go to the fragment first. WebViewFullActivity changes only the fragment type
 * by overriding createFragment.
 */
package ssb.utv.livePlayer.ui.base.webview;

import app.live.webview.WebViewBaseFragment;

import android.content.Context;
import android.content.Intent;

import ssb.utv.livePlayer.ui.base.BaseActivity;
import ssb.utv.livePlayer.ui.live.fragment.WebViewUGCFragment;

/**
 * A web page on its own screen: the page fragment fills the window. Extras: url, liveId, pullUrl,
 * title, anchorUid, videoCoverUrl, goodsId, skuCode.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * screen lets subclasses reuse the same extra keys. These keys must match the ones
     * createFragment reads back.
     */
    public static Intent buildIntent(Context context, Class<? extends WebViewActivity> screen, String url, long liveId,
                                     String pullUrl, String title, long anchorUid, String videoCoverUrl,
                                     long goodsId, String skuCode) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("url", url);
        intent.putExtra("liveId", liveId);
        intent.putExtra("pullUrl", pullUrl);
        intent.putExtra("title", title);
        intent.putExtra("anchorUid", anchorUid);
        intent.putExtra("videoCoverUrl", videoCoverUrl);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("skuCode", skuCode);
        return intent;
    }

    /**
     * The page fragment; typeString tells it which screen hosts it.
     */
    public WebViewBaseFragment createFragment(Intent i, String typeString) {
        // Missing long extras default to 0 and missing strings to null.
        return WebViewUGCFragment.newInstance(i.getStringExtra("url"), i.getLongExtra("liveId", 0),
                i.getStringExtra("pullUrl"), i.getStringExtra("title"), typeString, i.getLongExtra("anchorUid", 0),
                i.getStringExtra("videoCoverUrl"), i.getLongExtra("goodsId", 0), i.getStringExtra("skuCode"));
    }

    public WebViewBaseFragment getFragment() {
        return (WebViewBaseFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Override
    public void initView() {
        // After a recreation the fragment manager restores the old fragment, so a new one is added
        // only when none is found.
        if (getFragment() == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, createFragment(getIntent(), getClass().getSimpleName()))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        WebViewBaseFragment fragment = getFragment();
        // The activity handles the press only when there is no fragment or backOperation(false)
        // returns false.
        if (fragment == null || !fragment.backOperation(false)) {
            super.onBackPressed();
        }
    }
}
