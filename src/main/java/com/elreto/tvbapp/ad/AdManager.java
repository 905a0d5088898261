/*
 * Puts one StAdView into the supplied layout, sets its delivery URL and zone, and asks it to load
 * when startShowing is called. removeImage empties the layout, and cleanUp cancels the reload
 * timer.
 */
package com.elreto.tvbapp.ad;

import android.content.Context;
import android.widget.LinearLayout;

import com.elreto.tvbapp.Constant;

import java.util.Timer;
import java.util.TimerTask;

class AdManager {
	Context mContext;
	LinearLayout mLinearLayoutAds;
	StAdView openAd;
	Timer mReloadAdTimer;
	TimerTask timerTaskAdUpdate = new TimerTask() {
		@Override
		public void run() {
			openAd.load();
		}
	};

	public AdManager(Context context, LinearLayout linearLayoutAds) {
		mContext = context;
		mLinearLayoutAds = linearLayoutAds;
		mReloadAdTimer = new Timer();

		openAd = new StAdView(context, Constant.AD_SERVER_DELIVERY_URL);
		mLinearLayoutAds.addView(openAd);
		openAd.setDeliveryURL(com.soltalix.BuildConfig.server("elreto") + "/ads/www/delivery");
		openAd.setZoneID(64);

	}

	public void startShowing() {
		openAd.load();	
	}

	/**
	 * This removes every child of the layout, not only openAd.
	 */
	protected void removeImage() {
		mLinearLayoutAds.removeAllViews();
	}

	private void setAdWidjet() {
	}

	public void onUpdating() {
		setAdWidjet();
	}

	protected void cleanUp() {
		try {
			// A cancelled Timer can never schedule tasks again, so cleanUp should be the last call
			// made on this manager.
			mReloadAdTimer.cancel();
		} catch (Exception e) {

		}

	}
}
