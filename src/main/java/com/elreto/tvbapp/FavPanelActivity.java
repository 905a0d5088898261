/*
 * Runs a favourites and video-on-demand panel hosted inside an activity group, building its views
 * from lists held in static fields of Constant. onCreate starts a worker that fetches feature
 * images and, for a signed-in user, the allowed channel list, shows a progress dialog, and on a
 * second thread asks the CMS for an ad size and inserts a banner. The views are built only in
 * downloadCCCallBack, once two callbacks with a result other than 99 have arrived. Tablets get a
 * feature gallery, hot and new strips and a channel list; phones get the gallery and a
 * settings-style channel list. onResume resolves the display language into land and, when
 * Constant.drity_fav is set, reloads the data and refreshes the feature titles.
 */
package com.elreto.tvbapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.loopj.android.image.WebImageCache;
import com.soltalix.R;
import com.elreto.tvbapp.ad.StAdView;
import com.elreto.tvbapp.dianbo.DPSSampleActivity;
import com.elreto.tvbapp.object.HotVideoList;
import com.elreto.tvbapp.object.NewVideoList;
import com.elreto.tvbapp.object.ReViewChannelList;
import com.elreto.tvbapp.object.VODFeatureImgList;
import com.view.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FavPanelActivity extends BaseActivity {
	
	/**
	 * Created with the activity on the main thread, so posts through it, including the delayed UI
	 * build in downloadCCCallBack, run on the UI thread.
	 */
	private Handler handler = new Handler();
	ViewPager header_viewPager;
	
	ArrayList<ImageItemObject> items;
	
	/**
	 * Counts downloadCCCallBack calls with a non-99 result; the UI is built when it reaches 2, and
	 * it is then reset to 0.
	 */
	int call_back_num = 0;
	
	SettingsMenuAdapter settingsMenuAdapter;
	Fav_ImageAdapter imageAdapter0;
	Context context;
	ImageView[] indicatorDots;
	DisplayMetrics dm;
	ImageView indicatorDot;
	
	private ProgressDialog progDailog;
	/**
	 * Index of the last selected feature in the gallery; onResume uses it to restore the title and
	 * summary after a reload, guarded by a size check.
	 */
	int pos=0;
	
	private final String[] timeTableList_time = {"2012-6-10 20:30", "2012-6-3 22:30", "2012-5-20 22:30",
			"2012-5-2 23:30", "2012-4-2 23:30", "2012-3-2 23:30", "2012-5-10 20:30", "2012-6-1 10:30", "2012-6-8 17:30",
			"2012-4-20 20:30", "2012-5-23 22:30"};
	private final String[] timeTableList_even = {"UOne", "\u4e92\u52d5\u65b0\u805e\u53f0",
			"\u7f8e\u4e9e\u7d9c\u5408\u53f0", "\u5404\u9805\u983b\u9053\u540d\u7a31",
			"\u5404\u9805\u983b\u9053\u540d\u7a31", "\u5404\u9805\u983b\u9053\u540d\u7a31",
			"\u5404\u9805\u983b\u9053\u540d\u7a31"};
	
	// 0 = traditional chinese, 1 = simplified chinese, 2 = english
	int land = 2;
	
	/**
	 * Loads the layout, then starts data loading, the loading dialog and the ad request in
	 * parallel, so none of these blocks the UI thread.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_activity);        
        
        context = this;
        WebImageCache cache = new WebImageCache(this.getBaseContext());
        cache.clear();
        
        dm = new DisplayMetrics();
        // The screen metrics are captured here because getAdSize later sizes the banner from
        // dm.widthPixels.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        // The network fetches run on a worker thread; their results arrive through
        // downloadCCCallBack, which builds the views.
        Thread thread = new Thread() {
        	@Override
        	public void run() {
	        	getVODFeatureImgList();
	        	
	        	SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
	        	int userID = settings.getInt("userID", -1);
	        	Log.d("userID_str","userID_str:"+userID);
	        	// A missing userID yields -1, in which case only the feature image list is
	        	// requested.
	        	if (userID!=-1){
	        		getAllowChannelList(userID, getString(R.string.lan_num));
	        	}
        	}
        };
        thread.start();
        
        // show loading
        getParent().runOnUiThread(new Runnable() {
			public void run() {
				// The dialog is created on the parent activity, which hosts this one, and is kept
				// in progDailog so downloadCCCallBack can dismiss it.
				progDailog = new ProgressDialog(getParent());
				progDailog.setIndeterminate(true);
				progDailog.setCancelable(true);
				progDailog.show();
				progDailog.setContentView(R.layout.home_progress);
			}
		});
        
        // The ad size is fetched on its own thread; getAdSize does blocking network I/O and
        // switches to the UI thread itself for view work.
        new Thread() {
        	@Override
        	public void run() {
		        // Tablets request ad id "31" and phones "30"; the same id is passed on to StAdView
		        // below.
		        if (tabletSize){
		        	getAdSize("31");
		        }else{
		        	getAdSize("30");
		        }
        	}
        }.start();
       
    }
	
	/**
	 * Performs a blocking HTTP GET to the CMS for the ad size of the given id, so it must not run
	 * on the UI thread. If the body splits into exactly two parts around "x", it inflates the ad
	 * banner on the UI thread and embeds an StAdView built from the raw response string. Network
	 * or protocol errors are only logged, and no banner is added.
	 */
	public void getAdSize(final String _id_num) {
		String debug = "userLogin";
		StAdView adv;

		Log.d(debug, "userLogin1");

		HttpClient httpClient;
		HttpGet httpGet;

		SharedPreferences settings = getSharedPreferences("meiah",
				Context.MODE_PRIVATE);
		String token = settings.getString("token", null);

		Log.i("TAG", " " + (token != null));

		httpClient = new DefaultHttpClient();
		httpGet = new HttpGet(Constant.DOMAIN_CMS+"ad/get_ad_size/"+_id_num);
		Log.d(debug, "userLogin2");
		HttpResponse response = null;
		BufferedReader reader = null;

		try {
			response = httpClient.execute(httpGet);
			Log.d(debug, "userLogin3");

			reader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));

			StringBuffer stringBuffer = new StringBuffer("");
			String line = "";
			String LineSeparator = System.getProperty("line.separator");
			// Lines are joined without separators, so a multi-line body becomes a single string
			// before it is split.
			while ((line = reader.readLine()) != null) {
				stringBuffer.append(line);
			}
			Log.d(debug, "userLogin4");

			reader.close();
			reader = null;
			final String mst = stringBuffer.toString();
			Log.d("mst", "mst" + mst);
			// the response is expected as "<width>x<height>"
			String[] si = mst.split("x");
			// For example "320x50" splits into two parts and proceeds, while "320" gives one part
			// and no banner is shown.
			if (si.length == 2 && mst.indexOf("x") != -1) {
				runOnUiThread(new Runnable() { public void run() {

				final LinearLayout llADBanner = (LinearLayout) findViewById(R.id.llADBanner);
				LayoutInflater inflate = LayoutInflater.from(FavPanelActivity.this);
				View mRoot;
				mRoot = inflate.inflate(R.layout.ad_banner, null);
				llADBanner.addView(mRoot);
				llADBanner.setBackgroundColor(1887444992);

				// Tablet sizes scale a 720 by 200 slot by the screen width over 1280; a 1280 px
				// wide screen gives 720 by 200, and a 1920 px one gives 1080 by 300.
				int adw = (int) ((double) dm.widthPixels / 1280 * 720);
				int adh = (int) ((double) dm.widthPixels / 1280 * 200);
				LinearLayout llAdView = (LinearLayout) llADBanner
						.findViewById(R.id.llAdView);
				if (tabletSize){
					mRoot.setLayoutParams(new LinearLayout.LayoutParams(adw,adh));		
				}else{
					// Phones use the full screen width with a 720:200 aspect ratio, so a 1080 px
					// wide screen gets a 300 px tall banner.
					mRoot.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels*200/720));
				}					
									
				// The ad view receives the whole size string as returned by the server, not the
				// parsed numbers.
				StAdView adv = new StAdView(FavPanelActivity.this,_id_num, Constant.AD_SERVER_DELIVERY_URL, mst, true);
				if (tabletSize){
					adv.setLayoutParams(new LinearLayout.LayoutParams(adw,adh));			
				}else{
					adv.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels*200/720));
				}					
				llAdView.addView(adv);
				
				ImageView close_btn = (ImageView) llADBanner.findViewById(R.id.close_btn);
				close_btn.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// Closing removes every child of the banner container, including the ad
						// view, so the banner cannot reappear until a new banner is inflated.
						llADBanner.removeAllViews();
					}
					
				});							
				}});
			}

		} catch (ClientProtocolException e) {
			// writing exception to log
			e.printStackTrace();

		} catch (IOException e) {
			// writing exception to log
			e.printStackTrace();

		} finally {
			// Covers the exception path; on success the reader is already closed and nulled, so it
			// is not closed twice.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
    

	/**
	 * Adapts Constant.reviewChannelList to the phone channel list. Each row shows the channel
	 * name, a lock marker, an icon and an alternating background.
	 */
	public class SettingsMenuAdapter extends BaseAdapter {
		Resources r = getResources();
		/**
		 * 60 dp converted to pixels for this device's density, for example 120 px at a density of
		 * 2.0.
		 */
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				r.getDisplayMetrics());

		private AbsListView.LayoutParams ly = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, (int) px);

		private Context context;

		public SettingsMenuAdapter(Context mContext) {
			context = mContext;
		}

		@Override
		public int getCount() {
			// The count is read from the shared static list on every call, so notifyDataSetChanged
			// picks up a list reloaded elsewhere.
			return Constant.reviewChannelList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the channel; click handlers look the channel
			// up in Constant.reviewChannelList by position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused, so every field below is set on each call to overwrite
			// values left from an earlier position.
			if (convertView == null) {
				LayoutInflater layoutInflator = (LayoutInflater) FavPanelActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflator.inflate(R.layout.fav_list_cell,
						null);
			}

			TextView textView = (TextView) convertView.findViewById(R.id.title);
			textView.setTextColor(context.getResources().getColor(
					android.R.color.black));			
			textView.setTypeface(Typeface.DEFAULT_BOLD);							
			
			ReViewChannelList _reviewChannelList = Constant.reviewChannelList.get(position);
			String ch_name = updateChannelText(_reviewChannelList.getLc_num());
			// updateChannelText returns an empty string, so the row falls back to the channel's
			// own lc_name.
			ch_name = (ch_name.equalsIgnoreCase("") ? _reviewChannelList.getLc_name() : ch_name);
			textView.setText(ch_name);
			
			ImageView lock = (ImageView) convertView.findViewById(R.id.lock);
			lock.setVisibility(View.INVISIBLE);

			// The lock icon is hidden only for "0"; any other value shows it.
			if (_reviewChannelList.getLock().equals("0")) {
				lock.setVisibility(View.INVISIBLE);
			} else {
				lock.setVisibility(View.VISIBLE);
			}

			SmartImageView img = (SmartImageView) convertView
					.findViewById(R.id.img);

			Log.i("reViewChannelList" + position,
					"image:" + _reviewChannelList.getIcon_url());
			// An empty icon URL is replaced with a fixed image from the configured server.
			if (_reviewChannelList.getIcon_url().equals("")) {
				img.setImageUrl(com.soltalix.BuildConfig.server("elreto") + "/images/finish-white.gif");
			} else {
				img.setImageUrl(_reviewChannelList.getIcon_url());
				
			}
			
			// Even rows get the gray background and odd rows white, giving a striped list.
			if (position%2==0){
				convertView.setBackgroundResource(R.color.list_gray);
			}else{
				convertView.setBackgroundResource(R.color.white);
			}

			return convertView;
		}
	}
    
    

    private static final int indicator_height=30;
    
    
    void updateTitle(){
    	TextView title_channel = (TextView) findViewById(R.id.title_channel);
    	TextView summary_channel = (TextView) findViewById(R.id.TextView04);
    }
    
    
    /**
     * Tablet channel list: wires a FavChannelAdapter over Constant.reviewChannelList and routes
     * clicks either to a purchase prompt or into the activity group.
     */
    void initChannelListView(){
    	ListView tabellist=(ListView)findViewById(R.id.tabellist);
         FavChannelAdapter favChannelAdapter = new FavChannelAdapter(this);
         favChannelAdapter.setmReViewChannelList(Constant.reviewChannelList);
         tabellist.setAdapter(favChannelAdapter);
         
         tabellist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
     		@Override
     		public void onItemClick(AdapterView<?> parent, View view, int position,
     				long id) {
     			Intent i = new Intent();
     			
     			ReViewChannelList _reviewChannelList = Constant.reviewChannelList.get(position);
                 // Only lock value "1" triggers the purchase prompt; the channel id and name are
                 // passed only for unlocked channels.
                 if (_reviewChannelList.getLock().equals("1")) {
                 	ask_vod_buy(getParent(),_reviewChannelList.getLc_name());
                 }else{
                 	 i.putExtra("channel_id",_reviewChannelList.getLc_num());
                      
                      String chname=updateChannelText(_reviewChannelList.getLc_num());
                      chname=(chname.equalsIgnoreCase("") ? _reviewChannelList.getLc_name():chname);
                      i.putExtra("channel_name",chname);
 	             
	             // The child activity is started through the shared activity group under a fixed
	             // name, so it replaces the current content inside the group instead of opening a
	             // new task.
	             if (tabletSize){
		             i.setClass(FavPanelActivity.this, FavPanelListTabletActivity.class);	
		             FavPanelActivityGroup.group.startChildActivity("FavPanelListTabletActivity", i);
	             }else{
		             i.setClass(FavPanelActivity.this, FavPanelListActivity.class);	
		             FavPanelActivityGroup.group.startChildActivity("FavPanelListActivity", i);
	             }
                 }
     		}
     	});
    }
    
    
    
    /**
     * Sets up the feature banner gallery from Constant.vODFeatureImgList. Clicks open the player
     * or a purchase prompt, and selection updates the title and summary text.
     */
    void initChannelView(){
     	RelativeLayout  rlChannel=(RelativeLayout)findViewById(R.id.rlChannel);
     	// 270 is the fallback height when the rlChannel layout is absent; otherwise the
     	// container's current measured height is used.
     	int galleryHeight=270;
     	if(rlChannel!= null)
     		galleryHeight=rlChannel.getHeight();
     	
     	 BannerGallery _gallery=(BannerGallery)findViewById(R.id.channel);
            
    	 imageAdapter0 = new Fav_ImageAdapter(this);
    	 imageAdapter0.setmVodFeatureImgLists(Constant.vODFeatureImgList);
    	 imageAdapter0.setHeight(galleryHeight);
    	 _gallery.setAdapter(imageAdapter0);
    	 _gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	 			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
					if(Constant.vODFeatureImgList.size()!=0)
					{
					VODFeatureImgList _vodFeatureImgList = Constant.vODFeatureImgList.get(position);	
					
					// For a locked feature, the prompt shows the name of the channel whose lc_num
					// matches, or the raw lc_num if no channel matches.
					if (_vodFeatureImgList.getLock().equals("1")) {
						String Lc_name=_vodFeatureImgList.getLc_num();
						for (int i = 0; i < Constant.reviewChannelList.size(); i++) {
							String channelNo = Constant.reviewChannelList.get(i)
					                 .getLc_num();
							if (channelNo.contentEquals(_vodFeatureImgList.getLc_num())) {
								Lc_name=Constant.reviewChannelList.get(i).getLc_name();
								break;
							}
						}
						
						ask_vod_buy(getParent(), Lc_name);
					}else {
						// Unlocked features open the player with the video id as "dixv" and the
						// channel number as "ch_id".
						Intent i = new Intent(FavPanelActivity.this,
								DPSSampleActivity.class);
						i.putExtra("dixv",Constant.vODFeatureImgList.get(position)
								.getDivx_video_id());
					
						i.putExtra("ch_id",Constant.vODFeatureImgList.get(position)
								.getLc_num());
			
						// get channel no from data
						for (int pos = 0; pos < Constant.reviewChannelList.size(); pos++) {
							String content_ch_no = Constant.vODFeatureImgList.get(
									position).getLc_num();
							// The index of the matching channel in reviewChannelList is sent as
							// "pos"; if no channel matches, the extra is omitted.
							String ch_No = Constant.reviewChannelList.get(pos)
									.getLc_num();
							if (ch_No.contentEquals(content_ch_no)) {
								Log.d("pos.....","pos :"+pos);
								i.putExtra("pos", pos);
								break;
							}
						}
			
						startActivity(i);
					}
			
				}            
			}
         });
    	 
    	 // Selection only records the index and posts the text update, so the labels change after
    	 // the current selection event completes.
    	 _gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
					if(Constant.vODFeatureImgList.size()!=0)
					{
						pos = position;
						Handler h = new Handler();
						h.post(new Runnable() {
							public void run() {
								// Rechecked inside the posted runnable because the list may have
								// been replaced between the post and the run.
								if (Constant.vODFeatureImgList != null && Constant.vODFeatureImgList.size() > pos) {
									
									TextView title_channel = (TextView) findViewById(R.id.title_channel);
									TextView summary_channel = (TextView) findViewById(R.id.TextView04);
									
									// land picks the text variant: 0 uses the _hk fields, 1 the
									// plain fields and 2 the _en fields, and any other value
									// leaves the labels unchanged.
									switch (land) {
									case 0:
										title_channel.setText(Constant.vODFeatureImgList.get(pos).getTitle_hk());
										summary_channel.setText(Constant.vODFeatureImgList.get(pos).getSummary_hk());
										break;
									case 1:
										title_channel.setText(Constant.vODFeatureImgList.get(pos).getTitle());
										summary_channel.setText(Constant.vODFeatureImgList.get(pos).getSummary());
										break;
									case 2:
										title_channel.setText(Constant.vODFeatureImgList.get(pos).getTitle_en());
										summary_channel.setText(Constant.vODFeatureImgList.get(pos).getSummary_en());
										break;
									default:
										break;
									}
								}
							}
						});
					}
				}

				@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
         });
 		
 		for (int y = 0; y < Constant.vODFeatureImgList.size(); y++) {
			VODFeatureImgList _vodFeatureImgList= Constant.vODFeatureImgList.get(y);
			SmartImageView news_image = new SmartImageView(this);
			news_image.setImageUrl(_vodFeatureImgList.getFea_url());			
		}
 		
 		imageAdapter0.notifyDataSetChanged();
    }
    
    
    
    
    /**
     * Phone channel list: sets settingsMenuAdapter, which onResume and downloadCCCallBack then
     * notify.
     */
    void initSettingsList(){    	
    	ListView settings_menu = (ListView) findViewById(R.id.settings_menu);
    	    	
        settingsMenuAdapter = new SettingsMenuAdapter(this);
        settings_menu.setAdapter(settingsMenuAdapter);
        
        settings_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position,
    				long id) {
    			Intent i = new Intent();
    			
    			ReViewChannelList _reviewChannelList = Constant.reviewChannelList.get(position);
                // Same lock rule as the tablet list, but it always opens FavPanelListActivity
                // because this list is built only on phones.
                if (_reviewChannelList.getLock().equals("1")) {
                	ask_vod_buy(getParent(),_reviewChannelList.getLc_name());
                }else{
	                i.putExtra("channel_id",_reviewChannelList.getLc_num());
	                
	                String chname=updateChannelText(_reviewChannelList.getLc_num());
	                chname=(chname.equalsIgnoreCase("") ? _reviewChannelList.getLc_name():chname);
	                i.putExtra("channel_name",chname);
	                
	                i.setClass(FavPanelActivity.this, FavPanelListActivity.class);	                
				          FavPanelActivityGroup.group.startChildActivity("FavPanelListActivity", i);
	            }
    		}
    	});

    }
    
    
    /**
     * Re-evaluates the language on every resume and reloads the panel only when Constant.drity_fav
     * has been set elsewhere.
     */
    @Override
	protected void onResume() {
	    super.onResume();
	    Log.d("onResume","onResume3");
	    
	    // set language
		SharedPreferences language = getSharedPreferences("Preference",Context.MODE_PRIVATE);
		String curr_Language = language.getString("lang", null);
		
		// A stored preference wins over the string resource; an unrecognised value in either
		// leaves land at its previous value, initially 2 for English.
		if (curr_Language != null) {
			if (curr_Language.equals("zh")) {
				land = 0;
			} else if (curr_Language.equals("cn")) {
				land = 1;
			} else if (curr_Language.equals("en")) {
				land = 2;
			}
		} else {
			if (getString(R.string.setlan).equals("zh")) {
				land = 0;
			} else if (getString(R.string.setlan).equals("cn")) {
				land = 1;
			} else if (getString(R.string.setlan).equals("en")) {
				land = 2;
			}
		}
		
		// The flag is cleared before reloading, so one dirty mark triggers one reload.
		if (Constant.drity_fav){
			Constant.drity_fav = false;
	    	// show loading
	    	handler.post(new Runnable() {
				public void run() {
					progDailog = new ProgressDialog(getParent());
					progDailog.setIndeterminate(true);
					progDailog.setCancelable(true);
					progDailog.show();
					progDailog.setContentView(R.layout.home_progress);
				}
			});
	    	
	    	// Null on tablets and before the first build, since only initSettingsList creates it.
	    	if(settingsMenuAdapter!= null)
	    		settingsMenuAdapter.notifyDataSetChanged();
	    	
	    	// This handler is bound to the main looper, so the reload below runs on the UI thread,
	    	// unlike the worker thread used in onCreate.
	    	Handler h = new Handler();		
			h.post(new Runnable() {
				public void run() {
					// Any exception from the reload is discarded so the title refresh below still
					// runs.
					try {
					getVODFeatureImgList();

		        	SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
		        	int userID = settings.getInt("userID", -1);
		        	if (userID!=-1){
		        		getAllowChannelList(userID, getString(R.string.lan_num));
		        	}
					} catch (Exception e) {

					}
					
					// The title shown is for the saved pos, falling back to no change when the
					// reloaded list is shorter.
					if (Constant.vODFeatureImgList != null && Constant.vODFeatureImgList.size() > pos) {
						
						TextView title_channel = (TextView) findViewById(R.id.title_channel);
						TextView summary_channel = (TextView) findViewById(R.id.TextView04);			
						
						switch (land) {
						case 0:
							title_channel.setText(Constant.vODFeatureImgList.get(pos).getTitle_hk());
							summary_channel.setText(Constant.vODFeatureImgList.get(pos).getSummary_hk());
							break;
						case 1:
							title_channel.setText(Constant.vODFeatureImgList.get(pos).getTitle());
							summary_channel.setText(Constant.vODFeatureImgList.get(pos).getSummary());
							break;
						case 2:
							title_channel.setText(Constant.vODFeatureImgList.get(pos).getTitle_en());
							summary_channel.setText(Constant.vODFeatureImgList.get(pos).getSummary_en());
							break;
						default:
							break;	
						}						
					}
				}
			});
	    }

	}
    
    
    /**
     * Tablet-only strips for hot and new videos, each backed by its own static list in Constant
     * and sharing the same click rules.
     */
    public void loadChannelView(){
    	 com.devsmart.android.ui.HorizontalListView hot_gallery=(com.devsmart.android.ui.HorizontalListView)findViewById(R.id.hot_channel);                   
    	 HotAdapter imageAdapter=new HotAdapter(this);
    	 imageAdapter.setmHotVideoList(Constant.hotVideoList);
    	 hot_gallery.setAdapter(imageAdapter);
    	 hot_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
						
						HotVideoList _hotVideoList = Constant.hotVideoList.get(position);
						// A locked hot video prompts for purchase under the matching channel's
						// name; if no channel has the same lc_num, the click does nothing.
						if (_hotVideoList.getLock().equals("1")) {
							for(int i=0;i<Constant.reviewChannelList.size();i++){
								if(Constant.reviewChannelList.get(i).getLc_num().equals(_hotVideoList.getLc_num())){
									ask_vod_buy(getParent(),Constant.reviewChannelList.get(i).getLc_name());
									return;
								}
							}
						}else{
						Log.i("gallery","Click");
						// Unlocked hot videos open the player with the video id, price and channel
						// number.
						Intent i = new Intent(FavPanelActivity.this, DPSSampleActivity.class);
						i.putExtra("dixv",Constant.hotVideoList.get(position).getDivx_video_id());
						i.putExtra("price",Constant.hotVideoList.get(position).getPrice());
						i.putExtra("ch_id",Constant.hotVideoList.get(position).getLc_num());				
						startActivity(i);
	 					}	
					
				}
        });
    	
    	com.devsmart.android.ui.HorizontalListView new_gallery=(com.devsmart.android.ui.HorizontalListView)findViewById(R.id.new_channel);  	 
		ImageAdapter imageAdapter2=new ImageAdapter(this);
		imageAdapter2.setmNewVideoLists(Constant.newVideoList);
    	new_gallery.setAdapter(imageAdapter2);
    	new_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	 			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
						// New videos follow the same rules as hot videos: prompt for locked items
						// with a matching channel, otherwise open the player with id, price and
						// channel.
						NewVideoList _newVideoList = Constant.newVideoList.get(position);
						if (_newVideoList.getLock().equals("1")) {
							for(int i=0;i<Constant.reviewChannelList.size();i++){
								if(Constant.reviewChannelList.get(i).getLc_num().equals(_newVideoList.getLc_num())){
									ask_vod_buy(getParent(),Constant.reviewChannelList.get(i).getLc_name());
									return;
								}
							}
						}else{
						Log.i("gallery","Click");
						Intent i = new Intent(FavPanelActivity.this, DPSSampleActivity.class);
						i.putExtra("dixv",Constant.newVideoList.get(position).getDivx_video_id());
						i.putExtra("price",Constant.newVideoList.get(position).getPrice());
						i.putExtra("ch_id",Constant.newVideoList.get(position).getLc_num());				
						startActivity(i);
	 					}			
	 			}
         });
    }
    
     
    /**
     * Always returns an empty string, so every caller falls back to the channel's lc_name.
     */
    String updateChannelText(String ch_num){
    	return "";
    }
    
    
    /**
     * Receives a result code after a data load. 99 ends the process with exit status 2; any other
     * result is counted, and on every second one the UI build is scheduled. The build is delayed
     * by 100 ms through the main-thread handler, so it runs on the UI thread even when this method
     * is called from a worker.
     */
    @Override
    public void downloadCCCallBack(int result) {
    	Log.i("TAB", "result code" + result);
		if (result == 99) {
			System.exit(2);
		} else {
			// Two callbacks are awaited here, matching the two requests in onCreate, before the
			// lists are used.
			call_back_num++;
			if (call_back_num >= 2) {
				// init ui after 100ms
				handler.postDelayed(new Runnable() {
					public void run() {
						// The dialog is dismissed inside a try because it belongs to the parent
						// activity and may no longer be showing.
						try {
							if (progDailog != null && progDailog.isShowing()) {
								progDailog.dismiss();
							}
						} catch (Exception e) {
						}
												
						initChannelView();
						
						// Tablets build the hot/new strips and channel list; phones build only the
						// settings list, which creates settingsMenuAdapter before it is notified.
						if (tabletSize){        
				         loadChannelView();
				         initChannelListView();
						}else{
				         initSettingsList(); 
				         settingsMenuAdapter.notifyDataSetChanged();
						}
						
						// After a fresh build the labels show the first feature, index 0, rather
						// than the saved pos.
						if (Constant.vODFeatureImgList != null && Constant.vODFeatureImgList.size() > 0) {
							TextView title_channel = (TextView) findViewById(R.id.title_channel);
							TextView summary_channel = (TextView) findViewById(R.id.TextView04);			
							
							switch (land) {
							case 0:
								title_channel.setText(Constant.vODFeatureImgList.get(0).getTitle_hk());
								summary_channel.setText(Constant.vODFeatureImgList.get(0).getSummary_hk());
								break;
							case 1:
								title_channel.setText(Constant.vODFeatureImgList.get(0).getTitle());
								summary_channel.setText(Constant.vODFeatureImgList.get(0).getSummary());
								break;
							case 2:
								title_channel.setText(Constant.vODFeatureImgList.get(0).getTitle_en());
								summary_channel.setText(Constant.vODFeatureImgList.get(0).getSummary_en());
								break;
							default:
								break;	
							}
						}
					}
				}, 100);
				// Reset right after scheduling, before the delayed build runs, so the next pair of
				// callbacks schedules another build.
				call_back_num = 0;
			}
		}
    }
}
