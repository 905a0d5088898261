package com.elreto.tvbapp.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * An ad page of the home feature pager: a StAdView of the given key and size that keeps showing
 * (reloads) its ad.
 */
public class ExtendedAdView extends StAdView {

	public ExtendedAdView(Context context, DisplayMetrics dm, String ad_key, String del_url, String adSize) {
		super(context, dm, ad_key, del_url, adSize, true);
	}
}
