/*
 * Reads a password from passwordTest and passes it to meResetPassword on a new thread while a
 * progress dialog is shown. The result comes back through downloadCCCallBack: a code of 1 swaps
 * the login_page panel for the reset panel, and any other code keeps login_page and shows an
 * invalid-login alert. In both cases the dialog is then dismissed.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.soltalix.R;
import com.view.Log;

public class ResetPWActivity extends BaseActivity {
	 ProgressDialog progDailog;
	Context mContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.reset_pw_activity);

		mContext = this;
		
		findViewById(R.id.login_page).setVisibility(View.VISIBLE);
		findViewById(R.id.reset).setVisibility(View.GONE);

		

		Button button = (Button) findViewById(R.id.backbutton);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		Button loginbutton = (Button) findViewById(R.id.loginbutton);
		loginbutton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Thread t = new Thread() {

					public void run() {

						// The field is read on this worker thread, and concatenating it with an
						// empty string turns its text into a String.
						EditText passwordTest = (EditText) ResetPWActivity.this
								.findViewById(R.id.passwordTest);

						((ResetPWActivity) mContext)
								.meResetPassword(passwordTest.getText()
										+ "");

					}
				};
				t.start();

				// The dialog is posted to the handler so it is built on the handler's thread while
				// the worker is already running.
				handler.post(new Runnable() {
					public void run() {
						progDailog = new ProgressDialog(mContext);
						progDailog.setIndeterminate(true);
						progDailog.setCancelable(true);
						progDailog.show();
						progDailog.setContentView(R.layout.home_progress);
					}
				});

			}
		});
	
	}

	/**
	 * Created when the activity is constructed, so posts run on that thread's looper, which the
	 * callbacks use to touch views.
	 */
	private Handler handler = new Handler();
	private boolean change_pw = false;

	void goBack() {

		SettingsPanelActivityGroup.group.finishFromChild(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	@Override
	public void downloadCCCallBack(final int resultCode) {
		// All three posts use the same 100 ms delay and are queued in this order, so the panels
		// change before the dialog is dismissed.
		if (resultCode == 1) {
			handler.postDelayed(new Runnable() {
				public void run() {

					findViewById(R.id.login_page).setVisibility(View.GONE);
					findViewById(R.id.reset).setVisibility(View.VISIBLE);
					
				}
			}, 100);
		} else {
			handler.postDelayed(new Runnable() {
				public void run() {
					findViewById(R.id.login_page).setVisibility(View.VISIBLE);
					findViewById(R.id.reset).setVisibility(View.GONE);
					Log.i("ResetPWAct", "Error");
					showErrorAlert();
				}
			}, 100);
		}

		handler.postDelayed(new Runnable() {
			public void run() {
				progDailog.dismiss();
			}
		}, 100);
	}

	public void showErrorAlert() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(getResources().getString(R.string.caution))
				.setMessage(getResources().getString(R.string.invalid_login))
				.setPositiveButton(
						mContext.getResources().getString(R.string.ok_confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// just cancel
							}
						}).show();
	}

}
