/*
 * Hosts the favourites panel as a stack of child activities inside one ActivityGroup window.
 * mIdList mirrors that stack by id: startChildActivity pushes and shows a child, finishFromChild
 * destroys the top one and restarts the one below, and Back asks to quit once only the root is
 * left. The static group field lets children push screens through the current instance. onResume
 * unwinds to the root and, when Constant.ReViewPos holds a selection, then opens the channel list
 * for that review entry.
 */
package com.elreto.tvbapp;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.soltalix.R;
import com.elreto.tvbapp.object.ReViewChannelList;

import java.util.ArrayList;

public class FavPanelActivityGroup  extends ActivityGroup{
	
	/**
	 * Set in onCreate to the latest instance, so children call group.startChildActivity; it is not
	 * cleared when the group is destroyed.
	 */
	public static FavPanelActivityGroup group = null;
	/**
	 * Child ids in start order: index 0 is the root panel and the last entry is the one shown.
	 */
	private ArrayList<String> mIdList;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 2 with a non-null result Intent is handled, and only needRefrash true
		// starts AppSplashActivity.
		if(requestCode==2&&data!=null){
			Boolean needRefrash=data.getBooleanExtra("needRefrash", false);
			if(needRefrash){
				Intent intent = new Intent();  
				intent.setClass(FavPanelActivityGroup.this, AppSplashActivity.class);
				startActivity(intent);
			}
		}
		

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (mIdList == null)
			mIdList = new ArrayList<String>();
		
		group=this;
		
		// The root child id differs by device type, and the BaseActivity isTablet resource makes
		// the same choice.
		boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
        if(tabletSize){
        	startChildActivity("FavPanelTabletActivity",new Intent(this, FavPanelTabletActivity.class));
        
        }else{
        	startChildActivity("FavPanelActivity",new Intent(this, FavPanelActivity.class));
        }
		
		
		
	}
	
	
	
	public void startChildActivity(String Id, Intent intent) {
		
		// With CLEAR_TOP, an existing child with the same id is destroyed and restarted. The id is
		// appended only when a window comes back, and an earlier entry for it is moved to the end.
		Window window = getLocalActivityManager().startActivity(Id,
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		if (window != null) {
			mIdList.remove(Id);
			mIdList.add(Id);
			setContentView(window.getDecorView());
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		Constant.drity_fav=false;
		int length = mIdList.size();
		// The unwind loop uses the size taken before it starts. With [root, list, detail], i=1
		// finishes detail and i=2 finishes list, leaving only root.
		if(Constant.ReViewPos>=0){

			// Posting defers the unwind and the new child until after onResume has returned.
			Handler h = new Handler();

			h.post(new Runnable() {
				@Override
				public void run() {

					
					int length = mIdList.size();
					for (int i = 1; i < length; ++i) {
						Activity current = getLocalActivityManager().getActivity(
								mIdList.get(length - i));
						finishFromChild(current);
					}
					Intent intent = new Intent();
					// ReViewPos picks an entry of Constant.reviewChannelList; its number and name
					// are passed as the channel_id and channel_name extras.
					if(Constant.ReViewPos>=0){
						ReViewChannelList reViewChannelList = Constant.reviewChannelList.get(Constant.ReViewPos);
						intent.putExtra("channel_id", reViewChannelList.getLc_num());
						intent.putExtra("channel_name", reViewChannelList.getLc_name());
					}
					// Reset so a later resume takes the plain unwind branch instead of reopening
					// the list.
					Constant.ReViewPos = -1;
					Constant.fromVideo=false;
					boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
					if(tabletSize){
						// After the unwind the current activity is the root panel, which serves as
						// the Intent's context.
						intent.setClass(getLocalActivityManager().getCurrentActivity(), FavPanelListTabletActivity.class);
						group.startChildActivity("FavPanelListTabletActivity", intent);		
					}else{
						intent.setClass(getLocalActivityManager().getCurrentActivity(), FavPanelListActivity.class);
						group.startChildActivity("FavPanelListActivity", intent);	
					}		
				}
			});
		}else{
			for (int i = 1; i < length; ++i) {
				Activity current = getLocalActivityManager().getActivity(
						mIdList.get(length - i));
				finishFromChild(current);
			}
		}

	}
	
	/**
	 * overrides the finishFromChild() function. to manage all activity.
	 */
	@Override
	public void finishFromChild(Activity child) {
		// Below index 1 only the root is left (or nothing), so it asks to quit. Otherwise the top
		// child is destroyed and removed, and the one below is started again with its own Intent
		// and its window shown: [root, list] becomes [root].
		LocalActivityManager manager = getLocalActivityManager();
		int index = mIdList.size() - 1;
		if (index < 1) {
			showExitDialog();
		} else {
			manager.destroyActivity(mIdList.get(index), true);
			mIdList.remove(index);
			index--;
			String lastId = mIdList.get(index);
			Intent lastIntent = manager.getActivity(lastId).getIntent();
			Window newWindow = manager.startActivity(lastId, lastIntent);
			setContentView(newWindow.getDecorView());
		}
	}
	/*--------------------------------------------------------------------------------------- 
	To force overrid the key, we can intercept KEYCODE_BACK on onKeyDown, and on onKeyUp we handle the button behaviour
	in this class
	---------------------------------------------------------------------------------------*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed on key down so that its action runs only once, in onKeyUp.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	// Called when the hardware Back key was pressed
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event){
		boolean ret= false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			onBackPressed();
			ret=true;
		}
		else
			ret = super.onKeyUp(keyCode, event);

		return ret;
	}
	
	// Finishes the current child activity, or asks to quit when only the root is left.
	@Override
	public void onBackPressed(){
		int length = mIdList.size();
		// For an embedded child, finish() calls this group's finishFromChild, which pops the
		// stack.
		if(length>1){
			Activity current = getLocalActivityManager().getActivity(
					mIdList.get(length-1));
			current.finish();
		}else{
			showExitDialog();
		}
		
	}
	
	public void showExitDialog(){
		

		Resources res = getResources();
		// The dialog is built on the parent activity because this group is itself embedded.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
		alertDialogBuilder.setMessage(res.getString(R.string.quit_app))
		.setCancelable(false)
		.setPositiveButton(res.getString(R.string.ok),new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int id) {

				// Confirming finishes the whole group and clears the login type through
				// setLoginType("").
				FavPanelActivityGroup.this.finish();
				((AppDelegate)getApplication()).setLoginType("");
			}
		})
		.setNegativeButton(res.getString(R.string.cancel),new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int id) {

				// if this button is clicked, just close
				// the dialog box and do nothing
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}
}
