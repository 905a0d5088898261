/*
 * Shows the program settings screen inside the settings activity group: a language list whose rows
 * tick the stored choice, a mobile-data toggle list, a notification switch and a back button.
 * Picking a different language does several things in order: it stores its code ("zh", "cn" or
 * "en") under "lang" in the "Preference" file, switches the base context locale, and raises the
 * Constant.drity flags. It then finishes this screen and starts it again through the group. On
 * that restart onCreate sees Constant.drity, repaints the four shared tab icons for the stored
 * language through updateTabHost, and clears the flag. The toggle state is an int "open_3G" in the
 * separate "meiah" file, written by checkedChangeListener and read when a network cell is
 * inflated.
 */
package com.elreto.tvbapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltalix.R;

import java.util.Locale;

public class SettingsPanelProgramSettingActivity extends BaseActivity {
	public static String DEFAULT_LANG = "en"; 
	private String[] settingsList=new String[0];
	private int[] settingsListColor={R.color.black,R.color.black,R.color.gray};
	private String[] settingsNetworkList=new String[0];
	Handler restart_handler=new Handler();
	PendingIntent Restart_intent=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingspanelprogram_activity);
		
		Intent intent = new Intent(); 
		intent.setClass(this, AppRootActivity.class); 
		// FLAG_IMMUTABLE is given because newer Android releases require every PendingIntent to
		// declare its mutability.
		Restart_intent = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
		
		Resources res = getResources();
		// Both arrays must be loaded before the adapters are attached, since getCount and getView
		// index them directly; the fields start as empty arrays, so a list bound earlier would
		// show zero rows.
		settingsList=res.getStringArray(R.array.settingsList);
		settingsNetworkList=res.getStringArray(R.array.settingsNetworkList);
		initSettingsList();
		initSettingNetworkList();
		
		// After a language change this flag is true when the restarted screen is created. The
		// branch maps the stored code to a tab icon set (zh→0, cn→1, en→2) and falls back to the
		// R.string.setlan resource when nothing is stored. An unrecognised code leaves the icons
		// unchanged but still clears the flag.
		if(Constant.drity){
			SharedPreferences setlanguage=getSharedPreferences("Preference", Context.MODE_PRIVATE);	
			String lang=setlanguage.getString("lang", null);
			if(lang!=null){
				if(lang.equals("cn"))
					updateTabHost(1);
				else
					if(lang.equals("en"))
						updateTabHost(2);
					else 
						if(lang.equals("zh"))
							updateTabHost(0);
			}
			else{
				if(getString(R.string.setlan).equals("zh"))
					updateTabHost(0);
				else
					if(getString(R.string.setlan).equals("cn"))
						updateTabHost(1);
					else
						if(getString(R.string.setlan).equals("en"))
							updateTabHost(2);
			}
			// Cleared here so the icons are repainted once per change rather than on every later
			// creation of this screen.
			Constant.drity=false;
		}
		
	
		Button button = (Button)findViewById(R.id.backbutton);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});
		
		Switch switchEnableNotify=(Switch)findViewById(R.id.switchEnableNotify);
		SharedPreferences _set_Data = getSharedPreferences("Preference", Context.MODE_PRIVATE);
		// The switch defaults to on when "enableNotify" has never been written.
		boolean bSwitchEnableNotify=_set_Data.getBoolean("enableNotify", true);
		switchEnableNotify.setChecked(bSwitchEnableNotify);
		switchEnableNotify.setOnCheckedChangeListener(
				new Switch.OnCheckedChangeListener(){
			
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						SharedPreferences setdata = getSharedPreferences("Preference", Context.MODE_PRIVATE);
						SharedPreferences.Editor data = setdata.edit();
						data.putBoolean("enableNotify",isChecked);     
						// commit writes synchronously, so each toggle is persisted before the
						// listener returns.
						data.commit();
					}
			
				}
		);
		
	}
	/**
	 * Swaps the image of each of the first four tabs in the shared Constant.tabHost for one
	 * language's selector set: 0 uses the unsuffixed drawables, 1 the _cn set and 2 the _en set,
	 * and any other index does nothing. The tab widget must have at least four children, each
	 * holding an ImageView with id imageView1, or the lookup returns null and the setImageDrawable
	 * call throws.
	 */
	void updateTabHost(int tabIndex) {
		switch(tabIndex){
			case 0:
			{
				ImageView tabimagea = (ImageView)Constant.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.imageView1);
				tabimagea.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_0_selector));
				ImageView tabimageb = (ImageView)Constant.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.imageView1);
				tabimageb.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_1_selector));
				ImageView tabimagec= (ImageView)Constant.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.imageView1);
				tabimagec.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_2_selector));
				ImageView tabimaged= (ImageView)Constant.tabHost.getTabWidget().getChildAt(3).findViewById(R.id.imageView1);
				tabimaged.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_3_selector));
			break;
			}
			case 1:
			{
				ImageView tabimagea = (ImageView)Constant.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.imageView1);
				tabimagea.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_0_selector_cn));
				ImageView tabimageb = (ImageView)Constant.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.imageView1);
				tabimageb.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_1_selector_cn));
				ImageView tabimagec= (ImageView)Constant.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.imageView1);
				tabimagec.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_2_selector_cn));
				ImageView tabimaged= (ImageView)Constant.tabHost.getTabWidget().getChildAt(3).findViewById(R.id.imageView1);
				tabimaged.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_3_selector_cn));
			break;
			}
			case 2:
			{
				ImageView tabimagea = (ImageView)Constant.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.imageView1);
				tabimagea.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_0_selector_en));
				ImageView tabimageb = (ImageView)Constant.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.imageView1);
				tabimageb.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_1_selector_en));
				ImageView tabimagec= (ImageView)Constant.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.imageView1);
				tabimagec.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_2_selector_en));
				ImageView tabimaged= (ImageView)Constant.tabHost.getTabWidget().getChildAt(3).findViewById(R.id.imageView1);
				tabimaged.setImageDrawable(getResources().getDrawable(R.drawable.tab_bg_3_selector_en));
				break;
			}
		}
	}
	
	/**
	 * Row positions must follow the order of R.array.settingsList, because position 0 stands for
	 * "zh" (traditional Chinese), 1 for "cn" (simplified Chinese) and 2 for "en" (English).
	 */
	void initSettingsList(){
		ListView listView = (ListView) findViewById(R.id.settings_menu);
		listView.setAdapter(new SettingsMenuAdapter(this));
		listView.setOnItemClickListener(
					new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, 
									View view, int position, long id) {
							switch(position){
								case 0:
								{
									SharedPreferences setlanguage=getSharedPreferences("Preference", Context.MODE_PRIVATE);
									String new_lang="zh";
									// With nothing stored, the resource default counts as the
									// current language. For example, if setlan is "zh" and no
									// "lang" is saved, tapping row 0 returns before anything is
									// written.
									String cur_lang=setlanguage.getString("lang", null);
									if(cur_lang==null)
										cur_lang=getString(R.string.setlan);
									// Returning here also skips the getChannel_list thread started
									// after the switch.
									if(new_lang.equals(cur_lang))
										return;
									// The code is committed before the restart so that onCreate
									// and the tick in SettingsMenuAdapter both read the new value.
									setlanguage.edit().putString("lang", new_lang).commit();
									Configuration config = getBaseContext().getResources().getConfiguration();
									config.locale=Locale.TRADITIONAL_CHINESE;
									// updateConfiguration changes the base context resources in
									// place, so strings loaded after this resolve in the new
									// locale.
									getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
									Constant.drity=true;
									Constant.drity_fav=true;
									Constant.drity_home=true;
									// Finishing and then starting a child with the same intent
									// recreates this screen in the group, reloading its strings
									// and letting onCreate see the raised drity flag.
									finish(); 
									SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelProgramSettingActivity", getIntent());
								}
								break;
								case 1:
								{
									SharedPreferences setlanguage=getSharedPreferences("Preference", Context.MODE_PRIVATE);
									// Same sequence as row 0, storing "cn" and switching to
									// simplified Chinese.
									String new_lang="cn";
									String cur_lang=setlanguage.getString("lang", null);
									if(cur_lang==null)
										cur_lang=getString(R.string.setlan);
									if(new_lang.equals(cur_lang))
										return;
									setlanguage.edit().putString("lang", new_lang).commit();
									Configuration config = getBaseContext().getResources().getConfiguration();
									config.locale=Locale.SIMPLIFIED_CHINESE;
									getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
									Constant.drity=true;
									Constant.drity_fav=true;
									Constant.drity_home=true;
									finish();  
									SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelProgramSettingActivity", getIntent());
								}
								break;
								case 2:
								{
									SharedPreferences setlanguage=getSharedPreferences("Preference", Context.MODE_PRIVATE);
									// Same sequence again, storing "en" and switching to English.
									String new_lang="en";
									String cur_lang=setlanguage.getString("lang", null);
									if(cur_lang==null)
										cur_lang=getString(R.string.setlan);
									if(new_lang.equals(cur_lang))
										return;
									setlanguage.edit().putString("lang", new_lang).commit();
									Configuration config = getBaseContext().getResources().getConfiguration();
									config.locale=Locale.ENGLISH;
									getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
									Constant.drity=true;
									Constant.drity_fav=true;
									Constant.drity_home=true;
									finish();
									SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelProgramSettingActivity", getIntent());
								}
								break;
							}
							// Reached for any tapped position that did not return early, including
							// positions past 2, and after a language change has already finished
							// and restarted the screen; getChannel_list runs off the UI thread.
							Thread thread = new Thread()
							 {
							    @Override public void run() {
							    	getChannel_list();
							    }
							 };
							 thread.start();	
						}
			});
	 }
	 /**
	  * The row click handler is empty; the only network behaviour is the toggle, which
	  * checkedChangeListener handles once getView attaches it.
	  */
	 void initSettingNetworkList(){
		ListView listView = (ListView) findViewById(R.id.settings_network);
		listView.setAdapter(new SettingsNetworkMenuAdapter(this));
		listView.setOnItemClickListener(
					new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, 
									View view, int position, long id) {
					  }
				
			});
		 
	 }
	 /**
	  * Hands control back to the settings activity group, which removes this child screen.
	  */
	 void goBack() {
			SettingsPanelActivityGroup.group.finishFromChild(this);		
	  }
	 
	/**
	 * Shared by every network toggle cell: it stores 1 or 0 as "open_3G" in "meiah" and shows the
	 * matching open or close label. The labels are looked up through the activity, so the first
	 * view with each id in the whole layout is changed, not necessarily the one in the toggled
	 * cell.
	 */
	CompoundButton.OnCheckedChangeListener checkedChangeListener= new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
		    if (isChecked) {
		    	
		    	SharedPreferences open = getSharedPreferences("meiah", Context.MODE_PRIVATE);
		    	SharedPreferences.Editor open3G = open.edit();
		    	open3G.putInt("open_3G",1);     
		    	open3G.commit();
		        findViewById(R.id.toggle_text_open).setVisibility(View.VISIBLE);
		        findViewById(R.id.toggle_text_close).setVisibility(View.INVISIBLE);
		    } else {
		    	
		    	SharedPreferences open = getSharedPreferences("meiah", Context.MODE_PRIVATE);
		    	SharedPreferences.Editor open3G = open.edit();
		    	open3G.putInt("open_3G",0);     
		    	open3G.commit();
		        findViewById(R.id.toggle_text_open).setVisibility(View.INVISIBLE);
		        findViewById(R.id.toggle_text_close).setVisibility(View.VISIBLE);
		    }
			
		}
	};
	/**
	 * getItem and getItemId both return the position, because a row's meaning comes only from its
	 * index.
	 */
	public class SettingsMenuAdapter extends BaseAdapter {
		Resources r = getResources();
	    /**
	     * 60 dp converted to pixels for the screen density, e.g. 120 px at density 2.0.
	     */
	    float px=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,r.getDisplayMetrics());

		private Context context;
		private android.widget.AbsListView.LayoutParams ly= new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int)px);
		public SettingsMenuAdapter(Context mContext) {
	    	 context = mContext;	    
	    }

		@Override
		public int getCount() {
			return settingsList.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;			
			// A new row is inflated only when no recycled view is passed in; the title is set on
			// every call, so recycled rows show the right text.
			if (v == null) {
                
                LayoutInflater vi = ((Activity) context).getLayoutInflater();
                v = vi.inflate(R.layout.listview_item_lang, null);
                
            }
			
	
			TextView title = (TextView) v.findViewById(R.id.tvTitle);
			title.setTextColor(context.getResources().getColor(android.R.color.black));
			title.setText(settingsList[position]);
			ImageView ivStatus = (ImageView) v.findViewById(R.id.ivStatus);
			
			// The tick depends only on the stored "lang" value, not on the live Configuration.
			// With nothing stored no branch runs, and the image keeps whatever background it
			// already had. An unknown code leaves cur_lang at -1, which no position matches, so
			// every row's tick is cleared.
			if (ivStatus != null) {
				int cur_lang=-1;
				Configuration language = getBaseContext().getResources().getConfiguration();
				SharedPreferences setlanguage=getSharedPreferences("Preference", Context.MODE_PRIVATE);
				String lang=setlanguage.getString("lang", null);
				if(lang!=null){
					if(lang.equals("zh")){
						cur_lang=0;
					}
					else if(lang.equals("cn")){
						cur_lang=1;
					}
						else if(lang.equals("en")){
							cur_lang=2;
						}
					if (position==cur_lang){
						ivStatus.setBackgroundResource(R.drawable.tick);                        	
					} else{
                			ivStatus.setBackgroundResource(0);
					}
				}
				
			}

			return v;
		}
		
	}
	/**
	 * Row count comes from R.array.settingsNetworkList; like the language adapter, items are
	 * identified by position alone.
	 */
	public class SettingsNetworkMenuAdapter extends BaseAdapter {
		Resources r = getResources();
	    float px=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,r.getDisplayMetrics());
	    
		private Context context;
		private android.widget.AbsListView.LayoutParams ly= new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int)px);
		public SettingsNetworkMenuAdapter(Context mContext) {
	    	 context = mContext;	    
	    }

		@Override
		public int getCount() {
			return settingsNetworkList.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// All binding happens only when a new cell is inflated; a recycled convertView is
			// returned without resetting its text or toggle state.
			if (convertView == null) {			
				                
				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.network_list_cell, null);
				TextView textView = (TextView) convertView.findViewById(R.id.textView1);
				textView.setTextColor(context.getResources().getColor(android.R.color.black));
				textView.setTypeface(Typeface.DEFAULT_BOLD);
				textView.setText(settingsNetworkList[position] );
				
				int isSetting=0;
				
				SharedPreferences open=getSharedPreferences("meiah", Context.MODE_PRIVATE);
				// Any stored value other than 1, including a missing key (default 0), shows the
				// toggle as off.
				isSetting=open.getInt("open_3G",0);
				
				ToggleButton network_setting=(ToggleButton)convertView.findViewById(R.id.toggleButton1);
				if(isSetting==1){
					// setChecked runs before the listener is attached below, so restoring the
					// saved state does not write the preference back.
					network_setting.setChecked(true);
					convertView.findViewById(R.id.toggle_text_open).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.toggle_text_close).setVisibility(View.INVISIBLE);
				}
					 
				else {
					network_setting.setChecked(false);
					convertView.findViewById(R.id.toggle_text_open).setVisibility(View.INVISIBLE);
					convertView.findViewById(R.id.toggle_text_close).setVisibility(View.VISIBLE);
				}
				
				 network_setting.setOnCheckedChangeListener(checkedChangeListener);			
				                        
			}
			
		

			return convertView;
		}
		
	}

	

    /**
     * Returning true with no items added leaves the options menu empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


	/**
	 * Overrides the BaseActivity callback with an empty body, so this screen ignores the result.
	 */
	@Override
	public void downloadCCCallBack(int resultCode) {
		
	}


	

	
}
