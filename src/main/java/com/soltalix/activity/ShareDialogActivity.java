/*
 * Shows a share panel at the bottom of the screen that passes a link, title, description and
 * thumbnail from its launch intent to ThirdPartyShareUtil, for one of four targets. Each share
 * runs through the Umeng social SDK with this activity as listener. Activity results are forwarded
 * to UMShareAPI so the SDK can complete. Success, failure or cancel closes the panel with
 * RESULT_OK and a "ShareStatus" extra of "0" or "1" for the caller to read.
 */
package com.soltalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.soltalix.R;
import com.soltalix.util.ThirdPartyShareUtil;

public class ShareDialogActivity extends BaseActivity implements UMShareListener {

    private static final String TAG = "ShareDialogActivity";

    private String shareUrl;
    private String shareTitle;
    private String shareThumbImgUrl;
    private String shareDesc;

    @Override
    protected void initLayout() {
        // The window fills the width at a fixed dp_196 height along the bottom edge. A touch
        // outside it finishes the activity, which also plays the exit animation set in finish.
        setContentView(R.layout.activity_share_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = getResources().getDimensionPixelSize(R.dimen.dp_196);
        getWindow().setAttributes(lp);
        this.setFinishOnTouchOutside(true);
    }

    /**
     * The activity itself handles every click, and onClick tells the targets apart by view id.
     */
    @Override
    protected void initView() {
        ((LinearLayout) findViewById(R.id.share_wx_wechat)).setOnClickListener(this);        //share to wechat
        ((LinearLayout) findViewById(R.id.share_wx_discover)).setOnClickListener(this);      //share to discover
        ((LinearLayout) findViewById(R.id.share_facebook)).setOnClickListener(this);          //share to facebook
        ((LinearLayout) findViewById(R.id.share_whatsapp)).setOnClickListener(this);          //share to whatsApp
        ((TextView) findViewById(R.id.cancelView)).setOnClickListener(this);
    }

    @Override
    protected void initDates() {
        Intent data = getIntent();
        // With no intent, all share fields stay null and are passed to the share calls as null.
        if (data == null) {
            return;
        }

        shareUrl = data.getStringExtra("share_url");                   //share url
        shareTitle = data.getStringExtra("share_title");               //share title
        shareThumbImgUrl = data.getStringExtra("share_thumb_img_url");
        shareDesc = data.getStringExtra("share_desc");                 //share description
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelView:
                finish();
                break;
            case R.id.share_whatsapp:                            //share to whatsApp
                // The WhatsApp call takes only the title and link; the description and thumbnail
                // are not passed.
                ThirdPartyShareUtil.get().invokeThirdSDKWhatsAppShareProcess(ShareDialogActivity.this,
                        shareTitle, shareUrl, this);
                break;
            case R.id.share_wx_wechat:                          //share to WeChat
                // The WeChat chat, discover and Facebook targets use the same call and are told
                // apart by the numbers 1, 2 and 3.
                ThirdPartyShareUtil.get().invokeThirdSDKShareProcess(ShareDialogActivity.this, 1,
                        shareTitle, shareUrl, shareDesc, shareThumbImgUrl, this);
                break;
            case R.id.share_wx_discover:                        //share to Discover
                ThirdPartyShareUtil.get().invokeThirdSDKShareProcess(ShareDialogActivity.this, 2,
                        shareTitle, shareUrl, shareDesc, shareThumbImgUrl, this);
                break;
            case R.id.share_facebook:                           //share to Facebook
                ThirdPartyShareUtil.get().invokeThirdSDKShareProcess(ShareDialogActivity.this, 3,
                        shareTitle, shareUrl, shareDesc, shareThumbImgUrl, this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding the result lets the Umeng SDK finish a share that went through another app
        // and fire the listener callbacks below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the down_in/down_out transition replaces the default close
        // animation. Cancel and every share callback close through here.
        overridePendingTransition(R.anim.down_in, R.anim.down_out);
    }

    /**
     * Callback after share starting
     *
     * @param platform platform
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        Log.e(TAG, "------onStart------");
    }

    /**
     * Callback after successful shared
     *
     * @param platform platform
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        Log.e(TAG, "------onResult------");
        // Only a completed share reports "0".
        closeThisWithResult("0");
    }

    /**
     * Callback after shared failed
     *
     * @param platform   platform
     * @param t          error
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Log.e(TAG, "------onError------");
        // Errors and cancellations are not told apart; both report "1".
        closeThisWithResult("1");
    }

    /**
     * Callback after shared cancelled
     *
     * @param platform platform
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Log.e(TAG, "------onCancel------");
        closeThisWithResult("1");
    }

    private void closeThisWithResult(String resultValue) {
        Intent intent = new Intent();
        intent.putExtra("ShareStatus", resultValue);
        // RESULT_OK is set even for failed or cancelled shares, so callers must check the
        // ShareStatus extra rather than the result code.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
