/*
 * Base for the app's activities. On create it registers itself with the AppDelegate application
 * object, locks the screen orientation from the isTablet resource and calls show_network_dialog;
 * on destroy it unregisters, so the AppDelegate list holds only activities that have not been
 * destroyed.
 */
package com.elreto.tvbapp;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.soltalix.R;
import com.view.Log;

public abstract class BaseActivity extends OriginActivity {

	
	
	boolean tabletSize;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((AppDelegate) getApplication()).addActivity(this);
		
	    // Tablet builds lock to landscape and all others to portrait, so turning the device does
	    // not switch layouts.
	    tabletSize = getResources().getBoolean(R.bool.isTablet);
		if(tabletSize){
		    Log.d("tabletSize", "tabletSize");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// An embedded child activity passes its host activity instead of itself.
		if (getParent() != null){
			show_network_dialog(getParent());
		}else{
			show_network_dialog(BaseActivity.this);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((AppDelegate) getApplication()).removeActivity(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
