/*
 * Broadcast receiver that, on boot completed, starts AppRootActivity with the Boot extra set to
 * true; screen on and screen off actions are only logged.
 */
package com.elreto.tvbapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.view.Log;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {		
			Log.v("utv.log1", "Receive ACTION_BOOT_COMPLETED");
			Intent nfIntent = new Intent(context, AppRootActivity.class);
				nfIntent.putExtra("Boot", true);
				intent.putExtra("EXIT", true);
				 // NEW_TASK is needed because the start comes from a receiver Context rather than
				 // an activity.
				 nfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(nfIntent);
				
		}else if("android.intent.action.SCREEN_ON".equals(intent.getAction())){
			Log.e("Rotate", "SCREEN_ON");
		}else if("android.intent.action.SCREEN_OFF".equals(intent.getAction())){
			Log.e("Rotate", "SCREEN_OFF");
		}
	}

}
