/*
 * Hosts the settings screens as child activities drawn in one window through a
 * LocalActivityManager, with mIdList acting as a stack whose last id is the child on screen.
 * Children push through startChildActivity on the static group field and pop through
 * finishFromChild or the back key; a pop destroys the top child and restarts the one below it. On
 * tablets a timer posts to a handler every five minutes, and the handler fetches the geo IP region
 * over SOAP on a new thread, storing it in shared Constant fields. A -4 reply for a non-guest
 * login shows a dialog and schedules a forced close one minute later; both paths set ShouldQuitApp
 * to 0 and close the group.
 */
package com.elreto.tvbapp;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;

import com.soltalix.R;
import com.view.Log;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SettingsPanelActivityGroup extends ActivityGroup {
	/**
	 * Set in onCreate and used by the child screens, so it is null until a group is created and
	 * then points at the most recently created one.
	 */
	public static SettingsPanelActivityGroup group;
	boolean tabletSize;
	private ArrayList<String> mIdList;
	
	/**
	 * This runs on the timer thread, so it only posts a message. The handler then starts the SOAP
	 * call on a worker thread, and any dialog is posted back to the UI thread.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			TimerHandler.sendMessage(message); 
		}
    };
    
    /**
     * A Handler built without a looper binds to the thread that constructs it, the UI thread for
     * an activity's field, so the timer thread can only post messages to it.
     */
    final Handler TimerHandler = new Handler()
    {
        public void handleMessage(Message msg) 
        {
            switch (msg.what) 
            {           
            case 1:
            	SharedPreferences tr = getSharedPreferences("meiah",0);
        		// The token falls back to an empty string when none is stored; it is final so the
        		// worker thread below can capture it.
        		final String mToken = tr.getString("token", "");
        		// The SOAP call runs on a new thread because Android does not allow network access
        		// on the UI thread.
        		new Thread() {
        			public void run() {
        				getGeoIPRegion(mToken);
        			}
        		}.start();
            	break; 
            }
            super.handleMessage(msg);
        }
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (mIdList == null)
			mIdList = new ArrayList<String>();
		group = this;
		tabletSize = getResources().getBoolean(R.bool.isTablet);
		// The menu child is pushed first and stays at index 0; finishFromChild never pops index 0.
		startChildActivity("SettingsPanelActivity", new Intent(SettingsPanelActivityGroup.this, SettingsPanelActivity.class));
		boolean tabletSize = getResources().getBoolean(R.bool.isTablet); 
		if(tabletSize){
			// Refresh the geo IP region every five minutes
			Timer timer = new Timer(true);
			// Using true makes this a daemon timer, so it does not keep the process alive; the
			// first run comes after the first five minutes, not at once.
			timer.schedule(task,300000,300000);
		}
	}
	
	/**
	 * Returns true only on the -4 path; a region update, an empty body or any exception returns
	 * false.
	 */
	public boolean getGeoIPRegion(String Token) {
		Log.i("TAB", "getGeoIPRegion");
		boolean success = false;
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_GEO_IP_REGION);
		request.addProperty("token", Token);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// dotNet makes ksoap2 encode the request in the style a .NET web service expects.
		envelope.dotNet = true;
		try {
			HttpTransportSE ht = new HttpTransportSE(Constant.CONNECTURL);
			ht.call(Constant.SOAP_ACTION1, envelope);
		
			// The first property of the reply body is parsed as a JSON string; a null body leaves
			// everything unchanged.
			SoapObject result = (SoapObject) envelope.bodyIn;
			if(result != null){
				Log.i("TAB", "getGeoIPRegion:"+result.getProperty(0).toString());
				JSONObject mResult = new JSONObject(result.getProperty(0).toString());
				String retno = mResult.getString("retno");
				if(retno.equals("0")){
					String Code = mResult.getString("Code");
					String Name = mResult.getString("Name");
					String IP = mResult.getString("IP");
					Constant.regionCode = Code;
					Constant.regionIP = IP;
					Constant.regionName = Name;
				}else if(retno.equals("-4")){
					// Logged in elsewhere
					AppDelegate appdelegate = (AppDelegate) getApplication();
					// Guests get no dialog, but the call still reports true.
					if(appdelegate.getLoginType().equalsIgnoreCase("Guest"))
					{
						success = true;
					} else {						
						// If OK is not pressed within 60000 ms, doubleLogin_handler closes the
						// group; pressing OK removes this pending message, so the close runs only
						// once.
						doubleLogin_handler.sendEmptyMessageDelayed(doubleLogin_CONTROLER, 60000);
						// The dialog has to be built on the UI thread because this method runs on
						// the worker thread.
						runOnUiThread(new Runnable() { public void run() {
						Resources r = getResources();
						AlertDialog.Builder builder = new AlertDialog.Builder(SettingsPanelActivityGroup.this);
						builder.setMessage(r.getString(R.string.double_login) + " [133]").setCancelable(false)
						.setPositiveButton(r.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								doubleLogin_handler.removeMessages(doubleLogin_CONTROLER);
								Handler start_handler = new Handler();
								// Posting with 0 delay from the click callback defers the close
								// until after the click handling has returned.
								start_handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										// A quit flag of 0 makes finishFromChild finish the group
										// at the root instead of asking, and makes
										// SettingsPanelActivity finish in onResume.
										Constant.ShouldQuitApp = 0;
										group.finishGroupForTablet();
										
									}

								}, 0);

								
							}
						});
	
						builder.create().show();
						}});
						success = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	
	final static int doubleLogin_CONTROLER = 1;
	/**
	 * Runs on the UI thread and carries out the same forced close as the dialog's OK button when
	 * the one-minute message arrives.
	 */
	Handler doubleLogin_handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			case doubleLogin_CONTROLER:

				doubleLogin_handler.removeMessages(doubleLogin_CONTROLER);

				Handler start_handler = new Handler();

				start_handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						Constant.ShouldQuitApp = 0;
						group.finishGroupForTablet();

					}

				}, 0);

				break;
			}

			super.handleMessage(msg);
		}
	};
	
	public void startChildActivity(String Id, Intent intent){
		// CLEAR_TOP is added to every child. An id is pushed only when a window comes back, and
		// an earlier entry for it is moved to the end.
		Window window = getLocalActivityManager().startActivity(Id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// When no window comes back, the id list and the shown content stay as they were.
		if (window != null) {
			// For example, the list [A, B, C] becomes [A, C, B] when B is started again.
			mIdList.remove(Id);
			mIdList.add(Id);
			setContentView(window.getDecorView());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This only cancels the task; no reference to the timer itself is kept.
		task.cancel();
	}

    @Override
	protected void onResume() {
		super.onResume();
		int length = mIdList.size();
		 // Runs size minus one times; finishFromChild ignores its argument and always pops the
		 // last id, so with 3 ids two pops leave only the root.
		 for (int i = 1; i < length; ++i) {
		     Activity activity = getLocalActivityManager().getActivity(mIdList.get(length - i));
		     finishFromChild(activity);
		 } 
	}

	@Override
	public void finishFromChild(Activity child) {
		LocalActivityManager manager = getLocalActivityManager();
		int index = mIdList.size()-1;

		// With only the root left, a quit flag of 0 finishes the group (phones also set the flag
		// to -1); any other value shows the exit dialog.
		if (index < 1) {
			if (Constant.ShouldQuitApp == 0) {
				if (!tabletSize)
					Constant.ShouldQuitApp = -1;
				finish();
			} else
				showExitDialog();
			return;
		}

		// The top child is destroyed and its id removed, then the new top is started again with
		// its own intent so that its window is shown.
		manager.destroyActivity(mIdList.get(index), true);
		mIdList.remove(index);
		index--;
		String lastId = mIdList.get(index);
		Intent lastIntent = manager.getActivity(lastId).getIntent();
		Window newWindow = manager.startActivity(lastId, lastIntent);
		setContentView(newWindow.getDecorView());
	}
	
	 /**
	  * Pops every child above the root, then finishes the group itself.
	  */
	 public void finishGroupForTablet()
	 {
		 int length = mIdList.size();
		 for (int i = 1; i < length; ++i) {
		     Activity activity = getLocalActivityManager().getActivity(mIdList.get(length - i));
		     finishFromChild(activity);
		 }
		 finish();
	 }
	 
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean ret = true;
			switch (keyCode) {
			// Back is consumed on key down so that the pop happens once, on key up.
			case KeyEvent.KEYCODE_BACK:
				ret = true;
				break;

			default:
				ret = super.onKeyDown(keyCode, event);
				break;
			}

			return ret;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			boolean ret = true;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				onBackPressed();
				break;

			default:
				ret = super.onKeyUp(keyCode, event);
				break;
			}

			return ret;
		}

	@Override
	public void onBackPressed() {
		int length = mIdList.size(); 
		if (length > 1) {
			// Finishing a child of an activity group is routed to this group's finishFromChild,
			// which pops it.
			Activity activity = getLocalActivityManager().getActivity(mIdList.get(length-1));
			 activity.finish();
		}else
			showExitDialog();
	}
	
	public void showExitDialog() {
		// Tablets close the group at once without asking.
		boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
	    if(tabletSize){
	    	finish();
	    }else{
	 
		final Resources r = getResources();
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setMessage(r.getString(R.string.quit_app))
				.setCancelable(false)
				.setPositiveButton(r.getString(R.string.quit),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
		
								// Quitting also clears the stored login type; Cancel just closes
								// the dialog.
								SettingsPanelActivityGroup.this.finish();
								((AppDelegate) getApplication()).setLoginType("");
							}
						})
				.setNegativeButton(r.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		AlertDialog alertDialog = builder.create();
		
		alertDialog.show();
	    }
	}
}
