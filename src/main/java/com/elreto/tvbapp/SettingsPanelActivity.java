/*
 * Shows the settings menu as a list whose labels come from a string array resource and whose icons
 * come from a drawable array read at the same row position. Tapping one of the first four rows
 * asks the shared SettingsPanelActivityGroup to start the matching child screen inside its window
 * instead of calling startActivity, so the group must already exist and have set its static field.
 * On tablets a back button closes this screen. onResume closes it when the shared quit flag is 0,
 * and after a return from video it logs page 2 and switches the tab host to tab 2.
 */
package com.elreto.tvbapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltalix.R;
import com.view.Log;

public class SettingsPanelActivity extends BaseActivity {
	private String[] settingsList = new String[0];	
	Context context;
	/**
	 * getView reads this array with the same position it uses for settingsList, so every label in
	 * the string array needs an icon at the same index.
	 */
	private int[] mSettingImageIds = { R.drawable.user_setting, R.drawable.program_setting, R.drawable.noti_setting, R.drawable.about_setting };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.settings_activity);
		context = this;
		// The adapter's getCount uses this array, so it must be loaded before initSettingsList
		// builds the list.
		settingsList = getResources().getStringArray(R.array.settingsGoupList);
		initSettingsList();
		
		// Only the tablet layout wires a back button here; tabletSize is inherited from
		// BaseActivity.
		if(tabletSize)
		{
			Button backBtn = (Button) findViewById(R.id.backbutton);
			backBtn.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) {
					goBack();
				}
			});
		}
	}
	
	void goBack(){
		finish();
	}
	
	void gotoUserActivity(){
		Intent intent = new Intent();
		intent.setClass(SettingsPanelActivity.this, SettingsPanelUserLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The id string is the key the group uses in its LocalActivityManager and its id list, so
		// starting the same row again reuses that entry instead of adding a second one.
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserLoginActivity", intent);
		
	}
	
	void gotoProgramSetting(){
		Intent intent = new Intent();
		intent.setClass(SettingsPanelActivity.this, SettingsPanelProgramSettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelProgramSettingActivity", intent);
		
	}
	
	void gotoNotifyActivity(){
		Intent intent = new Intent();
		intent.setClass(SettingsPanelActivity.this, SettingsPanelNotifyActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelNotifyActivity", intent);
	}
	
	void gotoAboutActivity(){
		Intent intent = new Intent();
		intent.setClass(SettingsPanelActivity.this, SettingsPanelAboutActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelAboutActivity", intent);		
	}
		
	void initSettingsList() {
		ListView mList = (ListView) findViewById(R.id.settings_menu);
		mList.setDivider(null);
		mList.setAdapter(new SettingsMenuAdapter(this));
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 to 3 follow the order of the icon array; any other position does
				// nothing.
				if(position == 0)
					gotoUserActivity();
				
				if(position == 1)
					gotoProgramSetting();
				
				if(position == 2)
					gotoNotifyActivity();
					
				if(position == 3)
					gotoAboutActivity();
			}
		});
	}
	
	public class SettingsMenuAdapter extends BaseAdapter {
		Resources r = getResources();
		/**
		 * 60 dp converted to pixels for this screen's density, e.g. 120 px at a density of 2.0.
		 */
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());
		private Context context;
		private android.widget.AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int) px);

		public SettingsMenuAdapter(Context mContext) {
			super();
			this.context = mContext;
		}

		@Override
		public int getCount() {
			// The row count comes from the labels alone.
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
			// Rows are recycled, so each call below resets the text, icon and separator; the
			// separator is set back to VISIBLE so that a reused last-row view does not hide it on
			// another row.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) SettingsPanelActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.setting_list_cell, null);
			}
			TextView text = (TextView) convertView.findViewById(R.id.textView1);
			text.setTextColor(context.getResources().getColor(android.R.color.black));
			text.setTypeface(Typeface.DEFAULT_BOLD);
			text.setText(settingsList[position]);
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			img.setImageResource(mSettingImageIds[position]);
			// The last row has no separator line
			if (position == (mSettingImageIds.length-1))
				convertView.findViewById(R.id.line).setVisibility(View.GONE);
			else
				convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
			return convertView;
		}
	}

	
	@Override
	protected void onResume() {
		Log.d("onResume", "onResume4");	
		super.onResume();
		// finish() does not leave this method, so the tab check below still runs after it.
		if(Constant.ShouldQuitApp == 0)
			finish();
		// A return from video with a review position of 0 or more logs page index 2 and selects
		// that tab.
		if(Constant.fromVideo && Constant.ReViewPos >= 0){
			AppDelegate appdelegate = (AppDelegate) getApplication();
			appdelegate.serverLogPageByIndex(2);
			Constant.tabHost.setCurrentTab(2);
			
		}
	}
	
	/**
	 * Nothing is done with the status code.
	 */
	@Override 
	public void downloadCCCallBack( int statusCode){
		
	}
}
