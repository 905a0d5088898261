/*
 * Shows the detail of one video item opened from a favourites or home panel, with text in one of
 * three languages, and starts the player for the item or one of its sub-videos. onCreate picks the
 * language index, reads the video_id and channel_id extras, calls getVideoDetail on a background
 * thread and shows a progress dialog. downloadCCCallBack then reads the shared
 * Constant.videoDetail on the UI thread to fill the text, image and button visibility, attach
 * ImageAdapter and size the list. The adapter, both click paths and play_click read that same
 * shared object, so they draw nothing or ignore taps while it is null.
 */
package com.elreto.tvbapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

/**
 * Child activity hosted in FavPanelActivityGroup or HomeActivityGroup; dialogs and purchase
 * prompts use getParent() as their context for that reason.
 */
public class FavPanelDetailActivity extends BaseActivity {
	
	Context context;
	ListView gridView;
	int isLogin;
	ImageAdapter programAdapter;
	/**
	 * Only the length of this array is read, as the row count of SettingsMenuAdapter.
	 */
	private final String[] timeTableList_time = new String[] {"2012-6-10 20:30","2012-6-3 22:30","2012-5-20 22:30","2012-5-2 23:30","2012-4-2 23:30","2012-3-2 23:30","2012-5-10 20:30","2012-6-1 10:30","2012-6-8 17:30","2012-4-20 20:30","2012-5-23 22:30", "2012-6-10 21:30"};
	
	private final String[] timeTableList_even = new String[] {"美亞電視劇台","美亞電影台","BCC WORLD", "Discovery Channel", "CNN", "Mtv", "CN xxxx","美亞電視劇台","美亞電影台","BCC WORLD", "Discovery Channel", "CNN"};
	/**
	 * Created when the activity is constructed, so runnables posted here run on the UI thread even
	 * when the callback comes from elsewhere.
	 */
	private Handler handler = new Handler();
	private Handler updateUIHandler = new Handler();
	ProgressDialog progDailog;
	/**
	 * land is 0 for zh, 1 for cn and 2 for en, and stays 2 when no language matches; it selects
	 * which title, content and sub-title getters are used everywhere below.
	 */
	int call_back_num = 0,land = 2;
	Handler extend_layoutHandler = new Handler();
	/**
	 * Both come from the launching intent; channel_id is passed on to the player as ch_id and used
	 * to find the live channel when sharing.
	 */
	String video_id ,  channel_id;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_detail_activity);
		context = this;
		
		// Empties the SmartImageView cache so that images for this detail are loaded again rather
		// than taken from earlier copies.
		WebImageCache cache=new WebImageCache(this.getBaseContext());
		cache.clear();
		// A language saved in preferences wins; otherwise the build's setlan string is used, for
		// example "cn" gives land 1.
		SharedPreferences lang = getSharedPreferences("Preference", Context.MODE_PRIVATE);
		String get_lang = lang.getString("lang", null);
		if(get_lang!=null)
		{
			if(get_lang.equals("zh"))
				land = 0;
			else if(get_lang.equals("cn"))
				land = 1;
			else if(get_lang.equals("en"))
				land = 2;
		}
		else {
			if(getString(R.string.setlan).equals("zh"))
				land = 0;
			else if(getString(R.string.setlan).equals("cn"))
				land = 1;
			else if(getString(R.string.setlan).equals("en"))
				land = 2;
		}
		
		video_id = getIntent().getStringExtra("video_id");
		channel_id = getIntent().getStringExtra("channel_id");
		//pass processing to the service thread
		Thread thread = new Thread() {

			public void run() {
				// Without a video_id nothing is requested, so no detail is loaded.
				if(video_id!=null)
				getVideoDetail(video_id);
				
			}
		};
		thread.start();
		
		 // Posted rather than shown at once, and created on the parent activity because this one
		 // is embedded in a group.
		 handler.post(new Runnable() {
		        public void run() {

        			progDailog = new ProgressDialog(FavPanelDetailActivity.this.getParent());
	        		  progDailog.setIndeterminate(true);
	        	      progDailog.setCancelable(true);
	        		  progDailog.show();
	 				  progDailog.setContentView(R.layout.home_progress);
		        }
		    }
		 );

		initSettingsList();

		 programAdapter = new ImageAdapter(this);


			 Button button = (Button)findViewById(R.id.backbutton);
			 button.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					goBack();
				}
			 });
		
		
		// Play and share start hidden; downloadCCCallBack decides which controls to show once the
		// detail is known.
		ImageView play_btn = (ImageView)findViewById(R.id.play_btn);
		play_btn.setVisibility(View.GONE);
		play_btn.setOnClickListener(play_click);
		ImageView share_btn = (ImageView)findViewById(R.id.share_btn);
		share_btn.setVisibility(View.GONE);
		share_btn.setOnClickListener(share_click);
		 // Exceptions are swallowed, so a failure here leaves the tablet channel list empty
		 // instead of ending onCreate.
		 if(tabletSize)
		 {
			 try {
				 initChannelListView();
				 } catch(Exception ex){}
		 }
		 

	}
	
	/**
	 * Fills the tablet side list from Constant.reviewChannelList; a tap on a locked channel (lock
	 * "1") asks the user to buy it, any other tap hands the channel back through Constant fields
	 * and closes this screen.
	 */
	void initChannelListView()
	{

			ListView tabellist = (ListView) findViewById(R.id.tabellist);
	        FavChannelAdapter listAdapter = new FavChannelAdapter(this);
	        listAdapter.setmReViewChannelList(Constant.reviewChannelList);
			tabellist.setAdapter(listAdapter);
			tabellist.setOnItemClickListener (new OnItemClickListener(){
   	
				 public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
				 Intent intent= new Intent();

				 ReViewChannelList reViewChannelList = Constant.reviewChannelList.get(position);

				 if(reViewChannelList.getLock().equals("1"))
				 {
					 ask_vod_buy(FavPanelDetailActivity.this.getParent(), reViewChannelList.getLc_name());
					 
				 }
				 else
				 {
					 // Stores the chosen channel number and name in shared Constant fields for
					 // whoever resumes after finish(), and clears subCatalogId.
					 Constant.backFavListSelect = true;
					 Constant.backFavListChannel_id = reViewChannelList.getLc_num();
					 Constant.backFavListChannel_name = reViewChannelList.getLc_name();
					 finish();
					 Constant.subCatalogId = null;
				 }
			 }						
   		
			});
	}
	/**
	 * Wires taps on the episode list to the player; the list gets its adapter later, in
	 * downloadCCCallBack.
	 */
	void initSettingsList()
	{

		 gridView = (ListView)findViewById(R.id.settings_menu);
		 gridView.setOnItemClickListener (new OnItemClickListener(){

			 public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {

				 // Rows index into getVideoObject() (for type "0", getVideos()), so the position must
				 // match that list's order.
				 if(Constant.videoDetail!=null){
					 Intent intent= new Intent(FavPanelDetailActivity.this,DPSSampleActivity.class);
					 if(Constant.videoDetail.getMedia_type().equals("0"))
						 intent.putExtra("dixv", Constant.videoDetail.getVideos().get(position));
					 else{
						 VideoObject videObject = Constant.videoDetail.getVideoObject().get(position);
						 Log.d("videObject.getDivx_sub_video_id()", "videObject.getDivx_sub_video_id()"+videObject.getDivx_sub_video_id());
						 intent.putExtra("dixv", videObject.getDivx_sub_video_id());
					 }
					 // Price and channel id travel with every play request, whichever video id was
					 // chosen.
					 intent.putExtra("price", Constant.videoDetail.getPrice());
					 intent.putExtra("ch_id", channel_id);
					 startActivity(intent);
				 }
			 }

		 });
	}
	/**
	 * Clears subCatalogId and asks whichever activity group hosts this screen to remove it; with
	 * any other parent nothing happens.
	 */
	void goBack()
	{
		
	 	Constant.subCatalogId = null;
		if (getParent() instanceof FavPanelActivityGroup) {
			 FavPanelActivityGroup.group.finishFromChild(this);
		 }
		else if (getParent() instanceof HomeActivityGroup) {
			HomeActivityGroup.group.finishFromChild(this);
		 }

	}
	/**
	 * Result hook from the base activity: code 99 ends the process, any other code schedules a UI
	 * refresh 100 ms later that dismisses the dialog and lays out the detail from
	 * Constant.videoDetail.
	 */
	@Override
	public void downloadCCCallBack(int result_code) {
		
		Log.i("TAB","result_code"+result_code);
		if (result_code == 99) {
			System.exit(2);
		} else {
			// The counter is reset to 0 right after scheduling, so each non-99 callback passes
			// this check and posts its own refresh.
			call_back_num++;
			if(call_back_num>=1)
			{
					 handler.postDelayed(new Runnable(){

						public void run() {
						 
							progDailog.dismiss();
						 if(Constant.videoDetail!=null)
						 {
						  TextView title_hk = (TextView) findViewById(R.id.title);
						  TextView content_hk = (TextView) findViewById(R.id.content);


							 // Chooses title and content by language: 0 uses the _hk getters, 1
							 // the plain ones, 2 the _en ones.
							 switch(land){
							 case 0://zh
								 title_hk.setText(Constant.videoDetail.getTitle_hk());
								 content_hk.setText(Constant.videoDetail.getContent_hk());
								 break;
							 case 1://cn
								 title_hk.setText(Constant.videoDetail.getTitle());
								 content_hk.setText(Constant.videoDetail.getContent());
								 break;
							 case 2://en
								 title_hk.setText(Constant.videoDetail.getTitle_en());
								 content_hk.setText(Constant.videoDetail.getContent_en());
								 break;
							 }
						  
						  SmartImageView img = (SmartImageView)findViewById(R.id.img);
						  img.setImageUrl(Constant.videoDetail.getImage_path());
						 
						  ImageView play_btn = (ImageView)findViewById(R.id.play_btn);
						  ImageView share_btn = (ImageView)findViewById(R.id.share_btn);
						  LinearLayout extend_layout = (LinearLayout)findViewById(R.id.extend_layout);
	
						 
							  // Type "0" always shows the single play button; other types show the
							  // sub-video area only when getVideoObject() holds at least one
							  // entry, otherwise fall back to the play button. Share stays hidden
							  // in every case.
							  if(Constant.videoDetail.getMedia_type().equals("0"))//show playerView
							  {
								  play_btn.setVisibility(View.VISIBLE);
								  share_btn.setVisibility(View.GONE);
								  extend_layout.setVisibility(View.GONE);
							  }
							  else//show extendView
							  {
								  if(Constant.videoDetail.getVideoObject()==null){
									  play_btn.setVisibility(View.VISIBLE);
									  share_btn.setVisibility(View.GONE);
									  extend_layout.setVisibility(View.GONE);
								  }
								  else
									  if(Constant.videoDetail.getVideoObject().size()>0){
										 
										  play_btn.setVisibility(View.GONE);
										  share_btn.setVisibility(View.GONE); 
										  extend_layout.setVisibility(View.VISIBLE);
										
								  }
									  else {
										  play_btn.setVisibility(View.VISIBLE);
										  share_btn.setVisibility(View.GONE);
										  extend_layout.setVisibility(View.GONE);
									  }
						  }
						 }

						         // The adapter is attached here, after the detail exists, so
						         // getCount no longer returns its placeholder of 6.
						         gridView.setAdapter(programAdapter);
								 

							 if(Constant.videoDetail!=null){
								 if(Constant.videoDetail.getVideoObject()!=null)
								 {
									 // linearLayout04 is shown when there are no sub-videos,
									 // whether the list is empty or null.
									 if(Constant.videoDetail.getVideoObject().size()==0)
										  ((LinearLayout)findViewById(R.id.linearLayout04)).setVisibility(View.VISIBLE);
									 else ((LinearLayout)findViewById(R.id.linearLayout04)).setVisibility(View.GONE);
									 
								 
								 if(tabletSize)
								 {
									 // Tablet rows hold five items, so rows are rounded up: 12
									 // items give 12/5 = 2 plus 1 for the remainder, 3 rows.
									 int rowNum = Constant.videoDetail.getVideoObject().size()/5;
									 
									 if(Constant.videoDetail.getVideoObject().size()%5 != 0 )
										 rowNum++;
									 
									 DisplayMetrics displaymetrics = new DisplayMetrics();
									 FavPanelDetailActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
									 // Each tablet row is screen height / 3.5; on a 1600 px screen
									 // that is 457 px, so 3 rows make the list 1371 px tall.
									 int screenHeight = (int)(displaymetrics.heightPixels/3.5);
									
									 Log.e("screenHeight","screenHeight"+screenHeight);
									 int gv1Height = rowNum*screenHeight;
									 LinearLayout.LayoutParams lp =
									 new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,gv1Height);
										    gridView.setLayoutParams(lp);
								 }
								 else
								 {
									 // Phones show one item per row, each a sixth of the screen
									 // height: 4 items on a 1920 px screen give 4 × 320 = 1280 px.
									 int rowNum = Constant.videoDetail.getVideoObject().size();
									 
									 DisplayMetrics displaymetrics = new DisplayMetrics();
									 FavPanelDetailActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
									 int screenHeight = displaymetrics.heightPixels/6;
									
									 Log.e("screenHeight","screenHeight"+screenHeight);
									 int gv1Height = rowNum*screenHeight;
									 LinearLayout.LayoutParams lp =
									 new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,gv1Height);
										    gridView.setLayoutParams(lp);
								 }
								
								 }
								 else
								  ((LinearLayout)findViewById(R.id.linearLayout04)).setVisibility(View.VISIBLE);
								 			
										programAdapter.notifyDataSetChanged();
							 }//end of if
						
						}// end of run()

					}, 100L);
						call_back_num = 0;
			}// end if call_back_num
		}

	
	}
    /**
     * Starts the player for the item's main video id; does nothing before the detail has loaded.
     */
    View.OnClickListener play_click = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            if(Constant.videoDetail!=null){
	        	Intent intent= new Intent(FavPanelDetailActivity.this,DPSSampleActivity.class);
	        	intent.putExtra("dixv", Constant.videoDetail.getDivx_video_id());
	        	intent.putExtra("price", Constant.videoDetail.getPrice());
	        	intent.putExtra("ch_id", channel_id);
	        	 startActivity(intent);
            }

        }
    };
    
    /**
     * Shares the item only when channel_id matches a live channel's number, ignoring case; with no
     * match, or if the live list lookup throws, no share sheet appears.
     */
    View.OnClickListener share_click = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

        	if(Constant.videoDetail!=null){
        		
        		 LiveChannelList ch = null;
        		 try{
        		   int len = Constant.liveChannelList.size();
        		   	for(int i=0; i<len; i++)
	        		{ 
        		   		String cid = Constant.liveChannelList.get(i).getLc_num();
	 	               if(cid.equalsIgnoreCase(channel_id))
	 	               {
	 	            	   ch = Constant.liveChannelList.get(i);
	 	            	   break;
	 	               }
	        		}
        		 } catch(Exception ex){}
        		
        		 if(ch!=null)
        		 {
        			 String title = "";
        			 switch(land){
					 case 0://zh
						 title = Constant.videoDetail.getTitle_hk();
						 break;
					 case 1://cn
						 title = Constant.videoDetail.getTitle();
						 break;
					 case 2://en
						 title = Constant.videoDetail.getTitle_en();
						 break;
        			 }
        			 // The message format gets the channel name first and the localized title
        			 // second.
        			 String msg = String.format(getString(R.string.sns_vod_format),
	        						ch.getLc_name(),title);
	        		 showShare(Constant.videoDetail.getImage_path(),msg);
        		 }
        		 

        	}

        }
    };
    
    /**
     * Builds and shows the share sheet; the image is given both as its URL and as a local file
     * path found through the media store.
     */
    private void showShare(String imageUrl, String msg)
	{
		 ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, 
				getString(R.string.app_name));
		
		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.tvapp.example");
		// text是分享文本
		oks.setText(msg);
		oks.setImageUrl(imageUrl);
		
		// The URL is turned into a content Uri, and the DATA column of the first row of that query
		// is used as the file path for the image.
		Uri uri = MediaHelper.getImageUri(FavPanelDetailActivity.this,imageUrl);
		String[] proj = {MediaStore.Images.Media.DATA};

		Cursor actualimagecursor = managedQuery(uri,proj,null,null,null);
		int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();

		
		String img_path = actualimagecursor.getString(actual_image_column_index);
		oks.setImagePath(img_path);
		oks.setUrl("http://www.tvapp.example");
		// comment是我对这条分享的评论
		oks.setComment(msg);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.tvapp.example");
		oks.show(this);
		
	}
    
    
    

	/**
	 * Rows are 60 dp tall, converted to pixels with the device's display metrics; getView returns
	 * the recycled view unchanged.
	 */
	public class SettingsMenuAdapter extends BaseAdapter {
	  Resources r = getResources();
	  float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60, r.getDisplayMetrics());
	  private AbsListView.LayoutParams ly = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			  (int)px);
	  private Context context;
	 
	  public SettingsMenuAdapter(Context mContext) {
	      context = mContext;
	  }

	  @Override
	  public int getCount() {
	      return timeTableList_time.length;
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
	      return convertView;
	  }

	}

	/**
	 * Supplies the episode or sub-video cells, reading Constant.videoDetail on each call rather
	 * than holding its own copy.
	 */
	public class ImageAdapter extends BaseAdapter {
	   private Context mContext;
	 
	   public ImageAdapter(Context c) {
	      mContext = c;
	   }
	 
	   /**
	    * Type "0" counts getVideos(), other types count getVideoObject(), and a null list counts
	    * 0; before any detail exists it reports 6 rows.
	    */
	   public int getCount() {
		   
			 if(Constant.videoDetail!=null)
			 {
			   if(Constant.videoDetail.getMedia_type().equals("0"))
			   {
				   if(Constant.videoDetail.getVideos()!=null)
				   {
					   return Constant.videoDetail.getVideos().size();
				   }
				   else return 0;
				   
			   }
			   else if(Constant.videoDetail.getVideoObject()!=null)
				   return Constant.videoDetail.getVideoObject().size(); 
			   else return 0;
			 }
			 else return 6;
		
	   }
	 
	   public Object getItem(int position) {
	      return null;
	   }
	 

	   public long getItemId(int position) {
	      return 0;
	   }
	   
	   /**
	    * Tablets inflate a grid cell with a button label, phones a list row with title and image;
	    * with no detail yet, a new cell is returned unfilled. Both get 8 px padding.
	    */
	   public View getView(int position, View convertView, ViewGroup parent) {
		   
		   View vi = convertView;
		  
		  if(tabletSize)
		  {
			  if(convertView == null){
				  LayoutInflater inflater = (LayoutInflater)getSystemService
				        (Context.LAYOUT_INFLATER_SERVICE);
		          vi = inflater.inflate(R.layout.tablet_grid_list_cell, null);
		      }
			  //display information to the grid cell layout
			  if(Constant.videoDetail!=null)
			  {
				  Button img = (Button)vi.findViewById(R.id.img);
				  SmartImageView imgview =
				  (SmartImageView)vi.findViewById(R.id.imageView1);
					  Log.i("TAG",""+position);
					 
					  if(Constant.videoDetail.getMedia_type().equals("0"))
					   {
						   // Type "0" cells have no sub-title, so they get a numbered episode
						   // label from position + 1, so position 0 shows 1.
						   img.setText("第"+(position+1)+"集");
					   }
					  else
					  {
						  VideoObject videObject = Constant.videoDetail.getVideoObject().get(position);
						  switch(land){
							 case 0://zh
								 img.setText(videObject.getSub_title_hk());
								 break;
							 case 1://cn
								 img.setText(videObject.getSub_title());
								 break;
							 case 2://en
								 img.setText(videObject.getSub_title_en());
								 break;
						  }
						  
						  // An empty sub-image path falls back to a fixed image on the app's
						  // server.
						  if(videObject.getSub_image_path().equals(""))
						  {
							  imgview.setImageUrl(com.soltalix.BuildConfig.server("elreto") + "/images/finish-white.gif");
						  }
						  else
							  imgview.setImageUrl(videObject.getSub_image_path());
					  }
					  
					  img.setMaxLines(2);
					  img.setEllipsize(TextUtils.TruncateAt.END);
					  Drawable play_btn_drawable = getResources().getDrawable(R.drawable.detail_play_btn);
					  img.setBackgroundDrawable(play_btn_drawable);
					  // The position is kept in the tag because cells are recycled; the click
					  // reads it back so a reused button plays its current entry.
					  img.setTag(position);
					  img.setOnClickListener(new OnClickListener() {

			        public void onClick(View v) {
			        	if(Constant.videoDetail!=null){
				        	int pos = Integer.parseInt(v.getTag().toString());
				 
				        	Intent intent= new Intent(FavPanelDetailActivity.this,DPSSampleActivity.class);
				        	// Type "0" cells are drawn from getVideos(), so a tap reads that list.
				        	if(Constant.videoDetail.getMedia_type().equals("0"))
				        		intent.putExtra("dixv", Constant.videoDetail.getVideos().get(pos));
				        	else{
				        		VideoObject videObject = Constant.videoDetail.getVideoObject().get(pos);
				        		Log.d("videObject.getDivx_sub_video_id()", "videObject.getDivx_sub_video_id()"+videObject.getDivx_sub_video_id());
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
		  else
		  {
			   if(convertView == null){
					 LayoutInflater inflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
			          vi = inflater.inflate(R.layout.channel_list_detail_cell, null);
			      }
				  //display information to the grid cell layout
				  if(Constant.videoDetail!=null)
				  {
					   
						  
						  Log.i("TAG",""+position);
						  
						  // Type "0" rows are drawn from getVideos(), so they have no VideoObject.
						  VideoObject videoList = Constant.videoDetail.getMedia_type().equals("0") ? null : Constant.videoDetail.getVideoObject().get(position);
						
						  TextView title = (TextView)vi.findViewById(R.id.title);
						  title.setTextColor(context.getResources().getColor(android.R.color.black));
						  title.setTypeface(Typeface.DEFAULT_BOLD);
						  if(videoList == null)
							  title.setText("第"+(position+1)+"集");
						  else switch(land){
							 case 0://zh
								 title.setText(videoList.getSub_title_hk());
								 break;
							 case 1://cn
								 title.setText(videoList.getSub_title());
								 break;
							 case 2://en
								 title.setText(videoList.getSub_title_en());
								 break;
						  }
						  title.setMaxLines(2);
						  title.setEllipsize(TextUtils.TruncateAt.END);
						  
						  TextView desc = (TextView)vi.findViewById(R.id.desc);
						  desc.setVisibility(View.GONE);
						  RelativeLayout datelabel = (RelativeLayout)vi.findViewById(R.id.datelabel);
						  datelabel.setVisibility(View.GONE);
						  ImageView play_btn = (ImageView)vi.findViewById(R.id.imageView1);
						  play_btn.setImageResource(R.drawable.fav_play_btn);
						  play_btn.setDuplicateParentStateEnabled(true);
						  
						  SmartImageView img =
							  (SmartImageView)vi.findViewById(R.id.img);
						  
						  // Type "0" rows and sub-videos with an empty image path both show the
						  // fallback image.
						  if(videoList == null || videoList.getSub_image_path().equals(""))
						  {
							  img.setImageUrl(com.soltalix.BuildConfig.server("elreto") + "/images/finish-white.gif");
						  }
						  else
							  img.setImageUrl(videoList.getSub_image_path());
						  
							
							// Even positions get a gray background and odd ones white, giving
							// alternating stripes.
							if (position % 2 == 0) {
								vi.setBackgroundResource(R.color.list_gray);
							} else {
								vi.setBackgroundResource(R.color.white);
							}



				  }
			        
		  }
		  
		  vi.setPadding(8, 8, 8, 8);
		  
		  return vi;
	   }
	 
	}



}
