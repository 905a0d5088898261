/*
 * Hosts the app's four-tab main screen: it fixes orientation and web links by device type, marks
 * the selected server environment on a bar image, and sets each tab icon for the chosen language.
 * Every five minutes a daemon Timer posts a message to a main-thread Handler. While the activity
 * is resumed, that Handler starts a thread that sends the stored token to a SOAP service. A "0"
 * reply stores region data in Constant. A "-4" reply for a non-guest user shows a blocking dialog
 * and schedules a forced exit. onResume reads Constant.ShouldQuitApp to quit or open the
 * subscription page, and tab clicks are intercepted so that some tabs launch activities instead of
 * switching.
 */
package com.elreto.tvbapp;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;

import com.event.CommonEvent;
import com.event.CommonListener;
import com.event.NotificationEvent;
import com.soltalix.R;
import com.view.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MainTabhostActivity extends TabActivity {
	TabHost tabHost;
	boolean tabletSize;
	/**
	 * Message code used by both TimerHandler and doubleLogin_handler; each handler has its own
	 * queue, so the shared value does not mix them up.
	 */
	static final int doubleLogin_CONTROLER = 1;
	Context mContext;
	/**
	 * False between onPause and onResume, so timer ticks while the screen is hidden start no
	 * network check.
	 */
	boolean checkdoubleLogin = true;
	Handler start_handler = new Handler();
	PendingIntent Restart_intent = null;
	/**
	 * Set once a double-login dialog has been scheduled, so later "-4" replies neither stack
	 * dialogs nor schedule more exits; the dialog's OK button resets it.
	 */
	boolean logoutShow = false;
	/**
	 * These four links are chosen in onCreate by tablet or phone; Subscription_Link is used by
	 * onResume when ShouldQuitApp is 98.
	 */
	String Registration_Link;
	String Subscription_Link;
	String TC_Link;
	String BuyChannel_Link;
	private CommonListener commonListener = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((AppDelegate)getApplication()).setMainTabActivity(this);
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView further down, or the framework
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// get tablet or mobile mode
		tabletSize = getResources().getBoolean(R.bool.isTablet);

		// Tablets are locked to landscape and use the tablet links; phones are locked to portrait
		// and use the mobile links.
		if (tabletSize) {
			Log.d("tabletSize", "tabletSize");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			Registration_Link = Constant.Registration_Link_Tablet;
			Subscription_Link = Constant.Subscription_Link_Tablet;
			TC_Link = Constant.TC_Link_Tablet;
			BuyChannel_Link = Constant.BuyChannel_Link;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			Registration_Link = Constant.Registration_Link_Mobile;
			Subscription_Link = Constant.Subscription_Link_Mobile;
			TC_Link = Constant.TC_Link_Mobile;
			BuyChannel_Link = Constant.BuyChannel_Link_Mobile;
		}
		Intent intent = new Intent();
		intent.setClass(MainTabhostActivity.this, AppRootActivity.class);

		// The pending intent is immutable; the launch intent's flags are no pending-intent flags.
		Restart_intent = PendingIntent.getActivity(getBaseContext(), 0,
				intent, PendingIntent.FLAG_IMMUTABLE);

		// check the region / login state every 5 minutes
		Timer timer = new Timer(true);
		// The first run is after 300000 ms (five minutes), then again every five minutes; the task
		// only posts a message, and TimerHandler does the work.
		timer.schedule(task, 300000L, 300000L);
		setContentView(R.layout.maintabhost_activity);
		if (getIntent().getBooleanExtra("EXIT", false)) {
			Log.d("FINISH", "TRUE");
		}

		// Must run before the divider and tab setup below: it calls setup() and publishes
		// Constant.tabHost, which the click listeners, updateTabHost and notificationPageJump all
		// read.
		setupTabHost();

		tabHost.getTabWidget().setDividerDrawable(null);

		getResources().getDrawable(R.drawable.tar_bar);

		try {
			SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
			ImageView imageView = (ImageView) findViewById(R.id.imageView1);
			Drawable drawable = null;
			// ServerSelect 2 or 3 swaps in the staging or dev bar image; 1 and any other value
			// keep the layout's image, and any exception here is swallowed so startup goes on.
			int ServerSelect = settings.getInt("ServerSelect",((AppDelegate) getApplicationContext()).getDefaultServerSelect());
			switch (ServerSelect) {
			case 1: {
				break;
			}
			case 2: {
				drawable = getResources()
						.getDrawable(R.drawable.bgbar_staging);
				imageView.setImageDrawable(drawable);
				break;
			}
			case 3: {
				drawable = getResources().getDrawable(R.drawable.bgbar_dev);
				imageView.setImageDrawable(drawable);
				break;
			}
			default: {
			}
			}
		} catch (Exception e) {
		}
		
		// The order of these calls fixes tab indexes 0 to 3, which the click listeners,
		// updateTabHost and notificationPageJump depend on.
		setupTab("Home", "HomeActivityGroup.class");
		setupTab("Stations", "StationPanelActivityGroup.class");
		setupTab("Favouries", "FavPanelActivityGroup.class");
		setupTab("Settings", "SettingsPanelActivityGroup.class");

		// Checks for a pending notification at startup; the same jump runs again on each "active"
		// notification event.
		notificationPageJump();

		getTabWidget().post(new Runnable() {
			@Override
			public void run() {
				Log.v("Screen", "TabWidget Height: "+getTabWidget().getHeight());
			}
		});
		
		// Replacing the indicator click listeners bypasses TabHost's own switching, so each
		// listener logs its page index and selects the tab itself.
		getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AppDelegate)getApplication()).serverLogPageByIndex(0);
				Constant.tabHost.destroyDrawingCache();
				Constant.tabHost.setCurrentTab(0);
			}
		});

		// The Stations tab never becomes current; it opens VanVideoPlayerActivity with the first
		// channel's id, or cid -1 when the channel list is null or empty.
		getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AppDelegate)getApplication()).serverLogPageByIndex(1);
				Intent intent = new Intent();
				intent.putExtra("cid", -1);

				if (Constant.channelList != null
						&& Constant.channelList.size() > 0) {
					if (Constant.channelList != null
							&& Constant.channelList.size() > 0) {
						int cid = Constant.channelList.get(0).getChannelId();
						intent.putExtra("cid", cid);
					}
				}

				intent.setClass(MainTabhostActivity.this,
						VanVideoPlayerActivity.class);
				startActivity(intent);
			}
		});
		getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AppDelegate)getApplication()).serverLogPageByIndex(2);
				Constant.tabHost.destroyDrawingCache();
				Constant.tabHost.setCurrentTab(2);
			}
		});
		// On tablets, Settings opens as a separate activity; on phones it switches to tab 3.
		getTabWidget().getChildAt(3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AppDelegate)getApplication()).serverLogPageByIndex(3);
				boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
				if (tabletSize) {
					Intent intent = new Intent();
					intent.setClass(MainTabhostActivity.this,
							SettingsPanelActivityGroup.class);
					startActivity(intent);
				} else {
					Constant.tabHost.destroyDrawingCache();
					Constant.tabHost.setCurrentTab(3);
				}
			}
		});

		SharedPreferences prefs = getSharedPreferences("Preference",
				Context.MODE_PRIVATE);
		// A stored "lang" of cn, en or zh selects icon set 1, 2 or 0; with nothing stored,
		// R.string.setlan decides. Any other value leaves the layout's icons.
		String tmmLang = prefs.getString("lang", null);
		if (tmmLang != null) {
			if (tmmLang.equals("cn")) {
				updateTabHost(1);
			} else if (tmmLang.equals("en")) {
				updateTabHost(2);
			} else if (tmmLang.equals("zh")) {
				updateTabHost(0);
			}
		} else {
			if (getString(R.string.setlan).equals("zh"))
				updateTabHost(0);
			else if (getString(R.string.setlan).equals("cn"))
				updateTabHost(1);
			else if (getString(R.string.setlan).equals("en"))
				updateTabHost(2);
		}
		
		// Assumes the event source is a NotificationEvent, and reacts only when its type is
		// "active".
		commonListener = new CommonListener() {
			@Override
			public void listen(CommonEvent e) {
				NotificationEvent obj = (NotificationEvent)e.getEventSource();
				if(obj!=null&&"active".equals(obj.type)){
					notificationPageJump();
				}
			}
		};
		((AppDelegate)getApplication()).serverLogPageByIndex(0);
		((AppDelegate)getApplication()).commentEventHandler.addListener(commonListener);
	}
	
	/**
	 * Reads the pending notification JSON from AppDelegate. Type 2 jumps to tab 2, and any other
	 * type, including a missing one (optInt gives 0), jumps to tab 0. For example, {"type":2}
	 * while tab 0 is showing logs index 2 and switches; no switch happens if the target tab is
	 * already current. Posting to tabHost runs the check after the current layout pass.
	 */
	void notificationPageJump(){
		Constant.tabHost.post(new Runnable() {
			@Override
			public void run() {
				JSONObject obj = AppDelegate.getInstance().getNotificationObject();
				if(obj!=null){
					try{
						int type = obj.optInt("type");
						int jump_index = 0;
						if(type == 2){
							jump_index = 2;
						}
						int cur_index = Constant.tabHost.getCurrentTab();
						if(cur_index!=jump_index){
							((AppDelegate)getApplication()).serverLogPageByIndex(jump_index);
							Constant.tabHost.destroyDrawingCache();
							Constant.tabHost.setCurrentTab(jump_index);
						}
					}catch(Exception e){}
				}
			}
		});
	}

	/**
	 * Language 0, 1 or 2 selects the plain, _cn or _en selector drawables for imageView1 in each
	 * of the four indicators. All four tabs must already be added, or getChildAt returns null.
	 */
	void updateTabHost(int language) {
		ImageView tabimagea = null;
		ImageView tabimageb = null;
		ImageView tabimagec = null;
		ImageView tabimaged = null;

		switch (language) {
		case 0: // ZH
			tabimagea = (ImageView) Constant.tabHost.getTabWidget()
					.getChildAt(0).findViewById(R.id.imageView1);
			tabimagea.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_bg_0_selector));

			tabimageb = (ImageView) Constant.tabHost.getTabWidget()
					.getChildAt(1).findViewById(R.id.imageView1);
			tabimageb.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_bg_1_selector));

			tabimagec = (ImageView) Constant.tabHost.getTabWidget()
					.getChildAt(2).findViewById(R.id.imageView1);
			tabimagec.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_bg_2_selector));

			tabimaged = (ImageView) Constant.tabHost.getTabWidget()
					.getChildAt(3).findViewById(R.id.imageView1);
			tabimaged.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_bg_3_selector));
			break;
		case 1: // CN
			tabimagea = (ImageView) Constant.tabHost.getTabWidget()
					.getChildAt(0).findViewById(R.id.imageView1);
			tabimagea.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_bg_0_selector_cn));

			tabimageb = (ImageView) Constant.tabHost.getTabWidget()
					.getChildAt(1).findViewById(R.id.imageView1);
			tabimageb.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_bg_1_selector_cn));

			tabimagec = (ImageView) Constant.tabHost.getTabWidget()
					.getChildAt(2).findViewById(R.id.imageView1);
			tabimagec.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_bg_2_selector_cn));

			tabimaged = (ImageView) Constant.tabHost.getTabWidget()
					.getChildAt(3).findViewById(R.id.imageView1);
			tabimaged.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_bg_3_selector_cn));
			break;
		case 2: // EN
			tabimagea = (ImageView) Constant.tabHost.getTabWidget()
					.getChildAt(0).findViewById(R.id.imageView1);
			tabimagea.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_bg_0_selector_en));

			tabimageb = (ImageView) Constant.tabHost.getTabWidget()
					.getChildAt(1).findViewById(R.id.imageView1);
			tabimageb.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_bg_1_selector_en));

			tabimagec = (ImageView) Constant.tabHost.getTabWidget()
					.getChildAt(2).findViewById(R.id.imageView1);
			tabimagec.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_bg_2_selector_en));

			tabimaged = (ImageView) Constant.tabHost.getTabWidget()
					.getChildAt(3).findViewById(R.id.imageView1);
			tabimaged.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_bg_3_selector_en));
			break;
		default:
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread. The SOAP call is moved
	 * to a new thread because Android forbids network access on the main thread. The token is read
	 * at each tick and is empty if none is stored.
	 */
	final Handler TimerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case doubleLogin_CONTROLER:
				if (checkdoubleLogin) {
					SharedPreferences settings2 = getSharedPreferences("meiah",
							0);
					final String mToken = settings2.getString("token", "");
					new Thread() {
						public void run() {
							getGeoIPRegion(mToken);
						}
					}.start();
				}

				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Runs on the Timer's own background thread and only hands a message to the main-thread
	 * handler.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = doubleLogin_CONTROLER;
			TimerHandler.sendMessage(message);
		}
	};

	/**
	 * Fires 60 s after a double-login dialog is scheduled unless OK removes the message first; it
	 * sends the user to the home screen and then ends the process.
	 */
	Handler doubleLogin_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case doubleLogin_CONTROLER:
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				System.exit(0);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onPause() {

		super.onPause();
		checkdoubleLogin = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the task stops further ticks from reaching TimerHandler.
		task.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("ShouldQuitApp2", "ShouldQuitApp2:" + Constant.ShouldQuitApp);
		// ShouldQuitApp is reset to -1 before acting. 0 quits to the home screen. 98 opens the
		// subscription page in a browser and exits with status 2.
		if (Constant.ShouldQuitApp == 0) {
			Log.e("ShouldQuitApp", "ShouldQuitApp");
			Constant.ShouldQuitApp = -1;
			// App Quit.
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			System.exit(0);
		} else if (Constant.ShouldQuitApp == 98) {
			Constant.ShouldQuitApp = -1;
			SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
			// Appends to a link that must already hold a query string, e.g. Subscription_Link +
			// "&custID=" + userID (-1 if unset) + "&sessionToken=" + token + "&" + url_lan.
			Uri uri = Uri.parse(Subscription_Link + "&custID="
					+ (settings.getInt("userID", -1) + "") + "&sessionToken="
					+ settings.getString("token", "") + "&"
					+ getString(R.string.url_lan));
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setDataAndType(uri, "text/html");
			browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			startActivity(browserIntent);
			System.exit(2);
		}
		// A non-null subCatalogId forces the Home tab on each resume.
		if (Constant.subCatalogId != null) {
			((AppDelegate)getApplication()).serverLogPageByIndex(0);
			Constant.tabHost.setCurrentTab(0);
		}
		// Re-enables the periodic check only after the quit branches, which end the process before
		// reaching here.
		checkdoubleLogin = true;
	}

	void setupTabHost() {
		// Get TabHost from Layout XML
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		Constant.tabHost = tabHost;
		// Setup TabHost
		tabHost.setup();
	}

	/**
	 * className must be one of the four names below; it picks both the indicator layout and the
	 * content activity. Any other name leaves tabSpec null.
	 */
	void setupTab(String tag, String className) {
		// Get TabHost
		TabHost localTabHost = getTabHost();

		// Prepare TabSpec
		TabHost.TabSpec tabSpec = null;
		View tabview = null;

		// Set up a new tab
		if (className.equals("HomeActivityGroup.class")) {
			tabview = createTabView(localTabHost.getContext(), className);
			Intent intent = new Intent().setClass(this,
					HomeActivityGroup.class);
			// Create new TabSpec
			tabSpec = localTabHost.newTabSpec(tag).setIndicator(tabview)
					.setContent(intent);
		}
		if (className.equals("StationPanelActivityGroup.class")) {
			tabview = createTabView(localTabHost.getContext(), className);
			Intent intent = new Intent().setClass(this,
					StationPanelActivityGroup.class);
			// Create new TabSpec
			tabSpec = localTabHost.newTabSpec(tag).setIndicator(tabview)
					.setContent(intent);
		}
		if (className.equals("FavPanelActivityGroup.class")) {
			tabview = createTabView(localTabHost.getContext(), className);
			Intent intent = new Intent().setClass(this,
					FavPanelActivityGroup.class);
			// Create new TabSpec
			tabSpec = localTabHost.newTabSpec(tag).setIndicator(tabview)
					.setContent(intent);
		}
		if (className.equals("SettingsPanelActivityGroup.class")) {
			tabview = createTabView(localTabHost.getContext(), className);
			Intent intent = new Intent().setClass(this,
					SettingsPanelActivityGroup.class);
			// Create new TabSpec
			tabSpec = localTabHost.newTabSpec(tag).setIndicator(tabview)
					.setContent(intent);
		}

		// Add TabSpec
		localTabHost.addTab(tabSpec);

	}

	/**
	 * Inflates the indicator layout matching the name, with no parent; an unmatched name returns
	 * null.
	 */
	private static View createTabView(final Context context, String text) {
		View view = null;
		if (text.equals("HomeActivityGroup.class"))
			view = LayoutInflater.from(context).inflate(
					R.layout.maintabhost_tab_0, null);
		if (text.equals("StationPanelActivityGroup.class"))
			view = LayoutInflater.from(context).inflate(
					R.layout.maintabhost_tab_1, null);
		if (text.equals("FavPanelActivityGroup.class"))
			view = LayoutInflater.from(context).inflate(
					R.layout.maintabhost_tab_2, null);
		if (text.equals("SettingsPanelActivityGroup.class"))
			view = LayoutInflater.from(context).inflate(
					R.layout.maintabhost_tab_3, null);

		return view;
	}

	/**
	 * Runs on a worker thread. It builds a SOAP 1.1 request carrying the token and parses the
	 * first body property as JSON. retno "0" stores Code, Name and IP in Constant and returns
	 * false. retno "-4" returns true, showing the dialog only for non-guest users. Any other
	 * reply, a null body or an exception returns false.
	 */
	public boolean getGeoIPRegion(String token) {
		Log.i("TAB", "getGeoIPRegion");
		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GET_GEO_IP_REGION);

		request.addProperty("token", token);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// Makes ksoap2 encode the request in the style .NET services expect.
		envelope.dotNet = true;
		try {

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);
			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;
			if (result != null) {
				Log.i("TAB",
						"getGeoIPRegion:" + result.getProperty(0).toString());

				JSONObject json;

				json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				/**
				 * 0 : Success, -4 : Already logout error
				 */
				if (retno.equals("0")) {
					String code = json.getString("Code");
					String name = json.getString("Name");
					String IP = json.getString("IP");
					Constant.regionCode = code;
					Constant.regionIP = IP;
					Constant.regionName = name;
				} else if (retno.equals("-4")) {
					String loginType = ((AppDelegate) getApplication())
							.getLoginType();
					if (loginType.equalsIgnoreCase("Guest")) {
						// guest login, nothing to do
						return true;
					}
					// Only the first "-4" reply after a reset schedules the exit and the dialog.
					if (!logoutShow) {
						// The forced exit is scheduled before the dialog, so the app still closes
						// 60000 ms later if the user never presses OK.
						doubleLogin_handler.sendEmptyMessageDelayed(
								doubleLogin_CONTROLER, 60000);

						final Resources res = this.getResources();

						// Dialogs must be built and shown on the UI thread, and this method runs
						// on a worker thread.
						runOnUiThread(new Runnable() { public void run() {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								MainTabhostActivity.this);
						alertDialogBuilder
								.setMessage(
										res.getString(R.string.double_login)
												+ " [130]")
								.setCancelable(false)
								.setPositiveButton(res.getString(R.string.ok_confirm),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// Pressing OK cancels the pending 60 s exit and
												// performs the same exit at once through
												// start_handler.
												doubleLogin_handler
														.removeMessages(doubleLogin_CONTROLER);
												logoutShow = false;

												start_handler
														.postDelayed(
																new Runnable() {
																	@Override
																	public void run() {
																		Intent startMain = new Intent(Intent.ACTION_MAIN);
																		startMain
																				.addCategory(Intent.CATEGORY_HOME);
																		startMain
																				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
																		startActivity(startMain);
																		System.exit(0);
																	}
																}, 0);
											}
										});
						AlertDialog alertDialog = alertDialogBuilder.create();
						// show it
						alertDialog.show();
						}});
						// Set on the worker thread right after posting, before the dialog actually
						// appears, so a later tick cannot schedule a second one.
						logoutShow = true;
					}
					return true;

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return false;

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
