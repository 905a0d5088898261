/*
 * Tab page of the live detail screen that loads a channel's web page into a container of its
 * layout through AgentWeb. The URL travels in the fragment arguments set by getInstance. The web
 * view is built when the fragment's view is created and destroyed along with that view, so each
 * new view loads the page afresh.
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

/**
 * 直播详情页的h5 tab：在tab内容区显示频道配置的h5页面
 */
public class TabLiveH5Fragment extends BaseStatisticsFragment {

    private AgentWeb agentWeb;

    /**
     * Create the fragment through this factory: the URL is kept in the arguments, so it survives
     * the fragment being recreated.
     */
    public static TabLiveH5Fragment getInstance(String h5Url) {
        TabLiveH5Fragment fragment = new TabLiveH5Fragment();
        Bundle args = new Bundle();
        args.putString("h5Url", h5Url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_ugc_order_record_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout webviewContainer = view.findViewById(R.id.webView_container);
        // With no arguments the URL is null and is passed to go unchanged.
        String h5Url = getArguments() == null ? null : getArguments().getString("h5Url");
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webviewContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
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
                .go(h5Url);
        // A wide viewport lets the page follow its viewport meta tag, and overview mode starts it
        // zoomed out so the content fits the screen width.
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public void onDestroyView() {
        if (agentWeb != null) {
            // The WebView is destroyed together with the fragment's view, and the reference is
            // dropped before super, so a later onViewCreated builds a fresh one.
            agentWeb.getWebCreator().getWebView().destroy();
            agentWeb = null;
        }
        super.onDestroyView();
    }
}
