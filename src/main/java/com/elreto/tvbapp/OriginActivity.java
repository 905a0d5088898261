/*
 * Abstract base activity that gives its subclasses blocking SOAP calls to one web service, the
 * dialogs around purchase, login, version and network prompts, and a periodic region and session
 * check. Each service method reads the session token from shared preferences, sends a SOAP 1.1
 * request, parses the JSON text in the first response property, fills static lists or fields on
 * Constant, and reports the outcome through downloadCCCallBack with a numeric code. The periodic
 * check starts when task is scheduled on a timer: the task posts a message to TimerHandler, which
 * calls GetGeoIPRegion. A reused session found there opens a logout dialog backed by a 60-second
 * timeout in doubleLogin_handler.
 */
package com.elreto.tvbapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.Html;

import com.soltalix.R;
import com.elreto.tvbapp.object.ChannelProgramList;
import com.elreto.tvbapp.object.FeatureImgList;
import com.elreto.tvbapp.object.HotVideoList;
import com.elreto.tvbapp.object.LiveChannelList;
import com.elreto.tvbapp.object.NewVideoList;
import com.elreto.tvbapp.object.OrderChannelList;
import com.elreto.tvbapp.object.ReViewChannelList;
import com.elreto.tvbapp.object.SortChannelTime;
import com.elreto.tvbapp.object.SortTime;
import com.elreto.tvbapp.object.VODFeatureImgList;
import com.elreto.tvbapp.object.VideoDetail;
import com.elreto.tvbapp.object.VideoList;
import com.elreto.tvbapp.object.VideoObject;
import com.elreto.tvbapp.object.VideoTypeList;
import com.view.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import veltanex.streaming.Channel;

/**
 * Declared abstract and never defining downloadCCCallBack itself, so each concrete subclass
 * decides what every result code means; the methods here only choose which code to send and when,
 * for example 1 or 0 after most service calls and 98, 99 or 12 to 16 from dialog buttons.
 */
public abstract class OriginActivity extends FragmentActivity implements downloadInterface{
	
	static final int doubleLogin_CONTROLER = 1;
	
	/**
	 * Filled in onCreate from Constant, with tablet or mobile variants chosen by tabletSize; a
	 * subclass that reads them before onCreate has run sees null.
	 */
	String Registration_Link,Subscription_Link,TC_Link,BuyChannel_Link;
	
	/**
	 * Written by the purchase dialog methods just before they build a dialog, so the click
	 * listeners can test the caller's type and start the browser from it; a later dialog call
	 * overwrites it.
	 */
	Context mContext;
	
	/**
	 * Read from the R.bool.isTablet resource in onCreate; it fixes the screen orientation, picks
	 * the link set and sets the device type sent by getMobileAd (1 for tablet, 0 for phone).
	 */
	boolean tabletSize;
	
	/**
	 * Kept as a field rather than a local so the Runnable in getVersion can show the builder after
	 * the method has filled in its buttons.
	 */
	AlertDialog.Builder adb;
	
	/**
	 * Starts true; while it is false, TimerHandler still receives every tick but skips the region
	 * request.
	 */
	boolean checkdoubleLogin = true;
	
	/**
	 * Used to post the code-99 callback as a separate message with zero delay, so it runs after
	 * the current dialog click or handler message has returned.
	 */
	Handler start_handler = new Handler();

	/**
	 * Built in onCreate to reopen AppRootActivity; immutable, request code 0.
	 */
	PendingIntent Restart_intent = null;
	
	/**
	 * Set in onCreate from the stored user name; it stays false when no user name is stored.
	 */
	boolean isEmailLogin = false;
	/**
	 * Guards the double login dialog: set true once the dialog is shown and reset by its OK button
	 * or by the 60-second timeout, so repeated region checks do not stack dialogs.
	 */
	boolean logoutShow = false;
	
	// periodic geo / double login check
	final Handler TimerHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The token is read from preferences on every tick instead of being cached, so a
				// token replaced by a new login is sent on the next check.
				if(checkdoubleLogin){
					SharedPreferences settings = getSharedPreferences("meiah", 0);
					String mToken = settings.getString("token", "");
					GetGeoIPRegion(mToken);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Runs on the timer's own thread and only posts message 1, so the handler body and its dialogs
	 * run on the looper of the thread that created this activity; like any TimerTask it can be
	 * scheduled once.
	 */
	protected TimerTask task = new TimerTask(){
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			TimerHandler.sendMessage(message);
		}
	};
	
	// logs out when the double login dialog is not confirmed in time
	Handler doubleLogin_handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Reached when the double login dialog was not confirmed within the delay set in
				// GetGeoIPRegion; clearing the flag lets a later check show the dialog again.
				logoutShow = false;
				start_handler.postDelayed(new Runnable() {
					public void run() {
						downloadCCCallBack(99);
					}
				}, 0);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Target of Restart_intent: an explicit intent to AppRootActivity.
		Intent AppRootIntent = new Intent();
		AppRootIntent.setClass(this, AppRootActivity.class);

		int mPendingIntentId = 0;
		// FLAG_IMMUTABLE means the wrapped intent cannot be filled in by whoever later sends this
		// PendingIntent.
		Restart_intent = PendingIntent.getActivity(getBaseContext(),mPendingIntentId,
				AppRootIntent, PendingIntent.FLAG_IMMUTABLE);
		// The orientation is locked here before any layout is set, landscape for tablets and
		// portrait otherwise; the links picked alongside follow the same choice.
		tabletSize = getResources().getBoolean(R.bool.isTablet);
		if(tabletSize){
			Log.d("tabletSize","tabletSize");
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			Registration_Link = Constant.Registration_Link_Tablet;
			Subscription_Link = Constant.Subscription_Link_Tablet;
			TC_Link = Constant.TC_Link_Tablet;
			BuyChannel_Link = Constant.BuyChannel_Link;
		}
		else{
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			Registration_Link = Constant.Registration_Link_Mobile;
			Subscription_Link = Constant.Subscription_Link_Mobile;
			TC_Link = Constant.TC_Link_Mobile;
			BuyChannel_Link = Constant.BuyChannel_Link_Mobile;	
		}
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", Context.MODE_PRIVATE);

		// A null default keeps "no token stored" apart from a stored value; the log records only
		// whether one exists, not its content.
		String token = settings.getString("token", null);
		Log.i("TAG", "has token: " + (token != null));
		
		String username = settings.getString("username", null);
		
		// A user name containing "@" counts as an email login, e.g. "a@b" gives true and "abc"
		// gives false; with no stored name the field keeps its false default.
		if(username!= null){
			if(username.contains("@")){
				isEmailLogin = true;
			}else{
				isEmailLogin = false;
			}
		}
	}
	
	/**
	 * Posts the dialog through a Handler bound to the calling thread's looper, so the caller must
	 * be on a thread with a Looper; the message text is shown as given and the OK button only
	 * closes the dialog.
	 */
	public void showErrorDialog(final Context mcContext,final String mstring){
		Handler channelError = new Handler();
        channelError.post(new Runnable() {
            public void run() {
        		
                Resources res = getResources();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mcContext);

                  // set dialog message
                  alertDialogBuilder
                   .setMessage(mstring)
                   .setCancelable(false)
                   .setPositiveButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                    }
                   });
                  
                  // create alert dialog
                  AlertDialog alertDialog = alertDialogBuilder.create();
                  
                  alertDialog.show();
            }
        });
    }
	
	/**
	 * Walks every network interface and each of its addresses in enumeration order and returns the
	 * first one that passes the check below; with no match, or when listing interfaces throws
	 * SocketException, it returns an empty string.
	 */
	public String getLocalIpAddress() {
	    try {
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                
	                // first non-loopback IPv4 address
	                if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
	                    return inetAddress.getHostAddress().toString();
	                }
	            }
	        }
	    } catch (SocketException ex) {
	        Log.d("error", ex.toString());
	    }
	    return "";
	}
	
	/**
	 * Returns the SIM operator's display name from TelephonyManager for the given context.
	 */
	public String getOperatorName(Context context) { 
		TelephonyManager telephonyManager = (TelephonyManager) context .getSystemService(Context.TELEPHONY_SERVICE); 
		return telephonyManager.getSimOperatorName(); 
	}     
	
	/**
	 * Reports whether the Wi-Fi network is connected; a missing ConnectivityManager or missing
	 * Wi-Fi info yields false instead of throwing.
	 */
	public boolean isWIFIConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		if (connManager != null)
			info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (info == null ? false : info.isConnected());
	}
	
	
	/**
	 * Guests, by the login type from AppDelegate compared without case, get a login prompt instead
	 * of the purchase dialog; any other login type goes straight to show_live_buy_dialog with the
	 * channel name.
	 */
	public void ask_live_buy(Context context, final String Channel_name){
		if (((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest")){
			AlertDialog.Builder adb = new AlertDialog.Builder(context);
			adb.setTitle("");
			adb.setMessage(getString(R.string.need_authorization));
			adb.setPositiveButton(getString(R.string.login), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					Intent in = new Intent();
					in.setClass(OriginActivity.this, UserLoginActivity.class);
					// When this activity is hosted inside a parent activity, the login screen is
					// started from the parent so the result for request code 2 is delivered there;
					// a standalone activity starts it itself.
					Activity aty = getParent();
					if (aty == null)
						aty = OriginActivity.this;
					aty.startActivityForResult(in, 2);
				}
			});
			adb.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
				}
			});
			adb.show();
		}else{
			show_live_buy_dialog(context,Channel_name);
		}
	}
	
	/**
	 * Purchase prompt for a live channel: subscribe reports 98, the next-channel button reports
	 * 12, and a cancel reports 13, leaving the subclass to act on each code.
	 */
	public void show_live_buy_dialog(Context context,String Channel_name){
        
		mContext = context;
		
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle("");
        // The string resource is a format with one placeholder filled by the channel name, and the
        // result is parsed as HTML so markup in the resource shows as styled text.
        adb.setMessage(Html.fromHtml(String.format(getString(R.string.sub_channel_request),Channel_name)));
        adb.setPositiveButton(getString(R.string.subscribe), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
        		
            	getSharedPreferences("meiah", 0);

            	if(mContext instanceof LanActivity){
                    downloadCCCallBack(98);
            	}else{
            		downloadCCCallBack(98);
            	}
            }
        });
        adb.setNegativeButton(getString(R.string.next_channel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
            	downloadCCCallBack(12);
            }
        });
        adb.setCancelable(false);
        adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            	downloadCCCallBack(13);
            }
        });
        adb.show();
	}
	
	/**
	 * Same guest check as ask_live_buy, but logged-in users get show_live_buy_dialog_2, whose
	 * negative button is a plain cancel.
	 */
	public void ask_live_buy_2(Context context, final String Channel_name){
		if (((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest")){
			AlertDialog.Builder adb = new AlertDialog.Builder(context);
			adb.setTitle("");
			adb.setMessage(getString(R.string.need_authorization));
			adb.setPositiveButton(getString(R.string.login), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					Intent in = new Intent();
					in.setClass(OriginActivity.this, UserLoginActivity.class);
					Activity aty = getParent();
					if (aty == null)
						aty = OriginActivity.this;
					aty.startActivityForResult(in, 2);
				}
			});
			adb.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
				}
			});
			adb.show();
		}else{
			show_live_buy_dialog_2(context,Channel_name);
		}
	}
	
	/**
	 * Differs from show_live_buy_dialog only in the negative button: it reads cancel and reports
	 * 13, the same code as a dialog cancel, instead of 12.
	 */
	public void show_live_buy_dialog_2(Context context,String Channel_name){
        
		mContext = context;
		
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle("");
        adb.setMessage(Html.fromHtml(String.format(getString(R.string.sub_channel_request),Channel_name)));
        adb.setPositiveButton(getString(R.string.subscribe), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
        		
            	getSharedPreferences("meiah", 0);

            	if(mContext instanceof LanActivity){
                    downloadCCCallBack(98);
            	}else{
            		downloadCCCallBack(98);
            	}
            }
        });
        adb.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
            	downloadCCCallBack(13);
            }
        });
        adb.setCancelable(false);
        adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            	downloadCCCallBack(13);
            }
        });
        adb.show();
	}
	
	/**
	 * Guest check as in ask_live_buy, followed by the on-demand video purchase dialog for the
	 * given program name.
	 */
	public void ask_vod_buy(Context context, final String program_name){
		if (((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest")){
			AlertDialog.Builder adb = new AlertDialog.Builder(context);
			adb.setTitle("");
			adb.setMessage(getString(R.string.need_authorization));
			adb.setPositiveButton(getString(R.string.login), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					Intent in = new Intent();
					in.setClass(OriginActivity.this, UserLoginActivity.class);
					Activity aty = getParent();
					if (aty == null)
						aty = OriginActivity.this;
					aty.startActivityForResult(in, 2);
				}
			});
			adb.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
				}
			});
			adb.show();
		}else{
			show_vod_buy_dialog(context,program_name);
		}
	}
	
	/**
	 * Subscribing either opens the subscription page in a browser and reports 99, or, when the
	 * caller is a LanActivity, reports 98 without opening anything; the cancel button only closes
	 * the dialog.
	 */
	public void show_vod_buy_dialog(Context context, String program_name){
        
		mContext = context;
		
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle("");
        adb.setMessage(Html.fromHtml(String.format(getString(R.string.sub_video_request),program_name)));
        adb.setPositiveButton(getString(R.string.subscribe), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
        		
            	SharedPreferences settings = getSharedPreferences("meiah", 0);

            	if(!(mContext instanceof LanActivity)){
	            	
	    			// The URL is the subscription link plus query pairs joined by "&": custID from
	    			// the stored userID (-1 when none), sessionToken from the stored token, then
	    			// the language fragment from R.string.url_lan; e.g. userID 42 gives
	    			// "...&custID=42&sessionToken=...".
	    			Uri uri = Uri.parse(Subscription_Link + "&" + "custID=" + settings.getInt("userID", -1) +"&" + "sessionToken=" + settings.getString("token", "") + "&" +getString(R.string.url_lan));
	                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
	                // The data and MIME type are set together, as a text/html view intent in the
	                // browsable category, so the intent resolves to a web browser.
	                browserIntent.setDataAndType(uri, "text/html");
	                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
	    			mContext.startActivity(browserIntent);
	    			
	    			downloadCCCallBack(99);
            	}else{
                    downloadCCCallBack(98);
            	}
            }
        });
        adb.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
            }
        });
        adb.show();
	}
	
	/**
	 * Shows the no-network dialog only when isConnectInternet reports no usable connection; its OK
	 * button finishes this activity instead of ending the process.
	 */
	public void show_network_dialogFin(Context context){
		if(!isConnectInternet()){
            Resources res = getResources();
       	 	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
       	 	
       	 		// set dialog message
       	 		alertDialogBuilder
       	 			.setMessage(res.getString(R.string.no_network))
       	 			.setCancelable(false)
       	 			.setPositiveButton(res.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
       	 				public void onClick(DialogInterface dialog,int id) {
       	 					finish();
       	 				}
       	 			});
       	 		
       	 			// create alert dialog
       	 			AlertDialog alertDialog = alertDialogBuilder.create();
       	 		
       	 			alertDialog.show();
       	 }
	}
	
/**
 * Shows the login error message with the " [110]" suffix without any connectivity check; OK ends
 * the whole process with System.exit(0).
 */
public void show_network_dialog_nochek(Context context){
		
		Resources res = getResources();
       	 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
       	 		// set dialog message
       	        alertDialogBuilder
       	 			.setMessage(res.getString(R.string.login_error)+" [110]")
       	 			.setCancelable(false)
       	 			.setPositiveButton(res.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
       	 				public void onClick(DialogInterface dialog,int id) {
       	 					System.exit(0);
       	 				}
       	 			});
       	 		
       	 			// create alert dialog
       	 			AlertDialog alertDialog = alertDialogBuilder.create();
       	 
       	 			alertDialog.show();
	}
	/**
	 * Like show_network_dialogFin, but OK ends the whole process with System.exit(0) rather than
	 * finishing one activity.
	 */
	public void show_network_dialog(Context context){
		if(!isConnectInternet()){
            Resources res = getResources();
       	 	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
       	 	
       	 		// set dialog message
       	 		alertDialogBuilder
       	 			.setMessage(res.getString(R.string.no_network))
       	 			.setCancelable(false)
       	 			.setPositiveButton(res.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
       	 				public void onClick(DialogInterface dialog,int id) {
       	 					System.exit(0);
       	 				}
       	 			});
       	 		
       	 			// create alert dialog
       	 			AlertDialog alertDialog = alertDialogBuilder.create();
       	 		
       	 			alertDialog.show();
       	 }
	}
    /**
     * 判断是否连接上网络 
     *  
     * @return 如果连接,返回true,否则返回false.
     */  
	public boolean isConnectInternet() {  
	    boolean flag=false;
	    
	    // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
	    ConnectivityManager conManager=(ConnectivityManager)this.getSystemService(FragmentActivity.CONNECTIVITY_SERVICE);
	    // 获取网络连接管理的对象
	    NetworkInfo networkInfo=conManager.getActiveNetworkInfo();
	    if(networkInfo!=null)
	    {
	    	// Uses isAvailable of the active network; with no active network the flag stays false.
	    	flag=networkInfo.isAvailable();
	    }
	    return flag;
	}  
	
    /**
     * Sends custid, user name, token, device id and feeNotify to the token write-back operation;
     * retno "0" reports 11 and returns true, any other retno or an empty body reports 10, and an
     * exception returns false with no callback.
     */
    public boolean tokenWriteBack(int custid, String username, String token, String feeNotify) {
    	
    	boolean return_flag = false;
    	
		Log.i("TAG", "TAG2");
		
		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.TOKEN_WRITE_BACK_EX);

		// The device id comes from AppDelegate, so the server receives the same id every call
		// makes with this application object.
		String udid = ((AppDelegate)getApplication()).getDeviceID();
		
		// SoapObject simple properties are used to add
		request.addProperty("custid", custid);
		request.addProperty("username", username);
		request.addProperty("token", token);
		request.addProperty("udid", udid);
		request.addProperty("feeNotify", feeNotify);

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// Tells ksoap2 to format the envelope for a .NET-style service; every request in this
		// class sets it the same way.
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			// Blocks the calling thread until the HTTP exchange finishes; network or SOAP errors
			// throw and land in the catch below.
			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				// The service returns its reply as a JSON string in the first property of the SOAP
				// body; a malformed string throws JSONException, handled by the catch.
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				
				Log.d("return", "return" + result.getProperty(0).toString());
				
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					return_flag = true;
                    downloadCCCallBack(11);
				} else {
					return_flag = false;
                    downloadCCCallBack(10);
				}

			}else{
				return_flag = false;
                downloadCCCallBack(10);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
    	return return_flag;
    }
    
    /**
     * Fetches the live channel list for the language in R.string.lan_num, rebuilds
     * Constant.liveChannelList from entries not flagged live, then reorders Constant.channelList
     * to match; success reports 1, and any failure, including exceptions, reports 0.
     */
    public boolean getChannel_list() {
    	boolean return_flag = false;
		Log.i("TAG", "TAG2");
		
		SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
		String token = settings.getString("token", null);
		
		Log.i("TAG", "has token: " + (token != null));
		
		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_LIVE_CHANNEL_LIST);

		// SoapObject simple properties are used to add
		request.addProperty("token", token);
		request.addProperty("type", getString(R.string.lan_num));

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				
				Log.i("TAB", "getChannel_list:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					JSONArray info_array = json.getJSONArray("info");
					
					// Cleared only after retno "0", so a failed request keeps the previous live
					// channel list.
					Constant.liveChannelList.clear();
					
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);
						
						String lc_desc = json_obj.getString("lc_desc");
						String isfree = json_obj.getString("isfree");
						String icon_url = json_obj.getString("icon_url");
						String lc_num = json_obj.getString("lc_num");
						String lc_name = json_obj.getString("lc_name");
						String weight = json_obj.getString("weight");
						String plan = json_obj.getString("plan");
						String lock = json_obj.getString("lock");
						// optString yields an empty string when islive is absent, so such entries
						// pass the filter below and are kept.
						String islive = json_obj.optString("islive");
						
						// Entries whose islive is "1" in any letter case are skipped entirely; all
						// others are added whatever the login type.
						if(!islive.equalsIgnoreCase("1")){
						
						LiveChannelList liveChannelList = new LiveChannelList(lc_desc,isfree,islive,icon_url,lc_num,lc_name,weight,plan,lock);
						if (!isEmailLogin && !((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest")){
							Constant.liveChannelList.add(liveChannelList);
						}else{
							Constant.liveChannelList.add(liveChannelList);							
						}
						Log.i("OriginAct, getChannelList",lc_name +" " + lock);
						}
					}
					
					// keep only the channels that are in the live channel list, in its order
					ArrayList<Channel> temchannelList = new ArrayList<Channel>();
					// For each live entry in order, the first channel whose numeric id equals the
					// entry's lc_num is taken; e.g. lc_num order [5, 2] over channel ids [2, 3, 5]
					// gives [5, 2] and drops 3, and a duplicated lc_num adds the same channel
					// twice.
					for(int j=0 ; j< Constant.liveChannelList.size();j++){
						for(int k=0 ; k<Constant.channelList.size();k++){
							// parseInt throws NumberFormatException on a non-numeric lc_num; the
							// catch then reports 0 while liveChannelList is already refilled and
							// channelList is left untouched.
							if(Constant.channelList.get(k).getChannelId() == Integer.parseInt(Constant.liveChannelList.get(j).getLc_num())){
								temchannelList.add(Constant.channelList.get(k));
								break;
							}
						}	
					}
	                // Replacing the contents in place, after the new order is fully built, keeps
	                // any holders of the Constant.channelList reference pointing at the updated
	                // list.
	                Constant.channelList.clear();
	                Constant.channelList.addAll(temchannelList);
					
					return_flag = true;
                    downloadCCCallBack(1);
				}else {
					return_flag = false;
                    downloadCCCallBack(0);
				}

			}else{
				return_flag = false;
                downloadCCCallBack(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
            downloadCCCallBack(0);
		}	
        	
    	return return_flag;
    }
    
	/**
	 * Writes the text to json_log.txt at the root of external storage, only when that storage is
	 * mounted; each call replaces the file's previous content, and every exception is swallowed.
	 */
	private void writeLog(String txt){
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))   
	    {
	       try  
	      {  
	    	   File SDFile = Environment.getExternalStorageDirectory();
	    	   File myFile=new File( SDFile.getAbsolutePath()+File.separator+"json_log.txt" );  
	    	   if(!myFile.exists()){
	    		   myFile.createNewFile();
	    	   }
	    	   // A FileOutputStream opened without the append flag truncates the file, so the file
	    	   // holds just the latest response; getBytes uses the platform default charset.
	    	   FileOutputStream outputStream = new FileOutputStream(myFile);
	    	   outputStream.write(txt.getBytes());
	    	   outputStream.close();  
	     }  
	     catch(Exception e)  
	      { 
	      }  
	   }

	}
    
	/**
	 * Fetches the program guide for one channel over a number of days, keeps names in the language
	 * chosen by R.string.lan_num, and hands the list to count_day_program, which reports 1;
	 * failures report 0 and return false.
	 */
	public boolean getProgram_list(String _lc_num,int daycount) {
    	boolean return_flag = false;
		Log.i("TAG", "TAG2");
		
		SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
		String token = settings.getString("token", null);
		
		// Both program lists are cleared before the request, so any failure below leaves them
		// empty rather than holding the previous channel's guide.
		Constant.liveChannelProgramList.clear();
		Constant.liveChannelProgramArrayList.clear();
		
		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_CHANNEL_PROGRAM_LIST);

		// SoapObject simple properties are used to add
		request.addProperty("token", token);
		request.addProperty("lc_num", _lc_num);
		request.addProperty("Daycount", daycount);
		
		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				String txt = result.getProperty(0).toString();
				// The raw reply text goes to the log file before it is parsed, so the file holds
				// even a reply that fails to parse.
				this.writeLog(txt);
				
				Log.d("msg", "msg" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					JSONArray info_array = json.getJSONArray("info");
					
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);
						
						String cp_num = json_obj.getString("cp_num");
						String starttime = json_obj.getString("starttime");
						String cp_name = json_obj.getString("cp_name");
						String showdate = json_obj.getString("showdate");
						String lc_num = json_obj.getString("lc_num");
						// Duration is optional in the reply: absent keys give an empty string,
						// while every other field read with getString must exist or the whole
						// parse fails.
						String duration = "";
						
						if(json_obj.has("duration")){
							duration = json_obj.getString("duration");
						}
						
						// The cp_name read above is replaced by the language variant: lan_num "0"
						// keeps cp_name, "1" takes cp_name_hk, any other value takes cp_name_en; a
						// missing variant key throws and aborts the parse.
						if(getString(R.string.lan_num).equalsIgnoreCase("0")){
							cp_name = json_obj.getString("cp_name");
						}else if(getString(R.string.lan_num).equalsIgnoreCase("1")){
							cp_name = json_obj.getString("cp_name_hk");
						}else{
							cp_name = json_obj.getString("cp_name_en");
						}
						
						ChannelProgramList channelProgramList = new ChannelProgramList(cp_num,starttime,cp_name,showdate,lc_num,duration);
						if (!isEmailLogin && !((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest")){
							Constant.liveChannelProgramList.add(channelProgramList);
						}else{
							Constant.liveChannelProgramList.add(channelProgramList);							
						}
						
					}
					
					// Success is reported inside count_day_program, which sends 1 after grouping,
					// so this branch only sets the return flag.
					count_day_program(Constant.liveChannelProgramList);
					
					return_flag = true;
				}else {
					Log.d("retno", "1");
					return_flag = false;
					downloadCCCallBack(0);
				}

			}else{
				 return_flag = false;
				 downloadCCCallBack(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
		}	
        	
    	return return_flag;
    }
    
	/**
	 * Groups the programs by showdate, sorts each group with SortTime and then the groups with
	 * SortChannelTime, stores the result in Constant.liveChannelProgramArrayList and reports 1;
	 * e.g. showdates A, B, A give two groups of sizes 2 and 1.
	 */
	public void count_day_program(ArrayList<ChannelProgramList> list){                  
        Map<String,ArrayList<ChannelProgramList>> map = new HashMap<String,ArrayList<ChannelProgramList>>(); 
        ArrayList<ChannelProgramList> channelProgramList_;
        ChannelProgramList obj;
        
        //count
        for (int i = 0; i < list.size(); i++) {
        	obj = list.get(i);
            // Programs sharing a showdate string go into one list in their input order; an empty
            // input gives an empty outer list and the callback still reports 1.
            if (map.containsKey(obj.getShowdate())) {  
            	channelProgramList_ = map.get(obj.getShowdate());
            	channelProgramList_.add(obj);
            } else {  
            	channelProgramList_ = new ArrayList<ChannelProgramList>();
            	channelProgramList_.add(obj);
                map.put(obj.getShowdate(), channelProgramList_);  
            }  
        }
        
        // HashMap values come out in no defined order, so the sorts below fix the order of
        // programs within a day and of the days.
        Constant.liveChannelProgramArrayList =  new ArrayList<ArrayList<ChannelProgramList>>(map.values());
        Log.i("map", "map size:" + Constant.liveChannelProgramArrayList.size() );
        
        //sort
        for(int i=0 ; i< Constant.liveChannelProgramArrayList.size() ; i++ ){
	        List<ChannelProgramList> m = Constant.liveChannelProgramArrayList.get(i);
	        Collections.sort(m, new SortTime() );
        }
        
        // The outer sort runs after every inner list is sorted, so SortChannelTime compares groups
        // whose contents are already in SortTime order.
        Collections.sort(Constant.liveChannelProgramArrayList, new  SortChannelTime());
        
		downloadCCCallBack(1);
	}    
	
	/**
	 * Requests an advertisement sized width by height for this device type and stores the first
	 * result's action_url and image_url in Constant; success reports 1 and returns true, all
	 * failures report 0.
	 */
	public boolean getMobileAd(int type, int width, int height) {
		
		
		boolean return_flag = false;
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", Context.MODE_PRIVATE);

		String token = settings.getString("token", null);

		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_MOBILEAD);

		// SoapObject simple properties are used to add
		request.addProperty("token", token);
		
		if(tabletSize){
			request.addProperty("type", 1);
		}else{
			// 0 is phone
			request.addProperty("type", 0);	
		}
		
		request.addProperty("width", width);	
		request.addProperty("height", height);	
		

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.d("msg", "msg" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					JSONArray info_array = json.getJSONArray("info");
					
					// Only element 0 is read; an empty info array makes getJSONObject(0) throw, so
					// the catch reports 0 and the previous ad fields stay as they were.
					Constant.ad_image_action = info_array.getJSONObject(0).getString("action_url");
					Constant.ad_image_uri = info_array.getJSONObject(0).getString("image_url");
					
					return_flag = true;
                    downloadCCCallBack(1);
				} else {
					Log.d("retno", "1");
					return_flag = false;
                    downloadCCCallBack(0);
				}

			}else{
				return_flag = false;
                downloadCCCallBack(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
		}
		
    	return return_flag;
	}
	
	/**
	 * Fetches one page of videos, rowCount rows starting at startRow, filtered by category,
	 * channel and media type, and fills Constant.videoList; success reports 1 and returns true,
	 * failures report 0.
	 */
	public boolean getVideoList(int startRow,int rowCount,String type,String category_id,String lc_num,String media_type,int mode) {
    	boolean return_flag = false;
    	
    	Log.i("TAG", "startRow" + startRow );
    	Log.i("TAG", "rowCount" + rowCount );
    	Log.i("TAG", "type" + type );
    	Log.i("TAG", "category_id" + category_id );
    	Log.i("TAG", "lc_num" + lc_num );
    	Log.i("TAG", "media_type" + media_type );
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", Context.MODE_PRIVATE);
		
		String token = settings.getString("token", null);
		
		Log.i("TAG", "has token: " + (token != null));
		
		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_VIDEO_LIST);

		// SoapObject simple properties are used to add
		request.addProperty("token", token);
		request.addProperty("startRow", startRow);
		request.addProperty("rowCount", rowCount);
		// The type sent is the language number from R.string.lan_num, like the other list requests
		// here.
		request.addProperty("type", getString(R.string.lan_num));
		request.addProperty("category_id", category_id);
		request.addProperty("lc_num", lc_num);
		request.addProperty("media_type", media_type);
		
		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				
				Log.i("TAB", "video_list" + result.getProperty(0).toString());
				
				String retno = json.getString("retno");
				
				// Mode 1 starts a fresh list; any other mode appends, e.g. startRow 20 with
				// rowCount 10 adds the third page of ten after the first two. The clear happens
				// before retno is checked, so a failed mode-1 request leaves the list empty.
				if(mode == 1){
					Constant.videoList.clear();
				}
				
				if(retno.equals("0")){
					
					JSONArray info_array = json.getJSONArray("videolist");
					
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);
						
						String id = json_obj.getString("id");
						String title = json_obj.getString("title");
						String summary = json_obj.getString("summary");
						String content  = json_obj.getString("content");
						String weight  = json_obj.getString("weight");
						String image  = json_obj.getString("image");
						String video  = json_obj.getString("video");
						String divx_video_id  = json_obj.getString("divx_video_id");
						String playoffdate  = json_obj.getString("playoffdate");
						String price  = json_obj.getString("price");
						// Status defaults to "1" when the reply omits it, then is passed to
						// VideoList along with the other fields.
						String status  = "1";
						if(json_obj.has("status")){
							status  = json_obj.getString("status");
						}
						
						VideoList videoList = new VideoList(id,title,summary,content,weight,image,video,divx_video_id,playoffdate,status,price);
						Constant.videoList.add(videoList);
						
					}
					
					return_flag = true;
                    downloadCCCallBack(1);
				}else {
					return_flag = false;
                    downloadCCCallBack(0);
                    Log.d("retno", "1");
				}

			}else{
				return_flag = false;
                downloadCCCallBack(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
            downloadCCCallBack(0);
		}
		
    	return return_flag;
    }
	
	/**
	 * Fetches details for one video id and stores a single VideoDetail in Constant.videoDetail;
	 * success reports 1 and returns true, failures report 0 and leave the detail null.
	 */
	public boolean getVideoDetail(String _videoid) {
    	boolean return_flag = false;
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", Context.MODE_PRIVATE);
		
		String token = settings.getString("token", null);
		
		// Cleared before the request so no earlier video's detail survives a failed call.
		Constant.videoDetail = null;
		
		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_VIDEO_DETAIL);

		// SoapObject simple properties are used to add
		request.addProperty("token", token);
		request.addProperty("Videoid", _videoid);
		
		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "video_detail:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					JSONArray info_array = json.getJSONArray("info");
					
					// Every info entry builds a new VideoDetail into the same static field, so
					// with several entries the last one wins; an empty array leaves it null while
					// still reporting 1.
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);
						
						String summary = json_obj.getString("summary");
						String media_type = json_obj.getString("media_type");
						String script_en  = json_obj.getString("script_en");
						String summary_hk  = json_obj.getString("summary_hk");
						String totalnumber  = json_obj.getString("totalnumber");
						String director_en  = json_obj.getString("director_en");
						String actor  = json_obj.getString("actor");
						String id  = json_obj.getString("id");
						String title  = json_obj.getString("title");
						String free  = json_obj.getString("free");
						String content_hk  = json_obj.getString("content_hk");
						String summary_en  = json_obj.getString("summary_en");
						String divx_video_id  = json_obj.getString("divx_video_id");
						String published  = json_obj.getString("published");
						String actor_en  = json_obj.getString("actor_en");
						String title_hk  = json_obj.getString("title_hk");
						String title_en  = json_obj.getString("title_en");
						String keywords  = json_obj.getString("keywords");
						String genre_name_en  = json_obj.getString("genre_name_en");
						String actor_hk  = json_obj.getString("actor_hk");
						String genre_name  = json_obj.getString("genre_name");
						String director_hk  = json_obj.getString("director_hk");
						String director  = json_obj.getString("director");
						String script  = json_obj.getString("script");
						String script_hk  = json_obj.getString("script_hk");
						String content  = json_obj.getString("content");
						String duration  = json_obj.getString("duration");
						String content_en  = json_obj.getString("content_en");
						String playnum  = json_obj.getString("playnum");
						String genre_name_hk  = json_obj.getString("genre_name_hk");
						String image_path  = json_obj.getString("image_path");
						String price  = json_obj.getString("price");
						
						JSONArray video_array = json_obj.getJSONArray("videos");
						Log.d("video_array", "" + video_array.length());
						
						// Media type "0" treats the videos array as plain strings; any other media
						// type reads each element as an object of sub-videos.
						if(media_type.equals("0")){
							
							List<String> videos = new ArrayList<String>();
							for(int j = 0; j< video_array.length();j++){
								videos.add(video_array.getString(j));
							}
							
							Constant.videoDetail = new VideoDetail(summary, media_type, script_en, 
									summary_hk, totalnumber, director_en, actor, 
									id, title, free, content_hk, summary_en, 
									published, actor_en, title_hk, title_en, 
									keywords, genre_name_en, actor_hk, genre_name, 
									director_hk, director, script, script_hk, 
									content, duration, content_en, playnum, 
									genre_name_hk, image_path, videos,divx_video_id,price);
							
						}else{
							
							ArrayList <VideoObject> VideoObject1 = new ArrayList<VideoObject>();
							
							for(int j = 0; j< video_array.length();j++){
								
								// Each sub-video is parsed in its own try, so one malformed
								// element is logged and skipped without losing the rest or failing
								// the whole detail.
								try{
									JSONObject video_obj = video_array.getJSONObject(j);
		
									String sub_id = video_obj.getString("sub_id");
									String divx_sub_video_id = "";
									if(video_obj.has("divx_sub_video_id")){
										divx_sub_video_id = video_obj.getString("divx_sub_video_id");
									}
									String su_status = "1";
									if(video_obj.has("status")){
										su_status = video_obj.getString("status");
									}
									String sub_image_path = video_obj.getString("sub_image_path");
									String video_path = video_obj.getString("video_path");
									String sub_title_en = video_obj.getString("sub_title_en");
									String sub_title_hk = video_obj.getString("sub_title_hk");
									String sub_title = video_obj.getString("sub_title");
									
									// Only sub-videos whose status is "1" are kept; a missing
									// status counts as "1", so an element without it is kept.
									if(su_status.equals("1")){
										VideoObject videoObject = new VideoObject(sub_id,video_path,sub_title_en,sub_title_hk,sub_title,divx_sub_video_id,su_status,sub_image_path);
										VideoObject1.add(videoObject);
									}
								}catch(Exception x){
									Log.d("Exception" ,""+x);
								}
								
							}
							
							Constant.videoDetail = new VideoDetail(summary, media_type, script_en, 
									summary_hk, totalnumber, director_en, actor, 
									id, title, free, content_hk, summary_en, 
									published, actor_en, title_hk, title_en, 
									keywords, genre_name_en, actor_hk, genre_name, 
									director_hk, director, script, script_hk, 
									content, duration, content_en, playnum, 
									genre_name_hk, image_path, VideoObject1, divx_video_id,price);
						}
					}
					
					return_flag = true;
                    downloadCCCallBack(1);
				}else {
					return_flag = false;
                    downloadCCCallBack(0);
				}

			}else{
				return_flag = false;
                downloadCCCallBack(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
            downloadCCCallBack(0);
		}
		
    	return return_flag;
    }
	
	/**
	 * Fetches the video categories for the current language and rebuilds Constant.videoTypeList;
	 * the list is cleared only after retno "0", so a failed call keeps the old one. Success
	 * reports 1 and returns true, failures report 0.
	 */
	public boolean getVideoTypeList() {

    	boolean return_flag = false;
		
		SharedPreferences settings = this.getSharedPreferences("meiah", Context.MODE_PRIVATE);
		
		String token = settings.getString("token", null);
		
		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_VIDEO_TYPE_LIST);

		// SoapObject simple properties are used to add
		request.addProperty("token", token);
		request.addProperty("type", getString(R.string.lan_num));

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "type:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					JSONArray info_array = json.getJSONArray("videotypelist");
					
					Constant.videoTypeList.clear();
					
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);
						
						String id = json_obj.getString("id");
						String name = json_obj.getString("name");
						String link_pic  = json_obj.getString("link_pic");
						String hover_pic  = json_obj.getString("hover_pic");
						String weight  = json_obj.getString("weight");
						
						VideoTypeList videoTypeList = 
								new VideoTypeList(id,name,link_pic,hover_pic,weight);
						Constant.videoTypeList.add(videoTypeList);
					}
					
					return_flag = true;
                    downloadCCCallBack(1);
				}else {
					return_flag = false;
                    downloadCCCallBack(0);
				}

			}else{
				return_flag = false;
                downloadCCCallBack(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
            downloadCCCallBack(0);
		}	
        	
    	return return_flag;
    }
	
	/**
	 * Fetches review channels and rebuilds Constant.reviewChannelList with an empty lock value for
	 * every entry; returns true after reporting 1, or false after reporting 0.
	 */
	public boolean getReviewChannelList_old() {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", Context.MODE_PRIVATE);

		String token = settings.getString("token", null);

		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_REVIEW_CHANNEL_LIST);

		// SoapObject simple properties are used to add
		request.addProperty("token", token);
		request.addProperty("type", getString(R.string.lan_num));

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "getReviewChannelList:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					JSONArray info_array = json.getJSONArray("info");
					
					Constant.reviewChannelList.clear();
					
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);
						
						String lc_desc = json_obj.getString("lc_desc");
						String isfree = json_obj.getString("isfree");
						String icon_url = json_obj.getString("icon_url");
						String lc_num = json_obj.getString("lc_num");
						String lc_name = json_obj.getString("lc_name");
						String weight = json_obj.getString("weight");
						String plan = json_obj.getString("plan");
						
						ReViewChannelList reviewChannelList = 
								new ReViewChannelList(lc_desc,isfree,icon_url,lc_num,lc_name,weight,plan,"");
						if (!isEmailLogin && !((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest")){
							Constant.reviewChannelList.add(reviewChannelList);
						}else{
							Constant.reviewChannelList.add(reviewChannelList);							
						}
					}
					downloadCCCallBack(1);
                    return true;
				}else {
					 downloadCCCallBack(0);
                     return false;
				}

			}else{
				downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
            downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Fetches the hot video list for the current language into Constant.hotVideoList; retno "0"
	 * clears and refills it and reports 1, any other outcome reports 0 and keeps the old list.
	 */
	public boolean getHotVideoList() {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", Context.MODE_PRIVATE);

		String token = settings.getString("token", null);

		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_HOTVIDEO_LIST);

		// SoapObject simple properties are used to add
		request.addProperty("token", token);
		request.addProperty("type", getString(R.string.lan_num));

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "getHotVideoList:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					JSONArray info_array = json.getJSONArray("videolist");
					
					Constant.hotVideoList.clear();
					
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);
						
						String id = json_obj.getString("id");
						String title = json_obj.getString("title");
						String summary = json_obj.getString("summary");
						String content = json_obj.getString("content");
						String weight = json_obj.getString("weight");
						String image = json_obj.getString("image");
						String video = json_obj.getString("video");
						// Every field here is read with getString, so a single entry missing any
						// key throws, the catch reports 0, and the list is left partly filled
						// after the clear above.
						String licence_code = json_obj.getString("licence_code");
						String currency = json_obj.getString("currency");
						String price = json_obj.getString("price");
						String playoffdate = json_obj.getString("playoffdate");
						
						String lock = json_obj.getString("lock");
						String lc_num = json_obj.getString("lc_num");
						String divx_video_id = json_obj.getString("divx_video_id");
						
						HotVideoList hotVideoList = 
								new HotVideoList(id,title,summary,content,weight,image,video,divx_video_id,licence_code,currency,price,playoffdate,lock,lc_num);
						if (!isEmailLogin && !((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest")){
							Constant.hotVideoList.add(hotVideoList);
						}else{
							Constant.hotVideoList.add(hotVideoList);							
						}
					}
					downloadCCCallBack(1);
                    return true;
				}else {
					downloadCCCallBack(0);
                    return false;
				}

			}else{
				downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
            downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Same flow as getHotVideoList for the new video list, filling Constant.newVideoList with the
	 * same fields.
	 */
	public boolean getNewVideoList() {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", Context.MODE_PRIVATE);

		String token = settings.getString("token", null);

		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_NEW_VIDEO_LIST);

		// SoapObject simple properties are used to add
		request.addProperty("token", token);
		request.addProperty("type", getString(R.string.lan_num));

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "getNewVideoList:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					JSONArray info_array = json.getJSONArray("videolist");
					
					Constant.newVideoList.clear();
					
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);
						
						String id = json_obj.getString("id");
						String title = json_obj.getString("title");
						String summary = json_obj.getString("summary");
						String content = json_obj.getString("content");
						String weight = json_obj.getString("weight");
						String image = json_obj.getString("image");
						String video = json_obj.getString("video");
						String divx_video_id = json_obj.getString("divx_video_id");
						String licence_code = json_obj.getString("licence_code");
						String currency = json_obj.getString("currency");
						String price = json_obj.getString("price");
						String playoffdate = json_obj.getString("playoffdate");
						
						String lock = json_obj.getString("lock");
						String lc_num = json_obj.getString("lc_num");
						
						NewVideoList newVideoList = 
								new NewVideoList(id,title,summary,content,weight,image,video,divx_video_id,licence_code,currency,price,playoffdate,lock,lc_num);
						if (!isEmailLogin && !((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest")){
							Constant.newVideoList.add(newVideoList);
						}else{
							Constant.newVideoList.add(newVideoList);							
						}
					}
					downloadCCCallBack(1);
                    return true;
				}else {
					downloadCCCallBack(0);
                    return false;
				}

			}else{
				downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
            downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Fetches the feature images with only the token as argument and rebuilds
	 * Constant.featureImgList after retno "0"; other outcomes report 0 and keep the old list.
	 */
	public boolean getFeatureImgList() {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", Context.MODE_PRIVATE);

		String token = settings.getString("token", null);

		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_FEATURE_IMG);
		request.addProperty("token", token);

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "getFimage:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					JSONArray info_array = json.getJSONArray("info");
					
					Constant.featureImgList.clear();
					
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);
						
						String fea_id = json_obj.getString("fea_id");
						String islive = json_obj.getString("islive");
						String resource_num = json_obj.getString("resource_num");
						String fea_url = json_obj.getString("fea_url");
						String divx_video_id = json_obj.getString("divx_video_id");
						String lock = json_obj.getString("lock");
						String lc_num = json_obj.getString("lc_num");
				
						FeatureImgList featureImgList = 
								new FeatureImgList(fea_id,islive,resource_num,fea_url,divx_video_id,lock,lc_num);
						if (!isEmailLogin && !((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest")){
							Constant.featureImgList.add(featureImgList);
						}else{
							Constant.featureImgList.add(featureImgList);							
						}
					}
					downloadCCCallBack(1);
                    return true;
				}else {
					downloadCCCallBack(0);
                    return false;
				}

			}else{
				downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
            downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Fetches the on-demand feature images into Constant.vODFeatureImgList; unlike the other list
	 * parsers, every field is optional.
	 */
	public boolean getVODFeatureImgList() {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", Context.MODE_PRIVATE);

		String token = settings.getString("token", null);

		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_VOD_FEATURE_IMG);
		request.addProperty("token", token);

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "getVODimage:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					JSONArray info_array = json.getJSONArray("info");
					
					Constant.vODFeatureImgList.clear();
					
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);
						
						// Each field starts as an empty string and is overwritten only when its
						// key is present, so a sparse entry still produces an object instead of
						// aborting the parse.
						String fea_id = "";
						String resource_num = "";
						String fea_url = "";
						String divx_video_id = "";
						String summary = "";
						String title = "";
						String lock = "";
						String lc_num = "";
						String summary_hk = "";
						String summary_en = "";
						String title_hk = "";
						String title_en = "";
						String isLive = "";
						
						if(json_obj.has("fea_id")){
							fea_id = json_obj.getString("fea_id");
						}
						if(json_obj.has("resource_num")){
							resource_num = json_obj.getString("resource_num");
						}
						if(json_obj.has("fea_url")){
							fea_url = json_obj.getString("fea_url");
						}
						if(json_obj.has("divx_video_id")){
							divx_video_id = json_obj.getString("divx_video_id");
						}
						if(json_obj.has("summary")){
							summary = json_obj.getString("summary");
						}
						if(json_obj.has("title")){
							title = json_obj.getString("title");
						}
						if(json_obj.has("lock")){
							lock = json_obj.getString("lock");
						}
						if(json_obj.has("lc_num")){
							lc_num = json_obj.getString("lc_num");
						}
						if(json_obj.has("summary_hk")){
							summary_hk = json_obj.getString("summary_hk");
						}
						if(json_obj.has("summary_en")){
							summary_en = json_obj.getString("summary_en");
						}
						if(json_obj.has("title_hk")){
							title_hk = json_obj.getString("title_hk");
						}
						if(json_obj.has("title_en")){
							title_en = json_obj.getString("title_en");
						}
						if(json_obj.has("islive")){
							isLive = json_obj.getString("islive");
						}
						Log.i("OriginAct getVodImageList", "i: " + i + " lc_num: " + lc_num);
						
						VODFeatureImgList vODFeatureImgList = 
								new VODFeatureImgList(fea_id,resource_num,fea_url,divx_video_id,summary,title,lock,isLive,lc_num,summary_hk,summary_en,title_hk,title_en);
						if (!isEmailLogin && !((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest")){
							Constant.vODFeatureImgList.add(vODFeatureImgList);
						}else{
							Constant.vODFeatureImgList.add(vODFeatureImgList);							
						}
					}
					downloadCCCallBack(1);
                    return true;
				}else {
					downloadCCCallBack(0);
                    return false;
				}

			}else{
				downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
            downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Fetches the customer's ordered channels into Constant.orderChannelList; success reports 1
	 * and returns true, failures report 0.
	 */
	public boolean getOrderChannelList(int CustID,String type) {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", 0);

		String token = settings.getString("token", null);

		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_ORDER_CHANNEL_LIST);
		
		// Cleared before the request rather than after retno "0", so any failure leaves this list
		// empty.
		Constant.orderChannelList.clear();
		
		Log.i("TAB", "CustID:" + CustID);
		Log.i("TAB", "type:" + type);
		Log.i("TAB", "has token:" + (token != null));
		// SoapObject simple properties are used to add
		request.addProperty("CustID", CustID);
		request.addProperty("token", token);
		request.addProperty("type", getString(R.string.lan_num));
		
		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "getOrderChannelList:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					JSONArray info_array = json.getJSONArray("info");
					
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);
		
						String lc_desc = json_obj.getString("lc_desc");
						String weight = json_obj.getString("weight");
						String plan = json_obj.getString("plan");
						String isfree = json_obj.getString("isfree");
						String icon_url = json_obj.getString("icon_url");
						String lc_num = json_obj.getString("lc_num");
						String lc_name = json_obj.getString("lc_name");
				
						OrderChannelList orderChannelList = new OrderChannelList(lc_desc,weight,plan,isfree,icon_url,lc_num,lc_name);
						if (!isEmailLogin && !((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest")){
							Constant.orderChannelList.add(orderChannelList);
						}else{
							Constant.orderChannelList.add(orderChannelList);							
						}
					}
					downloadCCCallBack(1);
                    return true;
				}else {
					downloadCCCallBack(0);
                    return false;
				}

			}else{
				downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
            downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Asks for the customer's channel list but keeps no data from the reply: only retno "0" versus
	 * anything else decides between reporting 1 and 0.
	 */
	public boolean getMyChannelList(int CustID,String type) {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", 0);

		String token = settings.getString("token", null);

		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_MY_CHANNEL_LIST);
		request.addProperty("CustID", CustID);
		request.addProperty("token", token);
		request.addProperty("type", getString(R.string.lan_num));

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "getMyChannelList:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					// The info in the reply is not parsed; callers learn only whether the call
					// succeeded.
					downloadCCCallBack(1);
                    return true;
				}else {
					downloadCCCallBack(0);
                    return false;
				}

			}else{
				downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
            downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Like getMyChannelList but for free channels and without a customer id; only the retno
	 * outcome is reported.
	 */
	public boolean getFreeChannelList(String type) {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", Context.MODE_PRIVATE);

		String token = settings.getString("token", null);

		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_FREE_CHANNEL_LIST);
		request.addProperty("token", token);
		request.addProperty("type", getString(R.string.lan_num));

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "getFreeChannelList:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					downloadCCCallBack(1);
                    return true;
				}else {
					downloadCCCallBack(0);
                    return false;
				}

			}else{
				downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
            downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Compares the server's version with the installed version name and, when an update applies,
	 * shows an update dialog and returns true; no update reports 16, and retno failures, an empty
	 * body or exceptions return false with no callback.
	 */
	public boolean getVersion(String token , final Context context) {
		
		Log.i("TAG", "TAG2");
		
		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_VERSION);

		// SoapObject simple properties are used to add
		request.addProperty("token", token);

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "getVersion:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					JSONArray info_array = json.getJSONArray("info");
					
					// Looks at the info entries in order; the first one whose value differs from
					// the installed version decides the outcome and returns, while an equal one
					// reports 16 and moves on.
					for (int i = 0; i < info_array.length(); i++) {
						
						JSONObject json_Object = info_array.getJSONObject(i);
			
						String version = json_Object.getString("value");
						
						String meVersion = "";
						try {
							// A failure to read the installed version is logged and leaves an
							// empty string, which then differs from any non-empty server value.
							meVersion = ((AppDelegate)getApplication()).getAppVersionName();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
		        	    // contentEquals needs an exact text match, so "2.1" and "2.1.0" count as
		        	    // different and go on to the numeric checks below.
		        	    if (!version.contentEquals(meVersion))
		        	    {//检查是否和获得的版本号相同，不相同则显示升级或取消对话框
		        	        //不同，需要更新新版本
		        	        adb = new AlertDialog.Builder(context);//创建对话框
		        	        adb.setTitle(getResources().getString(R.string.caution));//设置对话框的标题
		        	        adb.setMessage(getResources().getString(R.string.ver_update));
		        	        adb.setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
		        	 
		        	            @Override
		        	            public void onClick(DialogInterface dialog, int which) {
		        	            	downloadCCCallBack(14);
		        	            }
		        	        });
		        	        
		        	        // The update button reports 14 and a cancel reports 15; the negative
		        	        // button is added below only for the same-major and newer-major cases.
		        	        adb.setOnCancelListener(new DialogInterface.OnCancelListener(){

								@Override
								public void onCancel(DialogInterface dialog) {
									downloadCCCallBack(15);
								}
		        	        	
		        	        });
		        	        
		        	        // Major numbers are the text before the first dot, e.g. "3.2.0" gives
		        	        // "3"; a version without a dot throws here, so the method returns
		        	        // false before anything is shown.
		        	        String new_v = version.substring(0,version.indexOf("."));
		        	        String old_v = meVersion.substring(0,meVersion.indexOf("."));
		        	        
		        	        // An older server major reports 16 and returns false without showing
		        	        // the dialog; a newer major gets a cancel button that reports 15.
		        	        if(Integer.parseInt(new_v) < (Integer.parseInt(old_v))){
		        	        	downloadCCCallBack(16);
	            	            return false;
		        	        }else if(Integer.parseInt(new_v) == (Integer.parseInt(old_v))){
		        	        		
		        	        		// Within the same major, cancelling the update reports 16, the
		        	        		// same code as "no update needed".
		        	        		adb.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				        	 
				        	            @Override
				        	            public void onClick(DialogInterface dialog, int which) {
				        	            	downloadCCCallBack(16);
				        	            }
				        	        });
		        	        		
		        	        		String a= version;
		        	        		String b= meVersion;
		        	        		
		        	        		// aa is the text after the first dot of the server version and
		        	        		// bbb the installed minor, e.g. server "2.3.1" and installed
		        	        		// "2.1.0" give aa "3.1" and bbb "1". The installed version
		        	        		// needs at least two dots, or bbb's substring throws.
		        	        		String aa = a.substring(a.indexOf(".") + 1);
		        	        		String bb = b.substring(b.indexOf(".") + 1);
		        	        		String bbb = bb.substring(0,bb.indexOf("."));
		        	        		
		        	        		// With two dots the server minor is the text before aa's dot,
		        	        		// otherwise aa itself; a minor not above the installed one,
		        	        		// e.g. "2.1.5" against "2.1.0" giving 1 <= 1, reports 16 and
		        	        		// returns false, while "2.3.1" gives 3 > 1 and shows the
		        	        		// dialog.
		        	        		if(countStringLen(version,".") == 2){
		        	        			if((Integer.parseInt(aa.substring(0,aa.indexOf(".")))) <= Integer.parseInt(bbb)){
		        	        				downloadCCCallBack(16);
		        	        				return false;
		        	        			}
		        	        		}else{
		        	        			if((Integer.parseInt(aa) <= Integer.parseInt(bbb))){
		        	        				downloadCCCallBack(16);
		        	        				return false;
		        	        			}
		        	        		}
		        	        	
		        	        }else{
		        	        	adb.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
		        	 
		        	            @Override
		        	            public void onClick(DialogInterface dialog, int which) {
		        	            	downloadCCCallBack(15);
		        	            }
		        	        });
		        	        }
		        	        // The dialog is shown through runOnUiThread, so this method may be
		        	        // called from a worker thread; true is returned before the dialog
		        	        // actually appears.
		        	        runOnUiThread(new Runnable() {
								@Override
								public void run() {
		        	        				adb.show();
								}
		        	        });//显示对话框
		        	        return true;
		        	    }else{
		        	        //不需要更新
    	            	    downloadCCCallBack(16);
    	           	    }
					}
					return false;
				}else {
					return false;
				}

			}else{
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns how many characters the removal of every occurrence of the second string takes out,
	 * which for a one-character separator is its occurrence count: "2.3.1" with "." gives 5 - 3 =
	 * 2.
	 */
	public int countStringLen (String string , String _string) 
    { 
        int oldCount = string.length(); 
        int newCount = string.replace(_string, "" ). length(); 
        return oldCount - newCount; 
    }
	
	/**
	 * Checks a customer's status for one channel code, sending the token under sessionToken; retno
	 * "0" reports 1 and returns true, anything else, including exceptions, reports 0 and returns
	 * false.
	 */
	public boolean getMeChannelStatus(int custID,String channelCode) {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", 0);

		String token = settings.getString("token", null);

		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.ME_CHANNEL_STATUS);
		request.addProperty("custID", custID);
		request.addProperty("channelCode", channelCode);
		request.addProperty("sessionToken", token);

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "getVersion:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
	            	downloadCCCallBack(1);
	            	return true;
				}else{
	            	downloadCCCallBack(0);
					return false;
				}
			}else{
            	downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Asks the service to unsubscribe the customer from a channel product; the result is reported
	 * as 1 for retno "0" and 0 otherwise, with no data stored.
	 */
	public boolean getMeUnsubscribeChannel(int custID,String channelProdID) {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", 0);

		String token = settings.getString("token", null);

		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.ME_UNSUBSCRIBE_CHANNEL);
		request.addProperty("custID", custID);
		request.addProperty("channelProdID", channelProdID);
		request.addProperty("sessionToken", token);

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "getVersion:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
	            	downloadCCCallBack(1);
	            	return true;
				}else{
	            	downloadCCCallBack(0);
					return false;
				}
			}else{
            	downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Requests the customer's channel package list of the given type; only success (1) or failure
	 * (0) is reported, and nothing from the reply is kept.
	 */
	public boolean getMeChannelPackageList(int custID,String Type) {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", 0);

		String token = settings.getString("token", null);

		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.ME_CHANNEL_PACKAGE_LIST);
		request.addProperty("custID", custID);
		request.addProperty("Type", Type);
		request.addProperty("sessionToken", token);

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "getVersion:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
	            	downloadCCCallBack(1);
	            	return true;
				}else{
	            	downloadCCCallBack(0);
					return false;
				}
			}else{
            	downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Fetches the channels this customer may watch and rebuilds Constant.reviewChannelList with
	 * each entry's lock value; success reports 1 and returns true.
	 */
	public boolean getAllowChannelList(int custID,String Type) {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", 0);

		String token = settings.getString("token", null);

		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_ALLOW_CHANNEL_LIST);
		request.addProperty("sessionToken", token);
		request.addProperty("Type", Type);
		request.addProperty("custID", custID);

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {

				Log.i("TAB", "getAllowChannelList:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					JSONArray info_array = json.getJSONArray("info");
					
					// Cleared only after retno "0", so ordinary failures keep the previous
					// entries.
					Constant.reviewChannelList.clear();
					
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);

						String lc_num = json_obj.getString("lc_num");
						String lc_name = json_obj.getString("lc_name");
						String icon_url = json_obj.getString("icon_url");
						String isfree = json_obj.getString("isfree");
						String lc_desc = json_obj.getString("lc_desc");
						String weight = json_obj.getString("weight");
						String plan = json_obj.getString("plan");
						String lock = json_obj.getString("lock");
						
						Log.i("OriginAct, AllowChannel",lc_num +" " + lock);
						
						ReViewChannelList reviewChannelList = 
								new ReViewChannelList(lc_desc,isfree,icon_url,lc_num,lc_name,weight,plan,lock);
						if (!isEmailLogin && !((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest")){
							Constant.reviewChannelList.add(reviewChannelList);
						}else{
							Constant.reviewChannelList.add(reviewChannelList);							
						}
					}
					downloadCCCallBack(1);
                    return true;
				}else if(retno.equals("-4")){
					Constant.reviewChannelList.clear();
					downloadCCCallBack(0);
			        return false;
				}else{
	            	downloadCCCallBack(0);
					return false;
				}
			}else{
            	downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Starts a password reset for a login name without sending any token; the outcome is read from
	 * result.resultCode rather than retno, "0" reporting 1 and anything else 0.
	 */
	public boolean meResetPassword(String loginName) {
		
		Log.i("TAG", "TAG2");
		
		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.ME_RESET_PASSWORD);
		request.addProperty("loginName", loginName);

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "meResetPassword:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());				
				// This reply nests its status in a "result" object, so a reply without it throws
				// and the catch reports 0.
				JSONObject result_ = json.getJSONObject("result");
				String retno = result_.getString("resultCode");
				
				if(retno.equals("0")){
					downloadCCCallBack(1);
                    return true;
				}else{
					downloadCCCallBack(0);
					return false;
				}
			} else {
                downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Sends the old and new passwords with the customer id and session token; success is
	 * result.resultCode "0", reported as 1, anything else as 0.
	 */
	public boolean meChangePassword(int custID,String oldPasswd, String newPasswd) {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", Context.MODE_PRIVATE);
		String token = settings.getString("token", null);
		
		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.ME_CHANGE_PASSWORD);
		request.addProperty("custID", custID);
		request.addProperty("sessionToken", token);
		request.addProperty("oldPasswd", oldPasswd);
		request.addProperty("newPasswd", newPasswd);

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "meChangePassword:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());				
				JSONObject result_ = json.getJSONObject("result");
				String retno = result_.getString("resultCode");
				
				if(retno.equals("0")){
					downloadCCCallBack(1);
                    return true;
				}else{
					downloadCCCallBack(0);
					return false;
				}
			}else{
				downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Reads the customer's CA number into Constant.CA_NUM; success reports 11 and failure 10,
	 * while an exception returns false with no callback.
	 */
	public boolean meRetrieveCANum(int custID) {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", 0);
		String token = settings.getString("token", null);
		
		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.ME_RETRIEVE_CA_NUM);
		request.addProperty("custID", custID);
		request.addProperty("sessionToken", token);

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "meRetrieveCANum:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());				
				JSONObject result_ = json.getJSONObject("result");
				String retno = result_.getString("resultCode");
				// The result message is stored before the code is checked, so callers can show the
				// server's message on failure as well as on success.
				Constant.caMessage = result_.getString("resultMessage");
				
				if(retno.equals("0")){
					// The number comes from a separate "ca" object beside "result"; if it is
					// missing the getJSONObject call throws and the exception path is taken.
					String ca_num = json.getJSONObject("ca").getString("caNum");
					Constant.CA_NUM = ca_num;
					downloadCCCallBack(11);
                    return true;
				}else{
					downloadCCCallBack(10);
					return false;
				}
			}else{
				downloadCCCallBack(10);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Registers a CA number for the customer and stores the server's message in
	 * Constant.caMessage; the result code picks the callback below, and exceptions report 20.
	 */
	public boolean meRegisterCANum(int custID,String caNum) {
		
		Log.i("TAG", "TAG2");
		
		// Read SharedPreferences
		SharedPreferences settings = this.getSharedPreferences("meiah", 0);
		String token = settings.getString("token", null);
		
		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.ME_REGISTER_CA_NUM);
		request.addProperty("custID", custID);
		request.addProperty("caNum", caNum);
		request.addProperty("sessionToken", token);

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "meRegisterCANum:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());				
				JSONObject result_ = json.getJSONObject("result");
				String retno = result_.getString("resultCode");
				Constant.caMessage = result_.getString("resultMessage");
				
				// resultCode "0" reports 21, "-5" reports 22, "-6" reports 23, and any other code
				// or an empty body reports 20; only "0" returns true.
				if(retno.equals("0")){
					downloadCCCallBack(21);
                    return true;
				}else if(retno.equals("-5")){
					downloadCCCallBack(22);
					return false;
				}else if(retno.equals("-6")){
					downloadCCCallBack(23);
					return false;
				}else{
					downloadCCCallBack(20);
					return false;
				}
			}else{
				downloadCCCallBack(20);
				return false;
			}

		} catch (Exception e) {
            downloadCCCallBack(20);
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Looks up the region of the current connection for the given token; the return value tells
	 * whether viewing is allowed, and it is also where a session reused elsewhere is detected.
	 */
	public boolean GetGeoIPRegion(String token) {
		
		Log.i("TAB", "getGeoIPRegion");
		
		// Define the SOAP object to be manipulated
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_GEO_IP_REGION);

		// SoapObject simple properties are used to add
		request.addProperty("token", token);

		// Create the instance of SoapSerializationEnvelope to use SOAP1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {

			// The call itself to WebService

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// Response
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Parses the response if not null
			if (result != null) {
				
				Log.i("TAB", "getGeoIPRegion:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0).toString());
				String retno = json.getString("retno");
				
				if(retno.equals("0")){
					
					String code = json.getString("Code");
					String name = json.getString("Name");
					String IP = json.getString("IP");
					
					// The region code, name and IP are stored in Constant whether or not the
					// region check below passes.
					Constant.regionCode = code;
					Constant.regionIP = IP;
					Constant.regionName = name;
					
					Log.i("Code", code+ "ASDSA");
					
					// When AppDelegate says to skip the geo check, any region is accepted;
					// otherwise only the exact code "HK" returns true.
					if(((AppDelegate)getApplication()).getSkipGeoCheck()){
						
						return true;
						
					}else{
					
	            	if(code.contentEquals("HK")){
	            		Log.i("Code", code+ "ASDSA" + "SADFASD");
						return true;
	            	}else{
	            		
	            		return false;
	            		
	            	}
					}
				}else if(retno.equals("-4")){
					
					// session used elsewhere: guests are ignored, others are asked to log out
					if(((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest")){
						
					}else{
					
					// The dialog is built on this activity rather than a passed context, and a
					// second -4 reply while one dialog is open shows nothing new.
					if(!logoutShow){
					// Starts the 60000 ms timeout first: if the user never presses OK,
					// doubleLogin_handler reports 99 a minute later anyway.
					doubleLogin_handler.sendEmptyMessageDelayed(1, 60000);
					Resources res = getResources();
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
					alertDialogBuilder
						.setMessage(getResources().getString(R.string.double_login)+" [132]")
						.setCancelable(false)
						.setPositiveButton(res.getString(R.string.ok_confirm),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								
								// Removing the pending timeout message makes sure the confirmed
								// logout reports 99 once and not again when the minute runs out.
								doubleLogin_handler.removeMessages(1);
	
								logoutShow = false;
								
								start_handler.postDelayed(new Runnable() {
									public void run() {
										downloadCCCallBack(99);
									}
								}, 0);
								
								
							}
						});
					
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
						logoutShow = true;
					}
					}
					
					// Returns true for -4 whether or not a dialog was shown, so callers cannot
					// tell a reused session from an allowed region by the return value alone.
					return true;
					
				}else{
					
					return false;
					
				}

			}else{
				
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 通过跳转界面杀死打开的Activity
	 * @param current 通过此Activity获得其parent
	 */
	public static void closeAllActivities(Activity current)
	{
		// Finishes every ancestor of the given activity but not the activity itself; with no
		// parent it does nothing.
		Activity below=current.getParent();
		if (below != null)
		{
			Activity temp;
			boolean flag = true;
			while (flag)
			{
				temp = below;
				try
				{
					// The loop has no null check: once the top ancestor's getParent returns null,
					// the next pass calls getParent on null, and the caught NullPointerException
					// clears the flag and ends the walk.
					below = temp.getParent();
					temp.finish();
				}
				catch (Exception e)
				{
					flag = false;
				}
			} 
		}
	}
	
}
