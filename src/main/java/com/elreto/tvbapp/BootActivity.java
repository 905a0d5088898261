/*
 * Activity that shows the notify_trans_activity layout and logs on create; its downloadCCCallBack
 * override ignores the return code.
 */
package com.elreto.tvbapp;

import android.os.Bundle;

import com.soltalix.R;
import com.view.Log;

public class BootActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_trans_activity);
		Log.v("notify", "Boot");
	}
	
	@Override
	public void downloadCCCallBack(int returnCode){
		
	}
}
