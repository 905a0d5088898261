/*
 * Lets a signed-in user change the password from a settings screen hosted by
 * SettingsPanelActivityGroup. Tapping the submit button posts a progress dialog to the main thread
 * and then starts a worker thread. The worker checks both password fields and, if a user ID is
 * stored, passes the user ID and both texts to meChangePassword. downloadCCCallBack turns a result
 * code into a toast and returns to the previous screen on success. It dismisses the shared
 * progDailog 100 ms later, so that dialog must be created before anything queued to dismiss it.
 */
package com.elreto.tvbapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.soltalix.R;
import com.view.Log;

public class SettingsPanelUserChangePWActivity extends BaseActivity {

	/**
	 * Created with the activity on the main thread, so every runnable posted here runs on the UI
	 * thread.
	 */
	private Handler handler = new Handler();
	private boolean change_pw = false;
	ProgressDialog progDailog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.change_pw_activity);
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
                    	// Both fields must be non-empty. If either is empty, the code only shows a
                    	// toast and closes the progress dialog, and meChangePassword is not
                    	// called.
                    	EditText passwordTest = (EditText) findViewById(R.id.passwordTest);
            			EditText passwordTest2 = (EditText) findViewById(R.id.passwordTest2);
            			if(passwordTest.getText().toString().equals("") || passwordTest2.getText().toString().equals("")){
            				// Toasts must be shown from the UI thread
            				runOnUiThread(new Runnable() {
            					@Override
            					public void run() {
            						Toast.makeText(getParent(), "請輸入新舊密碼", Toast.LENGTH_SHORT).show();
            						progDailog.dismiss();
            					}
            				});
            			}
            			else{
                    		SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
                    		// -1 is the default when no user ID was ever stored. That case is
                    		// reported as a failure through downloadCCCallBack(0).
                    		int userID_str = settings.getInt("userID", -1);
                    		Log.d("userID_str", "userID_str:" + userID_str);
                    		if (userID_str != -1){
        						meChangePassword(userID_str, passwordTest.getText().toString(), passwordTest2.getText().toString());
                    		}
                    		else {
                    			runOnUiThread(new Runnable() {
                    				@Override
                    				public void run() {
                    					downloadCCCallBack(0);
                    				}
                    			});
                    		}
            			}
            		}

                };

                // Posted before thread.start(), so in the main queue the dialog creation sits
                // ahead of any runOnUiThread work the worker queues later, and those runnables
                // find progDailog already assigned.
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
                thread.start();
			}
		});

	}


	/**
	 * The hosting SettingsPanelActivityGroup, reached through its static group field, closes this
	 * child screen. The back button and the success path both leave through here.
	 */
	void goBack() {
		SettingsPanelActivityGroup.group.finishFromChild(this);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void downloadCCCallBack(final int resultCode) { // resultCode 1=success
		// Any code other than 1 counts as failure. For example, 0 from the missing-user-ID path
		// shows the failure toast and stays on this screen.
		if (resultCode == 1) {
			
			Toast.makeText(getParent(), "修改密碼成功", Toast.LENGTH_SHORT).show();
			
			goBack();
		}
		else {
			Toast.makeText(getParent(), "修改密碼失敗", Toast.LENGTH_SHORT).show();
		}
		
		// The dismissal runs on the main-thread handler 100 ms after the toast has been shown.
		handler.postDelayed(new Runnable(){

			@Override
			public void run() {
				progDailog.dismiss();
			}
	    	
	    }, 100); 

	}


}
