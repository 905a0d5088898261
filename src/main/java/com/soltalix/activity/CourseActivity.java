/*
 * Shows a web page under a title, both taken from the "title" and "url" intent extras. It sets the
 * URL and container, lets BaseWebActivity build the view, then turns on wide viewport and overview
 * mode so the page is scaled to fit the screen width.
 */
package com.soltalix.activity;

import android.widget.FrameLayout;

import com.soltalix.R;

public class CourseActivity extends BaseWebActivity {
        @Override
        protected void initLayout() {
                setContentView(R.layout.activity_course);
        }

        @Override
        protected void initView() {
                initActionBar(getIntent().getStringExtra("title"));
                mUrl = getIntent().getStringExtra("url");
                webView = (FrameLayout) findViewById(com.soltalix.R.id.webView);
                super.initView();
                // These settings go through mAgentWeb, so they come after super.initView rather
                // than before it.
                mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
                mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        }

        @Override
        protected void initAdapter() {

        }

        @Override
        protected void initDates() {

        }

        @Override
        protected void initListener() {

        }
}
