/*
 * Shows the UGC order-management web page inside the fragment, loaded through AgentWeb into the
 * container from the layout. onViewCreated creates the web instance and onDestroyView destroys its
 * WebView, so those two calls bracket its lifetime. SSL errors cancel the load.
 */
package com.soltalix.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.soltalix.R;

import ssb.utv.livePlayer.UGCManager;

public class UgcOrderRecordFragment extends BaseStatisticsFragment{

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private AgentWeb agentWeb;

    public static UgcOrderRecordFragment getInstance() {
        return new UgcOrderRecordFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_ugc_order_record_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout webviewContainer = view.findViewById(R.id.webView_container);
        // The page address comes from UGCManager's order-management entry.
        String orderRecordUrl = UGCManager.ugcGetPageUrl(UGCManager.PageUrl.UGC_ORDER_MANAGE);
        // AgentWeb is bound to this fragment and its web view is destroyed in onDestroyView. The -1
        // values are MATCH_PARENT for both width and height.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webviewContainer,  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                        // 证书校验失败时中止加载
                        sslErrorHandler.cancel();
                    }
                })
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(orderRecordUrl);
        // Applied after go(). Wide viewport together with overview mode lays the page out at its
        // full width, zoomed to fit the screen.
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public void onDestroyView() {
        if (agentWeb != null) {
            // Destroyed before super.onDestroyView, and the reference is cleared so a second call
            // skips this block.
            agentWeb.getWebCreator().getWebView().destroy();
            agentWeb = null;
        }
        super.onDestroyView();
    }
}
