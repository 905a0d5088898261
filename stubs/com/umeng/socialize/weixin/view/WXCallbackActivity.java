// Stand-in for UMeng share's com.umeng.socialize.weixin.view.WXCallbackActivity (UMeng share is not
// served): the screen WeChat calls back after a share or sign-in; with no share service it only
// closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
