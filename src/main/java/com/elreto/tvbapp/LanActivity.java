package com.elreto.tvbapp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.soltalix.R;

/**
 * Base of the screens that may turn to landscape (the live and VOD players): BaseActivity locks
 * the other screens, these follow the device (landscape shows the player controls). It keeps
 * tabletSize for the sub-packages.
 */
public abstract class LanActivity extends BaseActivity {

	protected boolean tabletSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabletSize = getResources().getBoolean(R.bool.isTablet);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
}
