/*
 * Shows one channel's videos as a list inside a tab's activity group, loading them ten at a time
 * on background threads. onCreate picks the channel from the intent, or from the saved
 * back-navigation fields in Constant, then starts a worker to fetch the first page and shows a
 * progress dialog through the handler. When downloadCCCallBack is called after a fetch, it posts
 * work to the main thread. That work binds the shared Constant.videoList to the inner adapter,
 * moves the page offset forward and hides or removes the "more" footer. Tapping a row opens the
 * detail screen as a child of the same group.
 */
package com.elreto.tvbapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import com.loopj.android.image.SmartImageView;
import com.loopj.android.image.WebImageCache;
import com.soltalix.R;
import com.elreto.tvbapp.object.VideoList;
import com.view.Log;

import java.sql.Date;
import java.util.ArrayList;

public class FavPanelListActivity extends BaseActivity {
	SettingsMenuAdapter settingsMenuAdapter;
	ProgressDialog progDailog;
	ListView listView;
	private Handler handler = new Handler();
	Context context;
	/**
	 * Counts download callbacks; because the threshold in downloadCCCallBack is 1, every callback
	 * acts and then resets this to 0.
	 */
	int call_back_num = 0;

	/**
	 * Start offset passed to getVideoList; it moves forward by GETLISTNUM only when a fetch
	 * actually made the list longer.
	 */
	int video_start_num = 0;
	private static final int GETLISTNUM = 10;

	private View mFooter;
	private static Drawable play_btn_drawable;

	/**
	 * Size of the list at the last bind, compared with after_size to tell whether a fetch added
	 * anything.
	 */
	int before_size = 0;
	int after_size = 0;
	int last_id = -1;
	String channel_id;
	String channel_name;

	private final String[] timeTableList_time = { "簡介。簡介。簡介。簡介",
			"簡介。簡介。簡介。簡介", "簡介。簡介。簡介。簡介", "簡介。簡介。簡介。簡介",
			"簡介。簡介。簡介。簡介", "簡介。簡介。簡介。簡介" };

	private final String[] timeTableList_even = { "心里的淚光", "金婚風雨情", "再過把癮",
			"刀刻外轉", "心里的淚光", "金婚風雨情" };

	private Thread thread = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_list_activity);
		// With Constant.fromVideo set, all setup and loading are skipped, so listView and the
		// channel fields stay unset.
		if (Constant.fromVideo) {
			return;
		} else {
			Log.d("dddddddddddd", "ddddddd");
			context = this;
			WebImageCache webImageCache = new WebImageCache(
					getBaseContext());
			// Clearing the web image cache makes the thumbnails for this list download again each
			// time the screen is created.
			webImageCache.clear();
			channel_id = getIntent().getStringExtra("channel_id");
			channel_name = getIntent().getStringExtra("channel_name");
			// The back-navigation flag overrides the intent extras and is reset at once, so it
			// applies to one creation only.
			if (Constant.backFavListSelect) {
				Constant.backFavListSelect = false;
				channel_id = Constant.backFavListChannel_id;
				channel_name = Constant.backFavListChannel_name;
			}
			TextView title = (TextView) findViewById(R.id.textView1);
			title.setText(channel_name);
			initSettingsList();
			Button backButton = (Button) findViewById(R.id.backbutton);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goBack();
				}

			});

			// The list stays hidden until the first callback binds data and makes it visible.
			listView.setVisibility(View.INVISIBLE);
			Log.d("Constant.videoList",
					"Constant.videoList 1 size" + Constant.videoList.size());

			// The network fetch runs off the main thread and asks for the first page at offset
			// video_start_num, which is 0 here.
			Thread workerThread = new Thread() {
				public void run() {
					Log.d("channel_id", "" + channel_id);
					getVideoList(video_start_num, GETLISTNUM,
							getString(R.string.lan_num), "", channel_id, "", 1);

				}
			};
			workerThread.start();
			// Posted to the main-thread handler; the dialog is built on getParent() because this
			// activity is hosted inside an activity group.
			handler.post(new Runnable() {

				public void run() {
					progDailog = new ProgressDialog(getParent());
					progDailog.setIndeterminate(true);
					progDailog.setCancelable(true);
					progDailog.show();
					progDailog.setContentView(R.layout.home_progress);
				}
			});
			Log.d("Constant.videoList",
					"Constant.videoList 2 size" + Constant.videoList.size());
			Log.d("golist", "goList");

		}
	}

	protected void onResume() {
		super.onResume();
	}

	void initSettingsList() {
		listView = (ListView) findViewById(R.id.settings_menu);

		mFooter = getLayoutInflater().inflate(R.layout.fv_footer, null);
		Button more_button = (Button) mFooter.findViewById(R.id.button1);
		more_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The spinner replaces the button while the next page loads; the callback later
				// swaps them back.
				mFooter.findViewById(R.id.loading).setVisibility(View.VISIBLE);
				mFooter.findViewById(R.id.button1).setVisibility(View.GONE);
				thread = new Thread() {
					public void run() {
						getVideoList(video_start_num, GETLISTNUM,
								getString(R.string.lan_num), "", channel_id, "",
								0);
					}
				};
				thread.start();
			}
		});
		listView.addFooterView(mFooter);

		settingsMenuAdapter = new SettingsMenuAdapter(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(FavPanelListActivity.this,
						FavPanelDetailActivity.class);
				// The footer row's position equals the list size, so a tap on the "more" row gets
				// no detail screen.
				if (position >= Constant.videoList.size()) {
					return;
				}
				intent.putExtra("video_id", Constant.videoList.get(position)
						.getId());
				intent.putExtra("channel_id", channel_id);

				// Starting the detail screen as a child of the group keeps it inside the tab, and
				// the group's back handling can then return here.
				FavPanelActivityGroup.group.startChildActivity(
						"FavPanelDetailActivity", intent);
			}
		});

	}

	void goBack() {
		FavPanelActivityGroup.group.finishFromChild(this);
	}

	/**
	 * Called after a page fetch; all UI work is posted to the handler so it runs on the thread
	 * that created the handler, which is the main thread.
	 */
	public void downloadCCCallBack(int result_code) {
		Log.i("TAB", "result code" + result_code);
		call_back_num++;
		if (call_back_num >= 1) {
			// The 100 ms delay only postpones the UI update; dismiss assumes progDailog was
			// already created by the post in onCreate.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					progDailog.dismiss();
					if (Constant.videoList != null) {

						Log.d("Constant.videoList",
								"Constant.videoList size"
										+ Constant.videoList.size());
						settingsMenuAdapter.setVideoLists(Constant.videoList);
						after_size = Constant.videoList.size();
						if (listView.getAdapter() == null) {
							listView.setAdapter(settingsMenuAdapter);
						}

						// Drop the "load more" footer once no new items arrive or the last page was partial
						if (before_size < after_size) {
							settingsMenuAdapter.notifyDataSetChanged();
							before_size = after_size;
							// Example: sizes 0→10 shows ten rows and moves the offset to 10; a
							// later fetch going 10→20 moves it to 20.
							video_start_num = video_start_num + GETLISTNUM;
						} else if (before_size == after_size) {
							listView.removeFooterView(mFooter);
						}
						// A partial page means the server has no more. For example, 25 % 10 = 5
						// removes the footer, while 20 keeps it until a fetch adds nothing.
						if (after_size % GETLISTNUM != 0)
							listView.removeFooterView(mFooter);
						// Restores the "more" button after a footer-triggered load so the next
						// page can be requested.
						if (mFooter.findViewById(R.id.loading).getVisibility() == View.VISIBLE) {
							mFooter.findViewById(R.id.loading).setVisibility(
									View.INVISIBLE);
							mFooter.findViewById(R.id.button1).setVisibility(
									View.VISIBLE);
						}
					}
					listView.setVisibility(View.VISIBLE);

				}
			}, 100);
			call_back_num = 0;
		}
	}

	/**
	 * Adapter over the shared video list. It keeps a reference to the list, not a copy, so items
	 * appended to Constant.videoList show after notifyDataSetChanged.
	 */
	public class SettingsMenuAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<VideoList> videoLists;

		Resources r = getResources();
		/**
		 * Converts 60 dp to pixels for the fill-width row layout params built in the constructor.
		 */
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				r.getDisplayMetrics());

		private android.widget.AbsListView.LayoutParams ly;

		public SettingsMenuAdapter(Context mContext) {
			this.ly = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, (int) px);
			this.context = mContext;
		}

		public ArrayList<VideoList> getVideoLists() {
			return videoLists;
		}

		public void setVideoLists(ArrayList<VideoList> videoLists) {
			this.videoLists = videoLists;
		}

		@Override
		public int getCount() {
			// A null or empty list both give a count of 0, so the ListView shows only the footer.
			return videoLists != null && videoLists.size() > 0 ? videoLists
					.size() : 0;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Row 0 gets view type 0 and all other rows get type 1, so the view recycled for row 0 is
		 * kept apart from the others.
		 */
		public int getItemViewType(int position) {
			int viewKind = 1;
			if (position == 0) {
				viewKind = 0;
			}
			return viewKind;
		}

		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			VideoList videoList;

			if (position == -1) {
				Log.d("dsddsad", "dasdas" + position);
				if (row == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					row = inflater.inflate(R.layout.channel_list_header_cell,
							null);
				}
				if (position == 0) {

					TextView epg_para = (TextView) row
							.findViewById(R.id.title);
					epg_para.setTextColor(context.getResources().getColor(
							android.R.color.white));
					epg_para.setTypeface(Typeface.DEFAULT_BOLD);
					epg_para.setText("推薦:" + timeTableList_even[position]);
					TextView desc = (TextView) row
							.findViewById(R.id.desc);
					desc.setTextColor(context.getResources().getColor(
							android.R.color.white));
					desc.setTypeface(Typeface.DEFAULT_BOLD);
					desc.setText(timeTableList_time[position]);
					TextView date = (TextView) row
							.findViewById(R.id.date);
					date.setTextColor(context.getResources().getColor(
							android.R.color.white));
					date.setTypeface(Typeface.DEFAULT_BOLD);
					date.setText("演員: 周杰倫 劉德華");
					ImageView channel_img = (ImageView) row
							.findViewById(R.id.img);
					Log.i("TAG", "" + position);
					int imageResource = getResources().getIdentifier(
							"fav_list_pic1", "drawable", "com.elreto.tvbapp");

					channel_img.setBackgroundResource(imageResource);
				}
			} else {

				if (row == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					row = inflater.inflate(R.layout.channel_list_cell, null);
				}
				if (position == -1 || videoLists == null
						|| position > videoLists.size()) {
					return row;
				}
				videoList = videoLists.get(position);

				TextView epg_para = (TextView) row.findViewById(R.id.title);
				epg_para.setTextColor(context.getResources().getColor(
						android.R.color.black));
				epg_para.setTypeface(Typeface.DEFAULT_BOLD);
				epg_para.setText(videoList.getTitle());
				TextView summary = (TextView) row.findViewById(R.id.desc);
				summary.setTextColor(context.getResources().getColor(
						android.R.color.black));
				summary.setText(videoList.getSummary());
				summary.setMaxLines(2);
				summary.setEllipsize(TextUtils.TruncateAt.END);
				TextView expirationDate = (TextView) row
						.findViewById(R.id.TextView01);
				// Play-off date is given in seconds since the epoch
				if (!"".equals(videoList.getPlayoffdate())) {
					// The stored value is seconds, so it is multiplied by 1000 to give the
					// milliseconds Date expects. The appended text uses java.sql.Date's yyyy-mm-dd
					// form.
					Date date = new Date(Long.parseLong(videoList
							.getPlayoffdate()) * 1000);
					try {
						expirationDate.setText(getResources().getString(
								R.string.valid)
								+ date);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				SmartImageView channel_img = (SmartImageView) row
						.findViewById(R.id.img);
				// An empty image field falls back to a placeholder image on the app's server.
				if (videoList.getImage().equals("")) {
					channel_img
							.setImageUrl(com.soltalix.BuildConfig.server("elreto") + "/images/finish-white.gif");
				} else {
					channel_img.setImageUrl(videoList.getImage());
				}
				// Rows alternate backgrounds, so positions 0, 2 and 4 are gray and 1, 3 and 5 are
				// white; the color is set on every bind because rows are recycled.
				if (position % 2 == 0) {
					row.setBackgroundResource(R.color.list_gray);
				} else {
					row.setBackgroundResource(R.color.white);
				}

			}
			return row;
		}
	}

}
