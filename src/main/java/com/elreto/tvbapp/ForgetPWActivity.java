/*
 * Shows the forgotten-password screen. A back button closes the activity, and a blue,
 * HTML-formatted text opens ResetPWActivity when tapped. The options menu is left empty. goBack
 * hands this activity to SettingsPanelActivityGroup's shared group to be finished as a child.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.soltalix.R;

public class ForgetPWActivity  extends BaseActivity{
	private Handler handler = new Handler();
	private boolean change_pw = false;
	ProgressDialog progDailog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.settingspanel_forgot_pass);
		Button back = (Button) findViewById(R.id.backbutton);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		
		TextView text = (TextView) findViewById(R.id.clickText);
		// LinkMovementMethod lets links inside the HTML string react to taps, while the click
		// listener below covers taps anywhere on the text.
		text.setMovementMethod(LinkMovementMethod.getInstance());
		text.setTextColor(Color.BLUE);
		text.setText(Html.fromHtml(getString(R.string.reset_pwd)));

		text.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ForgetPWActivity.this, ResetPWActivity.class);
				startActivity(intent);
			}

		});
	}
	
	
	/**
	 * Returns true without adding items, so no options appear.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Do nothing
	    return true;
	}
	
	void goBack() {
		SettingsPanelActivityGroup.group.finishFromChild(this);
		
		
	}


	@Override
	public void downloadCCCallBack(int statusCode) {
	
	}

	
}
