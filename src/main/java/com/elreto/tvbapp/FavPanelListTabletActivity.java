/*
 * Shows a tablet screen for one favourite channel: a side list of channels from
 * Constant.reviewChannelList and a grid of that channel's videos read from Constant.videoList.
 * onCreate wires the views and picks the channel from the intent or from the saved
 * Constant.backFavList values. It then starts a background getVideoList call for the first page
 * while a progress dialog is shown. Further pages are requested by scrolling to the end of the
 * grid or pressing the load-more footer, and each request starts at video_start_num.
 * downloadCCCallBack rebinds the grid to Constant.videoList through the handler, advances the
 * paging offset, and hides the footer once a fetch adds nothing or the total is not a multiple of
 * the page size. Picking a video or a channel starts the next screen through whichever activity
 * group hosts this one.
 */
package com.elreto.tvbapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.loopj.android.image.WebImageCache;
import com.soltalix.R;
import com.elreto.tvbapp.object.ReViewChannelList;
import com.elreto.tvbapp.object.VideoList;
import com.view.AutoLoadListener;
import com.view.Log;

import java.sql.Date;
import java.util.ArrayList;

public class FavPanelListTabletActivity extends BaseActivity
{

	/**
	 * Page size for every getVideoList request; downloadCCCallBack also uses it to spot a short
	 * final page.
	 */
	private static final int GETLISTNUM = 10;
	GridView gridView;
	ImageAdapter imageAdapter;
	ListView listView;
	SettingsMenuAdapter settingsMenuAdapter;
	Context context;
	String channel_id, channel_name;
	ProgressDialog progDailog;
	private Handler handler = new Handler();
	/**
	 * Incremented for each non-99 result in downloadCCCallBack and reset to 0 right after, so it
	 * never holds back a refresh.
	 */
	int call_back_num = 0;
	/**
	 * Offset of the next page to request; it grows by GETLISTNUM each time the list grows.
	 */
	int video_start_num = 0;
	/**
	 * Size of Constant.videoList after the last refresh, compared with after_size to see whether
	 * the latest fetch added anything.
	 */
	int before_size = 0;
	int after_size = 0;
	int last_id = -1;

	/**
	 * Placeholder text read only by the position -1 branch of SettingsMenuAdapter.getView.
	 */
	private final String[] timeTableList_time =
	{ "簡介。簡介。簡介。簡介", "簡介。簡介。簡介。簡介", "簡介。簡介。簡介。簡介", "簡介。簡介。簡介。簡介", "簡介。簡介。簡介。簡介", "簡介。簡介。簡介。簡介" };
	private final String[] timeTableList_even =
	{ "心里的淚光", "金婚風雨情", "再過把癮", "刀刻外轉", "心里的淚光", "金婚風雨情" };

	public View mFooter;
	private static Drawable play_btn_drawable;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_list_tablet_activity);
		// All setup, including the first fetch, runs only when Constant.fromVideo is false;
		// otherwise the layout is shown with no handlers and no data.
		if (!Constant.fromVideo)
		{
			Log.d("dddddddddddd", "ddddddd");
			context = this;
			// Empties the image cache so thumbnails are downloaded again for this screen.
			WebImageCache webCache = new WebImageCache(this.getBaseContext());
			webCache.clear();
			Button backbutton_ = (Button) this.findViewById(R.id.backbutton_);
			backbutton_.setOnClickListener(new Button.OnClickListener()
			{
				public void onClick(View v)
				{
					goBack();
				}
			});
			initChannelListView();

			// Loads the next page of videos when the grid is scrolled to the end
			AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack()
			{
				// The url argument is ignored; the request uses whatever video_start_num and
				// channel_id hold when the thread runs.
				public void execute(String url)
				{

					// Assigned to the thread field, which the footer button also overwrites.
					thread = new Thread()
					{

						@SuppressWarnings("unchecked")
						public void run()
						{
							getVideoList(video_start_num, GETLISTNUM, getString(R.string.lan_num), "", channel_id, "",0);
						}

					};

					thread.start();
				}
			};
			AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);

			gridView = (GridView) findViewById(R.id.gridView1);
			imageAdapter = new ImageAdapter(this);
			gridView.setOnScrollListener(autoLoadListener);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View v, int position, long id)
				{
					Log.i("Detail", "Click");

					Intent intent = new Intent();
					intent.setClass(FavPanelListTabletActivity.this, FavPanelDetailTabletActivity.class);
					// The grid adapter holds Constant.videoList itself, so the clicked position
					// indexes the same list.
					intent.putExtra("video_id", Constant.videoList.get(position).getId());
					intent.putExtra("channel_id", channel_id);

					// This screen runs as a child of either HomeActivityGroup or
					// FavPanelActivityGroup, and the detail screen is started through the same
					// group that hosts it.
					if (getParent() instanceof HomeActivityGroup)
						HomeActivityGroup.group.startChildActivity("FavPanelDetailTabletActivity", intent);
					else
						FavPanelActivityGroup.group.startChildActivity("FavPanelDetailTabletActivity", intent);
				}
			});
			// Read after the listeners are created, which works because they read channel_id only
			// when they run.
			channel_id = getIntent().getStringExtra("channel_id");
			channel_name = getIntent().getStringExtra("channel_name");

			// Restore the saved channel selection
			if (Constant.backFavListSelect)
			{
				// The flag is cleared at once, so the saved channel is applied only on the first
				// creation after it was set.
				Constant.backFavListSelect = false;
				channel_id = Constant.backFavListChannel_id;
				channel_name = Constant.backFavListChannel_name;
			}
			TextView textView1 = (TextView) this.findViewById(R.id.textView1);
			textView1.setText(channel_name);
			mFooter = findViewById(R.id.loadmore_layout);
			Button mFooterButton = (Button) mFooter.findViewById(R.id.button1);
			mFooterButton.setOnClickListener(new Button.OnClickListener()
			{
				public void onClick(View v)
				{
					// Swaps the button for the loading indicator until downloadCCCallBack swaps
					// them back.
					mFooter.findViewById(R.id.loading).setVisibility(View.VISIBLE);
					mFooter.findViewById(R.id.button1).setVisibility(View.GONE);
					thread = new Thread()
					{

						@SuppressWarnings("unchecked")
						public void run()
						{
							getVideoList(video_start_num, GETLISTNUM, getString(R.string.lan_num), "", channel_id, "",0);
						}

					};

					thread.start();
				}
			});

			mFooter.setVisibility(View.VISIBLE);
			Log.d("Constant.videoList", "Constant.videoList 1 size" + Constant.videoList.size());
			// Local variable that shadows the thread field; only the paging threads are kept in
			// the field.
			Thread thread = new Thread()
			{

				@SuppressWarnings("unchecked")
				public void run()
				{
					Log.d("channel_id", "" + channel_id);

					// Same request as the paging calls except for the last argument; the offset is
					// 0 here because video_start_num starts at 0.
					getVideoList(video_start_num, GETLISTNUM, getString(R.string.lan_num), "", channel_id, "",1);
				}
			};

			thread.start();
			// The dialog is created through the handler and uses the parent activity as its
			// context, because this screen is hosted inside an activity group.
			handler.post(new Runnable()
			{
				public void run()
				{

					progDailog = new ProgressDialog(FavPanelListTabletActivity.this.getParent());
					progDailog.setIndeterminate(true);
					progDailog.setCancelable(true);
					progDailog.show();
					progDailog.setContentView(R.layout.home_progress);
				}
			});

			Log.d("Constant.videoList", "Constant.videoList 2 size" + Constant.videoList.size());
			Log.d("golist", "goList");
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	/**
	 * Fills the side list with Constant.reviewChannelList. Picking a channel whose lock is "1"
	 * asks to buy it instead of navigating. Any other pick finishes this screen and opens a list
	 * screen for the chosen channel: this tablet class when tabletSize is set,
	 * FavPanelListActivity otherwise.
	 */
	void initChannelListView()
	{
		ListView tabellist = (ListView) findViewById(R.id.tabellist);
		FavChannelAdapter rAdapter = new FavChannelAdapter(this);
		rAdapter.setmReViewChannelList(Constant.reviewChannelList);

		tabellist.setAdapter(rAdapter);
		tabellist.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				Intent intent = new Intent();
				// A null list or a position past its end makes the click do nothing.
				if(Constant.reviewChannelList != null && Constant.reviewChannelList.size()>position)
				{
					ReViewChannelList lc = Constant.reviewChannelList.get(position);
					if(lc.getLock().equals("1"))
					{
						ask_vod_buy(getParent(),lc.getLc_name());
					}
					else
					{
						intent.putExtra("channel_id", lc.getLc_num());
						intent.putExtra("channel_name", lc.getLc_name());
						if(tabletSize)
						{
							intent.setClass(FavPanelListTabletActivity.this, FavPanelListTabletActivity.class);
							FavPanelListTabletActivity.this.finish();
							if (getParent() instanceof HomeActivityGroup)
								HomeActivityGroup.group.startChildActivity("FavPanelListTabletActivity", intent);
							else
								FavPanelActivityGroup.group.startChildActivity("FavPanelListTabletActivity", intent);

						}	
						else
						{
							intent.setClass(FavPanelListTabletActivity.this, FavPanelListActivity.class);
							FavPanelListTabletActivity.this.finish();
							if (getParent() instanceof HomeActivityGroup)
								HomeActivityGroup.group.startChildActivity("FavPanelListActivity", intent);
							else
								FavPanelActivityGroup.group.startChildActivity("FavPanelListActivity", intent);

						}	
					}
				
				}

			}
		});
	}

	/**
	 * Makes a click on the settings_menu list open the detail screen for Constant.videoList at the
	 * clicked position, the same way as a grid click.
	 */
	void initSettingsList()
	{
		listView = (ListView) findViewById(R.id.settings_menu);
		settingsMenuAdapter = new SettingsMenuAdapter(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				Intent intent = new Intent();
				intent.setClass(FavPanelListTabletActivity.this, FavPanelDetailTabletActivity.class);
				intent.putExtra("video_id", Constant.videoList.get(position).getId());
				intent.putExtra("channel_id", channel_id);

				if (getParent() instanceof HomeActivityGroup)
					HomeActivityGroup.group.startChildActivity("FavPanelDetailTabletActivity", intent);
				else
					FavPanelActivityGroup.group.startChildActivity("FavPanelDetailTabletActivity", intent);

			}
		});

	}

	/**
	 * Removes this screen through whichever activity group hosts it, not through finish().
	 */
	void goBack()
	{
		if (getParent() instanceof HomeActivityGroup)
			HomeActivityGroup.group.finishFromChild(FavPanelListTabletActivity.this);
		else
			FavPanelActivityGroup.group.finishFromChild(FavPanelListTabletActivity.this);

	}

	/**
	 * Row adapter over a VideoList list with two view types: position 0 reports type 0 and every
	 * other position reports type 1.
	 */
	public class SettingsMenuAdapter extends BaseAdapter
	{
		private ArrayList<VideoList> videoLists;
		private Context context;
		Resources r = getResources();
		/**
		 * Row height of 60dp converted to pixels for this display; for example, at density 2.0 it
		 * is 120 px.
		 */
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());
		private AbsListView.LayoutParams ly = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int) px);

		public SettingsMenuAdapter(Context mContext)
		{
			super();
			this.context = mContext;
		}

		public ArrayList<VideoList> getVideoLists()
		{
			return videoLists;
		}

		public void setVideoLists(ArrayList<VideoList> videoLists)
		{
			this.videoLists = videoLists;
		}

		public int getCount()
		{
			// Returns 0 for a null or empty list.
			return videoLists != null && videoLists.size() > 0 ? videoLists.size() : 0;
		}

		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public int getItemViewType(int position)
		{
			return position == 0 ? 0 : 1;
		}

		@Override
		public int getViewTypeCount()
		{
			return 2;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{

			View v = convertView;
			if (position == -1)
			{
				Log.d("dsddsad", "dasdas" + position);
				if (v == null)
				{
					v = LayoutInflater.from(FavPanelListTabletActivity.this).inflate(R.layout.channel_list_header_cell, null);
				}
				if (position == 0)
				{

					TextView time = (TextView) v.findViewById(R.id.title);
					time.setTextColor(context.getResources().getColor(android.R.color.white));
					time.setTypeface(Typeface.DEFAULT_BOLD);
					time.setText("推薦:" + timeTableList_even[position]);
					TextView desc = (TextView) v.findViewById(R.id.desc);
					desc.setTextColor(context.getResources().getColor(android.R.color.white));
					desc.setTypeface(Typeface.DEFAULT_BOLD);
					desc.setText(timeTableList_time[position]);
					TextView date = (TextView) v.findViewById(R.id.date);
					date.setTextColor(context.getResources().getColor(android.R.color.white));
					date.setTypeface(Typeface.DEFAULT_BOLD);
					date.setText("演員: 周杰倫 劉德華");
					ImageView img = (ImageView) v.findViewById(R.id.img);
					Log.i("TAG", "" + position);
					int image_view = getResources().getIdentifier("fav_list_pic" + (1), "drawable", "com.elreto.tvbapp");
					img.setBackgroundResource(image_view);
				}

			}
			else
			{
				// Reuses convertView when one is given; otherwise a new row cell is inflated.
				if (v == null)
				{
					v = LayoutInflater.from(FavPanelListTabletActivity.this).inflate(R.layout.channel_list_cell, null);
				}
				if (position != -1 && videoLists != null && position <= videoLists.size())
				{

					VideoList vl = videoLists.get(position);
					TextView time = (TextView) v.findViewById(R.id.title);
					time.setTextColor(context.getResources().getColor(android.R.color.black));
					time.setTypeface(Typeface.DEFAULT_BOLD);
					time.setText(vl.getTitle());
					TextView desc = (TextView) v.findViewById(R.id.desc);
					desc.setTextColor(context.getResources().getColor(android.R.color.black));
					desc.setText(vl.getSummary());
					TextView date = (TextView) v.findViewById(R.id.TextView01);
					// The playoff date is a count of seconds, multiplied by 1000 for the
					// millisecond Date constructor, and java.sql.Date prints as yyyy-mm-dd after
					// the "valid" label. An empty value leaves the date view untouched, so a
					// recycled row keeps the text of its previous item.
					if (!"".equals(vl.getPlayoffdate()))
					{
						Date dat = new Date(Long.parseLong(vl.getPlayoffdate()) * 1000);
						try
						{
							date.setText(getResources().getString(R.string.valid) + dat);
						}
						catch (ParseException e)
						{
							e.printStackTrace();
						}
					}

					SmartImageView img = (SmartImageView) v.findViewById(R.id.img);

					// An empty image URL falls back to a fixed gif on the elreto server.
					if (vl.getImage().equals(""))
						img.setImageUrl(com.soltalix.BuildConfig.server("elreto") + "/images/finish-white.gif");
					else
						img.setImageUrl(vl.getImage());
					// Alternates row backgrounds: rows 0, 2 and 4 are gray, and rows 1, 3 and 5
					// are white.
					if (position % 2 == 0)
					{
						v.setBackgroundResource(R.color.list_gray);
					}
					else
					{
						v.setBackgroundResource(R.color.white);
					}

				}
			}

			return v;
		}
	}

	/**
	 * Holds the latest paging thread started by the scroll callback or the footer button.
	 */
	private Thread thread = null;

	/**
	 * Grid adapter for the video thumbnails; its list is set in downloadCCCallBack and stays null
	 * until then, which leaves the grid empty.
	 */
	public class ImageAdapter extends BaseAdapter
	{
		private Context mContext;

		private ArrayList<VideoList> mVideoList;

		public ArrayList<VideoList> getmVideoList()
		{
			return mVideoList;
		}

		public void setmVideoList(ArrayList<VideoList> mVideoList)
		{
			this.mVideoList = mVideoList;
		}

		public ImageAdapter(Context c)
		{
			mContext = c;
		}

		public int getCount()
		{
			return mVideoList != null ? mVideoList.size() : 0;
		}

		public Object getItem(int position)
		{
			return null;
		}

		public long getItemId(int position)
		{
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			if (v == null)
			{

				LayoutInflater vi = ((Activity) mContext).getLayoutInflater();
				v = vi.inflate(R.layout.fav_channel_gallery_layout, null);
			}
			TextView dsc = ((TextView) v.findViewById(R.id.dec));
			TextView title = ((TextView) v.findViewById(R.id.title));
			v.findViewById(R.id.menbertime).setVisibility(View.VISIBLE);

			SmartImageView news_image = (SmartImageView) v.findViewById(R.id.img);
			VideoList vl = mVideoList.get(position);
			news_image.setImageUrl(vl.getImage());
			title.setText(vl.getTitle());

			dsc.setText(vl.getSummary());

			TextView date = (TextView) v.findViewById(R.id.TextView01);
			// Same seconds-to-date rendering as the list rows; an empty value leaves any text from
			// a recycled cell in place.
			if (!"".equals(vl.getPlayoffdate()))
			{
				Date dat = new Date(Long.parseLong(vl.getPlayoffdate()) * 1000);
				try
				{
					date.setText(getResources().getString(R.string.valid) + dat);
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
			// Padding is in raw pixels, not dp.
			v.setPadding(8, 8, 8, 8);
			return v;
		}
	}

	/**
	 * Handles the result of a download. A result of 99 ends the whole process with exit status 2.
	 * Any other result refreshes the grid 100 ms later on the handler's thread.
	 */
	@Override
	public void downloadCCCallBack(int result)
	{
		Log.i("TAB", "result code" + result);
		if (result == 99)
		{
			System.exit(2);
		}
		else
		{
			call_back_num++;

			// The counter was 0 before the increment, so this branch runs for every non-99 result.
			if (call_back_num >= 1)
			{
				handler.postDelayed(new Runnable()
				{

					public void run()
					{
						// Dismisses the dialog that onCreate posted to the same handler.
						progDailog.dismiss();
						if (Constant.videoList != null)
						{
							// The adapter receives Constant.videoList itself, not a copy, so later
							// fetches that add to it show up on the next notify.
							ArrayList<VideoList> vl = new ArrayList<VideoList>();
							vl = Constant.videoList;

							imageAdapter.setmVideoList(vl);
							// The adapter is attached on the first result only; later results just
							// notify it.
							if (gridView.getAdapter() != imageAdapter)
								gridView.setAdapter(imageAdapter);
							imageAdapter.notifyDataSetChanged();

							Log.d("Constant.videoList", "Constant.videoList size" + Constant.videoList.size());
							after_size = Constant.videoList.size();

							// For example, a first page that takes the list from 0 to 10 sets
							// before_size to 10 and video_start_num to 10. A later fetch that adds
							// nothing leaves the sizes equal and hides the footer.
							if (before_size < after_size)
							{
								before_size = after_size;
								video_start_num += GETLISTNUM;
							}
							else if (before_size == after_size)
							{
								mFooter.setVisibility(View.GONE);
							}
							// A total that is not divisible by GETLISTNUM means the last page came
							// back short; for example, 17 items hides the footer. A total that is
							// an exact multiple keeps the footer visible.
							if (after_size % GETLISTNUM != 0)
							{
								mFooter.setVisibility(View.GONE);
							}

							// Restores the load-more button if a footer-triggered fetch made the
							// indicator visible.
							if (mFooter.findViewById(R.id.loading).getVisibility() == View.VISIBLE)
							{
								mFooter.findViewById(R.id.loading).setVisibility(View.INVISIBLE);
								mFooter.findViewById(R.id.button1).setVisibility(View.VISIBLE);
							}

						}

					}

				}, 100);

				call_back_num = 0;
			}

		}
	}
}
