/*
 * Runs the login screen: it checks the username and password fields, then signs in on a background
 * thread, either by posting the credentials to the login endpoint or by building a local visitor
 * token. Both paths store mToken and mUserID and call tokenWriteBack. downloadCCCallBack later
 * gets a result code, and on success it saves the token, the credentials and the list of past
 * usernames to the "meiah" preferences, then closes the screen or opens the splash screen. The
 * handlers carry dialogs and a 30-second timeout back to the UI thread. The activity also reads a
 * tap sequence on the logo and register text, and it handles the region check after login.
 */
package com.elreto.tvbapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltalix.R;
import com.elreto.tvbapp.ad.StAdView;
import com.view.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends BaseActivity {
	/**
	 * Past usernames read from the saved comma-separated list for autocomplete; stays null when
	 * that list is empty, so no adapter is attached.
	 */
	String[] COUNTRIES;
	
	/**
	 * Set to 1 in onCreate when a saved token exists.
	 */
	int isLogin;
	Context mContext;
	private ScrollView mScrollView;
	EditText passwordText;
	ProgressDialog progDailog;
	AutoCompleteTextView usernameText;
	/**
	 * The three handlers are created with the activity on the main thread, so Runnables posted
	 * from the login threads run on the UI thread.
	 */
	private Handler mHandler = new Handler();
	private Handler handler = new Handler();
	/**
	 * Holds only the 30-second login timeout, so removeCallbacksAndMessages(null) can cancel it
	 * without dropping other posted work.
	 */
	private Handler Time_out_handler = new Handler();
	/**
	 * Login type captured when the screen opens; it picks which buttons are kept and where a
	 * successful login goes, even after the live login type changes.
	 */
	private String orgLoginType = "";
	/**
	 * Empty until a login path sets it; downloadCCCallBack persists login data only when it is
	 * non-empty.
	 */
	String mToken = "";
	/**
	 * -1 means no login has finished on this screen; visitor login sets 0 and account login sets
	 * the server's custID.
	 */
	int mUserID = -1;
	/**
	 * Up to ten most recent taps from secrt_in, newest first.
	 */
	private String secrt_string="";
	View.OnClickListener onRootClick = new View.OnClickListener() {
		public void onClick(View v) {
			hidenKeyboard();
		}
	};
	

	View.OnFocusChangeListener onfocusChange = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			// Only scroll when the field gains focus
			if (hasFocus) {
				Log.i("scor", "scor");
				switch (v.getId()) {
				case R.id.passwordTest:
					// The 100 ms delay lets the keyboard open and the layout resize before
					// scrolling; with a scroll view 900 px tall, the password field scrolls to 360
					// and the username field to 300.
					mHandler.postDelayed(new Runnable() {
						public void run() {
							mScrollView.smoothScrollTo(0, mScrollView.getHeight() / 3 + 60);
						}
					}, 100);
					break;

				case R.id.usernameTest:
					mHandler.postDelayed(new Runnable() {
						public void run() {
							mScrollView.smoothScrollTo(0, mScrollView.getHeight() / 3);
						}
					}, 100);
					break;

				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("AppSplash", "UserLoginActivityenter");
		this.setContentView(R.layout.userlogin_activity);
		mContext = this;
		// Every saved login value on this screen lives in the private "meiah" preferences file,
		// which secrt_in and downloadCCCallBack also write.
		SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
		String token = settings.getString("token", null);
		String isCheckLogin = settings.getString("isCheckLogin", null);//yes
		// A saved username with this fixed suffix clears the remember flag, so its stored
		// credentials are not filled in below.
		if (settings.getString("username", "").endsWith("中國移動香港服務計劃客戶")) {
			isCheckLogin = "";
		}

		orgLoginType = ((AppDelegate) getApplication()).getLoginType();

		TextView forgetTextView = (TextView) this.findViewById(R.id.forgetPassword);

		forgetTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserLoginActivity.this, ForgetPWActivity.class);
				startActivity(intent);
			}
		});

		Log.i("UserActivity", "token " + (token != null ? "set" : "null"));
		if (token != null) {
			isLogin = 1;
		}

		mScrollView = (ScrollView) findViewById(R.id.scroll);

		String userList = settings.getString("userList", "");

		// An empty saved list splits into one empty element, so the check on userLists[0] leaves
		// COUNTRIES null; "a,b," splits into ["a","b"] because split drops trailing empty strings.
		String[] userLists = userList.split(",");

		try {
			Log.i("userLists[0]", "userLists[0]" + userLists[0]);

			if (!userLists[0].equals("")) {
				COUNTRIES = userLists;
			}
		} catch (Exception e) {
		}

		Button login_btn = (Button) this.findViewById(R.id.loginbutton);

		login_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				{
					Log.i("TAG", "TAG1");
					// Checks both-empty first so the user gets one combined message; the bracketed
					// numbers tell the error dialogs apart.
					if (usernameText.getText().toString().equals("") && passwordText.getText().toString().equals("")) {
						showLoginError(getResources().getString(R.string.have_not_name_pw) + " [116]");
					} else if (usernameText.getText().toString().equals("")) {
						showLoginError(getResources().getString(R.string.have_not_user_name) + " [117]");
					} else if (passwordText.getText().toString().equals("")) {
						showLoginError(getResources().getString(R.string.have_not_password) + " [118]");
					} else {
						// Clears any timeout left from an earlier attempt before this attempt
						// schedules its own.
						Time_out_handler.removeCallbacksAndMessages(null);
						handler.post(new Runnable() {
							public void run() {
								progDailog = ProgressDialog.show(mContext, getString(R.string.connect), getString(R.string.connect), true);

							}
						});

						// If the progress dialog is still up after 30 s, it is closed and a busy
						// message [102] is shown; the login thread is not stopped and may still
						// report later.
						Time_out_handler.postDelayed(new Runnable() {
							public void run() {
								if (progDailog.isShowing()) {

									progDailog.dismiss();
									Resources res = getResources();
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
									alertDialogBuilder.setMessage(res.getString(R.string.busy) + " [102]").setCancelable(false).setPositiveButton(res.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
										}
									});
									AlertDialog alertDialog = alertDialogBuilder.create();
									alertDialog.show();
								}
							}
						}, 30000);
						// The HTTP request blocks, so it runs on its own thread; userLogin reports
						// failures back through handler.
						new Thread() {
							public void run() {
								userLogin();
							}
						}.start();

					}
				}
			}
		});

		Button registerbutton = (Button) this.findViewById(R.id.registerbutton);
		registerbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The language query parameter from resources is appended with "&" to the
				// registration link.
				Uri uri = Uri.parse(Registration_Link + "&" + getString(R.string.url_lan));
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setDataAndType(uri, "text/html");
				browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				mContext.startActivity(browserIntent);

			}
		});

		// When the screen opened during a guest session, the visitor controls are removed and
		// cancel returns needRefrash=false to the caller.
		if (orgLoginType.equalsIgnoreCase("Guest")) {
			LinearLayout llbox_buttons = (LinearLayout) this.findViewById(R.id.llbox_buttons);
			View visitorloginbutton = findViewById(R.id.visitorloginbutton);

			if (visitorloginbutton != null)
				llbox_buttons.removeView(visitorloginbutton);
			
			View llLoginVistor = findViewById(R.id.llLoginVistor);
			if (llLoginVistor != null)
				llbox_buttons.removeView(llLoginVistor);

			Button cancel_button = (Button) this.findViewById(R.id.cancel_button);
			cancel_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("needRefrash", false);
					setResult(RESULT_OK, intent);
					finish();
				}
			});

		} else {
			// Otherwise the cancel button is removed and the visitor button is wired.
			LinearLayout res_layout = (LinearLayout) this.findViewById(R.id.res_layout);
			View cancel_button = findViewById(R.id.cancel_button);

			if (cancel_button != null)
				res_layout.removeView(cancel_button);

			Button visitorloginbutton = (Button) this.findViewById(R.id.visitorloginbutton);

			if (visitorloginbutton != null) {
				visitorloginbutton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Time_out_handler.removeCallbacksAndMessages(null);
						handler.post(new Runnable() {
							public void run() {
								progDailog = ProgressDialog.show(mContext, getString(R.string.connect), getString(R.string.connect), true);

							}
						});

						// Works like the account timeout, but also resets the login type to "",
						// which undoes the "Guest" type visitorLogin may already have set.
						Time_out_handler.postDelayed(new Runnable() {
							public void run() {
								if (progDailog.isShowing()) {

									progDailog.dismiss();
									Resources res = getResources();
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
									alertDialogBuilder.setMessage(res.getString(R.string.busy) + " [103]").setCancelable(false).setPositiveButton(res.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
										}
									});
									AlertDialog alertDialog = alertDialogBuilder.create();
									try {
										alertDialog.show();
									} catch (Exception e) {
									}
									((AppDelegate) getApplication()).setLoginType("");
								}
							}
						}, 30000);

						new Thread() {
							public void run() {
								visitorLogin();
							}
						}.start();
					}
				});
			}
		}

		// Assigned after the click handlers above, which read it only when clicked, after onCreate
		// has returned.
		usernameText = (AutoCompleteTextView) findViewById(R.id.usernameTest);

		if (COUNTRIES != null) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.small_list_item_1, COUNTRIES);
			usernameText.setAdapter(adapter);
			usernameText.setThreshold(1);
		}

		usernameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
				// Returns false in every case, so the normal editor action still runs after the
				// keyboard is hidden on Enter.
				if (event != null) {
					switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_ENTER:

						InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						in.hideSoftInputFromWindow(usernameText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						break;
					}
				}
				return false;
			}
		});

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int screenWidth = displaymetrics.widthPixels;

		// Hint text size is chosen by screen width in pixels; a 540 px wide screen gets 13, and
		// anything under 320 keeps 8.
		int t_username_hint_font_size = 8;
		if (screenWidth >= 600) {
			t_username_hint_font_size = 16;
		} else if (screenWidth >= 480) {
			t_username_hint_font_size = 13;
		} else if (screenWidth >= 320) {
			t_username_hint_font_size = 11;
		}

		final int username_hint_font_size = t_username_hint_font_size;
		usernameText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typed text uses the size from resources, and an empty field goes back to the
				// smaller hint size.
				if (usernameText.getText().length() > 0) {
					usernameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.username_font_size));
				} else {
					usernameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, username_hint_font_size);
				}
			}
		});
		usernameText.setOnFocusChangeListener(onfocusChange);
		passwordText = (EditText) this.findViewById(R.id.passwordTest);
		passwordText.setOnFocusChangeListener(onfocusChange);
		// Sets the hint size at start, because the watcher only runs once the text changes.
		usernameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, username_hint_font_size);

		// With the remember flag set to "yes", the saved username and password are filled in and
		// the checkbox is ticked, so its state is kept on the next success.
		if (isCheckLogin != null && isCheckLogin.equals("yes")) {
			String userName = settings.getString("username", null);
			String password = settings.getString("password", null);
			usernameText.setText(userName);
			passwordText.setText(password);
			((CheckBox) this.findViewById(R.id.sec_dialog_login_not_firstcheckBox)).setChecked(true);
		}

		final RelativeLayout rootRelativeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		rootRelativeLayout.setOnClickListener(onRootClick);
		
		// Logo taps add "2" and register-text taps add "1" to the tap sequence.
		final View viewLogo = this.findViewById(R.id.logo);
		viewLogo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				secrt_in("2");

			}
		});
		
		final TextView regist = (TextView) this.findViewById(R.id.regist);
		regist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				secrt_in("1");

			}
		});

		LinearLayout llAdView = (LinearLayout) this.findViewById(R.id.llBlankAd);
		if (llAdView != null) {
			// Ad key "51" is used on tablets and "50" otherwise; the view is sized 1x1 px.
			String key = "50";
			if (tabletSize)
				key = "51";

			StAdView adv = new StAdView(this, key, Constant.AD_SERVER_DELIVERY_URL, "20x20", false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, 1);
			adv.setLayoutParams(params);
			llAdView.addView(adv);
		}

		((AppDelegate)getApplication()).sendServerLog("PG_LOGIN");
	}
	
	
	// Hidden tap sequence on the logo and register text that enables skipping the geo check
	void secrt_in( String c )
	{
		// Prepends the newest tap and keeps the first ten characters, so after taps "1" then "2"
		// the buffer reads "21".
		secrt_string=c+secrt_string;
		if( secrt_string.length()>10 )
		{
			secrt_string = secrt_string.substring(0, 10);
		}
		// A full match sets SkipGeoCheck in preferences and commits it at once.
		if( secrt_string.equalsIgnoreCase("2122221111"))
		{
			SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			
			editor.putBoolean("SkipGeoCheck", true);
			editor.commit();
			
			// The confirmation dialog appears only for one package name; in other builds the flag
			// is set with no visible sign.
			if( getApplicationContext().getPackageName().equalsIgnoreCase("com.soltalix.staging") )
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setMessage("You got it!").setPositiveButton(getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}					
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}
	}

	/**
	 * Visitor login makes no network call: the token is the device ID plus "-" and the current
	 * time in milliseconds, so device "abc" gives "abc-123456", with user ID 0 and an empty user
	 * name.
	 */
	private void visitorLogin() {

		Date now = new Date();
		String token_ = ((AppDelegate) getApplication()).getDeviceID() + String.format("-%d", now.getTime());
		SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("token", token_);
		editor.putInt("userID", 0);
		editor.putString("userName", "");
		editor.commit();

		mUserID = 0;
		Constant.feeNotify =  "N";
		Log.i("UserLoginActivity","feeNotify:"+Constant.feeNotify+" "+Constant.feeNotify);
		mToken = token_;
		Log.d("UserLoginAct", "mToken set");

		((AppDelegate) getApplication()).setLoginType("Guest");
		// "Visitor" is passed as the user name to tokenWriteBack.
		tokenWriteBack(mUserID, "Visitor", token_, Constant.feeNotify);

	}

	/**
	 * Clears focus from both fields, sets the window to keep the keyboard hidden and resize, then
	 * hides the keyboard for whichever view still has focus.
	 */
	private void hidenKeyboard() {
		EditText name = (EditText) this.findViewById(R.id.usernameTest);
		name.clearFocus();
		EditText pwd = (EditText) this.findViewById(R.id.passwordTest);
		pwd.clearFocus();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * Hides the keyboard once the layout exists, so it does not open for the first focused field.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		hidenKeyboard();
	}

	/**
	 * Called only from the login button handler, which is already on the UI thread, so the dialog
	 * is shown directly.
	 */
	public void showLoginError(String error) {
		Resources res = getResources();
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setMessage(error).setCancelable(false).setPositiveButton(res.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Runs on the background thread: posts loginName and passwd as a form, reads the whole reply,
	 * and parses it as JSON; resultCode "0" counts as success and anything else shows the failure
	 * dialog and returns false.
	 */
	public boolean userLogin() {

		Log.d("UserLogin-userLogin", "userLogin1");
		SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
		String token = settings.getString("token", null);
		String token_ = "";
		Log.i("UserLoginAct", "token " + (token != null ? "set" : "null"));
		BufferedReader in = null;

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost request = new HttpPost(Constant.OTTVPN_LOGIN);
		Log.d("userLogin", "userLogin2");

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("loginName", usernameText.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("passwd", passwordText.getText().toString()));

		try {
			// UrlEncodedFormEntity without a charset uses the HTTP library's default encoding.
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

			return false;
		}


		try {

			HttpResponse response = httpclient.execute(request);
			Log.d("userLogin", "userLogin3");
			in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");

			// Lines are joined with the platform line separator; JSON parsing ignores that
			// whitespace.
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}

			Log.d("userLogin", "userLogin4");
			in.close();

			String mst = sb.toString();
			Log.d("mst", "mst length " + mst.length());

			JSONObject json = new JSONObject(mst);
			// A reply without "result" or "resultCode" throws JSONException, which is handled as a
			// failed login below.
			JSONObject result = json.getJSONObject("result");
			String resultCode = result.getString("resultCode");

			if (resultCode.equals("0")) {
				// Save the token and user name
				token_ = json.getJSONObject("user").getString("sessionToken");
				int custID = json.getJSONObject("user").getInt("custID");
				String feeNotify =  json.getJSONObject("user").getString("feeNotify");
				Constant.feeNotify = feeNotify;
				Log.i("UserLoginActivity","feeNotify:"+feeNotify+" "+Constant.feeNotify);
				mUserID = custID;
				mToken = token_;
				Log.d("UserLoginAct", "mToken set");

				((AppDelegate) getApplication()).setLoginType("");
				tokenWriteBack(mUserID, usernameText.getText().toString(), token_, Constant.feeNotify);
				return true;

			} else {
				showLoginFaile();
				return false;
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();

			showLoginFaile();
			return false;
		} catch (IOException e) {
			e.printStackTrace();

			showLoginFaile();
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			showLoginFaile();
			return false;
		} finally {
			// Shuts down the client's connections on every path, including the early returns.
			httpclient.getConnectionManager().shutdown();
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Called from the login thread, so both the failure dialog and the dismissal of the progress
	 * dialog are posted to the UI handler after 100 ms.
	 */
	void showLoginFaile() {
		handler.postDelayed(new Runnable() {
			public void run() {

				Resources res = getResources();
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
				alertDialogBuilder.setMessage(res.getString(R.string.login_error) + " [114]").setCancelable(false).setPositiveButton(res.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}, 100);

		handler.postDelayed(new Runnable() {
			public void run() {
				if (progDailog.isShowing())
					progDailog.dismiss();

			}
		}, 100);
	}

	/**
	 * Handles the result code: 11 saves the login and leaves the screen, 10 shows a failure dialog
	 * [115], and other codes do nothing here.
	 */
	@Override
	public void downloadCCCallBack(int result_code) {
		Log.i("TAB", "result_code::" + result_code);

		if (result_code == 11) {// success

			// Login data is saved only when a login path has set mToken; the progress dialog is
			// closed and navigation happens either way.
			if (!(mToken.equals(""))) {
				// store login info
				Constant.isLogIn = true;
				Constant.isReLogin = true;
				SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// A guest login stores empty credentials, so the next visit does not fill the
				// fields.
				if (((AppDelegate) getApplication()).getLoginType().equalsIgnoreCase("Guest")) {
					editor.putString("username", "");
					editor.putString("password", "");
				} else {
					editor.putString("username", usernameText.getText().toString());
					editor.putString("password", passwordText.getText().toString());

				}
				String userList = settings.getString("userList", "");
				Log.i("userList", "userList" + userList);
				String[] userLists = userList.split(",");
				Log.i("userLists.legh", "" + userLists.length);
				boolean haveSame = false;
				// Checks the list for an exact match on the current username text, so "bob" and
				// "Bob" are kept as two entries.
				for (int i = 0; i < userLists.length; i++) {
					if (userLists[i].equals(usernameText.getText().toString())) {
						haveSame = true;
					}
				}

				// Rebuilds the list without empty entries and appends the name; "a,b," with user
				// "c" becomes "a,b,c,".
				if (!haveSame) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < userLists.length; i++) {
						if (userLists[i].equals(""))
							continue;
						sb.append(userLists[i]);
						sb.append(",");
					}
					sb.append(usernameText.getText().toString());
					sb.append(",");
					editor.putString("userList", sb.toString());
				}

				editor.putString("token", mToken);
				// userID and userName are written only when a login set mUserID; for a visitor the
				// typed username text is written here, replacing the empty name visitorLogin
				// stored.
				if (mUserID != -1) {
					editor.putInt("userID", mUserID);
					editor.putString("userName", usernameText.getText().toString());
				}
				Log.d("UserLoginAct", "token_ set");
				editor.commit();
			}
			handler.postDelayed(new Runnable() {
				public void run() {
					if (progDailog.isShowing())
						progDailog.dismiss();
				}
			}, 100);

			CheckBox dontShowAgain = (CheckBox) this.findViewById(R.id.sec_dialog_login_not_firstcheckBox);

			// The checkbox decides whether the remember flag is written; a guest login stores "no"
			// so credentials are not filled in later.
			if (dontShowAgain.isChecked()) {
				SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				if (((AppDelegate) getApplication()).getLoginType().equalsIgnoreCase("Guest")) {
					editor.putString("isCheckLogin", "no");
				} else {
					editor.putString("isCheckLogin", "yes");
				}

				editor.commit();

			}

			// If the screen was opened from a guest session, it returns to the caller with
			// needRefrash=true; otherwise it opens the splash screen and finishes.
			if (orgLoginType.equalsIgnoreCase("Guest")) {
				Intent intent = new Intent();
				intent.putExtra("needRefrash", true);
				setResult(RESULT_OK, intent);
				finish();

			} else {
				Intent intent = new Intent();

				intent.setClass(this, AppSplashActivity.class);
				startActivity(intent);
				finish();
			}

		} else if (result_code == 10) {// login fail
			handler.postDelayed(new Runnable() {
				public void run() {

					Resources res = getResources();
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
					alertDialogBuilder.setMessage(res.getString(R.string.login_error) + " [115]").setCancelable(false).setPositiveButton(res.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			}, 100);
			handler.postDelayed(new Runnable() {
				public void run() {
					if (progDailog.isShowing())
						progDailog.dismiss();

				}
			}, 100);
		}
	}

	/**
	 * Calls GetGeoIPRegion with the response and then reads Constant.regionCode; when
	 * getSkipGeoCheck returns true, the region is not checked and true is returned.
	 */
	public Boolean checkGeoIPRegion(String resultString) {

		GetGeoIPRegion(resultString);
		Boolean retval = true;

		Log.i("CheckGeoIPResion", "!!!" + Constant.regionCode);

		if( ((AppDelegate)this.getApplication()).getSkipGeoCheck() )
		{
			retval=true;
		}else
		if (Constant.regionCode.contentEquals("HK") == false) {

			retval = false;
			AlertDialog.Builder adb = new AlertDialog.Builder(this);

			adb.setTitle("");
			adb.setMessage(getResources().getString(R.string.hk_region));
			adb.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					quit();
				}
			});

			adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					quit();
				}
			});
			adb.setCancelable(false);
			adb.show();
		}

		return retval;
	}

	/**
	 * Returns to the root activity with CLEAR_TOP and EXIT=true, which closes the activities above
	 * it in the task.
	 */
	void quit() {
		Intent intent = new Intent(this, AppRootActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
	}
}
