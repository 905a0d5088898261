package com.soltalix.activity;

import com.soltalix.BuildConfig;
import com.soltalix.R;

/**
 * 客服: the customer-service web page, opened from the help screen.
 */
public class KefuActivity extends CourseActivity {

    @Override
    protected void initView() {
        getIntent().putExtra("url", BuildConfig.server("h5") + "/resources/customer/main.html");
        getIntent().putExtra("title", getResources().getString(R.string.private_official_service_txt));
        super.initView();
    }
}
