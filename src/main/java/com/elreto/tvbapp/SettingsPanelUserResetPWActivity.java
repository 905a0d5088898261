/*
 * Sends a password entered on a settings screen to meResetPassword and, on success, swaps the
 * visible section of the layout. The screen starts with the login_page section shown and the reset
 * section hidden. Tapping the button reads the password field on a worker thread while a progress
 * dialog is posted to the main thread. After 100 ms, downloadCCCallBack either reveals the reset
 * section on result 1, or shows an invalid-login alert and keeps the login section. It then
 * dismisses the dialog.
 */
package com.elreto.tvbapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soltalix.R;
import com.view.Log;

public class SettingsPanelUserResetPWActivity extends BaseActivity {

	private Handler handler = new Handler();
	private boolean change_pw = false;
	ProgressDialog progDailog;
	Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("SettingPanelUserResetPW", "Enter");

		this.setContentView(R.layout.reset_pw_activity);
		
		// The two sections are kept opposite: every path that shows one of them hides the other.
		findViewById(R.id.login_page).setVisibility(View.VISIBLE);
		findViewById(R.id.reset).setVisibility(View.GONE);
		mContext = this;
		
		Button button = (Button) findViewById(R.id.backbutton);
		button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});

		Button loginbutton = (Button) findViewById(R.id.loginbutton);
		loginbutton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				
				Thread thread = new Thread() {
                    @Override
                    public void run() {
                    	EditText passwordTest = (EditText) findViewById(R.id.passwordTest);
            			// The field text is passed as is, with no empty check, unlike the
            			// change-password screen.
            			meResetPassword(passwordTest.getText().toString());

            		}

                };

                thread.start();
                // The dialog is built on getParent(), the activity group hosting this child
                // screen, rather than on this activity.
                handler.post(new Runnable(){

        			@Override
        			public void run() {
        				progDailog  = new ProgressDialog(getParent());
        			    progDailog.setIndeterminate(true);
        			    progDailog.setCancelable(true);
        			    progDailog.show();
        			    progDailog.setContentView(R.layout.home_progress); 
        			}
        	    	
        	    }); 
			}
		});

	}


	void goBack() {
		SettingsPanelActivityGroup.group.finishFromChild(this);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void downloadCCCallBack(final int resultCode) { // resultCode 1=success
		Log.i("SettingPanelUser", "downloadCCCallBack");
		if (resultCode == 1) {
			// All three runnables use the same 100 ms delay on one main-thread handler, so they
			// run in the order posted: the section change or alert first, the dialog dismissal
			// last.
			handler.postDelayed(new Runnable(){

				@Override
				public void run() {
					findViewById(R.id.login_page).setVisibility(View.GONE);
					findViewById(R.id.reset).setVisibility(View.VISIBLE);
				}
		    	
		    }, 100); 
		}
		else {
			handler.postDelayed(new Runnable(){

				@Override
				public void run() {
					Log.i("ResetPWAct", "Error");
					showErrorAlert();
					findViewById(R.id.login_page).setVisibility(View.VISIBLE);
					findViewById(R.id.reset).setVisibility(View.GONE);
				}
		    	
		    }, 100); 
			
		}
		
		handler.postDelayed(new Runnable(){

			@Override
			public void run() {
				progDailog.dismiss();
			}
	    	
	    }, 100); 

	}

	public void showErrorAlert(){
		// Built on the parent activity's context. The OK listener is empty because a plain
		// AlertDialog button already dismisses the dialog.
		AlertDialog.Builder adb = new AlertDialog.Builder(this.getParent());

	       adb.setTitle(getResources().getString(R.string.caution))
	       .setMessage(getResources().getString(R.string.invalid_login))
	       .setPositiveButton(this.getParent().getResources().getString(R.string.ok_confirm), new  DialogInterface.OnClickListener(){
	           public void onClick(DialogInterface dialog, int whichButton){
	        	   
	           }
	        }).show();
	}
}
