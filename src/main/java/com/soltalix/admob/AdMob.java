/*
 * Wraps the Google Mobile Ads SDK for native ads. init starts the SDK, loadAd requests one unified
 * native ad for an ad unit and reports the result through OnAdLoadListener, and the two populate
 * methods bind a loaded ad into a UnifiedNativeAdView. The image-and-body variant fills the
 * headline and body views and then hands off to the image-only variant for the media view. The ad
 * view passed in must contain ad_media, and ad_headline and ad_body for the second variant, or
 * findViewById returns null and the setters fail.
 */
package com.soltalix.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.soltalix.R;

/**
 * Google AdMob 原生广告: loads a native ad of an ad unit and fills the ad views
 * (layouts ad_unified_just_img and ad_unified_img_body).
 */
public class AdMob {

    /**
     * Error domain put into the LoadAdError that is built from the older integer error code.
     */
    private static final String DOMAIN = "com.google.android.gms.ads";

    public interface OnAdLoadListener {
        void onAdLoaded(UnifiedNativeAd unifiedNativeAd);

        void onAdFailedToLoad(LoadAdError loadAdError);
    }

    public static void init(Context context) {
        MobileAds.initialize(context);
    }

    public static void loadAd(Activity activity, String adUnitId, final OnAdLoadListener listener) {
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        listener.onAdLoaded(unifiedNativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        listener.onAdFailedToLoad(new LoadAdError(errorCode, "native ad failed to load: " + errorCode, DOMAIN));
                    }
                })
                .build();
        // The request starts only here. The AdRequest is empty and carries no extra targeting.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /** The ad's picture only. */
    public static void populateUnifiedNativeAdViewForImg(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The media view is registered with the ad view before its content is set, and setNativeAd
        // comes last, after every asset view has been registered.
        adView.setMediaView(mediaView);
        mediaView.setMediaContent(ad.getMediaContent());
        adView.setNativeAd(ad);
    }

    /** The ad's picture, headline and text. */
    public static void populateUnifiedNativeAdViewForImgAndBody(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        headline.setText(ad.getHeadline());
        // A null body hides the view with INVISIBLE, not GONE, so the layout keeps its space. Text
        // from an earlier ad stays in the view but cannot be seen.
        if (ad.getBody() == null) {
            body.setVisibility(View.INVISIBLE);
        } else {
            body.setVisibility(View.VISIBLE);
            body.setText(ad.getBody());
        }
        // Called last so that setNativeAd, which runs inside it, follows the registration of the
        // headline and body views.
        populateUnifiedNativeAdViewForImg(ad, adView);
    }
}
