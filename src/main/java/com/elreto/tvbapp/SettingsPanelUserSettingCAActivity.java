/*
 * Fetches and registers the CA number tied to the stored user ID. onCreate starts a worker thread
 * that calls meRetrieveCANum while a progress dialog is posted to the main thread. The sure button
 * does the same for meRegisterCANum, using the number joined from four input fields. After 100 ms,
 * downloadCCCallBack maps the result code to which of the retrieve and register sections is
 * visible and to an alert message, then dismisses the dialog. Codes 10 and 11 come with the
 * retrieve messages, and codes 20 to 23 with the registration messages.
 */
package com.elreto.tvbapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltalix.R;
import com.view.Log;

public class SettingsPanelUserSettingCAActivity extends BaseActivity {

	/**
	 * Bound to the main looper, so the dialog and view changes posted here run on the UI thread
	 * whichever thread calls downloadCCCallBack.
	 */
	private Handler handler = new Handler();
	private Handler handler2 = new Handler();
	ProgressDialog progDailog;
	Context mContext;

	/**
	 * Holds the latest result code until its posted runnable has applied it; -1 means none is
	 * pending.
	 */
	int mResultCode = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settingspanel_ca);

		mContext = this;

		Thread thread = new Thread() {
			@Override
			public void run() {
				SharedPreferences settings = getSharedPreferences(
						"meiah", Activity.MODE_PRIVATE);
				int userID_str = settings.getInt("userID", -1);
				Log.d("userID_str", "userID_str:" + userID_str);
				// Without a stored user ID (-1), no retrieval is requested.
				if (userID_str != -1) {
					meRetrieveCANum(userID_str);
				}

			}

		};

		thread.start();
		// The dialog is built on getParent(), the hosting activity group, and stored in the
		// progDailog field that downloadCCCallBack dismisses.
		handler.post(new Runnable() {

			@Override
			public void run() {
				progDailog = new ProgressDialog(getParent());
				progDailog.setIndeterminate(true);
				progDailog.setCancelable(true);
				progDailog.show();
				progDailog.setContentView(R.layout.home_progress);
			}

		});

		Button button = (Button) this.findViewById(R.id.backbutton);
		button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});

		Button button2 = (Button) this.findViewById(R.id.sure);
		button2.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Thread thread = new Thread() {
					@Override
					public void run() {
						SharedPreferences settings = getSharedPreferences(
								"meiah", Activity.MODE_PRIVATE);
						int userID_str = settings.getInt("userID", -1);
						Log.d("userID_str", "userID_str:" + userID_str);
						EditText et1 = (EditText) findViewById(R.id.editText1);
						EditText et2 = (EditText) findViewById(R.id.editText2);
						EditText et3 = (EditText) findViewById(R.id.editText3);
						EditText et4 = (EditText) findViewById(R.id.editText4);
						// The four fields are joined without separators. For example, "1234",
						// "5678", "9012" and "3456" give "1234567890123456", and an empty field
						// adds nothing.
						String caNum = et1.getText().toString()
								+ et2.getText().toString()
								+ et3.getText().toString()
								+ et4.getText().toString();

						// Same user-ID guard as the retrieval thread; the fields are read and
						// joined even when the guard fails.
						if (userID_str != -1) {
							meRegisterCANum(userID_str, caNum);
						}

					}

				};

				thread.start();

				// Each tap creates a fresh dialog and stores it in the shared progDailog field,
				// replacing whatever it held before.
				handler.post(new Runnable() {

					@Override
					public void run() {
						progDailog = new ProgressDialog(getParent());
						progDailog.setIndeterminate(true);
						progDailog.setCancelable(true);
						progDailog.show();
						progDailog.setContentView(R.layout.home_progress);
					}

				});
			}
		});

		Button button3 = (Button) this.findViewById(R.id.cancel);
		button3.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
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
	public void downloadCCCallBack(final int resultCode) {
		Log.d("meRetrieveCANum", "meRetrieveCANum:" + resultCode);

		// The code is also kept in mResultCode. Each posted runnable acts on its own resultCode, so
		// a second callback within 100 ms does not replace it.
		mResultCode = resultCode;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Cases 10, 20, 22 and 23 and the default show the register section and hide the
				// retrieve section. Only 11 and 21 switch to the retrieve section. The content
				// section is made visible in every case.
				switch (resultCode) {
				case 10:
					Log.i("SettingsPanelUserCA", "Fail");
					// Failed
					findViewById(R.id.content).setVisibility(View.VISIBLE);
					findViewById(R.id.retrieve).setVisibility(View.GONE);
					findViewById(R.id.register).setVisibility(View.VISIBLE);
					break;
				case 11:
					findViewById(R.id.content).setVisibility(View.VISIBLE);
					findViewById(R.id.retrieve).setVisibility(View.VISIBLE);
					findViewById(R.id.register).setVisibility(View.GONE);
					TextView caText = (TextView) findViewById(R.id.ca_num);
					// Shows the number held in Constant.CA_NUM, whereas case 21 shows the digits
					// rebuilt from the input fields.
					caText.setText(Constant.CA_NUM);
					showErrorAlert("CA號獲取成功!");
					break;
				case 20:
					Log.i("SettingsPanelUserCA", "Fail");
					showErrorAlert("CA號登記失敗!");
					findViewById(R.id.content).setVisibility(View.VISIBLE);
					findViewById(R.id.retrieve).setVisibility(View.GONE);
					findViewById(R.id.register).setVisibility(View.VISIBLE);
					break;
				case 21:
					findViewById(R.id.content).setVisibility(View.VISIBLE);
					findViewById(R.id.retrieve).setVisibility(View.VISIBLE);
					findViewById(R.id.register).setVisibility(View.GONE);
					EditText et1 = (EditText) findViewById(R.id.editText1);
					EditText et2 = (EditText) findViewById(R.id.editText2);
					EditText et3 = (EditText) findViewById(R.id.editText3);
					EditText et4 = (EditText) findViewById(R.id.editText4);
					// Rebuilt from the four fields at callback time, joined the same way as in the
					// sure button's worker thread.
					String caNum = et1.getText().toString()
							+ et2.getText().toString()
							+ et3.getText().toString()
							+ et4.getText().toString();
					TextView caText2 = (TextView) findViewById(R.id.ca_num);
					caText2.setText(caNum);
					showErrorAlert("CA號登記成功!");
					break;
				case 22:
					showErrorAlert("CA號登記失敗!\n此CA號無效");
					findViewById(R.id.content).setVisibility(View.VISIBLE);
					findViewById(R.id.retrieve).setVisibility(View.GONE);
					findViewById(R.id.register).setVisibility(View.VISIBLE);
					break;
				case 23:
					showErrorAlert("CA號登記失敗!\n此CA號已被登記");
					findViewById(R.id.content).setVisibility(View.VISIBLE);
					findViewById(R.id.retrieve).setVisibility(View.GONE);
					findViewById(R.id.register).setVisibility(View.VISIBLE);
					break;
				default:
					findViewById(R.id.content).setVisibility(View.VISIBLE);
					findViewById(R.id.retrieve).setVisibility(View.GONE);
					findViewById(R.id.register).setVisibility(View.VISIBLE);
					break;

				}

				// Cleared only after the switch has run, so mResultCode stays set during the 100
				// ms wait.
				mResultCode = -1;
			}

		}, 100);

		// Same 100 ms delay on the same handler, so the dismissal runs after the section change
		// and alert above.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				progDailog.dismiss();
			}

		}, 100);

	}

	public void showErrorAlert(String caMessage) {
		// Used for success messages as well as failures. The alert is built on the parent
		// activity, and the empty listener relies on the button closing the dialog by itself.
		AlertDialog.Builder adb = new AlertDialog.Builder(this.getParent());

		adb.setTitle("注意").setMessage(caMessage)
				.setPositiveButton(getParent().getResources().getString(R.string.ok), new  DialogInterface.OnClickListener(){
			           public void onClick(DialogInterface dialog, int whichButton){
			        	   
			           }
				}).show();
	}
}
