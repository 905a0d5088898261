/*
 * About screen with the version text, the terms and website links, and a hidden server-selection
 * menu. Each tap on the version label feeds "2" and each tap on the about label feeds "1" into
 * secrt_in, which keeps the last ten taps; a match opens the about label's context menu with three
 * servers. Choosing one saves its item id as "ServerSelect", marks three Constant flags dirty and
 * has AppDelegate reconnect using those settings.
 */
package com.elreto.tvbapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.soltalix.R;

public class SettingsPanelAboutActivity extends BaseActivity {
	 ProgressDialog progDailog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_settings_panel_about);
		
		Button button = (Button) findViewById(R.id.backbutton);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});
		TextView terms = (TextView) findViewById(R.id.terms);
		terms.setTextColor(Color.BLUE);//link color
		
		terms.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {	
				 // The terms url is TC_Link followed by "&" and the url_lan string.
				 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(TC_Link+ "&" + getString(R.string.url_lan)));
				 startActivity(browserIntent);
				}
			});
		
		
		TextView weblink = (TextView) findViewById(R.id.weblink);
		weblink.setTextColor(Color.BLUE);//link color
		weblink.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {			  
				 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(com.soltalix.BuildConfig.server("elreto") + "/broadcaster"+ "?" + getString(R.string.url_lan)));
				 startActivity(browserIntent);
				}
			});
		TextView nameTextView = (TextView) findViewById(R.id.version_name);
		nameTextView.setText(getString(R.string.version)+" : "+ Constant.version);
		
		nameTextView.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 secrt_in("2");
				}
			});
		
		
		TextView lbAbout = (TextView) findViewById(R.id.version_about);
		lbAbout.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 secrt_in("1");
			}
			});
		// hidden server selection menu
		registerForContextMenu(lbAbout);
	}
	
	private Handler handler = new Handler();
	private boolean change_pw = false;
	
	private String secrt_string = "";
	// collects taps; the right sequence opens the server list menu
	void secrt_in(String input){
		// Each tap is prepended, so the string holds taps newest first; a match needs the taps in
		// time order 1111222212, which is four on about, four on version, one on about, then one
		// on version.
		secrt_string= input +secrt_string;
		if (secrt_string.length()>10) 
		{
			 // Keeping the first ten characters drops the oldest tap, so the check always sees the
			 // ten most recent taps.
			 secrt_string= secrt_string.substring(0, 10);
		}
		if (secrt_string.equalsIgnoreCase("2122221111"))
		{
			TextView lbAbout = (TextView) findViewById(R.id.version_about);
			lbAbout.showContextMenu();
		}
		
	}
	@Override
   public boolean onContextItemSelected(MenuItem item) {
	   // Only group 0, the group of the server items added below, changes the server; any other
	   // selection goes to the default handling.
	   if(item.getGroupId()== 0)
	{		   SharedPreferences settings = getSharedPreferences("meiah", MODE_PRIVATE);
	   		SharedPreferences.Editor editor = settings.edit();
	   		editor.putInt("ServerSelect", item.getItemId());
	   		editor.commit();

	   		Constant.drity = true;
	   		Constant.drity_fav = true;
	   		Constant.drity_home = true;
	   		AppDelegate.getInstance().UpdateServerConnection(settings);
	   		
	}
      return super.onContextItemSelected(item);
   }

	@Override
	public void onCreateContextMenu(ContextMenu menu,
	 View v,ContextMenuInfo menuInfo){
	 
	 // registerForContextMenu also lets a long press on the about label reach here, so items are
	 // added only after a matching tap sequence, and clearing the sequence means the next long
	 // press adds none.
	 if (secrt_string.equalsIgnoreCase("2122221111"))
		{
	 menu.setHeaderTitle("Server List");
	 menu.add(0, 1, 0, "Carrier Production");
	 menu.add(0, 2, 0, "Carrier Staging");
	 menu.add(0, 3, 0, "Development Server");
	 secrt_string = "";
		}
	}
	
	void goBack() {
		SettingsPanelActivityGroup.group.finishFromChild(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void downloadCCCallBack(int resultCode) {
	}
	
	
	
}
