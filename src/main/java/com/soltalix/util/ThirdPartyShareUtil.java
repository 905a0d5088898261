/*
 * Runs social sharing and third-party sign-in through the share SDK (UMShareAPI, ShareAction) and
 * the app's account server. The share methods turn a platform number into a SHARE_MEDIA and stop
 * with a toast when the target app is not installed. They then send either plain text or a web
 * card built from a VideoBean or from caller values. invokeOauthProceed chains RxJava stages: a
 * confirm dialog, an optional loading dialog, a profile fetch or an Instagram web page, then
 * either a bind check that leads to thirdPartyLoginSuccess and cmLogin, or a hand-off to the
 * registered OnThirdPartyAuthListener. One lazily created instance holds the loading dialog and
 * that listener for every caller.
 */
package com.soltalix.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.volley.toolbox.CommonRequest;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.soltalix.R;
import com.soltalix.activity.BindCellPhoneNumberActivity;
import com.soltalix.activity.InstagramOauthWebActivity;
import com.soltalix.activity.LoginSuccessActivity;
import com.soltalix.bean.ChangeThirdPartyBindStatusBean;
import com.soltalix.bean.CmLoginBean;
import com.soltalix.bean.ThirdPartyOauthBean;
import com.soltalix.bean.UserInfoBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.http.RequestListener;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;
import com.lanmerel.tv.framework.dialog.EDialog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import lanmerel.tv.json.JSON;

/**
 * Its only mutable instance state is oauthLoadingDialog and onThirdPartyAuthListener. Every caller
 * of get() receives the same object, so these two fields are shared by all screens that use the
 * class.
 */
public class ThirdPartyShareUtil {

    private static final String TAG = "ThirdPartyShareUtil";

    /**
     * Created on the first get() call and kept from then on; nothing in this class clears it.
     */
    private static ThirdPartyShareUtil instance;

    private ThirdPartyShareUtil() {

    }

    /**
     * Lazily creates the single instance on the first call and returns that same object
     * afterwards. A listener set by one screen therefore stays in place for later callers until
     * setOnThirdPartyAuthListener replaces it.
     */
    public static ThirdPartyShareUtil get() {
        if (instance == null) {
            instance = new ThirdPartyShareUtil();
        }
        return instance;
    }

    /**
     * WhatsApp分享，跳转自己的H5地址
     *
     * @param activity
     * @param shareContent
     * @param videoBean
     */
    public void invokeWhatsAppShare(Activity activity, String shareContent, VideoBean videoBean, UMShareListener listener) {
        // The install check comes first, so a missing WhatsApp shows the toast even when videoBean
        // is null. The uninstall_tip format receives the app name for both of its placeholders.
        SHARE_MEDIA media = SHARE_MEDIA.WHATSAPP;
        boolean install = UMShareAPI.get(activity).isInstall(activity, media);
        Log.e(TAG, "invokeWhatsAppShare:::install--->>>" + install);
        if (!install) {
            ToastUtils.showShort(String.format(activity.getResources().getString(R.string.uninstall_tip), "WhatsApp", "WhatsApp"));
            return;
        }

        // A missing video or detail ends the call silently, with no toast and no callback. Both
        // the share text and the default listener below read from the detail.
        if (videoBean == null || videoBean.getDetail() == null) {
            return;
        }

        // A caller-supplied listener replaces all of the default behaviour, including the
        // share-count post. When the caller passes its own listener, no share count is posted
        // here.
        if (listener == null) {
            listener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    Log.e(TAG, "-----invokeWhatsAppShare::onStart-----");
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    Log.e(TAG, "-----invokeWhatsAppShare::onResult-----");
                    // Only a successful result reports the share. postShareNum receives 0 and the
                    // asset id, and the count it returns is only logged. The anonymous class can
                    // capture videoBean because that parameter is never reassigned.
                    WatchShareNumHelper.postShareNum(0, videoBean.getDetail().getAssetId(),
                            new WatchShareNumHelper.OnPostShareNumListener() {
                                @Override
                                public void onPostShareNum(String shareNum) {
                                    Log.e(TAG, "post share success, shareNum is--->>>" + shareNum);
                                }
                            });
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    Log.e(TAG, "invokeWhatsAppShare::onError--->>>" + throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Log.e(TAG, "-----invokeWhatsAppShare::onCancel-----");
                }
            };
        }
        // Shares plain text rather than a web card: the asset name, three spaces, then the share
        // page address. The address carries the asset id and the stored LANG and userId
        // preferences as query values. For asset name "Clip", id 42, LANG "en" and userId "7", the
        // text ends in ?assetId=42&l=en&userId=7.
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WHATSAPP)
                .withText(videoBean.getDetail().getAssetName()
                        + "   " + "https://m.share-host.example/ssr/ushare?assetId=" + videoBean.getDetail().getAssetId()
                        + "&l=" + PreferencesUtil.getString("LANG")
                        + "&userId=" + PreferencesUtil.getString("userId"))
                .setCallback(listener)
                .share();
    }

    /**
     * 直接通过第三方shareSDK进行WhatsApp文本分享
     *
     * @param activity
     * @param shareTitle
     * @param shareTextOrUrl
     * @param listener
     */
    public void invokeThirdSDKWhatsAppShareProcess(Activity activity, String shareTitle, String shareTextOrUrl, UMShareListener listener) {
        // Uses the same install gate as invokeWhatsAppShare, but the caller's title and text go
        // out as given, joined by three spaces. The listener is passed through unchanged and no
        // default listener is created, so no share count is posted.
        SHARE_MEDIA media = SHARE_MEDIA.WHATSAPP;
        boolean install = UMShareAPI.get(activity).isInstall(activity, media);
        Log.e(TAG, "invokeThirdSDKWhatsAppShareProcess:::install--->>>" + install);
        if (!install) {
            ToastUtils.showShort(String.format(activity.getResources().getString(R.string.uninstall_tip), "WhatsApp", "WhatsApp"));
            return;
        }

        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WHATSAPP)
                .withText(shareTitle + "   " + shareTextOrUrl)
                .setCallback(listener)
                .share();
    }

    /**
     * 通过第三方SDK分享视频的H5地址，支持微信，朋友圈，Facebook，WhatsApp
     *
     * @param activity
     * @param shareTitle
     * @param videoBean
     * @param platformType
     * @param listener
     */
    public void invokeShareProceed(Activity activity, String shareTitle, VideoBean videoBean, int platformType, UMShareListener listener) {
        // platformType chooses the target: 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 FACEBOOK, 4 WHATSAPP, and
        // both 1 and 2 show the R.string.wx name. Any other number keeps the WEIXIN default with
        // an empty name. For example, 7 checks WEIXIN and the uninstall toast shows blank names.
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
        String plaformName = "";
        switch (platformType) {
            case 1: {
                media = SHARE_MEDIA.WEIXIN;
                plaformName = activity.getResources().getString(R.string.wx);
            }
            break;
            case 2: {
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                plaformName = activity.getResources().getString(R.string.wx);
            }
            break;
            case 3: {
                media = SHARE_MEDIA.FACEBOOK;
                plaformName = activity.getResources().getString(R.string.register_11);
            }
            break;
            case 4: {
                media = SHARE_MEDIA.WHATSAPP;
                plaformName = "WhatsApp";
            }
            break;
        }

        // The install check runs against the resolved media, so platformType 2 asks about
        // WEIXIN_CIRCLE. A missing app ends the call after the toast, before the VideoBean is even
        // examined.
        boolean install = UMShareAPI.get(activity).isInstall(activity, media);
        Log.e(TAG, "invokeShareProceed:::install--->>>" + install);
        if (!install) {
            ToastUtils.showShort(String.format(activity.getResources().getString(R.string.uninstall_tip), plaformName, plaformName));
            return;
        }

        if (videoBean == null || videoBean.getDetail() == null) {
            return;
        }

        // This is the same default as in invokeWhatsAppShare: onResult posts the share count for
        // the asset's id, and the other three callbacks only log.
        if (listener == null) {
            listener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    Log.e(TAG, "invokeWXShareChat:::onStart");
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    Log.e(TAG, "invokeWXShareChat:::onResult");
                    WatchShareNumHelper.postShareNum(0, videoBean.getDetail().getAssetId(),
                            new WatchShareNumHelper.OnPostShareNumListener() {
                                @Override
                                public void onPostShareNum(String shareNum) {
                                    Log.e(TAG, "post share success, shareNum is--->>>" + shareNum);
                                }
                            });
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    Log.e(TAG, "invokeWXShareChat:::onError--->>>" + throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Log.e(TAG, "invokeWXShareChat:::onCancel");
                }
            };
        }

        // Builds the same share page address as invokeWhatsAppShare, from the asset id and the
        // LANG and userId preferences. Here the address becomes the link of a web card instead of
        // inline text.
        String url = "https://m.share-host.example/ssr/ushare?assetId=" + videoBean.getDetail().getAssetId() + "&l=" + PreferencesUtil.getString("LANG")
                + "&userId=" + PreferencesUtil.getString("userId");
        Log.e(TAG, "分享的h5地址为url--->>>" + url);
        UMWeb umWeb = new UMWeb(url);
        // Picks the card thumbnail: bgImg first, then assetImg. If both are empty, the launcher
        // icon resource is used, so the card always carries a thumbnail.
        String shareUrl;
        if (!TextUtils.isEmpty(videoBean.getDetail().getBgImg())) {
            shareUrl = videoBean.getDetail().getBgImg();
        } else {
            shareUrl = videoBean.getDetail().getAssetImg();
        }
        UMImage umImage;
        if (!TextUtils.isEmpty(shareUrl)) {
            umImage = new UMImage(activity, shareUrl);
        } else {
            umImage = new UMImage(activity, R.mipmap.ic_launcher);
        }
        // The card's title and description come from the video detail. Its thumbnail is the image
        // chosen just above.
        umWeb.setTitle(videoBean.getDetail().getAssetName());
        umWeb.setThumb(umImage);
        umWeb.setDescription(videoBean.getDetail().getDescription());

        // The card goes to the resolved media rather than a fixed platform, so this one method
        // serves all four targets.
        new ShareAction(activity)
                .setPlatform(media)
                .withMedia(umWeb)
                .setCallback(listener)
                .share();
    }

    /**
     * Shares any web link as a card, using the same 1 to 4 platform mapping and install gate as
     * invokeShareProceed. Unlike that method, it needs no VideoBean, builds no default listener
     * and posts no share count. Title, link and description are used as given, and an empty or
     * null thumbUrl falls back to the launcher icon.
     */
    public void invokeThirdSDKShareProcess(Activity activity, int platformType, String shareTitle,
                                           String shareUrl, String description, String thumbUrl, UMShareListener listener) {
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
        String plaformName = "";
        switch (platformType) {
            case 1: {
                media = SHARE_MEDIA.WEIXIN;
                plaformName = activity.getResources().getString(R.string.wx);
            }
            break;
            case 2: {
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                plaformName = activity.getResources().getString(R.string.wx);
            }
            break;
            case 3: {
                media = SHARE_MEDIA.FACEBOOK;
                plaformName = activity.getResources().getString(R.string.register_11);
            }
            break;
            case 4: {
                media = SHARE_MEDIA.WHATSAPP;
                plaformName = "WhatsApp";
            }
            break;
        }

        boolean install = UMShareAPI.get(activity).isInstall(activity, media);
        Log.e(TAG, "invokeShareProceed:::install--->>>" + install);
        if (!install) {
            ToastUtils.showShort(String.format(activity.getResources().getString(R.string.uninstall_tip), plaformName, plaformName));
            return;
        }

        UMWeb umWeb = new UMWeb(shareUrl);
        UMImage umImage;
        if (!TextUtils.isEmpty(thumbUrl)) {
            umImage = new UMImage(activity, thumbUrl);
        } else {
            umImage = new UMImage(activity, R.mipmap.ic_launcher);
        }
        umWeb.setTitle(shareTitle);
        umWeb.setThumb(umImage);
        umWeb.setDescription(description);

        new ShareAction(activity)
                .setPlatform(media)
                .withMedia(umWeb)
                .setCallback(listener)
                .share();
    }

    /**
     * Progress callbacks for invokeOauthProceed. The varargs carry different values per call.
     * onAuthStart and onAuthCancel get the SHARE_MEDIA, and onAuthError gets the SHARE_MEDIA plus
     * a Throwable. onAuthComplete gets the ThirdPartyOauthBean and the current oauthLoadingDialog.
     * Start, error and cancel fire only when invokeType is 2, while complete fires for any
     * invokeType other than 1.
     */
    public interface OnThirdPartyAuthListener {
        void onAuthStart(Object... data);

        void onAuthComplete(Object... data);

        void onAuthError(Object... data);

        void onAuthCancel(Object... data);
    }

    /**
     * 进行第三方平台授权的流程
     *
     * @param platformType
     */
    public void invokeOauthProceed(Activity activity, int platformType, int invokeType) {
        // Sign-in numbers differ from the share methods: 1 WEIXIN, 2 FACEBOOK, 3 INSTAGRAM. Any
        // other value keeps WEIXIN with an empty name. The authorization state that drives the
        // flow is read later, after the user presses Open.
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
        String plaformName = "";
        switch (platformType) {
            case 1: {
                media = SHARE_MEDIA.WEIXIN;
                plaformName = activity.getResources().getString(R.string.wx);
            }
            break;
            case 2: {
                media = SHARE_MEDIA.FACEBOOK;
                plaformName = activity.getResources().getString(R.string.register_11);
                UMShareAPI.get(activity).isAuthorize(activity, media);
            }
            break;
            case 3: {
                media = SHARE_MEDIA.INSTAGRAM;
                plaformName = activity.getResources().getString(R.string.register_10);
            }
            break;
        }

        // The switch reassigns media and plaformName, so they are copied into locals that are
        // never reassigned. Only such locals can be captured by the anonymous classes below.
        SHARE_MEDIA finalMedia = media;
        String finalPlaformName = plaformName;
        Log.e(TAG, "invokeOauthProceed:::" + finalPlaformName + "平台登录流程");
        // This stage subscribes on a new thread (see subscribeOn below), so the dialog is posted
        // to the main looper. Each flow emits at most once here. Cancel completes the stream, a
        // missing app shows a toast and completes, and Open emits whether the platform is already
        // authorized.
        Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                MainLooper.post_(new Runnable() {
                    @Override
                    public void run() {
                        // Shows a confirmation dialog 270 by 140 dp with 14 dp corners on all four
                        // sides. Touching outside the dialog does not close it.
                        EDialog
                                .build(R.layout.layout_third_party_oauth_tip_dialog)
                                .setBgColor(activity.getResources().getColor(R.color.color_82d8d8d8))
                                .setBgRadius(activity.getResources().getDimensionPixelOffset(R.dimen.dp_14),
                                        activity.getResources().getDimensionPixelOffset(R.dimen.dp_14),
                                        activity.getResources().getDimensionPixelOffset(R.dimen.dp_14),
                                        activity.getResources().getDimensionPixelOffset(R.dimen.dp_14))
                                .setWidth(activity.getResources().getDimensionPixelOffset(R.dimen.dp_270))
                                .setHeight(activity.getResources().getDimensionPixelOffset(R.dimen.dp_140))
                                .build(activity)
                                .setCanceledWhenTouchOutside(false)
                                .setOnShowListener(new EDialog.DialogOnShowListener() {
                                    @Override
                                    public void onShow(EDialog loadingDialog) {
                                        // Puts the platform name into the dialog title once the
                                        // dialog is displayed.
                                        TextView dialogTitle = (TextView) loadingDialog.findViewById(R.id.dialog_title);
                                        dialogTitle.setText(String.format(activity.getResources().getString(R.string.third_party_dialog_title), finalPlaformName));
                                    }
                                })
                                .setOnClickListener(new EDialog.DialogOnClickListener() {
                                                        @Override
                                                        public void onClick(View v, EDialog loadingDialog) {
                                                            // Cancel dismisses the dialog and completes the
                                                            // stream, so no later stage and no listener callback
                                                            // runs.
                                                            if (v.getId() == R.id.dialog_cancel) {
                                                                loadingDialog.dismiss();
                                                                emitter.onComplete();
                                                                Log.e(TAG, "invokeOauthProceed:::点击了取消按钮，流程结束");
                                                            } else if (v.getId() == R.id.dialog_open) {
                                                                loadingDialog.dismiss();
                                                                // The install check happens only after Open is
                                                                // pressed, so the tip dialog is shown even for a
                                                                // platform that is not installed.
                                                                boolean install = UMShareAPI.get(activity).isInstall(activity, finalMedia);
                                                                Log.e(TAG, "invokeOauthProceed:::install--->>>" + install);
                                                                if (!install) {
                                                                    ToastUtils.showShort(String.format(activity.getResources().getString(R.string.uninstall_tip), finalPlaformName, finalPlaformName));
                                                                    emitter.onComplete();
                                                                    return;
                                                                }
                                                                Log.e(TAG, "invokeOauthProceed:::点击了打开按钮，打开应用授权");
                                                                // Instagram (platformType 3) skips the SDK check and
                                                                // always emits false. It therefore never gets the
                                                                // loading dialog and goes straight to its web
                                                                // authorization page.
                                                                boolean authorize = false;
                                                                if (platformType != 3) {
                                                                    authorize = UMShareAPI.get(activity).isAuthorize(activity, finalMedia);//Instagram跳过授权检查
                                                                    Log.e(TAG, "invokeOauthProceed:::authorize--->>>" + authorize);
                                                                }
                                                                emitter.onNext(authorize);
                                                            }
                                                        }
                                                }, R.id.dialog_cancel,
                                                R.id.dialog_open)
                                .show();
                    }
                });
            }
        }, BackpressureStrategy.LATEST).flatMap(new Function<Boolean, Publisher<Boolean>>() {
            // Turns the authorization flag into a single trigger. true shows a loading dialog
            // first and emits only once that dialog is on screen, so the profile request below
            // starts behind it. false emits at once. The next stage never reads the value emitted
            // here.
            @Override
            public Publisher<Boolean> apply(Boolean hasAuth) throws Exception {
                return new Publisher<Boolean>() {
                    @Override
                    public void subscribe(Subscriber<? super Boolean> subscriber) {
                        /**
                         * 若hasAuth为true,则执行loading框弹出逻辑，若为false，则直接执行流程
                         */
                        if (hasAuth != null && hasAuth) {
                            Log.e(TAG, "invokeOauthProceed:::已授权过，弹出授权加载框");
                            // The dialog is stored in the shared field so that the SDK callbacks,
                            // the bind-check callbacks and thirdPartyLoginSuccess can all dismiss
                            // it later.
                            oauthLoadingDialog = EDialog.build(R.layout.layout_oauth_loading_dialog)
                                    .setBgColor(Color.parseColor("#E6434343"))
                                    .setBgRadius(activity.getResources().getDimensionPixelOffset(R.dimen.dp_15),
                                            activity.getResources().getDimensionPixelOffset(R.dimen.dp_15),
                                            activity.getResources().getDimensionPixelOffset(R.dimen.dp_15),
                                            activity.getResources().getDimensionPixelOffset(R.dimen.dp_15))
                                    .setWidth(activity.getResources().getDimensionPixelOffset(R.dimen.dp_216))
                                    .setHeight(activity.getResources().getDimensionPixelOffset(R.dimen.dp_48))
                                    .build(activity)
                                    .setCanceledWhenTouchOutside(false)
                                    .setOnShowListener(new EDialog.DialogOnShowListener() {
                                        @Override
                                        public void onShow(EDialog loadingDialog) {
                                            ImageView image = (ImageView) loadingDialog.findViewById(R.id.oauth_loading_img);
                                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.widget_setting_loading);
                                            LinearInterpolator lin = new LinearInterpolator();
                                            animation.setInterpolator(lin);
                                            image.startAnimation(animation);
                                            // Emitting from onShow makes the next stage wait until
                                            // the spinner is actually displayed.
                                            subscriber.onNext(true);
                                        }
                                    });
                            // Consumes the back key so the user cannot dismiss the spinner while
                            // authorization runs. The callbacks further down close it instead.
                            oauthLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            oauthLoadingDialog.show();
                        } else {
                            Log.e(TAG, "invokeOauthProceed:::未授权过，弹窗");
                            subscriber.onNext(true);
                        }
                    }
                };
            }
        }).flatMap(new Function<Boolean, Publisher<ThirdPartyOauthBean>>() {
            // Fetches the third-party profile. Instagram instead opens InstagramOauthWebActivity
            // for a result and completes without emitting. Its outcome therefore arrives through
            // the calling activity's onActivityResult, not through this chain.
            @Override
            public Publisher<ThirdPartyOauthBean> apply(Boolean hasAuth) throws Exception {
                return new Publisher<ThirdPartyOauthBean>() {
                    @Override
                    public void subscribe(Subscriber<? super ThirdPartyOauthBean> subscriber) {
                        if (platformType == 3) {
                            Log.e(TAG, "invokeOauthProceed:::Instagram平台授权流程");
                            Intent insta = new Intent(activity, InstagramOauthWebActivity.class);
                            // Fills the authorize page address from a format string with four
                            // fixed values, asking for a "code" response and the user_profile and
                            // user_media scopes.
                            insta.putExtra("url", String.format("https://www.instagram.com/oauth/authorize?client_id=%s&redirect_uri=%s&scope=%s&response_type=%s",
                                    "YOUR_INSTAGRAM_APP_ID", "https://oauth.app-host.example/oauth/redirect/back.com",
                                    "user_profile,user_media", "code"));
                            // The activity receives the result under REQUEST_CODE_INS (99).
                            activity.startActivityForResult(insta, ThirdPartyShareUtil.REQUEST_CODE_INS);
                            subscriber.onComplete();
                            return;
                        }

                        // For WEIXIN and FACEBOOK, getPlatformInfo delivers the profile as a
                        // string map. Each callback below either emits one bean or completes the
                        // stream without emitting.
                        UMShareAPI.get(activity).getPlatformInfo(activity, finalMedia, new UMAuthListener() {

                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Log.e(TAG, "invokeOauthProceed::onStart");
                                if (onThirdPartyAuthListener != null && invokeType == 2) {
                                    onThirdPartyAuthListener.onAuthStart(share_media);
                                }
                            }

                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                                // A null map is handled like an error. The auth listener is told
                                // (invokeType 2 only), the loading dialog is closed, and the
                                // stream completes without emitting.
                                if (map == null) {
                                    if (onThirdPartyAuthListener != null && invokeType == 2) {
                                        onThirdPartyAuthListener.onAuthError(share_media, new Throwable("获取的用户信息为null"));
                                    }
                                    if (oauthLoadingDialog != null && oauthLoadingDialog.isShowing()) {
                                        oauthLoadingDialog.dismiss();
                                    }
                                    subscriber.onComplete();
                                    return;
                                }

                                Log.e(TAG, "invokeOauthProceed::onComplete:::action--->>>" + action);
                                // Copies the profile map into ThirdPartyOauthBean through
                                // JSONObject.optString, so a missing key becomes an empty string
                                // rather than null. The stored platform type uses this method's
                                // numbering, for example "2" for Facebook.
                                ThirdPartyOauthBean thirdPartyOauthBean = new ThirdPartyOauthBean();
                                JSONObject jsonObject = new JSONObject(map);
                                thirdPartyOauthBean.setPlatformType(String.valueOf(platformType));
                                thirdPartyOauthBean.setUid(jsonObject.optString("uid"));
                                thirdPartyOauthBean.setAccessToken(jsonObject.optString("accessToken"));
                                thirdPartyOauthBean.setCountry(jsonObject.optString("country"));
                                thirdPartyOauthBean.setGender(jsonObject.optString("gender"));
                                thirdPartyOauthBean.setRefreshToken(jsonObject.optString("refreshToken"));
                                thirdPartyOauthBean.setUserImgUrl(jsonObject.optString("iconurl"));
                                thirdPartyOauthBean.setUserName(jsonObject.optString("name"));
                                // The loading dialog stays open here. The bind-check callbacks or
                                // thirdPartyLoginSuccess close it, or it is passed to
                                // onAuthComplete.
                                subscriber.onNext(thirdPartyOauthBean);
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                                Log.e(TAG, "invokeOauthProceed::onError--->>>" + throwable.getMessage());
                                if (onThirdPartyAuthListener != null && invokeType == 2) {
                                    onThirdPartyAuthListener.onAuthError(share_media, throwable);
                                }

                                // Error, and cancel below, both close the loading dialog and
                                // complete the stream, so the final consumer never runs for these
                                // outcomes.
                                if (oauthLoadingDialog != null && oauthLoadingDialog.isShowing()) {
                                    oauthLoadingDialog.dismiss();
                                }
                                subscriber.onComplete();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int action) {
                                Log.e(TAG, "invokeOauthProceed::onCancel:::action--->>>" + action);
                                if (onThirdPartyAuthListener != null && invokeType == 2) {
                                    onThirdPartyAuthListener.onAuthCancel(share_media);
                                }

                                if (oauthLoadingDialog != null && oauthLoadingDialog.isShowing()) {
                                    oauthLoadingDialog.dismiss();
                                }

                                subscriber.onComplete();
                            }
                        });
                    }
                };
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ThirdPartyOauthBean>() {
                    // Runs on the main thread because of observeOn and receives one bean per
                    // successful profile fetch. invokeType 1 treats the profile as a sign-in
                    // attempt. Any other invokeType passes the bean and the still-open loading
                    // dialog to the registered listener.
                    @Override
                    public void accept(ThirdPartyOauthBean thirdPartyOauthBean) throws Exception {
                        Log.e(TAG, "invokeOauthProceed::accept:::thirdPartyOauthBean--->>>" + thirdPartyOauthBean.toString());
                        if (invokeType == 1) {
                            // invokeCheckThirdPartBind sends a "200" reply to
                            // thirdPartyLoginSuccess, which saves the session and runs cmLogin
                            // without calling this listener. Only other codes, or a parse failure,
                            // reach the callbacks here.
                            invokeCheckThirdPartBind(activity, String.valueOf(platformType), thirdPartyOauthBean.getUid(), new OnHttpRequestListener() {
                                @Override
                                public void onRequestSuccess(String result, ResponseExtra extra) {
                                    Log.e(TAG, "invokeCheckThirdPartBind::onRequestSuccess:::response--->>>" + result);
                                    if (oauthLoadingDialog != null && oauthLoadingDialog.isShowing()) {
                                        oauthLoadingDialog.dismiss();
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String code = jsonObject.optString("code");
                                        // Code "2010" opens BindCellPhoneNumberActivity with the
                                        // sign-in platform number as originalType and the
                                        // third-party uid as originalId. Every other code that
                                        // reaches this point shows the register_50 message.
                                        if (TextUtils.equals("2010", code)) {
                                            Log.e(TAG, "invokeCheckThirdPartBind::未绑定手机号,执行绑定手机号流程");
                                            Intent intent = new Intent(activity, BindCellPhoneNumberActivity.class);
                                            intent.putExtra("originalType", String.valueOf(platformType));
                                            intent.putExtra("originalId", thirdPartyOauthBean.getUid());
                                            activity.startActivity(intent);
                                        } else {
                                            ToastUtils.showShort(activity.getResources().getString(R.string.register_50));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onRequestFail(int responseCode, String errorMessage) {
                                    // A transport failure closes the spinner and shows the same
                                    // register_50 message.
                                    Log.e(TAG, "invokeCheckThirdPartBind::onRequestFail:::code--->>>" + responseCode);
                                    if (oauthLoadingDialog != null && oauthLoadingDialog.isShowing()) {
                                        oauthLoadingDialog.dismiss();
                                    }
                                    ToastUtils.showShort(activity.getResources().getString(R.string.register_50));
                                }
                            });
                        } else {
                            if (onThirdPartyAuthListener != null) {
                                onThirdPartyAuthListener.onAuthComplete(thirdPartyOauthBean, oauthLoadingDialog);
                            }
                        }
                    }
                });
    }

    /**
     * Changes a third-party binding on the server. bindFlag 0 takes the unbind path, and any other
     * value the bind path. A successful unbind also revokes the SDK authorization for that
     * platform. Results reach the listener through onRequestSuccess or through onRequestFail with
     * local codes -9997, -9998 or -9999.
     */
    public void invokeDeleteOauthProceed(Activity activity, int bindFlag, String thirdType, String thirdId,
                                         String userId, String userToken, OnHttpRequestListener listener) {
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                // The server call is made inside the stream's subscribe, which runs on a new
                // thread. The HttpCallback reply decides whether the chain moves on to the revoke
                // stage.
                BMSUtils.changeThirdBind(bindFlag, thirdType, thirdId, userId, userToken,
                        new HttpRequest.HttpCallback<String>() {
                            @Override
                            public void onSuccess(String response, ResponseExtra extra) {
                                super.onSuccess(response, extra);
                                Log.e(TAG, "changeThirdBind:::onSuccess:::response--->>>" + response);
                                ChangeThirdPartyBindStatusBean changeThirdPartyBindStatusBean = JSON.fromJson(response, ChangeThirdPartyBindStatusBean.class);
                                int code = changeThirdPartyBindStatusBean.getCode();
                                // With bindFlag 0, only code 200 sends the response on to the
                                // revoke stage. Any other code reports -9999 and nothing further
                                // is emitted.
                                if (bindFlag == 0) {//解绑
                                    if (code == 200) {
                                        emitter.onNext(response);
                                    } else {
                                        if (listener != null) {
                                            listener.onRequestFail(-9999, "解绑失败");
                                        }
                                    }
                                } else {//绑定
                                    // For a bind, 2007 reports -9997, 200 reports success straight
                                    // to the listener with the original extra, and any other code
                                    // reports -9998 and completes. None of these branches emit, so
                                    // the revoke stage runs only for unbinds.
                                    if (code == 2007) {
                                        if (listener != null) {
                                            listener.onRequestFail(-9997, "该第三方账号已绑定其他UTV账号");
                                        }

                                    } else if (code == 200) {
                                        if (listener != null) {
                                            listener.onRequestSuccess(response, extra);
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onRequestFail(-9998, "绑定失败");
                                        }
                                        emitter.onComplete();
                                    }
                                }
                            }

                            @Override
                            public void onFail(int responseCode, String errorMessage) {
                                // A transport failure maps to -9999 for an unbind and -9998 for a
                                // bind. The real HTTP code and message are not forwarded.
                                super.onFail(responseCode, errorMessage);
                                if (listener != null) {
                                    if (bindFlag == 0) {
                                        listener.onRequestFail(-9999, "解绑失败");
                                    } else {
                                        listener.onRequestFail(-9998, "绑定失败");
                                    }
                                }
                            }
                        });
            }
        }, BackpressureStrategy.LATEST).flatMap(new Function<String, Publisher<String>>() {
            // Revokes the SDK authorization for the unbound platform. thirdType is a string here:
            // "1" WEIXIN, "2" FACEBOOK, "3" INSTAGRAM, and anything else stays WEIXIN.
            @Override
            public Publisher<String> apply(String response) throws Exception {
                return new Publisher<String>() {
                    @Override
                    public void subscribe(Subscriber<? super String> subscriber) {
                        /**
                         * 1-微信，2-Facebook，3-INS
                         */
                        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
                        switch (thirdType) {
                            case "1": {
                                media = SHARE_MEDIA.WEIXIN;
                            }
                            break;
                            case "2": {
                                media = SHARE_MEDIA.FACEBOOK;
                            }
                            break;
                            case "3": {
                                media = SHARE_MEDIA.INSTAGRAM;
                            }
                            break;
                        }
                        // All three outcomes emit the original server response, so the listener
                        // hears success whether the SDK revoke completed, failed or was cancelled.
                        UMShareAPI.get(activity).deleteOauth(activity, media, new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Log.e(TAG, "invokeDeleteOauthProceed::onStart");
                            }

                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                                Log.e(TAG, "invokeDeleteOauthProceed::onComplete:::action--->>>" + action);
                                subscriber.onNext(response);
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                                Log.e(TAG, "invokeDeleteOauthProceed::onError--->>>" + throwable.getMessage());
                                subscriber.onNext(response);
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int action) {
                                Log.e(TAG, "invokeDeleteOauthProceed::onCancel:::action--->>>" + action);
                                subscriber.onNext(response);
                            }
                        });
                    }
                };
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    // Runs on the main thread and calls onRequestSuccess with the unbind response
                    // and a null extra. Listeners cannot use extra on this path.
                    @Override
                    public void accept(String response) throws Exception {
                        if (listener != null) {
                            listener.onRequestSuccess(response, null);
                        }
                    }
                });
    }

    /**
     * Result callback for the binding calls. onRequestSuccess can receive a reply whose code is
     * not 200, so callers still read the body. Failures carry either the HTTP code or a local
     * code: -1 for unparseable JSON, or -9997, -9998 or -9999 from invokeDeleteOauthProceed.
     */
    public interface OnHttpRequestListener {
        void onRequestSuccess(String result, ResponseExtra extra);

        void onRequestFail(int responseCode, String errorMessage);
    }

    /**
     * @param platformType
     * @param thirdUid
     * @param listener
     */
    public void invokeCheckThirdPartBind(Context context, String platformType, String thirdUid, OnHttpRequestListener listener) {
        // Asks the server whether this third-party uid is bound. A reply goes to
        // thirdPartyLoginSuccess for code handling, and a failure passes the HTTP code and message
        // straight to the listener.
        BMSUtils.checkThirdBind(context, platformType, thirdUid, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(String response, ResponseExtra extra) {
                super.onSuccess(response, extra);
                thirdPartyLoginSuccess(context, response, extra, listener);
            }

            @Override
            public void onFail(int responseCode, String errorMessage) {
                super.onFail(responseCode, errorMessage);
                if (listener != null) {
                    listener.onRequestFail(responseCode, errorMessage);
                }
            }
        });
    }

    /**
     * Handles a bind-check reply. Code "200" closes the loading dialog, saves the user's fields to
     * preferences and runs cmLogin, without calling the listener. Any other code hands the raw
     * reply to onRequestSuccess. A JSONException closes the dialog and reports onRequestFail(-1,
     * message).
     */
    public void thirdPartyLoginSuccess(Context context, String response, ResponseExtra extra, OnHttpRequestListener listener) {
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            String code = object.optString("code");
            if (TextUtils.equals("200", code)) {
                if (oauthLoadingDialog != null && oauthLoadingDialog.isShowing()) {
                    oauthLoadingDialog.dismiss();
                }

                JSONObject dataObj = object.optJSONObject("data");
                // Only the first entry of data.langs is stored, as the address, name and localz
                // preferences.
                JSONObject langObj = dataObj.optJSONArray("langs").getJSONObject(0);
                PreferencesUtil.saveString("address", langObj.optString("address"));
                PreferencesUtil.saveString("name", langObj.optString("name"));
                PreferencesUtil.saveString("localz", langObj.optString("localz"));
                PreferencesUtil.saveString("userId", dataObj.optString("userId"));
                PreferencesUtil.saveString("accountId", dataObj.optString("accountId"));
                PreferencesUtil.saveString("userToken", dataObj.optString("userToken"));
                // The stored image is imgPrefix followed directly by image, with no separator
                // added. For example, "img/" and "u1.png" give "img/u1.png".
                PreferencesUtil.saveString("image", dataObj.optString("imgPrefix") + dataObj.optString("image"));
                PreferencesUtil.saveString("email", dataObj.optString("email"));

                /**
                 * 上面的信息保存完毕后，执行cm登录接口的调用流程
                 */
                cmLogin(context);
            } else {
                if (listener != null) {
                    listener.onRequestSuccess(response, extra);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (oauthLoadingDialog != null && oauthLoadingDialog.isShowing()) {
                oauthLoadingDialog.dismiss();
            }
            if (listener != null) {
                listener.onRequestFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Completes sign-in with the second service, reading the accountId that thirdPartyLoginSuccess
     * has just saved. The query comes from Constant.CM_PARMA with accountId, "wifi" and the
     * language. A stored LANG of "zh_CN" is sent as "zh_TW", and any other value is sent
     * unchanged.
     */
    private void cmLogin(Context context) {
        String param = String.format(Constant.CM_PARMA,
                PreferencesUtil.getString("accountId"),
                "wifi",
                (TextUtils.equals("zh_CN", PreferencesUtil.getString("LANG")) ? "zh_TW"
                        : PreferencesUtil.getString("LANG")));

        // Every "+" is removed from the area code. For example, "+852" becomes "852" both in the
        // request and in the saved areaCode preference, so later reads get the stripped form.
        String areaCode = PreferencesUtil.getString("areaCode");
        String requestUrl = "cmLogin.action?"
                + param
                + "&areaCode=" + areaCode.replace("+", "");

        PreferencesUtil.saveString("areaCode", areaCode.replace("+", ""));
        Log.e("TAG", "cmLogin: " + Uri.parse((RequestManager.HMVOD_URL + requestUrl)).getQuery());
        // The sign value is the MD5 of the decoded query of the full address built so far,
        // followed by "&secret=" and Constant.CM_SECRET. It is computed before "&sign=" is
        // appended, so the signature does not cover itself.
        requestUrl = requestUrl + "&sign=" + MD5.encode(Uri.parse((RequestManager.HMVOD_URL + requestUrl)).getQuery() + "&secret=" + Constant.CM_SECRET);
        RequestManager.getHMVODXML(new StringReqEntity(requestUrl, new HashMap<>()), new RequestListener() {
            @Override
            public void requestXmlSuccess(String requestUrl, String xmlBodyStr) {
            }

            @Override
            public void requestSuccess(String funName, JSONObject jObjBodyData) {
                // A reply without a login object changes nothing: no token is saved, the login
                // flag stays as it was and no screen opens.
                JSONObject loginBean = jObjBodyData.optJSONObject("login");
                if (loginBean == null) {
                    return;
                }
                CmLoginBean cmLoginBean = new Gson().fromJson(loginBean.toString(), CmLoginBean.class);
                // Saves the token, sets login_status to true, opens LoginSuccessActivity with type
                // "5", and then calls VideoCacheUtil.addBatch().
                PreferencesUtil.saveString("cm_token", cmLoginBean.getToken());

                PreferencesUtil.saveBoolean("login_status", true);
                Intent intent = new Intent(context, LoginSuccessActivity.class);
                intent.putExtra("type", "5");
                context.startActivity(intent);

                VideoCacheUtil.addBatch();
            }

            @Override
            public void requestFinish(String funName) {
            }

            @Override
            public void requestStart(String funName) {
            }

            @Override
            public void requestError(String funName, int status, String errMsg, String requestofFun) {
            }

        }, "", "cmLogin");
    }

    /**
     * Shared loading spinner for the sign-in flow. It is created only when the platform was
     * already authorized, so it can be null or left over from an earlier flow. Each dismiss first
     * checks that it is non-null and showing.
     */
    private EDialog oauthLoadingDialog;
    /**
     * Receives progress from invokeOauthProceed. There is one listener for the whole process, and
     * each setOnThirdPartyAuthListener call replaces it.
     */
    private OnThirdPartyAuthListener onThirdPartyAuthListener;

    /**
     * 获取最新的用户信息，更新本地缓存
     */
    public void fetchLatestUserInfo() {
        // Builds the JSON POST body from platformCode "65", the stored LANG, userId and userToken,
        // and RequestManager.version.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("platformCode", "65");
        bodyParams.put("lang", PreferencesUtil.getString("LANG"));
        bodyParams.put("userId", PreferencesUtil.getString("userId"));
        bodyParams.put("userToken", PreferencesUtil.getString("userToken"));
        bodyParams.put("version", RequestManager.version);
        Log.e(TAG, "fetchLatestUserInfo:::url--->>>" + RequestManager.BMS_ROOT_URL + "user/login/getUserInfo");
        HttpRequest.proxy()
                .method(1)//POST
                .url(RequestManager.BMS_ROOT_URL + "user/login/getUserInfo")
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .body(JSON.toJson(bodyParams))
                .callback(new HttpRequest.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String response, ResponseExtra extra) {
                        super.onSuccess(response, extra);
                        Log.e(TAG, "fetchLatestUserInfo:::onSuccess:::response--->>>" + response);
                        // A reply that parses to null, or that has no data object, leaves the
                        // cached user info as it was.
                        UserInfoBean bean = JSON.fromJson(response, UserInfoBean.class);
                        if (bean == null) {
                            return;
                        }

                        // Only a non-null data object overwrites the "UserInfoData" entry in
                        // DiskCacheHelper. A request failure is only logged, and the previous
                        // entry stays in the cache.
                        UserInfoBean.DataBean data = bean.getData();
                        if (data == null) {
                            return;
                        }

                        /**
                         * 更新本地缓存
                         */
                        DiskCacheHelper.get().put("UserInfoData", data);
                    }

                    @Override
                    public void onFail(int responseCode, String errorMessage) {
                        super.onFail(responseCode, errorMessage);
                        Log.e(TAG, "fetchLatestUserInfo:::onFail:::code--->>>" + responseCode);
                    }
                })
                .perform();
    }

    /**
     * Request code given to startActivityForResult when InstagramOauthWebActivity is opened. The
     * calling activity's onActivityResult sees the result under 99.
     */
    public static final int REQUEST_CODE_INS = 99;
    public static final int RESULT_CODE_INS = 100;

    /**
     * Call this before invokeOauthProceed with an invokeType other than 1. The flow reads the
     * field when its callbacks fire, not when it starts, so a later call here redirects callbacks
     * from a flow that is still running.
     */
    public void setOnThirdPartyAuthListener(OnThirdPartyAuthListener onThirdPartyAuthListener) {
        this.onThirdPartyAuthListener = onThirdPartyAuthListener;
    }
}
