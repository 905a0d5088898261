/*
 * Opens a web page in a container whose title depends on a type extra. The title and the URL come
 * from the launching intent; the base class handles everything else.
 */
package com.soltalix.activity;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.soltalix.R;

public class WebActivity extends BaseWebActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_course);
    }

    @Override
    protected void initView() {
//        1活动2 专区3 服务协议4隐私政策
        String type=getIntent().getStringExtra("type");
        if (TextUtils.equals("1", type)){

            initActionBar(getResources().getString(R.string.huodong));
        }else if (TextUtils.equals("2", type)){
            initActionBar(getResources().getString(R.string.hmvod_19));

        } else if (TextUtils.equals("3", type)){
            initActionBar(getResources().getString(R.string.login_servic_title));

        } else if (TextUtils.equals("4", type)){
            initActionBar(getResources().getString(R.string.login_privacy_policy));

        }else{
            initActionBar("");
        }
        // The URL extra and the FrameLayout container are assigned to inherited fields before
        // super.initView is called.
        mUrl = getIntent().getStringExtra("url");
        webView= (FrameLayout) findViewById(R.id.webView);
        super.initView();
    }

    @Override
    protected void initDates() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initAdapter() {
    }
}
