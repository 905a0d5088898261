/*
 * Hosts the home tab's child screens inside one window via LocalActivityManager. mIdList is a
 * stack of child ids in start order, and its last entry is the screen on display.
 * startChildActivity pushes an id, or moves it to the top, and shows its window. finishFromChild
 * and back presses pop the top and restart the screen beneath it, or ask to exit when only the
 * root is left. The static group field lets children reach the live instance. onResume clears the
 * stack down to the root and may open a favourites detail screen named by Constant.subCatalogId.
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
import android.view.KeyEvent;
import android.view.Window;

import com.soltalix.R;
import com.view.Log;

import java.util.ArrayList;

public class HomeActivityGroup extends ActivityGroup {
	public static HomeActivityGroup group;
	private ArrayList<String> mIdList;
	
	/**
	 * Only request code 2 with a needRefrash extra set to true acts, by starting
	 * AppSplashActivity; any other result is ignored.
	 */
	@Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	      if (requestCode == 2) {
	    	  
	      if (data != null) { 
		      Boolean needRefrash = data .getBooleanExtra(
		      "needRefrash", false); 
		      if (needRefrash) { 
		    	   Intent intent = new Intent();
					intent.setClass(this, AppSplashActivity.class);
					startActivity(intent);
		      } 
	      }
	      }
	      
	  }

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (mIdList == null) mIdList = new ArrayList<String>();
		//-- store the Activity Group (by the ID) in "Global Variable"
		group = this;

		//-- you MUST have the 1st activity for the group 
		startChildActivity("HomeActivity",new Intent(this, HomeActivity.class));

		((AppDelegate) getApplication()).addActivityGroup(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		((AppDelegate) getApplication()).removeActivityGroup(this);
	}
	

	/**
	 * The returned window becomes this group's content; when startActivity returns null, both the
	 * stack and the display stay unchanged.
	 */
	public void startChildActivity(String Id, Intent intent) {
		final Window window = getLocalActivityManager().startActivity(Id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		if (window != null) {
			// An id is pushed only when a window comes back, and starting an id again moves its
			// entry to the end.
			mIdList.remove(Id);
			mIdList.add(Id);
			setContentView(window.getDecorView());
		}
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		Log.d("onResume", "onResume2");
		Constant.drity_home = false;
		// Pops from the top down. With ids [Home, A, B], length is 3, so i=1 closes B and i=2
		// closes A, leaving only the root. Each finishFromChild call drops the last id, so
		// length-i is always the current top.
		int length = mIdList.size();  
		for(int i=1;i<length;i++){
			Activity myActivity = getLocalActivityManager().getActivity(mIdList.get(length-i));
			
			this.finishFromChild(myActivity);
		}
		//after finish all child back to menu
		if(Constant.subCatalogId != null){
			Intent intent = new Intent();  
			intent.putExtra("video_id", Constant.subCatalogId);
			// R.bool.isTablet picks the tablet or phone detail screen; clearing subCatalogId
			// afterwards means each set value opens the detail only once.
			boolean isTablet = getResources().getBoolean(R.bool.isTablet);
			if(isTablet){
				intent.setClass(this.getLocalActivityManager().getCurrentActivity(), FavPanelDetailTabletActivity.class);
				group.startChildActivity("FavPanelDetailTabletActivity", intent);
			}else{
				intent.setClass(this.getLocalActivityManager().getCurrentActivity(), FavPanelDetailActivity.class);
				group.startChildActivity("FavPanelDetailActivity", intent);
			}
			Constant.subCatalogId = null;
		}
	}
	/**
	 * Ignores which child is passed and always pops the top id: it destroys that child, then
	 * restarts the new top with its own stored intent and shows that window. With only the root
	 * left (index 0), or with an empty list, it shows the exit dialog instead.
	 */
	@Override
	public void finishFromChild(Activity child) {
		LocalActivityManager manager = getLocalActivityManager();
		
		int index = mIdList.size()-1;
		if (index < 1) {
			showExitDialog();	
		}else{
			manager.destroyActivity(mIdList.get(index), true);
			mIdList.remove(index);
			index--;
			String lastId = mIdList.get(index);
			Intent lastIntent = manager.getActivity(lastId).getIntent();
			Window newWindow = manager.startActivity(lastId,lastIntent);
			setContentView(newWindow.getDecorView());
		}
		
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key on press leaves it to onKeyUp, which calls onBackPressed once on
		// release.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
			return super.onKeyDown(keyCode, event);
	}
	  @Override
	  public boolean onKeyUp(int keyCode, KeyEvent event) {
	    boolean result = true;

	    switch(keyCode) {
	      case KeyEvent.KEYCODE_BACK:
	    	  this.onBackPressed();
	     
	        break;
	        default :
	        result = super.onKeyUp(keyCode, event);
	        break;
	    }

	    return result;
	  }
	  @Override
	  public void onBackPressed() {
		  // With more than one id, the top child is finished; for a child activity, finish goes
		  // through this group's finishFromChild, which pops the stack.
		  int index = mIdList.size()-1;
		  if (index > 0) {
			  Activity last = this.getLocalActivityManager().getActivity(mIdList.get(index)); 
			  last.finish();
		  }else{
			  showExitDialog();
		  }
	  }
	  public void showExitDialog(){
		  
		  Resources res = getResources(); 
		  // The dialog is built on the parent activity rather than on this embedded group.
		  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeActivityGroup.this.getParent());

			alertDialogBuilder.setMessage(res.getString(R.string.quit_app)).setCancelable(false).setPositiveButton(res.getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									
									 // OK finishes this group and clears the app's login type;
									 // Cancel only closes the dialog.
									 finish();
									 ((AppDelegate) getApplication()).setLoginType("");
								}
							})
					.setNegativeButton(res.getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,	int id) {
									
								}
							});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			
	  
	  }
}
