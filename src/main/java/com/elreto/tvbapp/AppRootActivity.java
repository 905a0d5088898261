/*
 * Startup gate that decides whether the app may run and which screen comes next. An intent with a
 * "Boot" or "EXIT" extra makes it finish at once. Otherwise onCreate calls checkSDKSupportVersion,
 * which either shows a quit-only dialog or continues to goNextCheck. goNextCheck stops on a
 * PIN-locked SIM, then uses the operator name and the Wi-Fi or data state to set isShowLogin and
 * choose a caution dialog or go straight on. Every route forward ends at UserLoginActivity or
 * AppSplashActivity and finishes this activity.
 */
package com.elreto.tvbapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.CheckBox;

import com.soltalix.R;
import com.view.Log;

public class AppRootActivity extends BaseActivity {
	Context mContext;
	CheckBox checkBox;
	String isCheckLogin;
	private TelephonyManager manager;
	/**
	 * Stays false when no operator name is found; goNextCheck sets it.
	 */
	boolean isShowLogin = false;

	boolean isTV = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		Log.i("AppSplash", "AppRootActivityenter");

		isTV = getResources().getBoolean(R.bool.isTV);

		// An intent with "Boot" or "EXIT" set to true only finishes the activity; no checks or
		// dialogs run.
		if (getIntent().getBooleanExtra("Boot", false)) {

			finish();
			
		} else if (getIntent().getBooleanExtra("EXIT", false)) {

			finish();

		} else {

			mContext = this;

			SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);

			isCheckLogin = settings.getString("isCheckLogin", "");

			checkSDKSupportVersion();
		}

	}

	public void goNextCheck() {
		manager = (TelephonyManager) AppRootActivity.this
				.getSystemService(Context.TELEPHONY_SERVICE);
        // A SIM waiting for its PIN blocks startup: the only button ends the process with
        // System.exit, and the return keeps the network checks from running.
        if (manager.getSimState() == TelephonyManager.SIM_STATE_PIN_REQUIRED) {   

        	Resources res = getResources();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        
       // set dialog message
            alertDialogBuilder
        	.setMessage(res.getString(R.string.noly_for_mobile_user) + " [120]")
        	.setCancelable(false)
        	.setPositiveButton(res.getString(R.string.ok),
        	        new DialogInterface.OnClickListener() {
        	    public void onClick(DialogInterface dialog,int id) {
        	    	System.exit(0);
        	    }
        	});
        
        // create alert dialog
        	AlertDialog alertDialog = alertDialogBuilder.create();
        
			// show it
        	alertDialog.show();
        	return;
        }

        
		// isShowLogin becomes false on mobile data (internet connected, Wi-Fi not connected) and
		// true otherwise; with a null operator name it keeps its earlier value.
		String OperatorName = getOperatorName(mContext);
		Log.d("OperatorName", "" + OperatorName);
		if (OperatorName != null) {
			if (isConnectInternet() && !isWIFIConnected(mContext)) {
				isShowLogin = false;
			} else {
				Log.d("wifi", "wifi");
				isShowLogin = true;
			}
		}
		int simState = manager.getSimState();

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		LayoutInflater factory = LayoutInflater.from(this);

		adb.setTitle(getString(R.string.caution));
		adb.setMessage(Html.fromHtml(getString(R.string.note_data)));
		// This dialog shows when Wi-Fi is not connected; continuing stores open_3G = 1 in the
		// "meiah" store before moving on.
		adb.setPositiveButton(getString(R.string.ok_continue),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences settings = getSharedPreferences(
								"meiah", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = settings.edit();
						edit.putInt("open_3G", 1);
						edit.commit();
						if (isShowLogin) {
							
							Log.i("AppSplash", "Startenter");
							
							Intent intent = new Intent();
							intent.setClass(AppRootActivity.this,
									UserLoginActivity.class);
							AppRootActivity.this.startActivity(intent);
							AppRootActivity.this.finish();
						} else {
							gotoSplashAutoLoginAct();
						}
					}

				});
		// A first Back press (not a repeat) clears the login type and finishes; returning false
		// lets the dialog handle the key as well.
		adb.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {

					((AppDelegate) AppRootActivity.this.getApplication())
							.setLoginType("");
					AppRootActivity.this.finish();
				}

				return false;

			}
		});
		adb.setNegativeButton(getString(R.string.quit),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						((AppDelegate) AppRootActivity.this.getApplication())
								.setLoginType("");

						AppRootActivity.this.finish();

					}
				});

		// Shown only on Wi-Fi with isShowLogin true; unlike adb, it stores nothing on continue.
		AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
		adb2.setTitle(getString(R.string.caution));
		adb2.setMessage(Html.fromHtml(getString(R.string.note_wifi)));
		adb2.setPositiveButton(getString(R.string.ok_continue),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						if (isShowLogin) {
							Log.i("AppSplash", "Start2enter");							
							Intent intent = new Intent();
							intent.setClass(AppRootActivity.this,
									UserLoginActivity.class);
							AppRootActivity.this.startActivity(intent);
							AppRootActivity.this.finish();
						} else {
							gotoSplashAutoLoginAct();
						}

					}

				});
		adb2.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {

					((AppDelegate) AppRootActivity.this.getApplication())
							.setLoginType("");
					dialog.dismiss();
					AppRootActivity.this.finish();
				}

				return false;

			}
		});
		adb2.setNegativeButton(getString(R.string.quit),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						((AppDelegate) AppRootActivity.this.getApplication())
								.setLoginType("");

						AppRootActivity.this.finish();

					}
				});

		// Example: with an operator and Wi-Fi, isShowLogin is true, adb2 shows, and continuing
		// opens UserLoginActivity. On Wi-Fi with no operator name, the splash opens with no dialog
		// and AUTOLOGIN false. Without Wi-Fi, adb shows and continuing opens the splash with
		// auto-login.
		if (isWIFIConnected(mContext)) {

			if (isShowLogin) {
				adb2.show();
			} else {
				gotoSplashAct();
			}

		} else {

			adb.show();

		}

	}

	void checkSDKSupportVersion() {

		Log.i("BUILD", "" + Build.VERSION.SDK_INT);

		try {

			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			
			String imei = "";
			try {
				if (telephonyManager.getDeviceId() != null) {
					imei = telephonyManager.getDeviceId();
				}
			} catch (SecurityException e) {
				// No phone-state permission: no device id, so the unsupported dialog below shows.
				e.printStackTrace();
			}

			// Continues only on API 11 (Honeycomb) or later with a non-empty device id; a null id
			// or a SecurityException leaves imei empty and leads to the unsupported dialog.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !imei.equals("")) {
				goNextCheck();
			} else {

				// A zero delay still posts to the main looper, so the dialog is built after
				// onCreate returns rather than during it.
				Handler selfTimerHandler;
				selfTimerHandler = new Handler();
				// unsupported device: show a blocking dialog that quits the app
				selfTimerHandler.postDelayed(new Runnable() {
					public void run() {

						Resources res = getResources();
								
				        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AppRootActivity.this);
				        
				       // set dialog message
				            alertDialogBuilder
				        	.setMessage(res.getString(R.string.no_support) + " [121]")
				        	.setCancelable(false)
				        	.setPositiveButton(res.getString(R.string.quit),
				        	        new DialogInterface.OnClickListener() {
				        	    public void onClick(DialogInterface dialog,int id) {
				        	    	System.exit(0);
				        	    }
				        	});
				        
				        // create alert dialog
				        	AlertDialog alertDialog = alertDialogBuilder.create();
				        
						// show it
				        	alertDialog.show();
					}
				}, 0);
			}
		} catch (Exception e) {
			// Any other failure is only printed, leaving the screen with no dialog and no
			// navigation.
			e.printStackTrace();
		}
	}

	void gotoSplashAct() {
		Intent intent = new Intent();
		// Constant.AUTOLOGIN is set before the splash starts so it can read the mode; this route
		// sends no "cmhk_auto" extra.
		Constant.AUTOLOGIN = false;
		intent.setClass(AppRootActivity.this, AppSplashActivity.class);
		startActivity(intent);
		this.finish();
	}

	void gotoSplashAutoLoginAct() {
		Intent intent = new Intent();
		intent.putExtra("cmhk_auto", true);
		// The auto-login route marks the mode twice: with the "cmhk_auto" extra on the intent and
		// with Constant.AUTOLOGIN set to true.
		Constant.AUTOLOGIN = true;
		intent.setClass(AppRootActivity.this, AppSplashActivity.class);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void downloadCCCallBack(int resultCode) {

	}

}
