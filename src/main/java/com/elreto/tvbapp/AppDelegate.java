/*
 * Holds app-wide state: a registry of open activities and activity groups, the chosen UI language,
 * the server endpoints, the current login type and a pending notification payload. onCreate runs
 * startup in a fixed order. It stores a default language in the "Preference" store and copies the
 * version name into Constant.version. It then applies the saved language to the resources and
 * fills the Constant endpoint fields from the "ServerSelect" setting in the "meiah" store. Last,
 * it binds and starts NotificationService and records the device model. sendServerLog later reads
 * those Constant fields and the model from a background thread to post page-view records to the
 * log endpoint.
 */
package com.elreto.tvbapp;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.event.NotificationEvent;
import com.event.NotificationEventHandler;
import com.helper.DeviceUuidFactory;
import com.soltalix.R;
import com.view.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AppDelegate extends Application {

    // System default language
    public static String DEFAULT_LANG = "zh";
	
	// TEMP Use
	public String tempString = null;

	private static final String TAG = "MeiahLanguage";



	private Locale locale = null;
	/**
	 * Set to the running Application object in onCreate; getInstance only builds one itself when
	 * it is read before onCreate has run.
	 */
	private static AppDelegate instance;

	private String  mLoginType = "";
	private Activity mMainTabActivity = null;

	/**
	 * Activities register here so exit() can finish them all; the LinkedList keeps insertion
	 * order.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();
	private List<ActivityGroup> activityActivityGroupList = new LinkedList<ActivityGroup>();
	/**
	 * Payload passed between components through setNotificationObject and getNotificationObject;
	 * null until something sets it.
	 */
	private JSONObject notificationObject = null;
	
	/**
	 * Filled from Build.MODEL at the end of onCreate and sent as "modelno" in every server log
	 * post; empty before that.
	 */
	private String model = "";

	/**
	 * Receives the events that postNotificationEvent creates.
	 */
	public NotificationEventHandler commentEventHandler = new NotificationEventHandler();

	/**
	 * Used to bind NotificationService in onCreate and to unbind it in onTerminate; its callbacks
	 * only log.
	 */
	ServiceConnection conn = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.v(TAG, "onServiceConnected");

		}

		public void onServiceDisconnected(ComponentName name) {
			Log.v(TAG, "onServiceDisconnected");

		}
	};

	public String customerid = "";


	/* init AppDelegate */
	public static AppDelegate getInstance() {
		if (instance == null) {
			instance = new AppDelegate();
		}
		return instance;
	}
	
	/**
	 * Always returns true; no setting or input changes the result.
	 */
	public boolean getSkipGeoCheck()  {
		
		boolean check = true;
		return check;
	}

	public void setNotificationObject(JSONObject obj) {
		notificationObject = obj;
	}
	
	public JSONObject getNotificationObject() {
		return notificationObject;
	}

	/* get device id */
	public String getDeviceID() {

		// Falls back to an empty string when the UUID factory throws, so callers such as
		// sendServerLog get a non-null value.
		String deviceId = "";
		try {
			
			DeviceUuidFactory df = new DeviceUuidFactory(this);
	        deviceId = df.getDeviceUuid().toString();				

		} catch (Exception e) {
		}

		return deviceId;

	}


	/*************************
	 * Activity Stack
	 ***********************************************/
	public List<Activity> getActivityList() {
		return activityList;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		try {
			activityList.remove(activity);
		} catch (Exception e) {
		}
	}

	public List<ActivityGroup> getActivityGroupList() {
		return activityActivityGroupList;
	}

	public void addActivityGroup(ActivityGroup activity) {
		activityActivityGroupList.add(activity);
	}

	public void removeActivityGroup(ActivityGroup activity) {
		try {
			activityActivityGroupList.remove(activity);
		} catch (Exception e) {
		}

	}

	/*
	 * close stack
	 */
	public void exit() {
		try {

			// Only calls finish on each entry and does not clear the list; entries leave it only
			// through removeActivity.
			for (Activity activity : activityList) {
				activity.finish();
			}
			
		} catch (Exception e) {

		}
	}

	/**
	 * Writes a default "lang" only when none is stored, so a saved choice is never overwritten.
	 * Locale zh_TW or zh_HK gives "zh", any other Chinese locale such as zh_CN gives "cn", and
	 * every other language gives "en". A null settings argument falls back to the "Preference"
	 * store.
	 */
	public void setLang(SharedPreferences settings) {

		if (settings == null) {
			settings = getSharedPreferences("Preference", Context.MODE_PRIVATE);
		}
		String lang = settings.getString("lang", null);

		if (lang == null) {
			if ((Locale.getDefault().getLanguage())
					.equalsIgnoreCase("zh")) {
				if ((Locale.getDefault().toString())
						.equalsIgnoreCase("zh_TW")) {

					lang = "zh";
				} else if ((Locale.getDefault().toString())
						.equalsIgnoreCase("zh_HK")) {

					lang = "zh";
				} else {

					lang = "cn";
				}
			} else {
				lang = "en";
			}
			// save default
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("lang", lang);
			editor.commit();
		}
	}

	/*
	 * get language
	 */
	public String getLang(SharedPreferences settings) {

		// Unlike setLang, this writes nothing, and for a non-Chinese locale it returns the raw
		// language code: with no stored value and a fr_FR locale it returns "fr", not "en".
		String globalLanguage;
		if (settings == null) {
			settings = getSharedPreferences("Preference", Context.MODE_PRIVATE);
		}

		globalLanguage = settings.getString("lang", null);

		Log.v("lang",
				"System default language: "
						+ Locale.getDefault().toString());

		if (globalLanguage == null) {
			globalLanguage = Locale.getDefault().getLanguage();

			if (globalLanguage.equalsIgnoreCase("zh")) {
				if ((Locale.getDefault().toString())
						.equalsIgnoreCase("zh_TW")) {

					globalLanguage = "zh";
				} else if ((Locale.getDefault().toString())
						.equalsIgnoreCase("zh_HK")) {

					globalLanguage = "zh";
				} else {

					globalLanguage = "cn";
				}
			}
		}

		return globalLanguage;
	}
	
	public int getDefaultServerSelect() {
		// Package com.soltalix selects 1, which UpdateServerConnection handles through its default
		// branch; every other package name, com.soltalix.staging included, keeps 2.
		int defServer = 2;
		String PkgName = getApplicationContext().getPackageName();
		
		if (PkgName.equalsIgnoreCase("com.soltalix")) { 
			defServer = 1;
		} else if (PkgName.equalsIgnoreCase("com.soltalix.staging")) { 
		}				
		return defServer;
	}

	/*
	 * update ConnectionUrl
	 */
	public void UpdateServerConnection(SharedPreferences settings) {
		
		// Reads "ServerSelect" from the "meiah" store, not the "Preference" store used for
		// language, and uses getDefaultServerSelect when the key is absent.
		try {
			
			if (settings == null) {
				settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
			}
			
			int ServerSelect = settings.getInt("ServerSelect", getDefaultServerSelect());
			
			// Cases 2 and 3 set the staging log path and turn log output on; any other value,
			// including 1, sets the production log path and suppresses logging. All branches build
			// the other URL fields from the same BuildConfig.server base, so only NAMESPACE,
			// LOG_WRITE and SUPPRESS differ.
			switch (ServerSelect) {
			case 2:
				Constant.NAMESPACE = "http://mobile-staging.ott.example/services/CmsInterface";
				Constant.CONNECTURL = com.soltalix.BuildConfig.server("elreto") + "/services/CmsInterface?wsdl";
				Constant.DOMAIN = com.soltalix.BuildConfig.server("elreto") + "/";
				Constant.DOMAIN_CMS = com.soltalix.BuildConfig.server("elreto") + "/cms/";
				Constant.OTTVPN_LOGIN = com.soltalix.BuildConfig.server("elreto") + "/vpn/meLogin.php";
				Constant.OTTVPN_REG = com.soltalix.BuildConfig.server("elreto") + "/vpn/meRegister.php";
				Constant.LOG_WRITE = com.soltalix.BuildConfig.server("elreto") + "/log_stage/access_log.php";
				Log.SUPPRESS = false;
				break;
				
			case 3:
				Constant.NAMESPACE = "http://203.0.113.75/services/CmsInterface";
				Constant.CONNECTURL = com.soltalix.BuildConfig.server("elreto") + "/services/CmsInterface?wsdl";
				Constant.DOMAIN = com.soltalix.BuildConfig.server("elreto") + "/";
				Constant.DOMAIN_CMS = com.soltalix.BuildConfig.server("elreto") + "/cms/";
				Constant.OTTVPN_LOGIN = com.soltalix.BuildConfig.server("elreto") + "/vpn/meLogin.php";
				Constant.OTTVPN_REG = com.soltalix.BuildConfig.server("elreto") + "/vpn/meRegister.php";
				Constant.LOG_WRITE = com.soltalix.BuildConfig.server("elreto") + "/log_stage/access_log.php";
				Log.SUPPRESS = false;
				break;

			default:
				Constant.NAMESPACE = "http://mobile.vendor.commobile.ott.example/services/CmsInterface";
				Constant.CONNECTURL = com.soltalix.BuildConfig.server("elreto") + "/services/CmsInterface?wsdl";
				Constant.DOMAIN = com.soltalix.BuildConfig.server("elreto") + "/";
				Constant.DOMAIN_CMS = com.soltalix.BuildConfig.server("elreto") + "/cms/";
				Constant.OTTVPN_LOGIN = com.soltalix.BuildConfig.server("elreto") + "/vpn/meLogin.php";
				Constant.OTTVPN_REG = com.soltalix.BuildConfig.server("elreto") + "/vpn/meRegister.php";
				Constant.LOG_WRITE = com.soltalix.BuildConfig.server("elreto") + "/log/access_log.php";
				Log.SUPPRESS = true;
				break;
			}
			
			
			
			
			
		} catch (Exception e) {
			
		}
		
		// Sits after the try so the current values are printed even if a branch threw.
		Log.v("utv.log1", "Constant.NAMESPACE= \"" + Constant.NAMESPACE + "\"");
		Log.v("utv.log1", "Constant.CONNECTURL= \"" + Constant.CONNECTURL + "\"");
		Log.v("utv.log1", "Constant.DOMAIN= \"" + Constant.DOMAIN + "\"");
		Log.v("utv.log1", "Constant.OTTVPN_LOGIN= \"" + Constant.OTTVPN_LOGIN + "\"");
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the saved "lang" on top of the incoming configuration so the app keeps its
		// chosen language. zh maps to traditional Chinese, cn to simplified, en to English, and
		// any other code to traditional Chinese. With nothing saved, the system locale is left as
		// it is.
		Configuration configuration = getBaseContext().getResources().getConfiguration();

		SharedPreferences settings = getSharedPreferences("Preference", Context.MODE_PRIVATE);
		String lang = settings.getString("lang", null);
		if (lang != null) {
			if (lang.equals("zh")) {
				configuration.locale = Locale.TRADITIONAL_CHINESE;
			} else if (lang.equals("cn")) {
				configuration.locale = Locale.SIMPLIFIED_CHINESE;
			} else if (lang.equals("en")) {
				configuration.locale = Locale.ENGLISH;
			} else {
				configuration.locale = Locale.TRADITIONAL_CHINESE;
			}
			getBaseContext()
					.getResources()
					.updateConfiguration(
							configuration,
							getBaseContext().getResources().getDisplayMetrics());
		}
	}

	@Override
	public void onTerminate() {
		Log.i("utv.log1", "Call onTerminate");
		// Releases the binding made in onCreate, using the same connection object.
		unbindService(conn);
		super.onTerminate();
	}

	@Override
	public void onCreate() {

		super.onCreate();
		// Assigned first so getInstance returns this object to any code that runs later in
		// startup.
		instance = this;
		
		Configuration configuration = getBaseContext().getResources().getConfiguration();
		SharedPreferences settings = getSharedPreferences("Preference", Context.MODE_PRIVATE);

		Log.v("lang",
				"System default language: "
						+ Locale.getDefault().toString());

		// store the language derived from the system locale (if not set)
		setLang(settings);

		String ver = "";
		try {
			// A lookup failure leaves Constant.version empty, and that empty value is then sent as
			// "appver" in server logs.
			ver = getAppVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Constant.version = ver;

		// load lang from settings
		String lang = settings.getString("lang", null);
		// setLang has just run, so the key is normally present and the saved language overrides
		// the system locale from startup on.
		if (lang != null) {
			if (lang.equals("zh")) {
				configuration.locale = Locale.TRADITIONAL_CHINESE;
			} else if (lang.equals("cn")) {
				configuration.locale = Locale.SIMPLIFIED_CHINESE;
			} else if (lang.equals("en")) {
				configuration.locale = Locale.ENGLISH;
			} else {
				configuration.locale = Locale.TRADITIONAL_CHINESE;
			}
			getBaseContext()
					.getResources()
					.updateConfiguration(
							configuration,
							getBaseContext().getResources().getDisplayMetrics());
		}

		// Fills the Constant endpoint fields before later code reads them, including
		// Constant.LOG_WRITE used by sendServerLog.
		UpdateServerConnection(null);
		
		
		
		// Bind Notification Service
		Intent intent = new Intent();
		intent.setClass(this, NotificationService.class);
		// The service is both bound and started; under Android's service rules, a started service
		// keeps running after unbindService until it is stopped.
		bindService(intent, conn, Context.BIND_AUTO_CREATE);

		startService(intent);
		
		// get Model
		
		android.os.Build bld = new android.os.Build();
		model = android.os.Build.MODEL;	
		
	}

	/**
	 * Show the notification
	 */
	@SuppressWarnings("unused")
	private void showNotification(Context context) {

		// Builds an auto-cancelling notification whose title and text are both the app name;
		// tapping it opens NotifyTransActivity on a back stack built from that activity's declared
		// parents. Posting under one fixed id makes a later call replace the earlier notification.
		String value = context.getString(R.string.app_name);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.logo_utv)
				.setContentTitle(value).setContentText(value);
		mBuilder.setAutoCancel(true);
		
		Intent resultIntent = new Intent(context, NotifyTransActivity.class);

		// The stack builder object will contain an artificial back stack for
		// the
		// started Activity.
		// This ensures that navigating backward from the Activity leads out of
		// your application to the Home screen.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(NotifyTransActivity.class);
		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// mId allows you to update the notification later on.
		mNotificationManager.notify(55554,
				mBuilder.build());
	}

	/**
	 * 获取当前程序的版本号
	 */
	public String getAppVersionName() throws Exception {

		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);

		// getPackageInfo throws NameNotFoundException rather than returning a default; onCreate
		// catches it.
		return packInfo.versionName;

	}
	
	//Get App Version Code
	public Integer getAppVersionCode() {

		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// Stays 0 when the package lookup fails, so callers get 0 instead of an exception.
		Integer version = 0;
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		try {
			version = packageManager.getPackageInfo(getPackageName(),
					0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		return version;

	}

	/*
	 * RootFolder
	 */
	public String getRootFolder() {

		// The path ends in a slash so callers can append file names directly. The directory is
		// created on any call where it is missing, and the path is returned even if mkdirs fails.
		final String diskCachePath = getCacheDir().getAbsolutePath()
				+ "/utv_cache_folder/";

		File outFile = new File(diskCachePath);
		if (!outFile.exists()) {
			outFile.mkdirs();
		}

		return (diskCachePath);
	}

	/*
	 * Login Type
	 */
	public String getLoginType() {
		return mLoginType;
	}
	public void setLoginType(String loginType) {
		mLoginType = loginType;
	}

	/*
	 * Main Tab
	 */
	public void setMainTabActivity(Activity atv) {
		// Finishes the previous main tab before storing the new one, so only the latest is kept;
		// passing the same activity again finishes it and then stores it.
		if (mMainTabActivity != null) {
			try {
				mMainTabActivity.finish();
			} catch (Exception e) {

			}
		}
		mMainTabActivity = atv;
	}
	/*
	 * Notification Event
	 */
	public void postNotificationEvent(String eventId) {
		// The event carries the id and an empty second argument; handlers on commentEventHandler
		// receive it.
		commentEventHandler.postEvent(new NotificationEvent(
				eventId, ""));
	}	
	
	/**
	 * Last page id passed to sendServerLog; used to skip back-to-back reports of the same page.
	 */
	private String lastPageLog = "";
	
	public void serverLogPageByIndex(int tabIndex) {
		
		// Only tabs 0 and 2 are reported; index 1 and any other value send nothing.
		switch (tabIndex) {
		case 0:
			sendServerLog("PG_MAIN");
			break;
		case 2:
			sendServerLog("PG_VOD");
			break;
			
		default:
		}
		
	}
	
	
	public void sendServerLog(final String page) {
		
		// The != compares references, so a repeat is skipped only when the same String object
		// arrives twice in a row, as happens with the literals from serverLogPageByIndex.
		if (lastPageLog != page) {
			
			// Preferences are read on the calling thread and copied into finals so the worker
			// thread sees fixed values; a missing userID becomes -1 and is sent as "-1".
			SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
			String userName = "";
			try {
				userName = settings.getString("userName", "");
			} catch (Exception e) {
			}
			final Integer userID = settings.getInt("userID", -1);
			final String userName_ = userName; 
			
			Thread sendServerLogThread1 = new Thread() {
				
				@Override
				public void run() {
					final String urlStr = Constant.LOG_WRITE;
					// Nine form fields, matching the initial capacity; udid comes from
					// getDeviceID, called on the worker thread.
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(9);
					nameValuePairs.add(new BasicNameValuePair("login", "YOUR_LOG_LOGIN")); // login
					nameValuePairs.add(new BasicNameValuePair("passwd", "YOUR_LOG_PASSWORD")); // password
					nameValuePairs.add(new BasicNameValuePair("customerid", userID.toString())); // customer id
					nameValuePairs.add(new BasicNameValuePair("username", userName_)); // user name
					nameValuePairs.add(new BasicNameValuePair("udid", getDeviceID())); // udid
					nameValuePairs.add(new BasicNameValuePair("appid", "YOUR_APP_ID")); // app id
					nameValuePairs.add(new BasicNameValuePair("modelno", model)); // model
					nameValuePairs.add(new BasicNameValuePair("appver", Constant.version)); // app version
					nameValuePairs.add(new BasicNameValuePair("page", page)); // page id

					DefaultHttpClient hc = new DefaultHttpClient();
					URL url = null;
					try {
						url = new URL(urlStr);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}

					HttpPost httppost = new HttpPost(urlStr);

					try {
						httppost.setEntity(new UrlEncodedFormEntity(
								nameValuePairs));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					HttpResponse hr = null;
					try {
						hr = hc.execute(httppost);
						String res = "";

						hr.getStatusLine();

						// Only a 200 response has its body read, and the result goes nowhere, so
						// the caller never learns whether the post worked.
						if ((hr.getStatusLine().getStatusCode() == 401)) { }
						else if ((hr.getStatusLine().getStatusCode() == 500)) { }
						else if ((hr.getStatusLine().getStatusCode() == 200)) {
							res = EntityUtils.toString(hr.getEntity());
						}

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// Shuts down the connection manager, releasing the client's connections
						// whether the post succeeded or threw.
						if (hc != null) {
							hc.getConnectionManager().shutdown();
						}
					}
				}
			};
			sendServerLogThread1.start();
			
			Log.v("ServerLog", page);
			
			// Recorded as soon as the thread starts, so even a failed post blocks an immediate
			// repeat of the same page.
			lastPageLog = page;
		}
		
	}


}
