/*
 * Runs the app's launch screen. onCreate starts a background task that checks connectivity, points
 * a Veltanex client at the host of the configured server, loads the channel list into Constant,
 * and then logs in either by data login or with the stored username and password. Login results
 * are kept in mToken, mUserID and user_name; downloadCCCallBack saves them to the "meiah"
 * preferences and uses a status code to choose the next screen. gotoCameraAct opens the main tab
 * host and then AdActivity, and getChannelError sends the user to UserLoginActivity. A separate
 * handler-driven timer steps through the named splashes.
 */
package com.elreto.tvbapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.veltanex.android.Veltanex;
import com.soltalix.R;
import com.view.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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

import veltanex.streaming.Channel;

@SuppressLint("HandlerLeak")
public class AppSplashActivity extends BaseActivity {
	/**
	 * Holds the activity itself so that the background task and the dialog builder have a Context
	 * to use.
	 */
	Context mcContext;
	/**
	 * While true, doCounting keeps rescheduling itself; gotoNextSplash clears it once the last
	 * splash has been passed.
	 */
	boolean _active = true;
	int _splashTime = 3000; // time to display the splash screen in ms
	/**
	 * Milliseconds counted on the current splash; doCounting compares it with _splashTime.
	 */
	int _currentTime = 0;
	boolean isBlock = false;
	
	List<Channel> channelList;

	// timer parameters
	int curSplash = -1;
	/**
	 * These two arrays run in parallel: splashesCountdown[i] says whether time spent on
	 * splashes[i] counts toward _splashTime. With { true, false }, the first splash advances after
	 * three 1000 ms ticks reach 3000. The second splash adds 0 per tick, so the timer alone never
	 * moves past it.
	 */
	String[] splashes = { "splash_welcome", "splash_important" };
	boolean[] splashesCountdown = { true, false };

	Veltanex veltanex;

	/**
	 * Any message sent to this handler moves on to the main screens through gotoCameraAct.
	 */
	Handler selfTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			gotoCameraAct();
		}
	};

	/**
	 * "" and -1 mean no login has set them yet; downloadCCCallBack writes them to preferences only
	 * when they have been set.
	 */
	String mToken = "";
	int mUserID = -1;
	
	//for cmhk auto login
    boolean iscmhk_auto_login=false;
    
    /**
     * Display name taken from the login path: the stored username, or the phone number or fixed
     * label from userDataLogin. Status 11 saves it under "username".
     */
    String user_name="";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView below, or the window rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		

		Log.i("AppSplash", "enter");
		
		// The flag defaults to false, so only an explicit extra selects the data-login path in
		// NetAsyncTask.
		if (getIntent().hasExtra("cmhk_auto"))
		   	iscmhk_auto_login = getIntent().getBooleanExtra("cmhk_auto", false);

		mcContext = this;
		setContentView(R.layout.activity_splash_screen);
		if (!isBlock) {

			NetAsyncTask dTask = new NetAsyncTask();
			dTask.execute(100);
		}
	}
	public void getChannelError() {
		// Callers run on the AsyncTask worker thread, so the dialog has to be built and shown on
		// the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {

				Resources res = getResources();
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						mcContext);

				// The dialog cannot be cancelled, so the only way out is OK, which opens
				// UserLoginActivity and finishes this screen.
				alertDialogBuilder
						.setMessage(
								res.getString(R.string.busy) + " [202]")
						.setCancelable(false)
						.setPositiveButton(res.getString(R.string.ok_confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										Intent intent = new Intent();
										intent.setClass(AppSplashActivity.this,
												UserLoginActivity.class);
										startActivity(intent);
										finish();
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				// Any exception thrown while showing the dialog is swallowed. The login type below
				// is cleared whether or not the dialog appeared.
				try {
					alertDialog.show();
				} catch (Exception e) {
				}

				((AppDelegate) getApplication()).setLoginType("");
			}
		});

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Passes the change to the superclass only when the new orientation is defined.
		if (newConfig.orientation != Configuration.ORIENTATION_UNDEFINED) {
			super.onConfigurationChanged(newConfig);
		}
	}

	/**
	 * Logs in with a body-less POST to the server's datalogin endpoint. It returns true only when
	 * the JSON field result.resultCode is the string "0". In that case it reads user.sessionToken,
	 * custID and feeNotify, sets user_name from the device's line number or a fixed label, and
	 * hands the values to tokenWriteBack. A missing key throws JSONException and yields false, as
	 * do network errors.
	 */
	public boolean userDataLogin() {

		Log.d("userDataLogin", "userDataLogin");
		SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
		String token = settings.getString("token", null);
		Log.i("token", "token " + (token != null));
		BufferedReader buffreader = null;
		HttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(com.soltalix.BuildConfig.server("elreto") + "/api/datalogin.html");
		try {
			HttpResponse response = client.execute(httpPost);
			buffreader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));

			StringBuffer strBuffer = new StringBuffer("");
			String mst = "";
			String line = null;
			String LineSeparator = System.getProperty("line.separator");
			// Joins the body line by line, re-adding the platform line separator before the text
			// is parsed as JSON.
			while ((line = buffreader.readLine()) != null) {
				strBuffer.append(line + LineSeparator);
			}
			buffreader.close();
			mst = strBuffer.toString();
			Log.d("mst", "mst" + mst.length());
			JSONObject json;
			json = new JSONObject(mst);
			JSONObject jsonResult = json.getJSONObject("result");
			String resultCode = jsonResult.getString("resultCode");
			if (resultCode.equals("0")) {
				JSONObject jsonuser = json.getJSONObject("user");
				String token_ = jsonuser.getString("sessionToken");
				int userID = jsonuser.getInt("custID");
				String feeNotify = jsonuser.getString("feeNotify");
				TelephonyManager tMgr =(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
				String number = tMgr.getLine1Number();
				Log.d("number","number:"+number);
				Constant.feeNotify = feeNotify;
				Log.i("AppSplashAct", "Data Login");
				Log.i("AppSplashActivity", "feeNotify:" + feeNotify + " " + Constant.feeNotify);
				// A null or empty line number both fall back to the same fixed display label.
				if(number == null){
					user_name="  中國移動香港服務計劃客戶";
				}else if(number.equals("")){
					user_name="  中國移動香港服務計劃客戶";
				}else{
					user_name=number;
				}
				mUserID = userID;
				mToken = token_;
				// Unlike userLogin, this passes a fixed account label rather than a stored
				// username.
				tokenWriteBack(userID, "CMHK", token_, feeNotify);
				return true;
			} else {
				return false;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit path, including the early returns, so the client's connections
			// are released and the reader is closed even after a parse failure.
			client.getConnectionManager().shutdown();
			if (buffreader != null) {
				try {
					buffreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * If Constant.isLogIn is false, this posts the stored username and password as form fields
	 * loginName and passwd to Constant.OTTVPN_LOGIN. A result.resultCode of "0" fills mToken,
	 * mUserID and Constant.feeNotify and returns true. Otherwise it reuses the saved token and
	 * goes directly into checkGeoIPRegion, which leads on to the update check.
	 */
	public boolean userLogin() {
		if(!Constant.isLogIn){
			Log.d("Act-userLogin", "userLogin1");
			SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
			String token = settings.getString("token", null);
			String userName = settings.getString("username", null);
			String password = settings.getString("password", null);
			user_name=userName;
			Log.i("TAG", " " + (token != null));

			BufferedReader buffreader = null;
			HttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Constant.OTTVPN_LOGIN);
			Log.d("userLogin", "userLogin2");
			List<NameValuePair> params = new ArrayList<NameValuePair>(2);
			params.add(new BasicNameValuePair("loginName",
					userName));
			params.add(new BasicNameValuePair("passwd",
					password));
			try {
				// form-encode the login parameters
				httpPost.setEntity(new UrlEncodedFormEntity(params));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return false;
			}

			try {
				HttpResponse response = client.execute(httpPost);
				Log.d("userLogin", "userLogin3");
				buffreader = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));

				StringBuffer strBuffer = new StringBuffer("");
				String mst = "";
				String line = null;
				String LineSeparator = System.getProperty("line.separator");
				while ((line = buffreader.readLine()) != null) {
					strBuffer.append(line + LineSeparator);
				}
				Log.d("userLogin", "userLogin4");
				buffreader.close();
				mst = strBuffer.toString();
				Log.d("mst", "mst" + mst.length());
				JSONObject json;
				json = new JSONObject(mst);
				JSONObject jsonResult = json.getJSONObject("result");
				String resultCode = jsonResult.getString("resultCode");
				if (resultCode.equals("0")) {
					JSONObject jsonuser = json.getJSONObject("user");
					String token_ = jsonuser.getString("sessionToken");
					int userID = jsonuser.getInt("custID");
					String feeNotify = jsonuser.getString("feeNotify");
					mUserID = userID;
					mToken = token_;
					Log.d("mToken", "mToken" + (mToken.length() > 0));
					Log.d("mUserID", "mUserID" + mUserID);
					Log.i("UserLoginAct", "token received");
					Constant.feeNotify = feeNotify;
					Log.i("UserLoginActivity", "feeNotify:" + feeNotify + " "	+ Constant.feeNotify);
					tokenWriteBack(userID, userName, token_, feeNotify);
					return true;
				} else {
					return false;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
				if (buffreader != null) {
					try {
						buffreader.close();
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
			return false;
		}else{
			SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
			// Missing token defaults to "", which downloadCCCallBack treats as "do not save".
			mToken = settings.getString("token","");
			checkGeoIPRegion(mToken);
			return true;
		}
	}

	/**
	 * Starts the splash timer chain; each doCounting run reposts selfTimerRunnable every 1000 ms
	 * while _active holds.
	 */
	void startCounting() {
		selfTimerHandler.postDelayed(selfTimerRunnable,
				100);
	}

	void doCounting() {
		// The time check runs before rescheduling, so a splash that has reached _splashTime
		// advances on this tick.
		if (_currentTime >= _splashTime) {
			gotoNextSplash();
		}
		if (_active) {
			selfTimerHandler.postDelayed(selfTimerRunnable,
					1000);
			_currentTime += splashesCountdown[curSplash] ? 1000 : 0;
		} else {
			// Once gotoNextSplash has cleared _active, the chain stops here and the app moves on
			// to the main screens.
			gotoCameraAct();
		}
	}

	private Runnable selfTimerRunnable = new Runnable() {
		@Override
		public void run() {
			doCounting();
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Each action falls through to returning true, so the activity consumes every touch
		// without acting on it.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}

		return true;
	}

	/**
	 * Past the last entry in splashes this only clears _active, and doCounting then leaves the
	 * screen. Otherwise it advances curSplash, asks mainViewHandler (what == 1) to call
	 * changeSplash, and restarts the count at 0.
	 */
	void gotoNextSplash() {
		int nextSplash = curSplash + 1;
		if (nextSplash >= splashes.length) {
			_active = false;
		} else {
			curSplash++;
			mainViewHandler.sendMessage(Message.obtain(mainViewHandler, 1));
			selfTimerHandler.postDelayed(selfTimerRunnable,
					1000);
			_currentTime = 0;
		}
	}

	void changeSplash() {
	}

	Handler mainViewHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				changeSplash();
				break;
			}
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Goes on to the main screens if the stored username has no "@" or channels were loaded;
	 * otherwise it shows the channel error dialog. The tablet or phone tab host starts first, then
	 * AdActivity, and this activity finishes.
	 */
	void gotoCameraAct() {
			SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
			String lastUserName = settings.getString("username", null);	
			if(!lastUserName.contains("@") || Constant.channelList.size()>0){
				
				if(tabletSize){
	    				Intent intent = new Intent();
	    				intent.setClass(AppSplashActivity.this,MainTabhostTabletActivity.class);
	    				startActivity(intent);
	    		}else{
					Intent intent = new Intent();
					intent.setClass(AppSplashActivity.this,MainTabhostActivity.class);
					startActivity(intent);
	    		}
				Intent intentB = new Intent();
	    		intentB.setClass(this, AdActivity.class);
	    		startActivity(intentB);
	    		finish();
			}else{
					getChannelError();
			}
	}

	/**
	 * Does the startup network work off the UI thread; the result string is always null and
	 * onPostExecute does nothing further.
	 */
	class NetAsyncTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer... params) {
			Log.i("AppSplashScreenselfTimerHandler", "Before InternetConnect");

			if (isConnectInternet()) {
				// Waits a fixed second after the connectivity check before building the client.
				android.os.SystemClock.sleep(1000);

				veltanex = new Veltanex(mcContext);
				Constant.veltanex = veltanex;
				
				try {
					SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
					// Falls back to the application's default when no selection is saved. Case 2,
					// case 3 and the default currently set the same host, ports 20004, 20005 and
					// 443, and device type 2. Any exception here is ignored, and channel loading
					// below still runs.
					int ServerSelect = settings.getInt("ServerSelect", ((AppDelegate)getApplicationContext()).getDefaultServerSelect());
					
					switch(ServerSelect){
					case 3:
					case 2:
				    	
				    	Constant.veltanex.setRPServerAddress(java.net.URI.create(com.soltalix.BuildConfig.server("elreto")).getHost(), 20004);
				    	Constant.veltanex.setChannelServerAddress(java.net.URI.create(com.soltalix.BuildConfig.server("elreto")).getHost(), 20005);
				    	Constant.veltanex.setDrmServer(java.net.URI.create(com.soltalix.BuildConfig.server("elreto")).getHost(), 443);
				    	Constant.veltanex.setDeviceType(2);
				    	break;
					default:
						Constant.veltanex.setRPServerAddress(java.net.URI.create(com.soltalix.BuildConfig.server("elreto")).getHost(), 20004);
	    	        	Constant.veltanex.setChannelServerAddress(java.net.URI.create(com.soltalix.BuildConfig.server("elreto")).getHost(), 20005);
	    	        	Constant.veltanex.setDrmServer(java.net.URI.create(com.soltalix.BuildConfig.server("elreto")).getHost(), 443);
	    	        	Constant.veltanex.setDeviceType(2);
	    	        	break;
					}
				}catch (Exception e) {
				}
				
					try {
						// A null list, an empty list or a thrown exception each show the error
						// dialog and end the task before any login is tried.
						Constant.channelList = Constant.veltanex.getChannelList();
						 if (Constant.channelList==null) {
							getChannelError();
							return null;
						 }
						 if (Constant.channelList.size()>0) {
	
						 }else{
							 getChannelError();
							 return null;
						 }
						 }catch(Exception ex){
							 getChannelError();
							 return null;
						 }	
					Log.i("TAG", "Constant.channelList.size():"+Constant.channelList.size());
					// Login runs only after channels loaded. A failed data login goes straight to
					// UserLoginActivity, while a failed stored-credential login shows the network
					// dialog instead.
					if(iscmhk_auto_login){						
						Log.i("AppSplashScreenselfTimerHandler", "autologin");						
						if(!userDataLogin()){
							Intent intent = new Intent();
							intent.setClass(AppSplashActivity.this, UserLoginActivity.class);
							startActivity(intent);
							finish();
							Log.i("AppSplashScreenselfTimerHandler", "!datalogin");
						}
					}else{
						Log.i("AppSplashScreenselfTimerHandler", "!autologin");
						if(!userLogin()){
							show_network_dialog_nochek(mcContext);
							Log.i("AppSplashScreenselfTimerHandler", "!login");
						}
					}

			}else {
				show_network_dialog(mcContext);
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}


	

	/**
	 * Returns false when there is no active network; otherwise the active network's availability
	 * decides.
	 */
	public boolean isConnectInternet() {

		ConnectivityManager conManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}
		return false;
	}

	@Override
	public void downloadCCCallBack(int status) {
		SharedPreferences settings_ = getSharedPreferences(
				"meiah", Context.MODE_PRIVATE);
		if (status == 10) {
			Intent intent = new Intent();
			intent.setClass(this, UserLoginActivity.class);
			startActivity(intent);
			finish();
		} else if (status == 11) {
			SharedPreferences.Editor editor1 = settings_.edit();
			editor1.putString("username", user_name);
			editor1.commit();
			checkGeoIPRegion(mToken);
		}else if (status == 17) {
			// Check Update
				getVersion(mToken, this);
		} else if (status == 16) {
			gotoCameraAct();
		} else if (status == 15) {
			quit();
		} else if (status == 14) {
			Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.soltalix"));
			startActivity(browserIntent);
			finish();
		} else if (status == 15) {
			gotoCameraAct();
		}
		if (!mToken.equals("")) {
			SharedPreferences.Editor editor1 = settings_.edit();
			editor1.putString("token", mToken);
			if (mUserID != -1)
				editor1.putInt("userID", mUserID);
			Log.d("token_", "token_ saved");
			editor1.commit();
		}
	}

	/**
	 * Logs and always continues with status 17, so the token argument does not affect the result.
	 */
	public void checkGeoIPRegion(String token) {
		Log.i("SUCCESS", "HK");
			downloadCCCallBack(17);
	}

	void quit() {
		Log.d("quit", "quit");

		// Sends the user to the home screen before System.exit(0) ends the process.
		Intent main = new Intent(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_HOME);
		main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(main);
		System.exit(0);
	}
}
