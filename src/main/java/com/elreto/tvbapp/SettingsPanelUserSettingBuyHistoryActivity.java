/*
 * Shows the signed-in user's purchased channels and offers a button that opens a purchase page in
 * the browser. After the layout is set, a runnable posted to the main thread reads the stored user
 * ID and calls getOrderChannelList with it and the lan_num string. downloadCCCallBack then binds
 * Constant.orderChannelList to SettingsMenuAdapter and shows either the history section or the
 * no-purchase section. The buy button builds a URL from BuyChannel_Link plus the user ID, session
 * token and language parameter, and launches it. It then leaves the app: on tablets by closing the
 * activity group, otherwise by ending the process.
 */
package com.elreto.tvbapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.widget.ListView;
import android.widget.TextView;

import com.soltalix.R;
import com.elreto.tvbapp.object.OrderChannelList;
import com.view.Log;

import java.util.ArrayList;

public class SettingsPanelUserSettingBuyHistoryActivity extends BaseActivity {

	ListView listView;
	SettingsMenuAdapter historyAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settingspanel_buy_history);

		Button button = (Button) this.findViewById(R.id.backbutton);
		button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});

		Button buy_button = (Button) this.findViewById(R.id.buy_button);
		// The comparison ignores case, so any spelling of "Guest" disables the buy button; the
		// listener is still attached.
		if (((AppDelegate) getApplication()).getLoginType().equalsIgnoreCase(
				"Guest")) {
			buy_button.setEnabled(false);
		}
		buy_button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences(
						"meiah", 0);

				// Example: with user ID 42 and token "abc", the URL continues BuyChannel_Link with
				// "&custID=42&sessionToken=abc&" followed by the url_lan string.
				Uri uri = Uri.parse(BuyChannel_Link + "&custID="
						+ settings.getInt("userID", -1) + "&sessionToken="
						+ settings.getString("token", "") + "&"
						+ getString(R.string.url_lan));
				
				Log.e("TAG", "TAG:"+BuyChannel_Link + "&custID="
						+ settings.getInt("userID", -1));
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setDataAndType(uri, "text/html");
				browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				SettingsPanelUserSettingBuyHistoryActivity.this.startActivity(browserIntent);

				// The browser intent is started before quitting. On phones, System.exit(2) ends
				// the whole process at once instead of returning to this screen.
				if (tabletSize) {
					Constant.ShouldQuitApp = 0;
					SettingsPanelActivityGroup.group.finishGroupForTablet();
				} else {
					System.exit(2);
				}

			}
		});
		initSettingsList();

		final Handler getHistoryHandler = new Handler();

		// Posting defers the request until onCreate has returned. By then initSettingsList has
		// assigned listView, which downloadCCCallBack needs for attaching the adapter.
		getHistoryHandler.post(new Runnable() {

			@Override
			public void run() {
				SharedPreferences settings = getSharedPreferences("meiah", Activity.MODE_PRIVATE);
				int userID_str = settings.getInt("userID", -1);
				Log.d("userID_str", "userID_str:" + userID_str);
				// Without a stored user ID (-1) no request is made, and the layout keeps its
				// initial sections.
				if (userID_str != -1)
					getOrderChannelList(userID_str, getString(R.string.lan_num));
			}

		});
	}

	void initSettingsList() {
		
		listView = (ListView) this.findViewById(R.id.listView1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				
			}

		});
	}

	String updateChannelText(String lcNum) {
		return "";
	}

	void goBack() {
		SettingsPanelActivityGroup.group.finishFromChild(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void downloadCCCallBack(final int resultCode) { // resultCode 1=success
		Log.i("SettingBuHistory", "DownlaodCC");
		// Each successful callback creates a new adapter that holds a reference to the shared
		// Constant.orderChannelList, not a copy of it.
		if (resultCode == 1) {
			historyAdapter = new SettingsMenuAdapter(this);
			historyAdapter.setmOrderChannelList(Constant.orderChannelList);
			listView.setAdapter(historyAdapter);
			historyAdapter.notifyDataSetChanged();
		}
		// The visible section follows the list size even when resultCode is not 1. So after a
		// failed request, the section reflects whatever the shared list already holds.
		if (Constant.orderChannelList.size() >= 1) {
			findViewById(R.id.buy_history).setVisibility(View.VISIBLE);
			findViewById(R.id.no_buy).setVisibility(View.GONE);
		} else {
			findViewById(R.id.buy_history).setVisibility(View.GONE);
			findViewById(R.id.no_buy).setVisibility(View.VISIBLE);
		}

	}

	public class SettingsMenuAdapter extends BaseAdapter {
		ArrayList<OrderChannelList> mOrderChannelList;
		Resources r = getResources();
		/**
		 * 60 dp converted to pixels for the current display; for example, a density of 2.0 gives
		 * 120 px.
		 */
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				60, r.getDisplayMetrics());

		private AbsListView.LayoutParams ly = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, (int) px);
		private Context context;

		public SettingsMenuAdapter(Context mContext) {
			// Initialize
			context = mContext;
		}

		public ArrayList<OrderChannelList> getmOrderChannelList() {
			return mOrderChannelList;
		}

		public void setmOrderChannelList(
				ArrayList<OrderChannelList> mOrderChannelList) {
			this.mOrderChannelList = mOrderChannelList;
		}

		public int getCount() {
			// Return count
			return mOrderChannelList.size();
		}

		/**
		 * getItem and getItemId both return the position index, not the OrderChannelList element,
		 * so callers must read mOrderChannelList themselves.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			// Return item ID
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView textView;

			// A row is inflated only when the list passes no recycled view. A recycled row is
			// restyled and refilled below in the same way.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.setting_buy_cell, null);
			}

				String lc_name;
				textView = (TextView) convertView.findViewById(R.id.TextView01);
				textView.setTextColor(context.getResources().getColor(
						android.R.color.black));
				textView.setTypeface(Typeface.DEFAULT_BOLD);
				// updateChannelText returns an empty string for every input, so the label falls
				// back to getLc_name. For example, lc_num "101" with lc_name "News" gives "101 -
				// News".
				lc_name = updateChannelText(mOrderChannelList.get(position)
						.getLc_num());
				if (lc_name.equalsIgnoreCase("")) {
					lc_name = mOrderChannelList.get(position).getLc_name();
				}
				textView.setText(mOrderChannelList.get(position).getLc_num()
						+ " - " + lc_name);

			return convertView;
		}

	}

}
