/*
 * Routes a tapped notification that arrives as a JSON string in the "notification" extra. The
 * stage comes from scanning the tracked activities for the home, login and root screens. A
 * web-page message opens its url as given and finishes at once, while any other message is stored
 * on AppDelegate before routing. With no tracked screen, the root activity starts without auto
 * login; with a running HomeActivity, that screen is brought forward and an "active" event is
 * posted. In the login stages the activity only finishes.
 */
package com.elreto.tvbapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.view.Log;

import java.util.List;

import org.json.JSONObject;

public class NotifyTransActivity extends Activity {

	public static int STAGE_NONE = 0;
	public static int STAGE_BEFORE_LOGIN = 1;
	public static int STAGE_LOGIN = 2;
	public static int STAGE_MAIN = 3;
	
	public static int NOTIFY_TYPE_JUMP_MAIN = 1;
	public static int NOTIFY_TYPE_JUMP_VOD = 2;
	public static int NOTIFY_TYPE_JUMP_LIVE = 4;
	public static int NOTIFY_TYPE_JUMP_WEBPAGE = 3;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		List<Activity> activityList = ((AppDelegate) getApplication())
				.getActivityList();
		((AppDelegate) getApplication()).getActivityGroupList();
		
		Log.v("notify", "NotifyTransActivity - Activity: " + activityList.size());
		
		int _stage = STAGE_NONE;
		// The first tracked activity whose toString contains one of the names decides the stage,
		// so list order matters.
		for (Activity aty : activityList) {
			final String activity_string = aty.toString();
			if (activity_string.indexOf("HomeActivity") > -1) {
				_stage = STAGE_MAIN;
				break;
			} else if (activity_string.indexOf("UserLoginActivity") > -1) {
				_stage = STAGE_LOGIN;
				break;
			} else if (activity_string.indexOf("AppRootActivity") > -1) {
				_stage = STAGE_BEFORE_LOGIN;
				break;
			}
		}
		Log.v("notify", "stage at: " + _stage);

		// read the notification content
		try {
			String notification_string = this.getIntent().getExtras()
					.getString("notification");
			
			Log.v("notify", "notification_string: " + notification_string);
			// Convert string to JSONObject
			JSONObject obj = new JSONObject(notification_string);
			// The message from the intent is used directly, with no lookup of a stored copy.
			if (obj != null) {
				int type = obj.optInt("type");
				if (type ==NOTIFY_TYPE_JUMP_WEBPAGE ) {
					String url = obj.optString("url");
					
					// open in the stock browser
					try{
						// The url gets no scheme added, and the intent names the stock browser
						// component explicitly. If that component is absent, any app that can view
						// the url is used; if nothing opens, the url is shown in a toast.
						final Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(url));             
						it.setClassName("com.android.browser","com.android.browser.BrowserActivity");   
						try {
							startActivity(it);   
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
						}
					} catch (Exception e) {
						Log.v("notify", "open url failed: " + e);
						Toast.makeText(getApplicationContext(), url, Toast.LENGTH_LONG).show();
					}
					finish();
					return;
				}
			}
			AppDelegate.getInstance().setNotificationObject(obj);
		} catch (Exception ex) {
			// A missing extra or bad JSON clears the stored notification object, and the routing
			// below still runs.
			AppDelegate.getInstance().setNotificationObject(null);
		}

		if (_stage == STAGE_NONE) {
			Intent intent = new Intent();
			Constant.AUTOLOGIN = false;
			intent.setClass(this, AppRootActivity.class);
			startActivity(intent);
		} else if (_stage == STAGE_MAIN) {
			for (Activity aty : activityList) {
				final String activity_string = aty.toString();
				if (activity_string.indexOf("HomeActivity") > -1) {

					try {
						Intent i;
						i = new Intent(this.getBaseContext(), HomeActivity.class);
						// CLEAR_TOP finishes anything stacked above the running HomeActivity; the
						// event below is posted even if this launch throws.
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					} catch (Exception ex) {
						
					} 
					
					((AppDelegate) getApplication()).postNotificationEvent("active");
					break;
				}
					
			}
			finish();
			return;
		}  
		
		finish();
		
	}
}
