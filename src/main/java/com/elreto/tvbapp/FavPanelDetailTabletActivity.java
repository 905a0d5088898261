/*
 * Shows one favorite program's details inside an activity group. onCreate reads the display
 * language and the intent's video and channel ids, starts getVideoDetail on a worker thread and
 * shows a progress dialog on the parent activity. When the overridden downloadCCCallBack reports a
 * result, a UI-thread runnable fills the title, description, poster and button visibility from the
 * shared static Constant.videoDetail, then sizes the episode grid to fit all its rows.
 * ImageAdapter builds grid cells from that same static object; its cell taps, like the play
 * button, start DPSSampleActivity with a video id, the price and the channel id. On tablets a side
 * list of review channels lets the user switch channel or be asked to buy a locked one.
 */
package com.elreto.tvbapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.helper.MediaHelper;
import com.loopj.android.image.SmartImageView;
import com.loopj.android.image.WebImageCache;
import com.soltalix.R;
import com.elreto.tvbapp.dianbo.DPSSampleActivity;
import com.elreto.tvbapp.object.LiveChannelList;
import com.elreto.tvbapp.object.ReViewChannelList;
import com.elreto.tvbapp.object.VideoObject;
import com.view.Log;

public class FavPanelDetailTabletActivity extends BaseActivity
{
	/**
	 * Created in a runnable that onCreate posts, and dismissed by the runnable that
	 * downloadCCCallBack posts, so both reach the dialog only through this field.
	 */
	ProgressDialog progDailog;
	MyGridView gridView;
	ImageAdapter programAdapter;
	String video_id;
	String channel_id;
	int isLogin;
	Context context;
	/**
	 * Twelve fixed entries; their count alone sets how many rows SettingsMenuAdapter reports.
	 */
	private final String[] timeTableList_time = 
	{ 
		"2012-6-10 20:30","2012-6-3 22:30","2012-5-20 22:30" ,"2012-5-2 23:30"  ,"2012-4-2 23:30","2012-3-2 23:30",
		"2012-5-10 20:30","2012-6-1 10:30","2012-6-8 17:30"  ,"2012-4-20 20:30","2012-5-23 22:30"  ,"2012-6-10 21:30"
	};
	
	private final String[] timeTableList_even = 
	{ 
		"美亞電視劇台","美亞電影台","BCC WORLD","Discovery Channel","CNN","Mtv","CN xxxx",
		"美亞電視劇台","美亞電影台","BCC WORLD","Discovery Channel","CNN"
	};
	
	// 0: zh, 1: cn, 2: en
	int land = 2;
	/**
	 * Order matters here: the language index must be set before any title or content is picked,
	 * and the ids must be read from the intent before the worker thread uses video_id.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_detail_tablet_activity);
		context = this;
		// Empties the web image cache before this screen loads its poster and cell images.
		WebImageCache cache = new WebImageCache(getBaseContext());
		cache.clear();
	    SharedPreferences pref = getSharedPreferences("Preference",Context.MODE_PRIVATE); 
	    String lang = pref.getString("lang", null);
	    // A saved "lang" preference wins over the resource default; a saved value other than zh,
	    // cn or en leaves land at its initial 2 (English).
	    if(lang!=null)
	    {	    	
	    	if(lang.equals("zh"))
	    		land = 0;
	    	else if(lang.equals("cn"))
	    		land = 1;
	    	else if(lang.equals("en"))
	    		land = 2;
	    }else{
	    	// Without a saved preference the language comes from the setlan string resource, again
	    	// falling back to 2 if it matches none of the three codes.
	    	if(getString(R.string.setlan).equals("zh"))
	    		land = 0;
	    	else if(getString(R.string.setlan).equals("cn"))
	    		land = 1;
	    	else if(getString(R.string.setlan).equals("en"))
	    		land = 2;	    	
	    }
	    
		video_id = getIntent().getStringExtra("video_id");
		channel_id = getIntent().getStringExtra("channel_id");
		// The detail fetch runs off the UI thread and only when the intent carried a video_id;
		// without one nothing is fetched here.
		Thread thread = new Thread(){
			public void run()
			{
				if(video_id!=null)
					getVideoDetail(video_id);
			}
		};
		thread.start();
		
		// Posted rather than run inline, so the dialog is built after onCreate returns; it is
		// attached to the parent activity because this screen is hosted as a child of an activity
		// group.
		handler.post(new Runnable(){
			public void run()
			{
				progDailog = new ProgressDialog(FavPanelDetailTabletActivity.this.getParent());
	            progDailog.setIndeterminate(true);
	            progDailog.setCancelable(true);
	            progDailog.show();
	            progDailog.setContentView(R.layout.home_progress);			
			}
		});
		// The adapter is only attached in the downloadCCCallBack runnable, so the grid stays empty
		// until the detail has been reported.
		gridView = (MyGridView) findViewById(R.id.gridView1);
		gridView.setNumColumns(5);
		programAdapter = new ImageAdapter(this);

	     // Grid-level clicks only log; real taps are handled by listeners set on each cell's views
	     // in ImageAdapter.getView.
	     gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                 Log.i("Detail", "Click");
             }
         });
	     
		Button button = (Button) findViewById(R.id.backbutton);
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				goBack();
			}
		});
		// Play and share start hidden; the downloadCCCallBack runnable decides whether play
		// becomes visible once the media type is known.
		ImageView play_btn = (ImageView) findViewById(R.id.play_btn);
		play_btn.setVisibility(View.GONE);
		play_btn.setOnClickListener(play_click);
		ImageView share_btn = (ImageView) findViewById(R.id.share_btn);
		share_btn.setVisibility(View.GONE);
		share_btn.setOnClickListener(share_click);
		// The review channel side list only exists in the tablet layout, so it is wired up only
		// when tabletSize is set.
		if(tabletSize)
			initChannelListView();
	}
	
	/**
	 * Plays the program as a whole: passes its divx video id, price and this screen's channel id
	 * to DPSSampleActivity; does nothing until Constant.videoDetail is loaded.
	 */
	View.OnClickListener play_click = new View.OnClickListener() {
    	public void onClick(View v) {
    		if(Constant.videoDetail!=null)
			{
		 		Intent intent = new Intent(FavPanelDetailTabletActivity.this,DPSSampleActivity.class);
		 		intent.putExtra("dixv", Constant.videoDetail.getDivx_video_id());
		 		intent.putExtra("price", Constant.videoDetail.getPrice());
		 		intent.putExtra("ch_id", channel_id);
				startActivity(intent);
			}
    	}
	};
   
	/**
	 * Builds a share message from the live channel matching channel_id and the program title in
	 * the current language.
	 */
	View.OnClickListener share_click = new View.OnClickListener() {
    	public void onClick(View v) {
    		if(Constant.videoDetail!=null)
			{
    			LiveChannelList tmpchannellist = null;
				// Any exception while scanning, such as a null live channel list or a null lc_num,
				// is swallowed and leaves tmpchannellist null, so nothing is shared.
				try{
					int channellistlen = Constant.liveChannelList.size();	
					for(int k=0;k<channellistlen;k++){
						String cid = Constant.liveChannelList.get(k).getLc_num();
						// Matching ignores case, so a channel_id of "a12" finds an entry whose
						// lc_num is "A12"; the first match wins.
						if(cid.equalsIgnoreCase(channel_id)){
							tmpchannellist = Constant.liveChannelList.get(k);
							break;
						}
					}
				}catch(Exception e){};
				if(tmpchannellist!=null)
				{
					String title = "";
					switch(land)
					{
						case 0: 
							title  = Constant.videoDetail.getTitle_hk();
						break;
						case 1: 
							title  = Constant.videoDetail.getTitle();
						break;
						case 2:
							title  = Constant.videoDetail.getTitle_en();
						break;
					}
	    			// sns_vod_format receives the channel name first and the title second, in that
	    			// order.
	    			String msg = String.format(FavPanelDetailTabletActivity.this.getString(R.string.sns_vod_format),tmpchannellist.getLc_name(),title);
	    			showShare(Constant.videoDetail.getImage_path(),msg);
				}
			}
    	}
	};
    
    /**
     * Sets up a one-key share with fixed title, link and site fields and the given image URL and
     * message, then opens the share UI.
     */
    private void showShare(String imageUrl,String msg) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //分享時Notification的圖示和文字
         oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        //標題的文字
        oks.setTitle(getString(R.string.share));
        //標題的連結
        oks.setTitleUrl("http://www.media-portal.example");
        //內容
        oks.setText(msg);
        //圖片網址
        oks.setImageUrl(imageUrl);
        // The image URL is turned into a content Uri by MediaHelper, and its DATA column is
        // queried so the share also gets a local file path for the same picture.
        Uri img = MediaHelper.getImageUri(FavPanelDetailTabletActivity.this, imageUrl);
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor actualimagecursor = managedQuery(img,proj,null,null,null);
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row of the cursor is read; its DATA value becomes the image path handed
        // to the share.
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor.getString(actual_image_column_index); 
        oks.setImagePath(img_path);
        //網址
        oks.setUrl("http://www.media-portal.example");
        //評論
        oks.setComment(msg);
        //軟體的名稱
        oks.setSite(getString(R.string.app_name));
        //軟件的網址
        oks.setSiteUrl("http://www.media-portal.example");
        oks.show(this);
    }
	/**
	 * Result code 99 ends the whole process with exit status 2; any other code schedules one UI
	 * refresh from the loaded Constant.videoDetail.
	 */
	@Override
	public void downloadCCCallBack(int result_code) {
		Log.i("TAB", "result_code" + String.valueOf(result_code));
		if (result_code == 99){
			System.exit(2);
		} else {
			// The counter is reset to 0 right after each post, so in this code a single callback
			// takes it to 1 and passes the check every time.
			call_back_num++;
			if (call_back_num >= 1) {
				// The 100 ms delay runs the refresh on the UI thread through handler; all view
				// work below depends on that.
				handler.postDelayed(new Runnable() {
					public void run() {
						progDailog.dismiss();
						if (Constant.videoDetail != null) {
							TextView title_tv = (TextView) findViewById(R.id.title);
							switch (land) {
							case 0:
								title_tv.setText(Constant.videoDetail.getTitle_hk());
								break;
							case 1:
								title_tv.setText(Constant.videoDetail.getTitle());
								break;
							case 2:
								title_tv.setText(Constant.videoDetail.getTitle_en());
								break;
							}

							TextView content_tv = (TextView) findViewById(R.id.content);
							switch (land) {
							case 0:
								content_tv.setText(Constant.videoDetail.getContent_hk());
								break;
							case 1:
								content_tv.setText(Constant.videoDetail.getContent());
								break;
							case 2:
								content_tv.setText(Constant.videoDetail.getContent_en());
								break;
							}

							SmartImageView img = (SmartImageView) findViewById(R.id.img);

							img.setImageUrl(Constant.videoDetail.getImage_path());

							ImageView play_btn = (ImageView) findViewById(R.id.play_btn);
							ImageView share_btn = (ImageView) findViewById(R.id.share_btn);
							LinearLayout extend_layout = (LinearLayout) findViewById(R.id.extend_layout);

							// Media type "0" means one playable program: only the play button
							// shows. Any other type shows extend_layout with the episode grid when
							// it has at least one VideoObject, and falls back to the play button
							// when the list is empty or null.
							if (Constant.videoDetail.getMedia_type().equals("0")) {
								play_btn.setVisibility(View.VISIBLE);
								share_btn.setVisibility(View.GONE);
								extend_layout.setVisibility(View.GONE);
							} else {
								if (Constant.videoDetail.getVideoObject() != null) {
									if (Constant.videoDetail.getVideoObject().size() > 0) {
										play_btn.setVisibility(View.GONE);
										share_btn.setVisibility(View.GONE);
										extend_layout.setVisibility(View.VISIBLE);

									} else {
										play_btn.setVisibility(View.VISIBLE);
										share_btn.setVisibility(View.GONE);
										extend_layout.setVisibility(View.GONE);
									}
								} else {
									play_btn.setVisibility(View.VISIBLE);
									share_btn.setVisibility(View.GONE);
									extend_layout.setVisibility(View.GONE);
								}
							}

						}
						// Setting the adapter here is what first fills the grid; before this the
						// grid has no cells at all.
						gridView.setAdapter(programAdapter);
						
						if (Constant.videoDetail != null) {

							// linearLayout04 is shown when there are no cells, whether the
							// list is empty or null.
							if(Constant.videoDetail.getVideoObject() != null || Constant.videoDetail.getMedia_type().equals("0")){
							if(programAdapter.getCount() == 0)
							((LinearLayout)findViewById(R.id.linearLayout04)).setVisibility(View.VISIBLE);
							else
								((LinearLayout)findViewById(R.id.linearLayout04)).setVisibility(View.GONE);
							
								// The grid gets an explicit height of rows times row height so all
								// cells are laid out at once; on tablets a row is 5 cells tall
								// heightPixels / 3.5.
								if(tabletSize){
								// Row count is the ceiling of cells / 5: 12 cells give 12 / 5 = 2
								// with remainder 2, so 3 rows; on a 1200 px high screen each row
								// is (int)(1200 / 3.5) = 342 px, so the grid is 1026 px.
								int count = programAdapter.getCount() / 5;
								if ( programAdapter.getCount() % 5 != 0)
									count = count + 1;
								DisplayMetrics dm = new DisplayMetrics();
								FavPanelDetailTabletActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
								int screenHeight = (int) (dm.heightPixels / 3.5);
								Log.e("screenHeight", "screenHeight" + String .valueOf(screenHeight));								
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, count * screenHeight);
								gridView.setLayoutParams(params);
							}
							else
							{
								// Phone branch counts 3 cells per row: 7 cells give 2 full rows
								// plus a remainder, so 3 rows; a 1920 px screen gives 1920 / 6 =
								// 320 px per row and a 960 px grid.
								int count = programAdapter.getCount() / 3;
								if (programAdapter.getCount() % 3 != 0)
									count = count + 1;
								DisplayMetrics dm = new DisplayMetrics();
								FavPanelDetailTabletActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
								int screenHeight = (dm.heightPixels / 6);
								Log.e("screenHeight", "screenHeight" + String .valueOf(screenHeight));
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, count * screenHeight);
								gridView.setLayoutParams(params);
							}							
							}
							else
								((LinearLayout)findViewById(R.id.linearLayout04)).setVisibility(View.VISIBLE);
							// Refreshes the cells after the visibility and size changes so they
							// are rebuilt from the current detail.
							programAdapter.notifyDataSetChanged();
						}
					}				
				}, 100);
				// Reset right after posting, so the next callback starts counting from 0 again.
				call_back_num = 0;
			}
		}			
	}
	
    int call_back_num = 0;
    Handler extend_layoutHandler = new Handler();
    
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread.
     */
    private Handler handler = new Handler();
    private Handler updateUIHandler = new Handler();
	/**
	 * Cells come straight from the static Constant.videoDetail rather than from a list held by the
	 * adapter, so the grid reflects whatever detail was loaded last.
	 */
	public class ImageAdapter extends BaseAdapter {
		public ImageAdapter(Context c) {
			mContext = c;
		}
		/**
		 * Type "0" counts entries of getVideos() and other types count getVideoObject(), a null
		 * list giving 0; before any detail is loaded it reports 6 cells, which getView leaves
		 * without text.
		 */
		public int getCount() {
			if(Constant.videoDetail!=null){
				if(Constant.videoDetail.getMedia_type().equals("0"))
				{
						if(Constant.videoDetail.getVideos() != null)
							return Constant.videoDetail.getVideos().size();
						else
							return 0;
				}
				else
				{
					if(Constant.videoDetail.getVideoObject() != null)
						return Constant.videoDetail.getVideoObject().size();
					else
						return 0;
				}
			}
			else
				return 6;
		}

		/**
		 * Items and ids are not used; clicks recover the position from each view's tag instead.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		private Context mContext;

		/**
		 * Cells are recycled, so text, image and listeners are set again on every call. Each
		 * view's tag holds its position, so the click handlers can fetch the matching VideoObject
		 * (for type "0", the matching entry of getVideos()).
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Tablet and phone cells use different layouts; only the tablet cell has an image view
			// with its own click listener.
			if(tabletSize){
			  if (convertView == null) {
		          	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.tablet_grid_list_cell, null);				
				}
				
				if (Constant.videoDetail != null) {
					final Button img=(Button)convertView.findViewById(R.id.img);
					SmartImageView imgview =(SmartImageView)convertView.findViewById(R.id.imageView1);
					Log.i("TAG",""+position);
					// Type "0" cells are labelled by episode number from the position, so position
					// 0 reads 第1集 and position 4 reads 第5集.
					if(Constant.videoDetail.getMedia_type().equals("0"))
						img.setText("第" + (position + 1) + "集");
	                else{
	                	VideoObject videObject = Constant.videoDetail.getVideoObject().get(position);
						switch (land) {
						case 0:
							img.setText(videObject.getSub_title_hk());
							break;
						case 1:
							img.setText(videObject.getSub_title());
							break;
						case 2:
							img.setText(videObject.getSub_title_en());
							break;
						}
						
						// An empty sub image path falls back to a fixed image on the configured
						// "elreto" server.
						if(videObject.getSub_image_path().equals("")) imgview.setImageUrl(com.soltalix.BuildConfig.server("elreto") + "/images/finish-white.gif");
						else imgview.setImageUrl(videObject.getSub_image_path());
						// The image's tag stores the position so its listener reads the right
						// VideoObject after the view is recycled.
						imgview.setTag(position);
						imgview.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if(Constant.videoDetail!=null)
								{
									// The tag was set as the Integer position, so parsing its text
									// gives the index back.
									int tag = Integer.parseInt(v.getTag().toString());
							 		Intent intent = new Intent(FavPanelDetailTabletActivity.this,DPSSampleActivity.class);
							 		VideoObject videObject = Constant.videoDetail.getVideoObject().get(tag);
							 		Log.d("videObject.getDivx_sub_video_id()", "videObject.getDivx_sub_video_id()"+videObject.getDivx_sub_video_id() );
							 		intent.putExtra("dixv", videObject.getDivx_sub_video_id());
							 		intent.putExtra("price", Constant.videoDetail.getPrice());
							 		intent.putExtra("ch_id", channel_id);
									startActivity(intent);
								}
							}
						});
	                }
					// Labels are cut to two lines with a trailing ellipsis so long sub titles fit
					// the play-button background.
					img.setMaxLines(2);
					img.setEllipsize(TextUtils.TruncateAt.END);
					Drawable play_btn_drawable = getResources().getDrawable(R.drawable.detail_play_btn);
					img.setBackgroundDrawable(play_btn_drawable);
					// Tagging the button with its position lets one listener shape serve every
					// cell.
					img.setTag(position);
					img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if(Constant.videoDetail!=null)
							{
								int tag = Integer.parseInt(v.getTag().toString());
						 		Intent intent = new Intent(FavPanelDetailTabletActivity.this,DPSSampleActivity.class);
						 		// Type "0" cells are drawn from getVideos(), so a tap reads that list.
						 		if(Constant.videoDetail.getMedia_type().equals("0"))
						 			intent.putExtra("dixv", Constant.videoDetail.getVideos().get(tag));
						 		else{
						 			VideoObject videObject = Constant.videoDetail.getVideoObject().get(tag);
						 			Log.d("videObject.getDivx_sub_video_id()", "videObject.getDivx_sub_video_id()"+videObject.getDivx_sub_video_id() );
						 			intent.putExtra("dixv", videObject.getDivx_sub_video_id());
						 		}
						 		intent.putExtra("price", Constant.videoDetail.getPrice());
						 		intent.putExtra("ch_id", channel_id);
								startActivity(intent);
							}
						}
					});
	
				}
			} else {

				// Phone cells repeat the tablet logic without the image view, so only the labelled
				// play button takes taps.
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.grid_list_cell, null);
				}

				if (Constant.videoDetail != null) {

					final Button img = (Button) convertView.findViewById(R.id.img);
					Log.i("TAG", "" + position);
					if (Constant.videoDetail.getMedia_type().equals("0"))
						img.setText("第" + (position + 1) + "集");
					else {
						VideoObject videObject = Constant.videoDetail.getVideoObject().get(position);
						switch (land) {
						case 0:
							img.setText(videObject.getSub_title_hk());
							break;
						case 1:
							img.setText(videObject.getSub_title());
							break;
						case 2:
							img.setText(videObject.getSub_title_en());
							break;
						}
					}
					img.setMaxLines(2);
					img.setEllipsize(TextUtils.TruncateAt.END);
					Drawable play_btn_drawable = getResources().getDrawable(R.drawable.detail_play_btn);
					img.setBackgroundDrawable(play_btn_drawable);
					img.setTag(position);
					img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (Constant.videoDetail != null) {
								int tag = Integer.parseInt(v.getTag().toString());
								Intent intent = new Intent(FavPanelDetailTabletActivity.this,DPSSampleActivity.class);

								if (Constant.videoDetail.getMedia_type().equals("0"))
									intent.putExtra("dixv", Constant.videoDetail.getVideos().get(tag));
								else {
									VideoObject videObject = Constant.videoDetail.getVideoObject().get(tag);
									Log.d("videObject.getDivx_sub_video_id()", "videObject.getDivx_sub_video_id()" + videObject.getDivx_sub_video_id());
									intent.putExtra("dixv", videObject.getDivx_sub_video_id());
								}
								intent.putExtra("price", Constant.videoDetail.getPrice());
								intent.putExtra("ch_id", channel_id);
								startActivity(intent);
							}
						}
					});

				}
			}
			// Every cell gets 8 px padding on each side, new or recycled.
			convertView.setPadding(8, 8, 8, 8);
			return convertView;
		}
	}
	
	/**
	 * Attaches SettingsMenuAdapter to settings_menu; row taps do nothing.
	 */
	void initSettingsList()
	{
		ListView listview = (ListView)findViewById(R.id.settings_menu);
		SettingsMenuAdapter mSettingsMenuAdapter = new SettingsMenuAdapter(this);
		listview.setAdapter( mSettingsMenuAdapter );
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, 
                    View view, int position, long id) 
			{
				
			}
		});
	}
	/**
	 * Reports one row per entry of timeTableList_time, each position serving as its own item and
	 * id.
	 */
	public class SettingsMenuAdapter extends BaseAdapter {
		Resources r = getResources();
		/**
		 * Converts 60 dp to pixels for the row height, e.g. 120 px on a screen with density 2.0.
		 */
		float px = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());  				
		private AbsListView.LayoutParams ly = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, (int) px);

		private Context context;

		public SettingsMenuAdapter(Context mContext) {
			context = mContext;
		}

		public int getCount() {
			return timeTableList_time.length;		
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			return convertView;
		}
	}
	/**
	 * Clears the selected sub catalog, then asks whichever known activity group hosts this screen
	 * to finish it; under any other parent nothing is finished.
	 */
	void goBack()
	{
		Constant.subCatalogId = null;
		if(this.getParent() instanceof FavPanelActivityGroup)
			FavPanelActivityGroup.group.finishFromChild(this);
		else if(this.getParent() instanceof HomeActivityGroup)
			HomeActivityGroup.group.finishFromChild(this);
	}
	/**
	 * Lists Constant.reviewChannelList; the click handler reads the same static list by position,
	 * so the two must stay in step.
	 */
	void initChannelListView()
	{
		ListView tabellist = (ListView)findViewById(R.id.tabellist);
		FavChannelAdapter favChannelAdapter = new FavChannelAdapter(this);
		favChannelAdapter.setmReViewChannelList(Constant.reviewChannelList);
		tabellist.setAdapter(favChannelAdapter);
		tabellist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, 
                   View view, int position, long id) 
			{
				new Intent();
				ReViewChannelList mReViewChannelList = Constant.reviewChannelList.get(position);
				// A lock value of "1" marks a locked channel: instead of switching, the user is
				// asked to buy it through the parent activity.
				if(mReViewChannelList.getLock().equals("1"))
				{
			        ask_vod_buy(getParent(),mReViewChannelList.getLc_name());
				}
				else
				{
					// Under HomeActivityGroup the list screen is started as a new child with the
					// chosen channel stored in Constant's back-navigation fields; this screen
					// finishes first.
					if(getParent() instanceof HomeActivityGroup)
					{
						Intent intent_ = new Intent();
						 Constant.backFavListSelect = true;
						 Constant.backFavListChannel_id = mReViewChannelList.getLc_num();
						 Constant.backFavListChannel_name = mReViewChannelList.getLc_name();
						 intent_.setClass(FavPanelDetailTabletActivity.this, FavPanelListTabletActivity.class);
						 FavPanelDetailTabletActivity.this.finish();
						 HomeActivityGroup.group.startChildActivity("FavPanelListTabletActivity", intent_);		
					}
					else
					{
						 // Under any other parent the same channel fields are set and the sub
						 // catalog cleared before finishing, leaving the previous screen to read
						 // them.
						 Constant.backFavListSelect = true;
						 Constant.backFavListChannel_id = mReViewChannelList.getLc_num();
						 Constant.backFavListChannel_name = mReViewChannelList.getLc_name();
						 Constant.subCatalogId = null;
						 FavPanelDetailTabletActivity.this.finish();
					}
				}
			}		
		});
	}	
}
