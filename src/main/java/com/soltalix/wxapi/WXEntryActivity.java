package com.soltalix.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 友盟分享的微信回调Activity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
