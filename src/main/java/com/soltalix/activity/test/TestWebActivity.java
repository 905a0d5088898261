/*
 * Loads a bundled HTML asset into the web container set up by BaseWebActivity, with the page
 * scaled to fit the screen width.
 */
package com.soltalix.activity.test;

import android.widget.FrameLayout;

import com.soltalix.R;
import com.soltalix.activity.BaseWebActivity;

public class TestWebActivity extends BaseWebActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.layout_test);
    }

    @Override
    protected void initView() {
        mUrl = "file:///android_asset/index2.html";
        webView = (FrameLayout) findViewById(R.id.webContainer);
        super.initView();
        //增加WEB自适应语句
        mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
    }
}
