/*
 * Polls the server for notification messages and turns new ones into system notifications.
 * doGetNotification loops on the calling thread. fetchMessages sends the stored token and language
 * number, and only a reply whose retno is "0" is saved and passed on to showNewMessages.
 * showNewMessages posts one notification for each message whose id is not yet in the comma-framed
 * shown_ids string, then appends those ids. getMessages and getMessagesByID read the saved reply
 * back.
 */
package com.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.elreto.tvbapp.Constant;
import com.elreto.tvbapp.NotifySplashActivity;
import com.soltalix.R;
import com.view.Log;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The messages of the notification list: fetched from the server (SOAP getNotification), kept in
 * the preferences, and each new one shown as a system notification that opens
 * NotifySplashActivity.
 */
public class NotificationHelper {

	private static final String TAG = "NotificationHelper";

	public static final int NOTIFY_TYPE_JUMP_WEBPAGE = 3;

	/** time between two fetches */
	static final long POLL_INTERVAL = 15 * 60 * 1000;

	private static final String PREFS = "notification";
	private static final String KEY_MESSAGES = "messages";
	private static final String KEY_SHOWN = "shown_ids";
	private static final String CHANNEL_ID = "notification";

	/**
	 * Fetches the messages now and then every POLL_INTERVAL, until the thread is interrupted.
	 */
	public static void doGetNotification(Context context) {
		// The loop blocks its caller for as long as it runs, so it belongs on a background thread.
		// A failed fetch still waits the full interval before the next try.
		while (!Thread.currentThread().isInterrupted()) {
			JSONObject messages = fetchMessages(context);
			if (messages != null) {
				showNewMessages(context, messages);
			}
			try {
				Thread.sleep(POLL_INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** @return the last messages fetched ({"comments": [...]}), or null before the first fetch */
	public static JSONObject getMessages(Context context) {
		String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_MESSAGES, null);
		try {
			return stored == null ? null : new JSONObject(stored);
		} catch (Exception e) {
			return null;
		}
	}

	/** @return the stored message with this id, or null */
	public static JSONObject getMessagesByID(Context context, String id) {
		JSONObject messages = getMessages(context);
		JSONArray list = messages == null ? null : messages.optJSONArray("comments");
		if (list != null && id != null) {
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.optJSONObject(i);
				// optString turns a numeric id into its text, so an id stored as a JSON number
				// still matches. The first match is returned.
				if (item != null && id.equals(item.optString("id"))) {
					return item;
				}
			}
		}
		return null;
	}

	/** SOAP getNotification; a reply with retno "0" is stored and returned. */
	static JSONObject fetchMessages(Context context) {
		SharedPreferences settings = context.getSharedPreferences("meiah", Context.MODE_PRIVATE);
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_NOTIFICATION);
		request.addProperty("token", settings.getString("token", ""));
		request.addProperty("type", context.getString(R.string.lan_num));
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {
			new HttpTransportSE(Constant.CONNECTURL).call(Constant.SOAP_ACTION1, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			// The first property of the SOAP body holds a JSON string. A cast, parse or network
			// error falls into the catch and returns null, which leaves the previously stored
			// messages in place.
			JSONObject json = new JSONObject(result.getProperty(0).toString());
			if (!"0".equals(json.optString("retno"))) {
				return null;
			}
			context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_MESSAGES, json.toString()).commit();
			return json;
		} catch (Exception e) {
			Log.e(TAG, "getNotification: " + e);
			return null;
		}
	}

	/** Shows the messages not shown before, when the notification switch is on. */
	static void showNewMessages(Context context, JSONObject messages) {
		JSONArray list = messages.optJSONArray("comments");
		// The switch counts as on when it was never set. When it is off, nothing is posted and no
		// id is recorded, so these messages still show after it is turned on again.
		if (list == null || !context.getSharedPreferences("Preference", Context.MODE_PRIVATE).getBoolean("enableNotify", true)) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Ids sit in one comma-framed string such as ",12,34,". Id 3 is searched as ",3,", which
		// cannot match inside ",34,".
		String shown = prefs.getString(KEY_SHOWN, ",");
		String lang = context.getSharedPreferences("Preference", Context.MODE_PRIVATE).getString("lang", "zh");
		// With "zh" the keys title_hk and content_hk are read, with "en" title_en and content_en,
		// and with any other language the plain title and content keys.
		String suffix = "zh".equals(lang) ? "_hk" : "en".equals(lang) ? "_en" : "";
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// A channel is required from Android O on; creating one again with the same id does
			// not add a second channel.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.notification), NotificationManager.IMPORTANCE_DEFAULT));
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item == null || shown.contains("," + item.optString("id") + ",")) {
				continue;
			}
			Intent intent = new Intent(context, NotifySplashActivity.class);
			intent.putExtra("notification", item.toString());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The id's hashCode serves as both the request code and the notification id. Each
			// message therefore keeps its own PendingIntent extras, and a repeated id replaces its
			// notification instead of adding another.
			PendingIntent pending = PendingIntent.getActivity(context, item.optString("id").hashCode(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
					.setSmallIcon(R.drawable.logo_utv)
					.setContentTitle(item.optString("title" + suffix))
					.setContentText(item.optString("content" + suffix))
					.setContentIntent(pending)
					.setAutoCancel(true);
			manager.notify(item.optString("id").hashCode(), builder.build());
			shown += item.optString("id") + ",";
		}
		prefs.edit().putString(KEY_SHOWN, shown).commit();
	}
}
