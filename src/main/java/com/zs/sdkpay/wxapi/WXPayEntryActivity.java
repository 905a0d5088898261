/*
 * Receives WeChat's result for a pay request. onCreate builds the WeChat API with the app id from
 * the intent's wxRepose extra and lets it dispatch the intent; onNewIntent does the same for later
 * intents. onResp shows a toast for a cancel or an error and closes the screen.
 */
package com.zs.sdkpay.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zs.sdkpay.R;
import com.zs.sdkpay.base.BaseActivity;
import com.zs.sdkpay.bean.WxPayRepose;
import com.zs.sdkpay.utils.ToastUtil;

/**
 * 微信支付结果: PayCenterActivity opens it with the order's "wxRepose" after sending the PayReq;
 * WeChat delivers the pay result here.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxPayRepose wxRepose = (WxPayRepose) getIntent().getSerializableExtra("wxRepose");
        // Without the extra, the app id passed is null.
        api = WXAPIFactory.createWXAPI(this, wxRepose != null ? wxRepose.getAppid() : null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types leave the activity open. For pay responses, success shows no
        // toast, and every outcome ends in finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.single(this, getString(R.string.string_zs_user_cancel));
            } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                ToastUtil.single(this, resp.errStr);
            }
            finish();
        }
    }
}
