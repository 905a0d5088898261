/*
 * Decides whether a piece of content may be played, and sends it either to playback or to payment.
 * playAuth stores the content details and either plays at once or asks PlayAuthProxy to authorize,
 * with this fragment receiving the "busi/auth" reply. Success with code 200 calls playVideo, and
 * any error calls playCharge, keeping the error payload when the code is 3001. showPayDialog opens
 * an HmvodPayDialog filled from that payload, and a successful payment closes it and calls
 * playVideo. playCharge and playVideo have empty bodies here, so they only have an effect when
 * overridden.
 */
package com.soltalix.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.soltalix.R;
import com.soltalix.dialog.HmvodPayDialog;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.PlayAuthProxy;
import com.soltalix.util.ToastUtils;

import org.json.JSONObject;

public class PlayAuthMiddleFragment extends BaseFragment implements HmvodPayDialog.OnPayListener {

    private String type;
    private String assetName;
    private String contentCode;
    /**
     * Holds the payload from a 3001 auth error and is read later by showPayDialog. While it is
     * empty, the dialog is refused with error_18.
     */
    private String payJson;

    private HmvodPayDialog hmvodPayDialog;

    /**
     * When isRequestAuth is true, authorization is skipped and playback starts directly. type is
     * stored in the form PlayAuthProxy converts it to, and that form is what the pay dialog
     * receives.
     */
    public void playAuth(String type, String contentType, String contentCode, String assetName, boolean isRequestAuth) {
        this.assetName = assetName;
        this.contentCode = contentCode;
        this.type = PlayAuthProxy.getInstance().convertType(type);
        if (isRequestAuth) {
            playVideo();
        } else {
            PlayAuthProxy.getInstance().playAuth(this.type, contentType, this.contentCode, this);
        }
    }

    @Override
    public void requestSuccess(String method, JSONObject response) {
        super.requestSuccess(method, response);
        if (TextUtils.equals("busi/auth", method)) {
            int code = response.optInt("code");
            // Any other code in a success reply does nothing.
            if (code == 200)
                playVideo();
        }
    }

    @Override
    public void requestError(String method, int code, String msg, String selfData) {
        super.requestError(method, code, msg, selfData);
        if (TextUtils.equals("busi/auth", method)) {
            // Only code 3001 updates payJson. Other error codes still call playCharge but keep any
            // earlier payload.
            if (code == 3001) {
                payJson = selfData;
            }
            playCharge();
        }
    }

    // 播放需要收费的视频
    public void playCharge() {}

    // 播放视频
    public void playVideo() {}

    /**
     * 支付弹框
     */
    public void showPayDialog(Context context) {
        // The dialog opens only after the token check reports the token as valid.
        BMSUtils.checkTokenIsExpired(context, "4", true, new BMSUtils.OnCheckTokenExpiredListener() {
            @Override
            public void onTokenIsValid() {
                if (TextUtils.isEmpty(payJson)) {
                    ToastUtils.showShort(getResources().getString(R.string.error_18));
                    return;
                }
                // Keeps a second dialog from opening on top of one that is already showing.
                if (hmvodPayDialog != null) {
                    boolean isShowing = hmvodPayDialog.isShowing();
                    if (isShowing)
                        return;
                }
                hmvodPayDialog = new HmvodPayDialog(getActivity());
                hmvodPayDialog.setOnPayListener(PlayAuthMiddleFragment.this);
                // The content fields are set after show(), so the dialog has to handle values that
                // arrive once it is already visible.
                hmvodPayDialog.show();
                hmvodPayDialog.setContentCode(contentCode);
                hmvodPayDialog.setContentType(type);
                hmvodPayDialog.setContentName(assetName);
                hmvodPayDialog.setSelfData(payJson);
            }

            @Override
            public void onTokenIsInvalid() {
            }
        });
    }

    public boolean isPayDialogShowing() {
        if (hmvodPayDialog == null)
            return false;
        return hmvodPayDialog.isShowing();
    }

    @Override
    public void onPayResult(boolean isSuccess, boolean isAutoSubscribeSuccess) {
        // A failed payment leaves the dialog open and does not start playback.
        if (isSuccess) {
            if (hmvodPayDialog != null && hmvodPayDialog.isShowing()){
                hmvodPayDialog.dismiss();
            }
            playVideo();
        }
    }
}
