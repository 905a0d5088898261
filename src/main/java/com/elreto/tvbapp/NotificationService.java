/*
 * Background service that, once created, runs NotificationHelper.doGetNotification on its own
 * named thread so the work stays off the UI thread. clear interrupts that thread, and onBind
 * returns null, so clients cannot bind to the service.
 */
package com.elreto.tvbapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.helper.NotificationHelper;
import com.view.Log;

public class NotificationService extends Service {

	
	
	private Thread    getNotificationThread;
	private static final String TAG = "NotificationService";
	
	

	public NotificationService(){
		super();
		getNotificationThread = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG,"----onBind-----");
		return null;
	}
	
	@Override
	public void onCreate(){
		Log.d(TAG,"---------onCreate--------");
		
		boolean bEnableNotify = true;
		// bEnableNotify is always true here, so every onCreate starts the thread.
		if (bEnableNotify) {
			getNotificationThread = new Thread( null, doNotificationThingThread, "doNotificationThingThread");
	        getNotificationThread.start();
		}
	}
		
	// this is the key method to do in the background thread (non UI) thread
	private Runnable doNotificationThingThread = new Runnable() {
        public void run() {

        	
        	NotificationHelper.doGetNotification(NotificationService.this);
        }
	};

	public void clear(){
		Log.i("utv.log1", "Call clear");
		// The thread is null until onCreate runs, so clear does nothing before then; interrupt
		// only sets the interrupt flag, and the fetch stops only if it checks that flag.
		if(getNotificationThread!=null)
		{
			try{
				getNotificationThread.interrupt();
			}
			catch (Exception e){
	    	}
		}
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		return super.onStartCommand(intent, flags, startId);
	}
	
}
