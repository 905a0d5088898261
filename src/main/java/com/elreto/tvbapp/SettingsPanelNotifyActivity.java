/*
 * Shows a status message, a notifications tab and a billing tab inside the settings group. The
 * message is a fixed text when Constant.feeNotify is "Y" and a string resource otherwise.
 * InitListView turns each JSON item from NotificationHelper into a map of row values, takes the
 * title and content fields that match the app language, formats the release time, and sorts the
 * rows with NotificationItemTimeComparator before giving them to the adapter. The back button pops
 * this screen off the group's stack.
 */
package com.elreto.tvbapp;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.helper.NotificationHelper;
import com.helper.NotificationItemTimeComparator;
import com.soltalix.R;
import com.view.CornerListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsPanelNotifyActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingspanelnotify_activity);

		TextView msg = (TextView) findViewById(R.id.textView2);
		// Only an exact "Y" shows the fixed text.
		if (Constant.feeNotify.equals("Y"))
		{
			msg.setText("訊息內容:\n感謝一直支持及使用NovaTV服務！閣下NovaTV月費快將到期，請登入及瀏覽NovaTV網頁以查閱到期日及安排繳付續期，以便繼續享用NovaTV服務謝謝！\nhttp://www.novatv.example/");
		} else
		{
			msg.setText(R.string.no_payment);
		}

		Button buttonQuit = (Button) findViewById(R.id.backbutton);
		buttonQuit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});
		
	    // A TabHost found by id, rather than one owned by a TabActivity, needs setup() before any
	    // tabs are added.
	    TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
        tabs.setup();
        
        TabHost.TabSpec spec1=tabs.newTabSpec("tab1");
        spec1.setIndicator(getResources().getString(R.string.notification));
        spec1.setContent(R.id.tab1);
        
        TabHost.TabSpec spec2=tabs.newTabSpec("tab2");
        spec2.setIndicator(getResources().getString(R.string.billing));
        spec2.setContent(R.id.tab2);

        tabs.addTab(spec1);
        tabs.addTab(spec2);
        
        TabWidget widget = tabs.getTabWidget();
        for(int i = 0; i < widget.getChildCount(); i++) {
        	// A height of -1 is MATCH_PARENT; the width is 65 pixels.
        	widget.getChildAt(i).getLayoutParams().height = -1;
        	widget.getChildAt(i).getLayoutParams().width = 65;
            TextView tv = (TextView) widget.getChildAt(i).findViewById(android.R.id.title); 
            tv.setTextSize(15);
            tv.setTextColor(this.getResources().getColorStateList(android.R.color.white));
        }
        
        InitListView();
	}
	
	private void InitListView() {
		
		String lang = ((AppDelegate) getApplication()).getLang(null);

		CornerListView mListView = (CornerListView) findViewById(R.id.lvNotifications);
		
		NotificationAdapter adapter = new NotificationAdapter(this);
		
		String[] keys =  new String[]{"ivNotification", "tvTitle", "tvContent", "tvTime"};
		int[] names = new int[]{R.id.ivNotification, R.id.tvTitle, R.id.tvContent, R.id.tvTime};

		Map<String, Object> mMap;		
	    ArrayList<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();	    
	    
		JSONObject result = NotificationHelper.getMessages(this);
		if(result != null){
			JSONArray list = result.optJSONArray("comments");
			Date today = new Date();
		    for (int i = 0; i < list.length(); i++) {
		    	JSONObject item = list.optJSONObject(i);
		    	// Entries that are not JSON objects are skipped.
		    	if(item != null){
		    		String title_hk = "";
		    		String content_hk = "";
		    		int type = item.optInt("type");
		    		String url = item.optString("url");
		    		// A null language, or any language other than zh, cn or en, leaves the title
		    		// and content empty.
		    		if(lang != null ) {
		    			if(lang.equals("zh")){
		    		    	title_hk = item.optString("title_hk");
		    		    	content_hk = item.optString("content_hk");
		    			}else if(lang.equals("cn")){
		    	    		title_hk = item.optString("title");
		    	    		content_hk = item.optString("content");
		    	    	}else if(lang.equals("en")){
		    	    		title_hk = item.optString("title_en");
		    	    		content_hk = item.optString("content_en");
		    	    	}
		    		}
		    	    String logo = item.optString("logo");
		    	    // The release time is in seconds and is multiplied by 1000 for milliseconds,
		    	    // e.g. 1700000000 becomes 1700000000000.
		    	    Date notifyDate = new Date(Long.parseLong(item.optString("relasetime")) * 1000);
		    	    String notifyDateStr = notifyDate.toString();
		    	    String formattedDateString;
		    	    // Year, month and day are compared in the default time zone; the same day
		    	    // shows a 12-hour time with AM/PM, and any other day shows an abbreviated
		    	    // month and a two-digit day, always in English.
		    	    if(today.getYear() == notifyDate.getYear() && today.getMonth() == notifyDate.getMonth() && today.getDate() == notifyDate.getDate()){//same day
		    	    	String patternString = "hh:mm a";
			    	    DateFormat df = new SimpleDateFormat(patternString, Locale.ENGLISH);
			    	    formattedDateString = df.format(notifyDate);
		    	    }else{
		    	    	String patternString = "MMM dd";
			    	    DateFormat df = new SimpleDateFormat(patternString, Locale.ENGLISH);
			    	    formattedDateString = df.format(notifyDate);
		    	    }
		    	    mMap = new HashMap<String, Object>();
		    	    // Every row gets the same icon; the item's logo string is stored separately
		    	    // under "logo".
		    	    mMap.put("ivNotification", R.drawable.logo_utv);
		    	    mMap.put("tvTitle", title_hk);
		    	    mMap.put("tvContent", content_hk);
		    	    mMap.put("tvTime", formattedDateString);
		    	    mMap.put("logo", logo);
		    	    mMap.put("type",type);
		    	    mMap.put("url", url);
		    	    mMap.put("relasetime", Long.parseLong(item.optString("relasetime")));
		    	    mList.add(mMap);
		    	    
		    	}
		    }
		}
		// Sorting happens after all the maps are built, so the adapter receives the list already
		// in order.
		Collections.sort(mList, new NotificationItemTimeComparator());
		adapter.setItemst(mList);
		mListView.setAdapter(adapter);
	}
	
	void goBack(){
		// The group destroys this child and restarts the screen below it.
		SettingsPanelActivityGroup.group.finishFromChild(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without adding any items gives an empty menu.
		return true;
	}
	
	/**
	 * Nothing is done with the status code.
	 */
	@Override 
	public void downloadCCCallBack( int statusCode){
		
	}
}
