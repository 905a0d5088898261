/*
 * Handles a tapped notification whose JSON arrives as the "notification" string extra. It finds
 * the app's stage by scanning the tracked activities and swaps the parsed message for a stored
 * copy with the same id when there is one. A web-page message opens its url and finishes; any
 * other message is stored on AppDelegate, and then the root activity or a running HomeActivity is
 * brought up.
 */
package com.elreto.tvbapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.helper.NotificationHelper;
import com.loopj.android.image.SmartImageView;
import com.view.Log;

import java.util.List;

import org.json.JSONObject;

public class NotifySplashActivity extends Activity {

	public static int STAGE_NONE = 0;
	public static int STAGE_BEFORE_LOGIN = 1;
	public static int STAGE_LOGIN = 2;
	public static int STAGE_MAIN = 3;

	public static int NOTIFY_TYPE_JUMP_MAIN = 1;
	public static int NOTIFY_TYPE_JUMP_VOD = 2;
	public static int NOTIFY_TYPE_JUMP_LIVE = 4;
	public static int NOTIFY_TYPE_JUMP_WEBPAGE = 3;

	private ProgressBar bar;
	Context mcContext;
	SmartImageView img;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		List<Activity> activityList = ((AppDelegate) getApplication())
				.getActivityList();
		((AppDelegate) getApplication()).getActivityGroupList();

		Log.v("notify", "NotifyTransActivity - Activity: "
				+ activityList.size());

		int _stage = STAGE_NONE;
		// The first tracked activity whose toString contains one of the three names decides the
		// stage, so list order matters; with no match the stage stays STAGE_NONE.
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
		try {
			String notification_string = this.getIntent().getExtras()
					.getString("notification");

			Log.v("notify", "notification_string: " + notification_string);
			// Convert string to JSONObject
			JSONObject obj = new JSONObject(notification_string);
			String id = obj.optString("id");
			// A stored copy found by the message id takes precedence over the payload from the
			// intent.
			JSONObject storedMessage = NotificationHelper.getMessagesByID(this, id);
			if (storedMessage != null) {
				obj = storedMessage;
			}
			if (obj != null) {
				int type = obj.optInt("type");
				if (type == NOTIFY_TYPE_JUMP_WEBPAGE) {
					String url = obj.optString("url");
					// open in browser
					try {
						final Intent it = new Intent(
								Intent.ACTION_VIEW);
						if (url.toLowerCase().indexOf("http://") == -1 && url.toLowerCase().indexOf("https://") == -1) {
							url = "http://" + url;
						}
						it.setData(Uri.parse(url));
						// Any launch failure, such as no app handling the intent, shows the url in a
						// toast and the activity still finishes.
						startActivity(it);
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
			// A missing extra or malformed JSON lands here and clears the stored notification
			// object, and the stage handling below still runs.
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
						i = new Intent(this.getBaseContext(),
								HomeActivity.class);
						// CLEAR_TOP finishes the activities stacked above the running HomeActivity
						// and brings it forward; the "active" event below is posted even if this
						// launch throws.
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
		
		// STAGE_LOGIN and STAGE_BEFORE_LOGIN reach here and only finish, which leaves the message
		// stored for the screens already open.
		finish();

	}

}
