package com.elreto.tvbapp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.soltalix.R;

/**
 * Base of the landscape screens (the live and VOD players): they stay in landscape on phones too,
 * and keep tabletSize for their sub-packages.
 */
public abstract class LanActivity extends BaseActivity {

	protected boolean tabletSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabletSize = getResources().getBoolean(R.bool.isTablet);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
}
