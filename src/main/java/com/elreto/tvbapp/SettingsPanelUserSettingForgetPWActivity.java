/*
 * Shows a back button and a blue, link-styled text whose HTML comes from the reset-password or the
 * change-password string, chosen by the optional boolean extra "change_pw" read in onCreate. When
 * Constant.AUTOLOGIN is false, tapping the text starts SettingsPanelUserResetPWActivity as a child
 * of SettingsPanelActivityGroup.group. The back button asks that same group to finish this child.
 */
package com.elreto.tvbapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltalix.R;

public class SettingsPanelUserSettingForgetPWActivity extends BaseActivity  {
	
	ProgressDialog progDailog;
	private Handler handler = new Handler();
	/**
	 * Defaults to false, so the reset-password text is shown when the launching intent has no
	 * "change_pw" extra.
	 */
	private boolean change_pw = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	   
	    setContentView(R.layout.settingspanel_forgot_pass);

	    if(getIntent().hasExtra("change_pw")){
	    	change_pw = getIntent().getBooleanExtra("change_pw", false);
	    }
	    
	    Button button = (Button) findViewById(R.id.backbutton);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});
		
		TextView textView = (TextView)findViewById(R.id.clickText);  
		// LinkMovementMethod makes links inside the HTML string respond to taps, in addition to
		// the click listener set below.
		textView.setMovementMethod(LinkMovementMethod.getInstance());  
		textView.setTextColor(Color.BLUE);
		if(!change_pw)
			textView.setText(Html.fromHtml(getResources().getString(R.string.reset_pwd))); 
		else
			textView.setText(Html.fromHtml(getResources().getString(R.string.chg_pwd))); 
		textView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With Constant.AUTOLOGIN true the tap does nothing. Otherwise the reset activity
				// opens inside the activity group under the name
				// "SettingsPanelUserResetPWActivity" in either mode.
				if(!Constant.AUTOLOGIN){
					if(!change_pw){
						 Intent intent =new Intent();
						 intent.setClass(SettingsPanelUserSettingForgetPWActivity.this,SettingsPanelUserResetPWActivity.class);
						 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						 SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserResetPWActivity", intent); 
					} else if(change_pw){
						 Intent intent =new Intent();
						 intent.setClass(SettingsPanelUserSettingForgetPWActivity.this,SettingsPanelUserResetPWActivity.class);
						 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						 SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserResetPWActivity", intent); 
					}
				 
				}
			}
		});
	}

	/**
	 * Removal of this screen goes through the enclosing activity group rather than a plain
	 * finish().
	 */
	void goBack() {
		SettingsPanelActivityGroup.group.finishFromChild(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	public void downloadCCCallBack(int result){
		
	}
}
